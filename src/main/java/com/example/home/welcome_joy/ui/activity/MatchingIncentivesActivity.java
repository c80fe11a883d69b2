/*
 * Shows a member's matching-incentive statement for a date range and an incentive type: opening,
 * paid, deducted and closing totals above a list of entries. onCreate binds the views, sets the
 * range from 2001-01-01 to today with type code "2", and sends the first request. Later, choosing
 * a to-date or a spinner item rebuilds the same query from the shared fields fromDate, fromTo,
 * Memeberid and reftype. Each request goes to MatchingIncentivesDatesParser together with
 * matchingIncentiveHandler, which receives the parsed result as a Message and redraws the totals
 * and the list.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.MatchingIncentiveListAdapter;
import com.example.home.welcome_joy.models.MatchingIncentiveModel;
import com.example.home.welcome_joy.parser.MatchingIncentivesDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MatchingIncentivesActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ImageView imgMatchingIncentiveToolBarBack, imgWebviewToolbarBack;
    private TextView edtMatchingIncentiveBetweenDatesFromDate, edtMatchingIncentiveBetweenDatesToDate, txtWebviewAccept;
    private boolean isClickedFromDate = false, isClickedToDate = false;
    private CoordinatorLayout coordinatorAccountStatementLayout;
    private String memberID = "";
    private String Memeberid;
    /**
     * Code sent as the reftype query parameter. onCreate starts it at "2", and onItemSelected
     * replaces it from the chosen spinner label.
     */
    private String reftype;
    private MatchingIncentiveListAdapter atchingIncentiveListAdapter;
    private ArrayList<MatchingIncentiveModel> matchingIncentiveArray;
    private ListView listViewMatchingIncentive;
    private TextView txtMatchingOpeningBalance, txtMatchingTotalAmount, txtMatchingTotalDeduction, txtMatchingClosingBalance;
    private LinearLayout layoutreferralNoData;
    private Spinner spinnerReferralIncentiveType;
    private String referralIncentiveType;
    private WebView webView;

    private int mYear, mMonth, mDay;
    /**
     * The range texts are copied from the two date views just before each request, in whatever
     * format the views show: yyyy-MM-dd from onCreate, or year-month-day without zero padding from
     * the pickers.
     */
    private String fromDate,fromTo;

    /**
     * The handler is created while the activity is built on the UI thread, so its messages run
     * there and may touch views directly. A what of 1 is treated as success, with an ArrayList of
     * MatchingIncentiveModel under the bundle key "HttpResponse". Any other value only shows a
     * retry toast and leaves the current totals and list as they were.
     */
    private Handler matchingIncentiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler mLeftRightTreeViewList: " + msg.getData().getSerializable(
                    "HttpResponse"));
            Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // Detaching the old adapter first empties the list while the new result is
                // applied, and the list stays empty when the new result has no rows.
                listViewMatchingIncentive.setAdapter(null);
                matchingIncentiveArray = (ArrayList<MatchingIncentiveModel>) msg.getData().getSerializable("HttpResponse");

                int size = matchingIncentiveArray.size();

                Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler size: " + size);



                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler getDate: " + matchingIncentiveArray.get(i).getOpeningBalance());
                    }

                    // The four totals are read only from the first entry, so a result of three
                    // entries still shows the single set of balance figures carried by entry zero.
                    txtMatchingOpeningBalance.setText(matchingIncentiveArray.get(0).getOpeningBalance());
                    txtMatchingTotalAmount.setText(matchingIncentiveArray.get(0).getPayment());
                    txtMatchingTotalDeduction.setText(matchingIncentiveArray.get(0).getTotalDeducted());
                    txtMatchingClosingBalance.setText(matchingIncentiveArray.get(0).getCurrentBalance());
                    layoutreferralNoData.setVisibility(View.GONE);
                    matchingIncentiveArray = (ArrayList<MatchingIncentiveModel>) msg.getData().getSerializable("HttpResponse");
                    MatchingIncentiveListAdapter  matchingIncentiveListAdapter = new MatchingIncentiveListAdapter(MatchingIncentivesActivity.this,
                            matchingIncentiveArray);
                    listViewMatchingIncentive.setAdapter(matchingIncentiveListAdapter);
                } else {
                    // An empty result clears all four totals and shows the no-data layout, so no
                    // figures from an earlier range or type remain on screen.
                    txtMatchingOpeningBalance.setText("");
                    txtMatchingTotalAmount.setText("");
                    txtMatchingTotalDeduction.setText("");
                    txtMatchingClosingBalance.setText("");
                    layoutreferralNoData.setVisibility(View.VISIBLE);

                    Toast.makeText(MatchingIncentivesActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                }

            } else {

                Toast.makeText(MatchingIncentivesActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Writes picked dates as day/month/year, adding 1 because the picker's month is zero-based.
     * For the to-date it converts both fields to yyyy/MM/dd before sending a request. A parse
     * failure is only printed, so the unconverted text would be sent.
     */
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (isClickedFromDate) {
                edtMatchingIncentiveBetweenDatesFromDate.setBackground(getResources().getDrawable(R.drawable.registration_referral_id_edit_text_bg));
                edtMatchingIncentiveBetweenDatesFromDate.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
            } else if (isClickedToDate) {
                edtMatchingIncentiveBetweenDatesToDate.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
                String fromdate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
                String Todate = edtMatchingIncentiveBetweenDatesToDate.getText().toString();
                Log.i("", "MatchingIncentivesActivity onDateSet fromDate: " + fromDate);
                Log.i("", "MatchingIncentivesActivity onDateSet toDate: " + Todate);

                // convert the picked dates from dd/MM/yyyy to yyyy/MM/dd
                try {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
                    fromdate = new SimpleDateFormat("yyyy/MM/dd").format(originalFormat.parse(fromdate));
                    Todate = new SimpleDateFormat("yyyy/MM/dd").format(originalFormat.parse(Todate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("", "MatchingIncentivesActivity onDateSet fromDate: " + fromdate);
                Log.i("", "MatchingIncentivesActivity onDateSet toDate: " + Todate);

                String matchingIncentiveURL = String.format("https://portal.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromdate
                        , Todate,Memeberid,reftype);
                new MatchingIncentivesDatesParser(MatchingIncentivesActivity.this, matchingIncentiveHandler, matchingIncentiveURL, false, "");
            }
        }
    };


    /**
     * Views are bound before the first request, because the handler writes into them as soon as a
     * reply arrives. The initial query covers 2001-01-01 to today in yyyy-MM-dd, uses type code
     * "2" and the member ID returned by Utils.getMemberID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_matching_incentive);
       final LinearLayout layout = (LinearLayout) findViewById(R.id.list_buses);

        imgMatchingIncentiveToolBarBack = (ImageView) findViewById(R.id.img_matching_incentive_toolbar_back);
        edtMatchingIncentiveBetweenDatesFromDate = (TextView) findViewById(R.id.edt_matching_incentive_between_dates_from_date);
        edtMatchingIncentiveBetweenDatesToDate = (TextView) findViewById(R.id.edt_matching_incentive_between_dates_to_date);
        spinnerReferralIncentiveType = (Spinner) findViewById(R.id.spinner_referral_type);


        edtMatchingIncentiveBetweenDatesFromDate.setOnClickListener(this);
        edtMatchingIncentiveBetweenDatesToDate.setOnClickListener(this);
        imgMatchingIncentiveToolBarBack.setOnClickListener(this);

        txtMatchingOpeningBalance = (TextView) findViewById(R.id.matching_opening_balance);
        txtMatchingTotalAmount = (TextView) findViewById(R.id.matching_total_amount);
        txtMatchingTotalDeduction = (TextView) findViewById(R.id.matching_total_deduction);
        txtMatchingClosingBalance = (TextView) findViewById(R.id.matching_total_closing_balance);



        listViewMatchingIncentive = (ListView) findViewById(R.id.list_referral_incentives);
        layoutreferralNoData = (LinearLayout) findViewById(R.id.layout_referral_no_data);

        Memeberid = Utils.getMemberID(MatchingIncentivesActivity.this);
        Log.i("", "BaseActivity onCreate memberID: " + Memeberid);

         final String [] matchingTypeList = getResources().getStringArray(R.array.array_matching_type);

        final ArrayAdapter<String> matchingTypeAdapter = new ArrayAdapter<String>(MatchingIncentivesActivity.this,android.R.layout.simple_spinner_item,matchingTypeList);
        matchingTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReferralIncentiveType.setAdapter(matchingTypeAdapter);

       // This is read before the setSelection call below, so it holds the item at the spinner's
       // default position rather than "package".
       referralIncentiveType = spinnerReferralIncentiveType.getSelectedItem().toString();
        Log.i("", "ReferralIncentivesActivity onSelect referralIncentiveType : " + referralIncentiveType);

        // simpledateformat class for format the date in specified format
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        edtMatchingIncentiveBetweenDatesFromDate.setText("2001-01-01");
        edtMatchingIncentiveBetweenDatesToDate.setText(formatDate);
        fromDate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
        fromTo = edtMatchingIncentiveBetweenDatesToDate.getText().toString();
        // Selecting "package" keeps the spinner label in step with the code "2" assigned on the
        // next line for the first request.
        spinnerReferralIncentiveType.setSelection(matchingTypeAdapter.getPosition("package"));
        reftype ="2";


        String matchingIncentiveURL = String.format("https://portal.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate
                , fromTo,Memeberid,reftype);
        new MatchingIncentivesDatesParser(MatchingIncentivesActivity.this, matchingIncentiveHandler, matchingIncentiveURL, false, "");

        // Attached last, so every later type choice re-queries using the dates currently shown and
        // the member ID read above.
        spinnerReferralIncentiveType.setOnItemSelectedListener(this);

    }


    /**
     * The back icon closes the screen. Each date view opens a picker preset to today, not to the
     * date the field shows. Only the to-date picker sends a request, so changing the from-date
     * alone updates its text and waits for a to-date choice or a type change.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_matching_incentive_toolbar_back:
                finish();
                break;

            case R.id.edt_matching_incentive_between_dates_from_date:



                // Get Current Date

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                // The month is zero-based, hence the +1, and no part is
                                // zero-padded: month index 2 and day 5 give year + "-3-5".
                                edtMatchingIncentiveBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


                break;



            case R.id.edt_matching_incentive_between_dates_to_date:



                // Get Current Date

                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                edtMatchingIncentiveBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                // Both fields are re-read here, so a from-date picked earlier is
                                // part of this request.
                                fromDate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
                                fromTo = edtMatchingIncentiveBetweenDatesToDate.getText().toString();


                                Log.i("", "MatchingIncentivesActivity onClick fromDate: " + fromDate);
                                Log.i("", "MatchingIncentivesActivity onClick fromTo: " + fromTo);

                                String matchingIncentiveURL = String.format("https://portal.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate
                                        , fromTo,Memeberid,reftype);



                                new MatchingIncentivesDatesParser(MatchingIncentivesActivity.this, matchingIncentiveHandler, matchingIncentiveURL, false, "");

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;

        }

    }




    /**
     * Returns true when the from-date text is not blank after trimming. When it is blank, the
     * method builds a required-field Snackbar with the error background colour and returns false.
     */
    private boolean validateFromDate() {
        boolean isFromDateValid = false;
        if (edtMatchingIncentiveBetweenDatesFromDate.getText().toString().trim().isEmpty()) {
            edtMatchingIncentiveBetweenDatesToDate.setBackground(getResources().getDrawable(R.drawable.registration_referral_id_edit_text_bg));
            Snackbar snackbar = Snackbar.make(coordinatorAccountStatementLayout, getString(R.string.this_field_is_required), Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_snackbar_error_bg));
            snackbar.show();
        } else {
            edtMatchingIncentiveBetweenDatesFromDate.setBackground(getResources().getDrawable(R.drawable.registration_referral_id_edit_text_bg));
            isFromDateValid = true;
        }
        return isFromDateValid;
    }


    /**
     * Labels are compared exactly and case-sensitively with the entries of
     * R.array.array_matching_type; for example, choosing "Matching-Coupons" sets reftype to "6". A
     * label outside the five cases keeps the previous code, so the request below repeats the last
     * type with the current dates.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        String referralIncentive =  spinnerReferralIncentiveType.getItemAtPosition(i).toString();
        Log.i("", "ReferralIncentive onCLick referralIncentiveType : " + referralIncentive);

        if(referralIncentive.equals("package")){
            reftype= "2";
        } else if(referralIncentive.equals("Matching-ShareHolder")){
            reftype= "4";
        } else if(referralIncentive.equals("Matching-Coupons")){
            reftype= "6";
        } else if(referralIncentive.equals("Matching-Franchise")){
            reftype= "8";
        } else if(referralIncentive.equals("Matching-Free App Installation")){
            reftype= "13";
        }

        Log.i("", "ReferralIncentive onCLick referralIncentiveType : " + reftype);

        // The range is taken from the views at selection time, so any dates picked since the last
        // request are used.
        fromDate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
        fromTo = edtMatchingIncentiveBetweenDatesToDate.getText().toString();
        String matchingIncentiveURL = String.format("https://portal.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate
                , fromTo,Memeberid,reftype);
        new MatchingIncentivesDatesParser(MatchingIncentivesActivity.this, matchingIncentiveHandler, matchingIncentiveURL, false, "");

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
