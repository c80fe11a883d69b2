/*
 * Shows a member's balance totals and a list of rows for a date range. onCreate fills the two date
 * fields with a fixed start date and today's date, builds a request URL from them and the member
 * ID, and passes it with walletBalanceBetweenDatesHandler to a
 * ReferralIncentiveActivityDatesParser. The reply comes back as a Message to that handler. On
 * success it fills the four totals from the first list entry and binds the whole list to the
 * ListView; otherwise it shows an empty state or an alert. onClick opens the date pickers, and
 * only choosing a to date reads both fields again and sends a new request, so the from date must
 * be picked first.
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
import com.example.home.welcome_joy.adapter.ReferralIncentiveListAdapter;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.parser.ReferralIncentiveActivityDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AgentSaleBalanceActivity extends Activity  implements View.OnClickListener {

    private LinearLayout layoutAccountStatementNoData;
    private WebView webView;
    private ImageView imgWebviewToolbarBack;
    private TextView txtWebviewAccept;
    private ImageView imgWalltBalanceToolBarBack;
    private TextView txtWalletOpeningBalance;
    private TextView txtWalletPayoutsDuring;
    private TextView txtWalletPaymentsDuring;
    private TextView txtWalletClosingBalance;
    /**
     * Read through Utils in onCreate and kept for every later request URL; empty until then.
     */
    private String memberID = "";
    private ListView listViewWalletBalance;
    /**
     * Replaced by each successful reply, and also the list the adapter shows.
     */
    private ArrayList<WalletBalanceModel> walletBalanceList;
    /**
     * fromDate and fromTo hold the two field texts as they were when the last request URL was
     * built; fromTo is the end of the range.
     */
    private String fromDate;
    private String fromTo;
    private String referralIncentiveType;
    private TextView edtWalletBalanceBetweenDatesFromDate;
    private TextView edtWalletBalanceBetweenDatesToDate;
    /**
     * Start values for whichever date picker is opened, reset to today on each click.
     */
    private int mYear, mMonth, mDay;

    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * handleMessage may update views directly. A msg.what of 1 means the bundle holds an ArrayList
     * of WalletBalanceModel under HttpResponse; any other value shows a retry alert.
     */
    private Handler walletBalanceBetweenDatesHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("","WalletBalanceActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("","WalletBalanceActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // Detaching the old adapter first leaves the list empty if the new reply has no
                // rows.
                listViewWalletBalance.setAdapter(null);
                walletBalanceList = (ArrayList<WalletBalanceModel>) msg.getData().getSerializable("HttpResponse");
                int size = walletBalanceList.size();
                Log.i("", "walletBalanceList getAccountStatementHandler size: " + size);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Log.i("", "walletBalanceList getAccountStatementHandler getPayoutAmount: " + walletBalanceList.get(i).getOPENINGBALANCE());
                        Log.i("", "walletBalanceList getAccountStatementHandler getpDate: " + walletBalanceList.get(i).getDate());
                    }
                    // The four summary totals come only from element 0; the other elements feed
                    // only the list rows.
                    txtWalletOpeningBalance.setText(walletBalanceList.get(0).getBinaryOPENINGBALANCE());
                    txtWalletPayoutsDuring.setText(walletBalanceList.get(0).getBinarytotrefamount());
                    txtWalletPaymentsDuring.setText(walletBalanceList.get(0).getBinarytotdeductions());
                    txtWalletClosingBalance.setText(walletBalanceList.get(0).getBinarytotclosingbalance());
                    layoutAccountStatementNoData.setVisibility(View.GONE);
                    walletBalanceList = (ArrayList<WalletBalanceModel>) msg.getData().getSerializable("HttpResponse");
                    // The adapter gets this activity as its context together with the list it
                    // displays.
                    ReferralIncentiveListAdapter walletBalanceListAdapter = new ReferralIncentiveListAdapter(AgentSaleBalanceActivity.this, walletBalanceList);
                    listViewWalletBalance.setAdapter(walletBalanceListAdapter);
                } else {
                    // Clearing the totals stops figures from an earlier range from staying beside
                    // the no-data panel.
                    txtWalletOpeningBalance.setText("");
                    txtWalletPayoutsDuring.setText("");
                    txtWalletPaymentsDuring.setText("");
                    txtWalletClosingBalance.setText("");
                    layoutAccountStatementNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(AgentSaleBalanceActivity.this,"No Records",Toast.LENGTH_SHORT).show();
                }

            } else {
                // Any result code other than 1, whatever the bundle holds, ends here.
                Utils.showAlertDialog(AgentSaleBalanceActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agent_sale_balance);

        LinearLayout lView = (LinearLayout) findViewById(R.id.list_buses);
        imgWalltBalanceToolBarBack = (ImageView) findViewById(R.id.img_wallet_balance_toolbar_back);
        memberID = Utils.getMemberID(AgentSaleBalanceActivity.this);
        listViewWalletBalance = (ListView) findViewById(R.id.list_wallet_balance);
        edtWalletBalanceBetweenDatesFromDate = (TextView) findViewById(R.id.edt_wallet_balance_between_dates_from_date);
        edtWalletBalanceBetweenDatesToDate = (TextView) findViewById(R.id.edt_wallet_balance_between_dates_to_date);
        txtWalletOpeningBalance = (TextView)findViewById(R.id.wallet_opening_balance);
        txtWalletPayoutsDuring = (TextView)findViewById(R.id.wallet_total_receipts);
        txtWalletPaymentsDuring = (TextView)findViewById(R.id.wallet_total_payments);
        txtWalletClosingBalance = (TextView)findViewById(R.id.wallet_total_closing_balance);
        layoutAccountStatementNoData = (LinearLayout) findViewById(R.id.layout_account_statement_no_data);

        // The default range ends today, written as yyyy-MM-dd using the device's default locale
        // and time zone.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        edtWalletBalanceBetweenDatesFromDate.setText("2001-01-01");
        edtWalletBalanceBetweenDatesToDate.setText(formatDate);
        // Both values are read back from the fields, so the first request uses exactly the dates
        // on screen.
        fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
        fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
        referralIncentiveType = "2";

        // fromDate, fromTo and memberID fill the three placeholders in that order.
        String futureIncomeURL = String.format("https://portal.example/api/DashBoard/GETFutureincome?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID,referralIncentiveType);
        // The parser gets the handler and the URL, and its result reaches the screen only through
        // walletBalanceBetweenDatesHandler. The local variable is not used again.
        ReferralIncentiveActivityDatesParser referralIncentiveActivityDatesParser = new ReferralIncentiveActivityDatesParser(AgentSaleBalanceActivity.this, walletBalanceBetweenDatesHandler, futureIncomeURL, false,"");
        // Listeners are attached only after the first request has been issued. All three clicks go
        // to onClick.
        edtWalletBalanceBetweenDatesFromDate.setOnClickListener(this);
        edtWalletBalanceBetweenDatesToDate.setOnClickListener(this);
        imgWalltBalanceToolBarBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: from field, to field, or toolbar back icon.
        switch (v.getId()){
            case R.id.edt_wallet_balance_between_dates_from_date:
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, not on the date shown in the field.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so March arrives as 2 and is written
                                // as 3. Month and day are not zero-padded, unlike the yyyy-MM-dd
                                // default. Picking a from date sends no request.
                                edtWalletBalanceBetweenDatesFromDate.setText(year+"-"+(monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.edt_wallet_balance_between_dates_to_date:
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                                // Picking the to date triggers the reload. Both fields are read
                                // back and a new request goes out with the same handler, whose
                                // reply replaces the list and the totals.
                                edtWalletBalanceBetweenDatesToDate.setText(year+"-"+(monthOfYear + 1) + "-" + dayOfMonth);
                                fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
                                fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
                                Log.i("","WalletBalanceActivity onClick fromDate: "+fromDate);
                                Log.i("","WalletBalanceActivity onClick fromTo: "+fromTo);
                                referralIncentiveType = "2";

                                String futureIncomeURL = String.format("https://portal.example/api/DashBoard/GETFutureincome?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID,referralIncentiveType);
                                ReferralIncentiveActivityDatesParser referralIncentiveActivityDatesParser = new ReferralIncentiveActivityDatesParser(AgentSaleBalanceActivity.this, walletBalanceBetweenDatesHandler, futureIncomeURL, false,"");
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
            case R.id.img_wallet_balance_toolbar_back:
                // Closes this screen and returns to whatever started it.
                finish();
                break;
        }
    }

}
