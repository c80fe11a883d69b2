/*
 * Shows the signed-in member's bonanza entries for a date range and lets the user narrow that
 * range with two date pickers. onCreate fills the range from a fixed start up to today and starts
 * the first fetch. A fetch hands a URL built from fromDate, fromTo and memberID to
 * BonanzaListDatesParser together with bonanzaBetweenDatesHandler, whose handleMessage swaps in a
 * new list adapter or shows an alert. Picking a to-date re-reads both fields and fetches again, so
 * a new from-date takes effect only once a to-date is chosen afterwards.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.BonanzaListAdapter;
import com.example.home.welcome_joy.models.BonanzaModel;
import com.example.home.welcome_joy.parser.BonanzaListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BonanzaListActivity extends Activity implements View.OnClickListener {

    private ImageView imgBonanzaToolBarBack, imgWebviewToolbarBack;
    private ListView listViewBonanza, listViewWalletBalance;
    private ArrayList<BonanzaModel> bonanzaList;
    private TextView edtBonanzaBetweenDatesFromDate, edtBonanzaBetweenDatesToDate, txtWebviewAccept;
    /**
     * fromDate and fromTo mirror the two date fields at the moment a request URL is built;
     * memberID starts empty so the URL never holds the text "null" before onCreate sets it.
     */
    private String fromDate, fromTo,memberID="";

    private WebView webView;

    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bonanza_list);
        // Read once here and reused by every later request from the to-date picker.
        memberID = Utils.getMemberID(BonanzaListActivity.this);
        imgBonanzaToolBarBack = (ImageView) findViewById(R.id.img_bonanza_toolbar_back);
        listViewBonanza = (ListView) findViewById(R.id.list_bonanza);
        edtBonanzaBetweenDatesFromDate = (TextView) findViewById(R.id.edt_bonanza_between_dates_from_date);
        edtBonanzaBetweenDatesToDate = (TextView) findViewById(R.id.edt_bonanza_between_dates_to_date);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        // The to-field gets today from the SimpleDateFormat above, so both fields start
        // zero-padded as yyyy-MM-dd.
        edtBonanzaBetweenDatesFromDate.setText("2001-01-01");
        edtBonanzaBetweenDatesToDate.setText(formatDate);

        // Both values are copied out of the fields only after the defaults are set, so the first
        // request covers the full default range.
        fromDate = edtBonanzaBetweenDatesFromDate.getText().toString();
        fromTo = edtBonanzaBetweenDatesToDate.getText().toString();
        String bonanzaURL = String.format("https://app-backend.example/api/DashBoard/GETBonanza?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);
        // The handler passed here is the one that later receives the parsed list or the failure
        // for this URL.
        new BonanzaListDatesParser(BonanzaListActivity.this, bonanzaBetweenDatesHandler, bonanzaURL, false, "");

        edtBonanzaBetweenDatesFromDate.setOnClickListener(this);
        edtBonanzaBetweenDatesToDate.setOnClickListener(this);
        imgBonanzaToolBarBack.setOnClickListener(this);
    }

    /**
     * A Handler made without a Looper binds to the thread that builds the activity, the main
     * thread, so handleMessage may touch the ListView directly.
     */
    private Handler bonanzaBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
            // A what of 1 means the bundle's "HttpResponse" entry holds the list; any other value
            // is treated as a failure and only shows the retry alert, leaving the current list on
            // screen.
            if (msg.what == 1) {
                // Clearing the adapter first means the old rows are dropped before the new list is
                // shown.
                listViewBonanza.setAdapter(null);
                // The cast is unchecked, so the sender must put an ArrayList of BonanzaModel under
                // this key.
                bonanzaList = (ArrayList<BonanzaModel>) msg.getData().getSerializable("HttpResponse");
                BonanzaListAdapter bonanzaListAdapter = new BonanzaListAdapter(BonanzaListActivity.this, bonanzaList);
                listViewBonanza.setAdapter(bonanzaListAdapter);
            } else {
                Utils.showAlertDialog(BonanzaListActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_bonanza_toolbar_back:
                finish();
                break;
            case R.id.edt_bonanza_between_dates_from_date:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BonanzaListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so monthOfYear 2 becomes 3;
                                // the parts are not zero-padded, so this text can differ in shape
                                // from the yyyy-MM-dd default. This picker only updates the field
                                // and sends no request.
                                edtBonanzaBetweenDatesFromDate.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.edt_bonanza_between_dates_to_date:
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(BonanzaListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Same unpadded year-month-day text as the from picker, with the
                                // month shifted by one.
                                edtBonanzaBetweenDatesToDate.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);

                                // The from field is read here, so whatever the from picker last
                                // set is used in this request.
                                fromDate = edtBonanzaBetweenDatesFromDate.getText().toString();
                                fromTo = edtBonanzaBetweenDatesToDate.getText().toString();


                                Log.i("", "ReferralIncentive onClick fromDate: " + fromDate);
                                Log.i("", "ReferralIncentive onClick fromTo: " + fromTo);
                                String bonanzaURL = String.format("https://app-backend.example/api/DashBoard/GETBonanza?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);
                                // Each pick starts a new request; whichever response reaches the
                                // handler replaces the list.
                                new BonanzaListDatesParser(BonanzaListActivity.this, bonanzaBetweenDatesHandler, bonanzaURL, false, "");

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
        }
    }
}
