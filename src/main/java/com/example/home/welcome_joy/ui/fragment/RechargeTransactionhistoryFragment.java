/*
 * Shows a member's recharge transactions for a chosen date range and mobile number. Tapping either
 * date field opens a date picker preset to today, and choosing the "to" date is what sends the
 * request. That request uses the member ID read when the view is built, plus the from-date,
 * to-date and mobile text as they are at that moment. The parser reports back through
 * rechargeTransactionhistoryHandler, which puts a fresh adapter on the list or shows a toast. Pick
 * the from-date first, because the query reads whatever that field holds when the to-date is
 * chosen.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.RechargeTransactionListAdapter;
import com.example.home.welcome_joy.models.RechargeTransactionModel;
import com.example.home.welcome_joy.parser.RechargeTransactionDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class RechargeTransactionhistoryFragment extends Fragment implements View.OnClickListener {
   /**
    * The two date fields are filled only by the pickers in onClick, while the mobile field is
    * typed by the user and read only when a query is built.
    */
   private EditText edtRechargeTransactionBetweenDatesFromDate, edtRechargeTransactionBetweenDatesToDate,edtRechargeTransactionMobileNumber;
    /**
     * Reset to the current date just before each dialog opens, so both pickers always start on
     * today rather than on the last date picked.
     */
    private int mYear, mMonth, mDay;
    private LinearLayout layoutreferralNoData;
    private ArrayList<RechargeTransactionModel> rechargeTransactionArray;
    /**
     * Snapshots of the field texts, taken when the to-date is picked and then used to build the
     * request URL.
     */
    private String fromDate="";
    private String fromTo="";
    /**
     * Loaded once in onCreateView and reused by every query made from this view.
     */
    private String Memeberid="";
    private String msisdn="";
    private ListView listViewRechargeTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_recharge_transaction_history, container, false);

        edtRechargeTransactionBetweenDatesFromDate = (EditText) v.findViewById(R.id.edt_recharge_between_dates_from_date);
        edtRechargeTransactionBetweenDatesToDate = (EditText) v.findViewById(R.id.edt_recharge_between_dates_to_date);
        edtRechargeTransactionMobileNumber = (EditText)v.findViewById(R.id.layout_recahrge_transaction_mobile);
        listViewRechargeTransaction = (ListView)v.findViewById(R.id.list_recharge_transaction);

        // Only the date fields get the click listener, and onClick tells them apart by view ID.
        edtRechargeTransactionBetweenDatesFromDate.setOnClickListener(this);
        edtRechargeTransactionBetweenDatesToDate.setOnClickListener(this);

        Memeberid = Utils.getMemberID(getContext());
        Log.i("", "BaseActivity onCreate memberID: " + Memeberid);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edt_recharge_between_dates_from_date:
                // A fresh Calendar gives today's date as the dialog's starting selection.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added, and no zero
                                // padding is applied: monthOfYear 0 and dayOfMonth 7 give the text
                                // "…-1-7".
                                edtRechargeTransactionBetweenDatesFromDate.setText(year+ "-" +(monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            // Same picker as the from-date case, but its callback also starts the lookup.
            case R.id.edt_recharge_between_dates_to_date:
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Picking the end date starts the transaction lookup
                                edtRechargeTransactionBetweenDatesToDate.setText(year+ "-" +(monthOfYear + 1) + "-" + dayOfMonth);
                                // Values are read after setText, so fromTo is the date just
                                // picked; fromDate is an empty string if no from-date was ever
                                // chosen.
                                fromDate = edtRechargeTransactionBetweenDatesFromDate.getText().toString();
                                fromTo = edtRechargeTransactionBetweenDatesToDate.getText().toString();
                                msisdn = edtRechargeTransactionMobileNumber.getText().toString();


                                Log.i("", "MatchingIncentivesActivity onClick fromDate: " + fromDate);
                                Log.i("", "MatchingIncentivesActivity onClick fromTo: " + fromTo);

                                // The mobile number and both dates go through encodeQueryValue, so
                                // spaces or '&' typed in the mobile field cannot break the query
                                // string.
                                String rechargeTransactionsURL = String.format("https://api.app-backend.example/api/Wallet/GetRechargeTrans?memberid=%s&msisdn=%s&fromdate=%s&todate=%s", Memeberid, encodeQueryValue(msisdn), encodeQueryValue(fromDate), encodeQueryValue(fromTo));

                                // Constructing the parser starts the request, and its result
                                // reaches the UI only through rechargeTransactionhistoryHandler.
                                new RechargeTransactionDatesParser(getContext(), rechargeTransactionhistoryHandler, rechargeTransactionsURL, false, "");


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
        }
    }

    /**
     * Form-encodes one query value, turning a space into '+', for example.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; wrapping the checked exception lets the anonymous listener call this without
            // a try block.
            throw new IllegalStateException(e);
        }
    }


    /**
     * Created while the fragment is constructed, so it is bound to the looper of the constructing
     * thread, and handleMessage runs there.
     */
    private android.os.Handler rechargeTransactionhistoryHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RechargeTransactionhistoryFragment rechargeTransactionhistoryHandler mLeftRightTreeViewList: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "RechargeTransactionhistoryFragment rechargeTransactionhistoryHandler msg.what: " + msg.what);
            // A what of 1 means the parser succeeded, and "HttpResponse" then holds the list of
            // transactions.
            if (msg.what == 1) {
                rechargeTransactionArray = (ArrayList) msg.getData().getSerializable("HttpResponse");
                int size = rechargeTransactionArray.size();
                Log.i("", "RechargeTransactionhistoryFragment rechargeTransactionhistoryHandler size: " + size);

                // With at least one row, the list gets a new adapter built over this response,
                // which replaces any earlier results.
                if(size > 0) {
                    for(int i = 0; i < size; i++) {
                        Log.i("", "RechargeTransactionhistoryFragment rechargeTransactionhistoryHandler getDate: " + rechargeTransactionArray.get(i).getOpeningBalance());
                    }

                    if (layoutreferralNoData != null) {
                        layoutreferralNoData.setVisibility(View.GONE);
                    }
                    RechargeTransactionListAdapter rechargetransactionListAdapter=new RechargeTransactionListAdapter(getContext(),rechargeTransactionArray);
                    listViewRechargeTransaction.setAdapter(rechargetransactionListAdapter);
                } else {
                    // An empty result only shows a toast, so the list keeps showing whatever an
                    // earlier query put there.
                    Toast.makeText(getContext(), "No Records", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other what value is treated as a failed request.
                Toast.makeText(getContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
