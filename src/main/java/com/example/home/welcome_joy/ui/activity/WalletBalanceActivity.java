/*
 * Shows a member's wallet statement for a date range as four summary totals plus a list of
 * entries. onCreate fills the range from 2001-01-01 to today, builds the GETWalletBalance URL with
 * the stored member ID, and hands it to WalletBalanceActivityDatesParser together with
 * walletBalanceBetweenDatesHandler. The parser's result comes back as a Message to that handler,
 * which fills the totals and the ListView or shows the empty state. Picking a new to date repeats
 * the same request with whatever both date fields hold, so a new from date takes effect only once
 * a to date is picked after it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.WalletBalanceListAdapter;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.parser.WalletBalanceActivityDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Clicks on both date fields and on the toolbar back icon all go to this class's onClick, which
 * tells them apart by view ID.
 */
public class WalletBalanceActivity extends Activity implements View.OnClickListener {


        private ImageView imgWalltBalanceToolBarBack;
        private TextView edtWalletBalanceBetweenDatesFromDate, edtWalletBalanceBetweenDatesToDate;
        /**
         * Seeds each date picker. These are overwritten with today's date on every tap, so a
         * picker always opens on today rather than on the date chosen before.
         */
        private int mYear, mMonth, mDay;
        /**
         * Filled from Utils.getMemberID in onCreate and sent as the Memeberid query parameter of
         * every request.
         */
        private String memberID = "";
        private ArrayList<WalletBalanceModel> walletBalanceList;
        private ListView listViewWalletBalance;
        /**
         * The range as text, read from the two date fields when the last request was built; fromTo
         * is the end date.
         */
        private String fromDate, fromTo;
        private TextView txtWalletOpeningBalance, txtWalletPayoutsDuring, txtWalletPaymentsDuring, txtWalletClosingBalance;
        private LinearLayout layoutAccountStatementNoData;

        /**
         * The no-argument Handler binds to the looper of the thread that creates the activity, the
         * main thread, so this code can touch views directly. msg.what 1 means the Bundle holds
         * the entry list under HttpResponse; any other value only shows the retry alert.
         */
        private Handler walletBalanceBetweenDatesHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                com.example.home.welcome_joy.utils.Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
                com.example.home.welcome_joy.utils.Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
                if (msg.what == 1) {
                    // Detaches the previous adapter first, so the old list is not shown against
                    // the new totals.
                    listViewWalletBalance.setAdapter(null);
                    // Unchecked cast: the serialized value is taken to be a list of
                    // WalletBalanceModel.
                    walletBalanceList = (ArrayList) msg.getData()
                            .getSerializable("HttpResponse");
                    int size = walletBalanceList.size();
                    com.example.home.welcome_joy.utils.Log.i("", "walletBalanceList getAccountStatementHandler size: " + size);
                    if (size > 0) {
                        // Logging only; this loop changes no state.
                        for (int i = 0; i < size; i++) {
                            com.example.home.welcome_joy.utils.Log.i("", "walletBalanceList getAccountStatementHandler getPayoutAmount: " + walletBalanceList.get(i).getOPENINGBALANCE());
                            com.example.home.welcome_joy.utils.Log.i("", "walletBalanceList getAccountStatementHandler getpDate: " + walletBalanceList.get(i).getDate());

                        }
                        // The four totals are read from the first entry only; values on later
                        // entries never reach the summary.
                        txtWalletOpeningBalance.setText(walletBalanceList.get(0).getOPENINGBALANCE());
                        txtWalletPayoutsDuring.setText(walletBalanceList.get(0).getRECEIPTDURING());
                        txtWalletPaymentsDuring.setText(walletBalanceList.get(0).getPAYMENTDURING());
                        txtWalletClosingBalance.setText(walletBalanceList.get(0).getCURRENTBALANCE());
                        layoutAccountStatementNoData.setVisibility(View.GONE);
                        walletBalanceList = (ArrayList) msg.getData()
                                .getSerializable("HttpResponse");
                        // The adapter gets every entry, including the first one whose totals fill
                        // the summary.
                        WalletBalanceListAdapter walletBalanceListAdapter = new WalletBalanceListAdapter(WalletBalanceActivity.this, walletBalanceList);
                        listViewWalletBalance.setAdapter(walletBalanceListAdapter);
                    } else {
                        // An empty list clears totals left from an earlier range, reveals the
                        // no-data layout and shows a toast, so old figures never sit beside an
                        // empty result.
                        txtWalletOpeningBalance.setText("");
                        txtWalletPayoutsDuring.setText("");
                        txtWalletPaymentsDuring.setText("");
                        txtWalletClosingBalance.setText("");
                        layoutAccountStatementNoData.setVisibility(View.VISIBLE);
                        Toast.makeText(WalletBalanceActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A failed request leaves the previous totals and list in place and only
                    // alerts.
                    Utils.showAlertDialog(WalletBalanceActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }

            }

        };
        private ImageView imgWebviewToolbarBack;
        private TextView txtWebviewAccept;
        private WebView webView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_wallet_balance);
            LinearLayout layout = (LinearLayout) findViewById(R.id.list_buses);
            imgWalltBalanceToolBarBack = (ImageView) findViewById(R.id.img_wallet_balance_toolbar_back);
            memberID = Utils.getMemberID(this);

            listViewWalletBalance = (ListView) findViewById(R.id.list_wallet_balance);

            edtWalletBalanceBetweenDatesFromDate = (TextView) findViewById(R.id.edt_wallet_balance_between_dates_from_date);
            edtWalletBalanceBetweenDatesToDate = (TextView) findViewById(R.id.edt_wallet_balance_between_dates_to_date);

            txtWalletOpeningBalance = (TextView) findViewById(R.id.wallet_opening_balance);
            txtWalletPayoutsDuring = (TextView) findViewById(R.id.wallet_total_receipts);
            txtWalletPaymentsDuring = (TextView) findViewById(R.id.wallet_total_payments);
            txtWalletClosingBalance = (TextView) findViewById(R.id.wallet_total_closing_balance);
            layoutAccountStatementNoData = (LinearLayout) findViewById(R.id.layout_account_statement_no_data);

            // get the current date
            Calendar c = Calendar.getInstance();
            // Today's date in the same zero-padded yyyy-MM-dd shape as the fixed start date; month
            // 3 and day 5, for example, print as 03 and 05.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formatDate = df.format(c.getTime());
            edtWalletBalanceBetweenDatesFromDate.setText("2001-01-01");
            edtWalletBalanceBetweenDatesToDate.setText(formatDate);
            // Read back from the fields rather than reused, so the first request uses exactly the
            // text the user sees.
            fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
            fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();

            String walletBalanceURL = String.format("https://app.example/api/DashBoard/GETWalletBalance?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);
            // The parser is only constructed and not kept, so constructing it is what sends the
            // request; the result arrives later in walletBalanceBetweenDatesHandler.
            new WalletBalanceActivityDatesParser(this, walletBalanceBetweenDatesHandler, walletBalanceURL, false, "");
            // The date fields are TextViews that act as buttons, and tapping one opens a picker.
            edtWalletBalanceBetweenDatesFromDate.setOnClickListener(this);
            edtWalletBalanceBetweenDatesToDate.setOnClickListener(this);
            imgWalltBalanceToolBarBack.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edt_wallet_balance_between_dates_from_date:
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The picker's month is zero-based, hence the +1. Parts are not
                            // zero-padded: monthOfYear 2 and dayOfMonth 5 give year-3-5. Setting
                            // only the from date sends no request.
                            edtWalletBalanceBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                    break;

                case R.id.edt_wallet_balance_between_dates_to_date:
                    // Get Current Date
                    final Calendar c1 = Calendar.getInstance();
                    mYear = c1.get(Calendar.YEAR);
                    mMonth = c1.get(Calendar.MONTH);
                    mDay = c1.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Uses the same unpadded format as the from-date picker.
                            edtWalletBalanceBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            // Both fields are read again here, so the request also uses a from
                            // date chosen earlier. It then goes through the same parser and
                            // handler as in onCreate.
                            fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
                            fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
                            Log.i("", "WalletBalanceActivity onClick fromDate: " + fromDate);
                            Log.i("", "WalletBalanceActivity onClick fromTo: " + fromTo);
                            String walletBalanceURL = String.format("https://app.example/api/DashBoard/GETWalletBalance?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);
                            new WalletBalanceActivityDatesParser(WalletBalanceActivity.this, walletBalanceBetweenDatesHandler, walletBalanceURL, false, "");

                        }
                    }, mYear, mMonth, mDay);
                    datePickerDialog1.show();
                    break;

                case R.id.img_wallet_balance_toolbar_back:
                    // Finishes the activity, returning to whichever screen started it.
                    finish();
                    break;


            }
        }


    }
