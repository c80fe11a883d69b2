/*
 * Shows a member's ledger entries between two dates, with an opening and a closing balance.
 * onCreate sets the range to 2001-01-01 through today and requests it through
 * LedgerListDatesParser, putting memberID, fromdate and todate in the query. Picking a To date
 * re-reads both fields and sends a new ranged request; picking a From date only changes its field.
 * Each response lands in ledgerBetweenDatesHandler. On success it sets both balances from the
 * first entry and rebinds the list through LedgerListAdapter.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.LedgerListAdapter;
import com.example.home.welcome_joy.models.FreeTarvelTicketsModel;
import com.example.home.welcome_joy.parser.LedgerListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LedgerViewMoreActivity extends Activity implements View.OnClickListener {

    private ImageView imgFreeTravelTicketsToolBarBack;
    private ImageView imgWebviewToolbarBack;
    private ListView listViewLedger;
    private TextView edtLedgerBetweenDatesFromDate;
    private TextView edtLedgerBetweenDatesToDate;
    private TextView edtLedgerClosingBalance;
    private TextView edtLedgerOpeningBalance;
    private ListView listViewWalletBalance;
    /**
     * Ledger rows use FreeTarvelTicketsModel, which carries the opening and closing balance values
     * the handler reads.
     */
    private ArrayList<FreeTarvelTicketsModel> ledgerList;
    /**
     * Copies of the From and To field text, refreshed in onCreate and on each To pick, and used to
     * build the query.
     */
    private String fromDate;
    private String fromTo;
    private TextView txtWebviewAccept;
    private WebView webView;
    private String memberID = "";
    /**
     * Overwritten with today's date on each field tap, so pickers always open on the current date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ledgerviewmore);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.list_buses);
        imgFreeTravelTicketsToolBarBack = (ImageView) findViewById(R.id.img_freetravel_toolbar_back);

        memberID = com.example.home.welcome_joy.utils.Utils.getMemberID(LedgerViewMoreActivity.this);

        listViewLedger = (ListView) findViewById(R.id.list_ledger_tickets);
        edtLedgerBetweenDatesFromDate = (TextView) findViewById(R.id.edt_ledger_between_dates_from_date);
        edtLedgerBetweenDatesToDate = (TextView) findViewById(R.id.edt_ledger_between_dates_to_date);
        edtLedgerClosingBalance = (TextView) findViewById(R.id.ledger_total_closing_balance);
        edtLedgerOpeningBalance = (TextView) findViewById(R.id.ledger_opening_balance);

        // The first request sends both defaults, so the initial ledger covers 2001-01-01 through
        // today in yyyy-MM-dd form.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(c.getTime());

        edtLedgerBetweenDatesFromDate.setText("2001-01-01");
        edtLedgerBetweenDatesToDate.setText(date);

        fromDate = edtLedgerBetweenDatesFromDate.getText().toString();
        fromTo = edtLedgerBetweenDatesToDate.getText().toString();

        final String ledgerURL = String.format("https://api.example/api/DashBoard/GETLedgerView?Memeberid=%s&fromdate=%s&todate=%s",
                memberID, fromDate, fromTo);

        // Constructing the parser is the only step taken with it; it receives
        // ledgerBetweenDatesHandler, where the result arrives as a message.
        LedgerListDatesParser ledgerListDatesParser = new LedgerListDatesParser(LedgerViewMoreActivity.this,
                ledgerBetweenDatesHandler, ledgerURL, false, "");

        edtLedgerBetweenDatesFromDate.setOnClickListener(this);
        edtLedgerBetweenDatesToDate.setOnClickListener(this);
        imgFreeTravelTicketsToolBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two date fields open pickers; the toolbar back image finishes the activity.
        switch (view.getId()) {
            case R.id.edt_ledger_between_dates_from_date:

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only the From text changes here; no request follows until a To
                                // date is picked. monthOfYear counts from 0, so the text uses
                                // month+1 without padding; for example, monthOfYear 0 with day 9
                                // gives "-1-9".
                                edtLedgerBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.edt_ledger_between_dates_to_date:

                // Get Current Date
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                edtLedgerBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);

                                // Both fields are re-read, so a From date picked earlier is
                                // applied now, in the same query shape as onCreate.
                                fromDate = edtLedgerBetweenDatesFromDate.getText().toString();
                                fromTo = edtLedgerBetweenDatesToDate.getText().toString();
                                Log.i("", "ReferralIncentive onClick fromDate: " + fromDate);
                                Log.i("", "ReferralIncentive onClick fromTo: " + fromTo);

                                final String ledgerURL = String.format("https://api.example/api/DashBoard/GETLedgerView?Memeberid=%s&fromdate=%s&todate=%s",
                                        memberID, fromDate, fromTo);

                                // Sends the new range; its result replaces the list through the
                                // same handler as the first load.
                                LedgerListDatesParser ledgerDatesParser = new LedgerListDatesParser(LedgerViewMoreActivity.this,
                                        ledgerBetweenDatesHandler, ledgerURL, false, "");
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;

            case R.id.img_freetravel_toolbar_back:
                // Closes this screen and returns to the activity beneath it on the back stack.
                finish();
                break;
        }

    }

    // Create a Handler object
    private Handler ledgerBetweenDatesHandler = new Handler() {
        // Created with the activity, before onCreate, on the main thread, so handleMessage runs
        // there and can touch views. what == 1 means success, with an ArrayList of models under
        // "HttpResponse". Any other value shows the retry alert and leaves the current list and
        // balances as they are.
        public void handleMessage(android.os.Message msg) {
            // get the bundle with the data
            Bundle bundle = msg.getData();
            Log.i("", "BonanzaListActivity ledgerBetweenDatesHandler HttpResponse: "
                    + bundle.getSerializable("HttpResponse"));
            Log.i("", "BonanzaListActivity ledgerBetweenDatesHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // Get List and populate ListView
                listViewLedger.setAdapter(null);
                // The old adapter is cleared before the new list is read from the bundle.
                ledgerList = (ArrayList<FreeTarvelTicketsModel>) msg.getData().getSerializable("HttpResponse");
                int size = ledgerList.size();
                Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler size: " + size);

                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler getDate: "
                                + ledgerList.get(i).getOpeningBalance());
                    }

                    // Both balances come from the first entry only; in a list of three entries,
                    // entry 0 supplies the opening and closing balance text and the other two
                    // appear only as rows.
                    edtLedgerOpeningBalance.setText(ledgerList.get(0).getOpeningBalance());
                    edtLedgerClosingBalance.setText(ledgerList.get(0).getClosingBalance());

                    // The adapter is cleared again and the list re-read from the same bundle key
                    // before LedgerListAdapter is bound to it.
                    listViewLedger.setAdapter(null);
                    ledgerList = (ArrayList<FreeTarvelTicketsModel>) msg.getData().getSerializable("HttpResponse");
                    LedgerListAdapter ledgerListAdapter = new LedgerListAdapter(LedgerViewMoreActivity.this, ledgerList);
                    listViewLedger.setAdapter(ledgerListAdapter);

                } else {
                    // On an empty list only a toast appears; the balance fields keep whatever an
                    // earlier response set.
                    Toast.makeText(LedgerViewMoreActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                }

            } else {
                // On failure the alert asks the user to try again, and no request is repeated
                // automatically.
                Utils.showAlertDialog(LedgerViewMoreActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

}
