/*
 * Shows the logged-in member's notifications and reports them as read on the server. onCreate
 * takes the member ID from Utils and starts two requests with that ID: a list request through
 * NotificationListDatesParser and a mark-read request through NotificationUpdateStatusParser. Each
 * request reports back to its own handler. Both requests are started one after the other in
 * onCreate, and the mark-read request does not wait for the list to arrive.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.NotificationListAdapter;
import com.example.home.welcome_joy.models.BonanzaModel;
import com.example.home.welcome_joy.parser.NotificationListDatesParser;
import com.example.home.welcome_joy.parser.NotificationUpdateStatusParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

public class NotificationActivity extends Activity implements View.OnClickListener{

    private ImageView imgNotificationToolBarBack;
    private ImageView imgBonanzaToolBarBack;
    private ImageView imgWebviewToolbarBack;
    private TextView txtWebviewAccept;
    private WebView webView;
    private int mYear,mMonth,mDay;
    private ListView listViewNotification;
    private ListView listViewWalletBalance;
    private String memberID="";
    private String notificationID;
    private ArrayList<BonanzaModel> bonanzaList;
    private TextView edtBonanzaBetweenDatesFromDate;
    private TextView edtBonanzaBetweenDatesToDate;
    private String fromDate;
    private String fromTo;


    /**
     * Runs on the main thread, which it is bound to at construction. On what == 1 it reads the
     * notification list from the "HttpResponse" key; otherwise it shows a retry alert.
     */
    private Handler notificationListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                bonanzaList = (ArrayList<BonanzaModel>) msg.getData().getSerializable("HttpResponse");

                // Each successful message builds a new adapter over the delivered list and
                // replaces any adapter the ListView already had.
                NotificationListAdapter notificationListAdapter=new NotificationListAdapter(NotificationActivity.this,bonanzaList);
                listViewNotification.setAdapter(notificationListAdapter);

            } else {
                Utils.showAlertDialog(NotificationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the mark-read request's reply, which arrives as two strings, "HttpResponseCode" and
     * "HttpResponseMsg", rather than a serialized list. On success it only logs the message, so
     * the screen does not change.
     */
    private Handler notificationUpdateStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivity notificationUpdateStatusHandler HttpResponse: " + msg.getData().getString("HttpResponseCode"));
            Log.i("", "BaseActivity notificationUpdateStatusHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                String ResponseCode = msg.getData().getString("HttpResponseCode");
                String ResponseMsg= msg.getData().getString("HttpResponseMsg");
               Log.i("","BaseActivity notificationUpdateStatusHandler ResponseMsg: "+ResponseMsg);
                if (ResponseCode.equals("1")) {
                }


            } else {
                // Only a failed mark-read request is visible to the user, as the same generic
                // retry alert used for the list.
                Utils.showAlertDialog(NotificationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        memberID= Utils.getMemberID(NotificationActivity.this);
        imgNotificationToolBarBack=(ImageView)findViewById(R.id.img_location_details_toolbar_back);
        listViewNotification=(ListView)findViewById(R.id.list_notification);
        String notificationURL = String.format("https://mlm-portal.example/api/DashBoard/GETShowpushnotification?Memeberid=%s", memberID);

        // The parser is not stored. The notification list reaches the screen only through
        // notificationListHandler.
        NotificationListDatesParser notificationListParser = new NotificationListDatesParser(NotificationActivity.this, notificationListHandler, notificationURL, false, "");

        // The same local variable is reused for the mark-read URL. The list parser has already
        // received the first URL, so reassigning it does not affect that request.
        notificationURL = String.format("https://mlm-portal.example/api/DashBoard/GETUpdateNotificatiosRead?Memeberid=%s", memberID);

        // Sent right after the list request, so notifications may be marked read on the server
        // before the list has been shown.
        NotificationUpdateStatusParser notificationUpdateStatusParser = new NotificationUpdateStatusParser(NotificationActivity.this, notificationUpdateStatusHandler, notificationURL, false, "");

        imgNotificationToolBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar back icon is wired to this listener, and tapping it closes the screen.
        switch (v.getId()){

            case R.id.img_location_details_toolbar_back:
                       finish();

                break;
        }
    }
}
