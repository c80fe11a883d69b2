/*
 * Shows a member's earned-income statement for a date range. onCreateView fills the from field
 * with a fixed start date and the to field with today. It builds the GETEarnedincome request from
 * those two strings and the stored member ID, and starts a ReferralIncentiveActivityDatesParser
 * with walletBalanceBetweenDatesHandler. That handler checks the fragment is still attached; on
 * success it puts the first row's totals into four summary fields and binds every row to the list.
 * Tapping a date field opens a picker, and only confirming a to-date rebuilds and resends the
 * request, reading whatever from-date the field shows at that moment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.IncentiveListAdapter;
import com.example.home.welcome_joy.adapter.ReferralIncentiveListAdapter;
import com.example.home.welcome_joy.models.IncentiveListModel;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.parser.ReferralIncentiveActivityDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The fragment is its own click listener, so a single onClick switch on the view id serves both
 * date fields.
 */
public class EarnedIncomeFragment extends Fragment implements View.OnClickListener {

    private ListView listViewWalletBalance, listViewIncentive;
    private TextView edtWalletBalanceBetweenDatesFromDate, edtWalletBalanceBetweenDatesToDate,
            edtIncentiveBetweenDatesFromDate, edtIncentiveBetweenDatesToDate;
    private TextView txtWalletOpeningBalance, txtWalletPayoutsDuring, txtWalletPaymentsDuring, txtWalletClosingBalance;
    private LinearLayout layoutAccountStatementNoData;
    private ArrayList<WalletBalanceModel> walletBalanceList;
    private ArrayList<IncentiveListModel> incentiveList;
    /**
     * The from and to strings sent in the last request; both are re-read from the fields just
     * before each request so the query matches what is on screen.
     */
    private String fromDate, fromTo;
    /**
     * Empty until onCreateView reads it from Utils.getMemberID; every request URL embeds it as the
     * Memeberid parameter.
     */
    private String memberID = "";

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imgWalltBalanceToolBarBack;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Seed values for the date pickers, overwritten with today's date each time a dialog opens, so
     * a picker never starts on the date already in its field.
     */
    private int mYear, mMonth, mDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_earned_income, container, false);
        // Read before any request is built, because the URL below embeds it.
        memberID = Utils.getMemberID(getContext());
        listViewWalletBalance = (ListView) rootView.findViewById(R.id.list_wallet_balance);
        edtWalletBalanceBetweenDatesFromDate = (TextView) rootView.findViewById(R.id.edt_wallet_balance_between_dates_from_date);
        edtWalletBalanceBetweenDatesToDate = (TextView) rootView.findViewById(R.id.edt_wallet_balance_between_dates_to_date);
        txtWalletOpeningBalance = (TextView) rootView.findViewById(R.id.wallet_opening_balance);
        txtWalletPayoutsDuring = (TextView) rootView.findViewById(R.id.wallet_total_receipts);
        txtWalletPaymentsDuring = (TextView) rootView.findViewById(R.id.wallet_total_payments);
        txtWalletClosingBalance = (TextView) rootView.findViewById(R.id.wallet_total_closing_balance);
        layoutAccountStatementNoData = (LinearLayout) rootView.findViewById(R.id.layout_account_statement_no_data);

        Calendar c = Calendar.getInstance();
        // Formats today as four-digit year, two-digit month and two-digit day; this becomes the
        // default upper bound.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        edtWalletBalanceBetweenDatesFromDate.setText("2001-01-01");
        edtWalletBalanceBetweenDatesToDate.setText(formatDate);

        // Reading back from the fields rather than reusing the literals keeps the fields as the
        // one source of the dates sent.
        fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
        fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
        // Values are substituted without URL encoding, so they must be strings that need none,
        // such as these dates and the member ID.
        String url = String.format("https://service.example/api/DashBoard/GETEarnedincome?fromdate=%s&Todate=%s&Memeberid=%s",
                fromDate, fromTo, memberID);
        // Constructed only for its effect; it is handed walletBalanceBetweenDatesHandler, whose
        // handleMessage reads msg.what and the HttpResponse bundle entry.
        new ReferralIncentiveActivityDatesParser(getContext(), walletBalanceBetweenDatesHandler, url, false, "");
        // Listeners are attached only after the first request has started, so the initial load
        // always uses the default range.
        edtWalletBalanceBetweenDatesFromDate.setOnClickListener(this);
        edtWalletBalanceBetweenDatesToDate.setOnClickListener(this);
        return rootView;
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.edt_wallet_balance_between_dates_from_date:
                // The dialog opens on today's date, whatever the field currently shows.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so it is shifted by one, and no part
                                // is zero-padded: month index 0 with day 7 gives year-1-7, unlike
                                // the padded default. No request is sent here; the new from-date
                                // takes effect only when a to-date is next confirmed.
                                edtWalletBalanceBetweenDatesFromDate.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.edt_wallet_balance_between_dates_to_date:
                final Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Confirming a to-date is the only user action that reloads the
                                // statement.
                                edtWalletBalanceBetweenDatesToDate.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // Read after the setText above, so the to-date just chosen and the
                                // from-date currently shown are sent together.
                                fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
                                fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
                                Log.i("", "WalletBalanceActivity " +
                                        "onClick fromDate: " + fromDate);
                                Log.i("", "WalletBalanceActivity " +
                                        "onClick fromTo: " + fromTo);
                                String url = String.format("https://service" +
                                                ".example/api/DashBoard/GETEarnedincome?fromdate=%s&Todate=%s&Memeberid=%s",
                                        fromDate, fromTo, memberID);
                                // Reuses the handler from the initial load, so a reload replaces
                                // the totals and the list in place.
                                new ReferralIncentiveActivityDatesParser(getContext(),
                                        walletBalanceBetweenDatesHandler, url,
                                        false, "");
                            }
                        }, mYear, mMonth, mDay);
                dialog.show();
                break;
        }
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. A message with what == 1 carries an ArrayList of IncentiveListModel under
     * HttpResponse; any other value shows the try-again alert.
     */
    private Handler incentiveBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment is detached, when getContext and
            // getResources are unusable, so the message is dropped.
            if (!isAdded()) return;
            Log.i("", "IncentiveFragment incentiveBetweenDatesHandler HttpResponse: " + msg.getData()
                    .getSerializable("HttpResponse"));
            Log.i("", "IncentiveFragment incentiveBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                incentiveList = (ArrayList<IncentiveListModel>) msg.getData()
                        .getSerializable("HttpResponse");
                IncentiveListAdapter incentiveListAdapter = new IncentiveListAdapter(getContext(), incentiveList);
                listViewIncentive.setAdapter(incentiveListAdapter);
            } else {
                Utils.showAlertDialog(getContext(),
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Receives the earned-income result. what == 1 means success with an ArrayList of
     * WalletBalanceModel under HttpResponse; anything else shows the try-again alert and leaves
     * the current screen untouched.
     */
    private Handler walletBalanceBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg
                    .getData().getSerializable("HttpResponse"));
            Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // The previous range's rows are cleared first, so an empty result leaves the list
                // blank rather than stale.
                listViewWalletBalance.setAdapter(null);
                walletBalanceList = (ArrayList<WalletBalanceModel>) msg.getData()
                        .getSerializable("HttpResponse");
                // The cast assumes a non-null list is present whenever what is 1.
                int size = walletBalanceList.size();
                Log.i("", "walletBalanceList getAccountStatementHandler size: " + size);
                if (size > 0) {
                    // Opening balance, referral total, deductions and closing balance come only
                    // from row 0; the other rows feed only the list.
                    txtWalletOpeningBalance.setText(walletBalanceList.get(0)
                            .getBinaryOPENINGBALANCE());
                    txtWalletPayoutsDuring.setText(walletBalanceList.get(0)
                            .getBinarytotrefamount());
                    txtWalletPaymentsDuring.setText(walletBalanceList.get(0)
                            .getBinarytotdeductions());
                    txtWalletClosingBalance.setText(walletBalanceList.get(0)
                            .getBinarytotclosingbalance());
                    // Hidden on success so the list and totals are visible; the empty branch below
                    // shows it again.
                    layoutAccountStatementNoData.setVisibility(View.GONE);
                    walletBalanceList = (ArrayList<WalletBalanceModel>) msg
                            .getData().getSerializable("HttpResponse");
                    ReferralIncentiveListAdapter walletBalanceListAdapter = new ReferralIncentiveListAdapter
                            (getContext(), walletBalanceList);
                    listViewWalletBalance.setAdapter(walletBalanceListAdapter);
                } else {
                    // An empty result blanks all four totals and shows the no-data panel, so
                    // nothing from an earlier range stays visible.
                    txtWalletOpeningBalance.setText("");
                    txtWalletPayoutsDuring.setText("");
                    txtWalletPaymentsDuring.setText("");
                    txtWalletClosingBalance.setText("");
                    layoutAccountStatementNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "No Records", Toast.LENGTH_SHORT).show();
                }
            } else {
                Utils.showAlertDialog(getContext(),
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };
}
