/*
 * Binds a list of AdvtModel entries to ListView rows that show a title, an advert ID, a
 * description and an image fetched with Picasso. getView inflates a row only when no recycled one
 * is offered and caches its child views in a ViewHolder kept as the row's tag. Tapping a row's
 * youtube_list layout opens VideoActivity with that row's advert ID as the videoId extra. The
 * handler reads the model from that layout's tag, which getView resets on every bind.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.imageloader.ImageLoader;
import com.example.home.welcome_joy.models.AdvtModel;
import com.example.home.welcome_joy.ui.activity.VideoActivity;
import com.example.home.welcome_joy.utils.Log;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdvtListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Model of the row bound most recently; it changes on every getView call, so click handling
     * reads its model from the view tag rather than from here.
     */
    private AdvtModel advtModel;
    private ArrayList<AdvtModel> mAdvtListArray;
    private ImageLoader imageLoader;

    public AdvtListAdapter(Context context, ArrayList<AdvtModel> mAdvtListArray) {

        this.context = context;
        this.mAdvtListArray = mAdvtListArray;
        imageLoader = new ImageLoader(context);
        Log.i("", "AdvtListAdapter AdvtListAdapter size: " + mAdvtListArray.size());

    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor; the adapter keeps that same
        // list reference, so later changes to it show up once the list view is notified.
        return mAdvtListArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but for a recycled row it is replaced by the holder
        // cached in the row's tag.
        ViewHolder holder = new ViewHolder();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.layout_advt_list_row, null);
            holder.txtAdvtListRowText = (TextView) convertView.findViewById(R.id.txt_advt_list_row_text);
            holder.txtAdvtListRowTextReadMore = (TextView) convertView.findViewById(R.id.txt_advt_list_row_text_read_more);
            holder.imgAdvtListRowImageOrVideo = (ImageView) convertView.findViewById(R.id.img_advt_list_row_image_or_video);
            holder.txtAdvtListRowTextDescription = (TextView) convertView.findViewById(R.id.txt_advt_list_row_text_description);

            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.youtube_list);
            // The listener is attached once per inflated row and stays through every later reuse
            // of that row, so it cannot depend on a position; it takes the model from the layout's
            // tag instead.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the row's own model is kept as the tag of the clicked view
                    AdvtModel clickedModel = (AdvtModel) view.getTag();
                    Intent intent = new Intent(view.getContext(), VideoActivity.class);
                    intent.putExtra("videoId",clickedModel.getAdvtID().toString());
                    view.getContext().startActivity(intent);
                }
            });

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        advtModel = mAdvtListArray.get(position);
        // Re-tagging on every bind, not only at inflation, keeps a recycled row's tap pointing at
        // the advert it now shows.
        convertView.findViewById(R.id.youtube_list).setTag(advtModel);

        Log.i("", "AdvtListAdapter getView getAdvtID: " + advtModel.getAdvtID());
        Log.i("", "AdvtListAdapter getView description: " + advtModel.getDescription());
        Log.i("", "AdvtListAdapter getView getYoutubeUrl: " + advtModel.getYoutubeUrl());
        Log.i("", "AdvtListAdapter getView getFileUrl: " + advtModel.getFileURL());


        String ImageURL = advtModel.getFileURL();
        if (ImageURL == null) {
            ImageURL = "";
        }
        // A null URL counts as empty. The image is loaded only when a file URL exists, else the
        // row's earlier image is cleared; all three texts are set on every bind.
        if (ImageURL.length() > 0) {
            // fit() waits until the ImageView is measured and scales the image to its bounds.
            Picasso.with(context).load(advtModel.getFileURL()).fit().into(holder.imgAdvtListRowImageOrVideo);
        } else {
            // Cancelling matters for recycled rows: a pending load for the row's previous advert
            // could otherwise finish later and fill the image that was just cleared.
            Picasso.with(context).cancelRequest(holder.imgAdvtListRowImageOrVideo);
            holder.imgAdvtListRowImageOrVideo.setImageDrawable(null);
        }
        // The read-more text shows the advert ID, the same value later passed to VideoActivity.
        holder.txtAdvtListRowTextReadMore.setText(advtModel.getAdvtID());
        holder.txtAdvtListRowText.setText(advtModel.getTitle());
        holder.txtAdvtListRowTextDescription.setText(advtModel.getDescription());

        return convertView;
    }

    /**
     * Holds a row's child views after their first lookup, so a recycled row can be rebound without
     * calling findViewById again; getView fills four of these fields.
     */
    private class ViewHolder {

        private TextView txtAdvtListRowTitle;
        private TextView txtAdvtListRowText;
        private TextView txtAdvtListRowTextReadMore;
        private ImageView imgAdvtListRowImageOrVideo;
        private ImageView imgAdvtListRowVideoPlay;
        private ImageView imgAdvtListRowSync;

        private TextView txtAdvtListRowTime;
        private TextView txtAdvtListRowSeen;
        public TextView txtAdvtListRowTextDescription;

    }

}
