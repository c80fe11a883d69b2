/*
 * Shows a member's salary records between two dates. On creation it fills the from field with a
 * fixed early date and the to field with today, builds the salaries request with the stored member
 * ID, and hands it to SalariesListDatesParser together with salariesBetweenDatesHandler. The
 * parser reports back through that handler, which fills the four summary totals from the first
 * record and binds the full list to the ListView. Tapping either date field opens a date picker,
 * but only choosing a to date rebuilds the request from both fields, so a new from date takes
 * effect only when a to date is next picked.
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
import com.example.home.welcome_joy.adapter.SalariesListAdapter;
import com.example.home.welcome_joy.models.SalariesModel;
import com.example.home.welcome_joy.parser.SalariesListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SalariesListActivity extends Activity implements View.OnClickListener {


    private TextView edtSalariesBetweenDatesFromDate,edtSalariesBetweenDatesToDate;
    /**
     * Seed values for the date pickers, reset to today each time a picker opens.
     */
    private int mYear, mMonth, mDay;
    /**
     * memberID is filled from Utils.getMemberID in onCreate; fromDate and fromTo hold the text of
     * the two date fields as last sent in a request.
     */
    private String memberID="",fromDate,fromTo;

    private ImageView imgWebviewToolbarBack,imgSalariesToolBarBack;
    private TextView txtWebviewAccept,txtSalariesOpeningBalance,txtSalariesTotalAmount,txtSalariesTotalDeductions,txtSalariesClosingBalance;
    private ListView listViewSalaries;
    /**
     * Holds the latest records delivered to the handler; the same list is passed to the adapter.
     */
    private ArrayList<SalariesModel> salariesList;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_salaries);
        LinearLayout layout = (LinearLayout) findViewById(R.id.list_buses);
        imgSalariesToolBarBack = (ImageView) findViewById(R.id.img_salaries_toolbar_back);
        memberID = Utils.getMemberID(this);
        listViewSalaries = (ListView) findViewById(R.id.list_salaries);
        edtSalariesBetweenDatesFromDate = (TextView) findViewById(R.id.edt_salaries_between_dates_from_date);
        edtSalariesBetweenDatesToDate = (TextView) findViewById(R.id.edt_salaries_between_dates_to_date);
        txtSalariesOpeningBalance = (TextView) findViewById(R.id.salaries_opening_balance);
        txtSalariesTotalAmount = (TextView) findViewById(R.id.salaries_payments);
        txtSalariesTotalDeductions = (TextView) findViewById(R.id.salaries_receipts);
        txtSalariesClosingBalance = (TextView) findViewById(R.id.salries_total_closing_balance);
        Calendar c = Calendar.getInstance();
        // The yyyy-MM-dd pattern zero pads the initial to date, so month three appears as 03.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());
        edtSalariesBetweenDatesFromDate.setText("2001-01-01");
        edtSalariesBetweenDatesToDate.setText(formatDate);
        // Both values are read back from the fields, so the first request sends exactly the text
        // shown on screen.
        fromDate = edtSalariesBetweenDatesFromDate.getText().toString();
        fromTo = edtSalariesBetweenDatesToDate.getText().toString();

        // The two dates and the member ID fill the three query parameters in that order.
        String salariesURL = String.format("https://app-backend.example/api/DashBoard/GETSalaries?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID);
        // Only the constructor is called and the object is not kept; the result arrives later
        // through salariesBetweenDatesHandler.
        new SalariesListDatesParser(SalariesListActivity.this, salariesBetweenDatesHandler, salariesURL, false,"");

        edtSalariesBetweenDatesFromDate.setOnClickListener(this);
        edtSalariesBetweenDatesToDate.setOnClickListener(this);
        imgSalariesToolBarBack.setOnClickListener(this);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so messages run on that thread's looper, where views may be touched. A what of 1
     * means a record list is stored under HttpResponse; any other value shows a retry alert and
     * leaves the screen as it was.
     */
    private Handler salariesBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("","WalletBalanceActivity walletBalanceBetweenDatesHandler HttpResponse: "+ msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
            if(msg.what == 1) {
                // Detaching the old adapter first leaves the list empty if this response has no
                // records.
                listViewSalaries.setAdapter(null);
                salariesList = (ArrayList<SalariesModel>) msg.getData().getSerializable("HttpResponse");
                int size = salariesList.size();
                Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler size: " + size);

                if (size > 0) {
                    for(int i=0;i < size;i++) {
                        Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler getDate: " + salariesList.get(i).getOPENINGBALANCE());
                    }
                    // The summary comes from record 0 only, so three rows still show a single
                    // opening balance, total, deduction and closing figure.
                    txtSalariesOpeningBalance.setText(salariesList.get(0).getOPENINGBALANCE());
                    txtSalariesTotalAmount.setText(salariesList.get(0).gettotsalariesamount());
                    txtSalariesTotalDeductions.setText(salariesList.get(0).gettotdeductions());
                    txtSalariesClosingBalance.setText(salariesList.get(0).getclosingbalance());
                    salariesList = (ArrayList<SalariesModel>) msg.getData().getSerializable("HttpResponse");
                    SalariesListAdapter salariesListAdapter = new SalariesListAdapter(SalariesListActivity.this, salariesList);
                    listViewSalaries.setAdapter(salariesListAdapter);

                } else {
                    // Blanking the totals stops figures from an earlier range staying beside an
                    // empty list.
                    txtSalariesOpeningBalance.setText("");
                    txtSalariesTotalAmount.setText("");
                    txtSalariesTotalDeductions.setText("");
                    txtSalariesClosingBalance.setText("");
                    Toast.makeText(SalariesListActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                }
            }

            else {
                Utils.showAlertDialog(SalariesListActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Picking a from date only updates the field text; no request is sent until a to date
            // is chosen.
            case R.id.edt_salaries_between_dates_from_date:

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today, not on the date already shown in the field.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero based, hence the +1; parts are not
                                // zero padded, so month 3 day 5 gives -3-5 rather than the -03-05
                                // form used at start.
                                edtSalariesBetweenDatesFromDate.setText(year + "-"+ (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.edt_salaries_between_dates_to_date:

                // Get Current Date
                final Calendar d = Calendar.getInstance();
                mYear = d.get(Calendar.YEAR);
                mMonth = d.get(Calendar.MONTH);
                mDay = d.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog todatePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                edtSalariesBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // Both fields are reread here, so a from date picked earlier is
                                // included in this request.
                                fromDate = edtSalariesBetweenDatesFromDate.getText().toString();
                                fromTo = edtSalariesBetweenDatesToDate.getText().toString();
                                Log.i("","ReferralIncentive onClick fromDate: "+ fromDate );
                                Log.i("","ReferralIncentive onClick fromTo: "+ fromTo );
                                String salariesURL = String.format("https://app-backend.example/api/DashBoard/GETSalaries?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID);
                                // The new response goes to the same handler, which replaces the
                                // list and totals.
                                new SalariesListDatesParser(SalariesListActivity.this, salariesBetweenDatesHandler, salariesURL, false ,"");
                            }
                        }, mYear, mMonth, mDay);
                todatePickerDialog.show();
                break;

            case R.id.img_salaries_toolbar_back:
              // Closing the activity returns to whichever screen started it.
              finish();
                break;
            default:
                break;
        }
    }
}
