/*
 * Builds list rows that each show a video from a CouponsCodeListModel URL, a share button and a
 * status text sent back by the server. getView inflates a row or reuses a recycled one. For each
 * newly inflated row it starts a GetMediaYoutubeInfoParser request, and a Handler made for that
 * row writes the reply into the row's status text. Touching any row's video sends a second request
 * through onTouch, whose handler only logs the reply. getView sets memberID each time it inflates
 * a row, and onTouch reads it, so a touch uses the value from the latest inflation.
 */
package com.example.home.welcome_joy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.parser.GetMediaYoutubeInfoParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;

/**
 * One adapter instance is the touch listener for the VideoView of every row, so onTouch cannot
 * tell which row was touched.
 */
public class VideoManagementListAdapter extends BaseAdapter implements View.OnTouchListener {
    private Context context;
    /**
     * Only the share click writes these, just before passing them to Utils.share.
     */
    private String body="",subject="";
    private ArrayList<CouponsCodeListModel> mCouponsCodesArray;
    private IntentIntegrator qrScan;
    private ImageView imageView;
    private Dialog dialog;
    private Bitmap bitmap ;
    /**
     * One holder field is shared by all rows. It points at whichever row getView bound last; each
     * view-status handler keeps the row it was made for.
     */
    private ViewHolder holder;
    /**
     * Set from Utils.getMemberID each time a row is inflated. The status request and the onTouch
     * update request both put it into their URLs.
     */
    private String memberID ;
    private String profilePicStringURL,couponCodes;
    private CouponsCodeListModel couponsCodeListModel;
    private MediaController mediaController,mMediaController;

    /**
     * Stores the caller's list object itself, so getCount and getView see later changes to it. A
     * null list throws here at the size call.
     */
    public VideoManagementListAdapter(Context context, ArrayList<CouponsCodeListModel> mCouponsCodesArray) {
        this.context = context;
        this.mCouponsCodesArray = mCouponsCodesArray;
        Log.i("", "CouponsCodeListAdapter CouponsCodeListAdapter size: "+mCouponsCodesArray.size());
    }

    @Override
    public int getCount() {
        // The row count is the list size; an empty list gives no rows and getView is not asked for
        // any.
        return mCouponsCodesArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed through getItem: it returns null for every position, and getItemId
        // returns 0 for all.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
               context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means the list has no recycled row to give. Only then are the views
        // looked up and the status request sent, so a recycled row keeps the status text from the
        // request made when it was first inflated.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_videos_list_row, null);

            holder.videoView = (VideoView)convertView.findViewById(R.id.youtube_video2);
            holder.videoViewShare = (ImageView)convertView.findViewById(R.id.img_video_link);
            holder.videoViewStatus = (TextView)convertView.findViewById(R.id.txt_media_youtube_status);

            // Fetch the member's video view status when a new row is created
            memberID = Utils.getMemberID(context);
            // String.format puts memberID in place of %s, so a memberID of "M1" gives a URL ending
            // in memberid=M1, and a null one gives memberid=null.
            final String showVideoViewStatusURL = String.format("https://media.example/api/Media/GetShowVideoViewStatus?memberid=%s", memberID);
            new GetMediaYoutubeInfoParser(context, getMediaYoutubeViewHandler(holder), showVideoViewStatusURL, false, "");

            // The tag lets a recycled row get its holder back in the else branch without calling
            // findViewById again.
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        // Kept in a field for the video setup below; the share click reads its own row.
        couponsCodeListModel = mCouponsCodesArray.get(position);

        Log.i("", "CouponsCodeListAdapter getView getDate: "+couponsCodeListModel.getURL());

        profilePicStringURL = couponsCodeListModel.getURL();

        // A new listener replaces the old one on each bind, so a recycled row shares the URL of
        // the position it was last bound to.
        holder.videoViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                body = mCouponsCodesArray.get(position).getURL();
                // With no arguments, String.format returns the text unchanged.
                subject = String.format("Showcase Video");

                Utils.share(context, body, subject);

            }
        });

        // Any exception while setting up the video is printed, and the row is still returned with
        // whatever was set before the failure.
        try{

            couponsCodeListModel = mCouponsCodesArray.get(position);
            // A new controller is made on each bind and anchored to this row's VideoView; this
            // local hides the field of the same name.
            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(holder.videoView);
            mediaController.setMinimumWidth(200);

            holder.videoView.setMediaController(mediaController);

            // onTouch does not consume the event, so the VideoView's own touch handling (its
            // media controller) still runs.
            holder.videoView.setOnTouchListener(this);
            holder.videoView.setVideoURI(Uri.parse(couponsCodeListModel.getURL()));
            // seekTo takes milliseconds, so this asks for 50 ms into the video; pause then leaves
            // it stopped until the controller is used.
            holder.videoView.seekTo(50);
            holder.videoView.pause();

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    // Reports a video view to the server once per tap, when the finger touches the video
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

           // The URL is built for every touch event, but a request goes out only on ACTION_DOWN;
           // move and up events send nothing.
           final String updateVideoViewStatusURL = String.format("https://media.example/api/Media/GetUpdateVideoViewStatus?memberid=%s", memberID);
           if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
               new GetMediaYoutubeInfoParser(context, getMediaYoutubeHandler, updateVideoViewStatusURL, false, "");
           }

        return false;
    }

    /**
     * Each call returns a new Handler that keeps the holder passed in. A Handler made without a
     * Looper uses the looper of the thread that creates it, which here is the thread running
     * getView, so handleMessage runs there.
     */
    private Handler getMediaYoutubeViewHandler(final ViewHolder holder) { return new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "VideoManagementListAdapter getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseCode"));
            Log.i("", "VideoManagementListAdapter getDashBoardInfoHandler msg.what: " + msg.what);
            String ResponseCode = msg.getData().getString("HttpResponseCode");
            String ResponseMsg = msg.getData().getString("HttpResponseMsg");

            Log.i("", "VideoManagementListAdapter getDashBoardInfoHandler walletBalance: " + ResponseCode);
            Log.i("", "VideoManagementListAdapter getDashBoardInfoHandler referralIncentive: " + ResponseMsg);

            // Only what == 1 changes the row. Both branches show ResponseMsg, so the status text
            // is the server message whether the code is "0" or not. HttpResponseCode must be
            // present in this case, because equals is called on it.
            switch (msg.what) {
                case 1:
                    if (!ResponseCode.equals("0")) {
                        holder.videoViewStatus.setText(ResponseMsg);
                    }else{
                        holder.videoViewStatus.setText(ResponseMsg);
                    }

                    break;
            }
        }
    }; }

    /**
     * Handles replies to the onTouch update request. It is made as the adapter is constructed, so
     * it runs on the constructing thread's looper, and it only logs the reply.
     */
    private Handler getMediaYoutubeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseCode"));
            Log.i("", "BaseActivityold getDashBoardInfoHandler msg.what: " + msg.what);
            String ResponseCode = msg.getData().getString("HttpResponseCode");
            String ResponseMsg = msg.getData().getString("HttpResponseMsg");

            Log.i("", "BaseActivityold getDashBoardInfoHandler walletBalance: " + ResponseCode);
            Log.i("", "BaseActivityold getDashBoardInfoHandler referralIncentive: " + ResponseMsg);

            switch (msg.what) {
                case 1:
                    if (!ResponseCode.equals("0")) {
                    }

                    break;
            }
        }
    };


    /**
     * Holds the views found once per inflated row. getView assigns only videoView, videoViewShare
     * and videoViewStatus.
     */
    private class ViewHolder {

        public VideoView videoView;
        public ImageView videoViewShare;
        public TextView videoViewStatus;

        private TextView txtCouponsCodeListRowUnusedValue;
        private TextView txtCouponsCodeListRowDestinationCode;
        private TextView txtCouponsCodeListRowValidityDate;
        private ImageView txtCouponsCodeListRowBrouchers;
    }
}
