/*
 * Shows a member's payments between two dates. onCreateView fills the from field with a fixed
 * start date and the to field with today, reads both back into fromDate and fromTo, and requests
 * the list through PaymentsListDatesParser; paymentsBetweenDatesHandler then shows the list or an
 * alert. Tapping either date field opens a DatePickerDialog. Only choosing a to date sends a new
 * request, so a changed from date takes effect only after a to date is picked next.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.PaymentsListAdapter;
import com.example.home.welcome_joy.models.PaymentsListModel;
import com.example.home.welcome_joy.parser.PaymentsListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PaymentsFragment extends Fragment implements View.OnClickListener{

    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ListView listViewPayments;
    /**
     * Starts empty and is replaced by Utils.getMemberID in onCreateView before any URL is built.
     */
    private String memberID="";
    private ArrayList<PaymentsListModel> paymentsList;
    private TextView edtPaymentsBetweenDatesFromDate;
    private TextView edtPaymentsBetweenDatesToDate;

    /**
     * fromDate and fromTo mirror the two text fields at the moment a request is built; they are
     * read from the views, not from the picker values.
     */
    private String fromDate;
    /**
     * These seed each DatePickerDialog with the current year, the zero-based month and the day.
     */
    private int mYear, mMonth, mDay;
    private String fromTo;

    /**
     * A msg.what of 1 means success: the bundle carries the payments as a Serializable list under
     * "HttpResponse", which replaces paymentsList and gets a fresh adapter. Any other value shows
     * a please-try-again alert and leaves the current list in place.
     */
    private Handler paymentsBetweenDatesHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.i("", "PaymentsFragment paymentsBetweenDatesHandler HttpResponse: "+msg.getData().getSerializable("HttpResponse"));
            Log.i("", "PaymentsFragment paymentsBetweenDatesHandler msg.what: "+msg.what);

            if(msg.what == 1)
            {
                paymentsList =(ArrayList<PaymentsListModel>)msg.getData().getSerializable("HttpResponse");
                PaymentsListAdapter paymentsListAdapter=new PaymentsListAdapter(getContext(),paymentsList);
                listViewPayments.setAdapter(paymentsListAdapter);
            }
            else
            {
                Utils.showAlertDialog(getContext(),getResources().getString(R.string.alert),getResources().getString(R.string.please_try_again));
            }

        }
    };

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_payments, container, false);
        memberID = Utils.getMemberID(getContext());

        listViewPayments=(ListView)rootView.findViewById(R.id.list_payments);
        edtPaymentsBetweenDatesFromDate=(TextView)rootView.findViewById(R.id.edt_payments_between_dates_from_date);
        edtPaymentsBetweenDatesToDate=(TextView)rootView.findViewById(R.id.edt_payments_between_dates_to_date);

        edtPaymentsBetweenDatesFromDate.setOnClickListener(this);
        edtPaymentsBetweenDatesToDate.setOnClickListener(this);

        Calendar c= Calendar.getInstance();
        // SimpleDateFormat gives a zero-padded year-month-day text for today, which becomes the
        // initial to date.
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        edtPaymentsBetweenDatesFromDate.setText("2001-01-01");
        edtPaymentsBetweenDatesToDate.setText(formatDate);

        // Both bounds are read back from the views, so the first request uses exactly the text the
        // user sees.
        fromDate=edtPaymentsBetweenDatesFromDate.getText().toString();
        fromTo=edtPaymentsBetweenDatesToDate.getText().toString();

        // The member id and both dates are inserted as plain text into the query string.
        String paymentsURL = String.format("https://api.example/api/Genealogy/GetPaymentList?memberid=%s&fromdate=%s&todate=%s",memberID, fromDate,fromTo);
        // The result comes back through paymentsBetweenDatesHandler; the parser itself is not
        // stored.
        PaymentsListDatesParser paymentsListDatesParser = new PaymentsListDatesParser (getContext(), paymentsBetweenDatesHandler, paymentsURL, false,"");

        return rootView;
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.edt_payments_between_dates_from_date:
                // The dialog opens on today's date, not on the date currently shown in the field.
                Calendar c =  Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1. Month and day are not
                                // zero-padded, so a picked date can be formatted differently from
                                // the padded one set at start. This case only updates the text and
                                // sends no request.
                                edtPaymentsBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.edt_payments_between_dates_to_date:

                 // Reuses the Calendar and dialog variables declared in the first case, since both
                 // cases share one switch scope.
                 c =  Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                edtPaymentsBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                // The from value is taken from its text view here, so a from date
                                // picked earlier is included in this request.
                                fromDate=edtPaymentsBetweenDatesFromDate.getText().toString();
                                fromTo=edtPaymentsBetweenDatesToDate.getText().toString();

                                Log.i("", "PaymentsFragment onClick fromDate: "+ fromDate);
                                Log.i("", "PaymentsFragment onClick fromTo: "+ fromTo);


                                // Same URL pattern as in onCreateView; the list is replaced when
                                // this request's handler message arrives.
                                String paymentsURL = String.format("https://api.example/api/Genealogy/GetPaymentList?memberid=%s&fromdate=%s&todate=%s",memberID, fromDate,fromTo);
                                PaymentsListDatesParser paymentsListDatesParser = new PaymentsListDatesParser (getContext(), paymentsBetweenDatesHandler, paymentsURL, false,"");

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }
}
