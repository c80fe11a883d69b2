/*
 * Lists notifications, each row showing the notification text and delivery time with delete and
 * share buttons. Delete builds a request URL carrying the row's ID and passes it to
 * GetDeleteNotificationParser, whose result arrives as a Message on deleteNotificationHandler;
 * status "1" shows the response message and relaunches NotificationActivity after 100 ms. Share
 * renders the row's layout through Utils to an image file, inserts it into MediaStore and opens a
 * share chooser. Click listeners are reattached on every getView so recycled rows act on the model
 * now bound to them.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.BonanzaModel;
import com.example.home.welcome_joy.parser.GetDeleteNotificationParser;
import com.example.home.welcome_joy.ui.activity.NotificationActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseAdapter {

    private ArrayList<BonanzaModel> mBonanzaArray;
    private Context context;
    private String subject, body;

    public NotificationListAdapter(Context context, ArrayList<BonanzaModel> mBonanzaArray) {
        this.context = context;
        this.mBonanzaArray = mBonanzaArray;
        // A null list throws here because size() is called at construction.
        Log.i("", "BonanzaListAdapter BonanzaListAdapter size: " + mBonanzaArray.size());
    }

    @Override
    public int getCount() {
        return mBonanzaArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; each row's model is reached through the list by position, as getView does.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and caches the row's views, including the LinearLayout later rendered for
        // sharing, only when no recycled row is supplied.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_notification__list_row, null);
            holder.layoutReadyCouponListRow = (LinearLayout) view.findViewById(R.id.layout_ready_coupon_list_row);
            holder.txtNotificationMessage = (TextView) view.findViewById(R.id.notification_message);
            holder.txtNotificationDate = (TextView) view.findViewById(R.id.notification_date);
            holder.imgProfileLocationListRowDelete = (ImageView) view
                    .findViewById(R.id.img_profile_location_list_row_delete);
            holder.imgProfileLocationListRowShare = (ImageView) view
                    .findViewById(R.id.img_profile_location_list_row_share);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Declared final so both anonymous listeners capture this position's model; since they are
        // replaced on each bind, a recycled row's buttons always use the current notification.
        final BonanzaModel bonanzaModel = mBonanzaArray.get(i);
        Log.i("", "BonanzaListAdapter getView getDate: " + bonanzaModel.getDate());
        holder.txtNotificationMessage.setText(bonanzaModel.getNOTIFICATIONTEXT());
        holder.txtNotificationDate.setText(bonanzaModel.getDELIVERTIME());
        body = bonanzaModel.getNOTIFICATIONTEXT();
        subject = String.format("Notification Message");

        holder.imgProfileLocationListRowDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's ID goes in the query string. The result comes back through
                // deleteNotificationHandler.
                String deleteNotificationURL = String
                        .format("https://service.example/api/DashBoard/GETDeletepushnotification?Id=%s",
                                bonanzaModel.getID());
                // Constructing the parser sends the request; its outcome comes back only through
                // deleteNotificationHandler.
                new GetDeleteNotificationParser(context, deleteNotificationHandler,
                        deleteNotificationURL, false, "");
            }
        });

        // Final copy of the holder so the share listener can reach this row's layout.
        final ViewHolder shareHolder = holder;
        holder.imgProfileLocationListRowShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utils.TextToImageEncode(context, bonanzaModel.getNOTIFICATIONTEXT());

                    // The row's LinearLayout is stored as an image and its file path returned; an
                    // empty path ends the click without sharing.
                    String filePath = Utils.storeImageFromImageview(shareHolder.layoutReadyCouponListRow);
                    Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath: " + filePath);
                    if (filePath.equals("")) {
                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath empty");
                    } else {
                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare shareBitMap: " + filePath);
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                        // Every share uses the same image title.
                        String mImageName = "notification-1.jpg";
                        // insertImage adds the bitmap to the device's image store and returns its
                        // content URI as a string, which is parsed for the share intent.
                        String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                                mImageName,
                                "notification");
                        Uri bitmapUri = Uri.parse(bitmapPath);
                        /*Share Into Apps*/
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                        intent.setType("text/plain");
                        intent.setType("image/*");
                        // The chooser lets the user pick which app receives the image.
                        context.startActivity(Intent.createChooser(intent, "Share using"));
                    }

                } catch (Exception e) {
                    // Any failure while storing, decoding or sharing is printed and the click ends
                    // quietly.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView txtNotificationMessage;
        private TextView txtNotificationDate;
        private LinearLayout layoutReadyCouponListRow;
        private ImageView imgProfileLocationListRowDelete;
        private ImageView imgProfileLocationListRowShare;
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * adapter and its messages run there.
     */
    private Handler deleteNotificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "NotificationListAdapter mpincreateHandler HttpResponse: "
                    + msg.getData().getString("HttpStatus"));
            Log.i("", "NotificationListAdapter mpincreateHandler msg.what: " + msg.what);

            // what 1 means the request produced a response whose data bundle carries HttpStatus
            // and HttpResponseMsg; any other value shows a generic retry alert.
            if (msg.what == 1) {
                String status = msg.getData().getString("HttpStatus");
                String ResponseMsg = msg.getData().getString("HttpResponseMsg");
                Log.i("", "NotificationListAdapter mpincreateHandler status: " + status);
                Log.i("", "NotificationListAdapter mpincreateHandler ResponseMsg: " + ResponseMsg);

                // status must be present when what is 1, since a missing HttpStatus makes this
                // equals call throw.
                if (status.equals("1")) {
                    Utils.showAlertDialog(context, context.getResources()
                            .getString(R.string.alert), ResponseMsg);
                    Handler handler = new Handler();
                    // After the alert, NotificationActivity is started 100 ms later, reopening the
                    // notification screen after the delete.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(context,
                                    NotificationActivity.class);
                            context.startActivity(i);
                        }
                    }, 100);
                } else {
                    // Any status other than "1" just shows the server's message and leaves the
                    // list unchanged.
                    Utils.showAlertDialog(context, context.getResources()
                            .getString(R.string.alert), ResponseMsg);
                }
            } else {
                Utils.showAlertDialog(
                        context,
                        context.getResources().getString(R.string.alert),
                        context.getResources().getString(R.string.please_try_again));
            }
        }
    };
}
