/*
 * Shows a member's earned-income summary and its line items for a date range, and lets the user
 * change that range. onCreate fills the range with a fixed start date and today's date. It then
 * builds a query URL from the two dates and the stored member ID and hands it, together with
 * walletBalanceBetweenDatesHandler, to ReferralIncentiveActivityDatesParser. The handler receives
 * the result as a message and either fills four summary fields and the list or shows the no-data
 * panel. Only picking a to date sends a new request, and that request uses whatever both date
 * fields hold at that moment.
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

public class DirectSaleBalanceActivity extends Activity implements View.OnClickListener {

    private ImageView imgWalltBalanceToolBarBack,imgWebviewToolbarBack;
    private TextView edtWalletBalanceBetweenDatesFromDate,edtWalletBalanceBetweenDatesToDate;
    private TextView txtWalletOpeningBalance,txtWalletPayoutsDuring,txtWalletPaymentsDuring,txtWalletClosingBalance;
    private LinearLayout layoutAccountStatementNoData;
    /**
     * Today's date, recomputed on each date-field tap and used only as the day each date picker
     * opens on.
     */
    private int mYear, mMonth, mDay;
    /**
     * End date sent as the Todate query parameter. It is reread from its field in onCreate and
     * each time a to date is picked.
     */
    private String fromTo;
    /**
     * Start date sent as fromdate. It is reread only at the same points as fromTo, so a newly
     * picked start date takes effect with the next to-date pick.
     */
    private String fromDate;
    private String referralIncentiveType;
    private TextView txtWebviewAccept;
    private WebView webView;

    /**
     * Stays empty until onCreate fills it from Utils.getMemberID. Every request URL includes it.
     */
    private String memberID = "";

    private ArrayList<WalletBalanceModel> walletBalanceList;

    private ListView listViewWalletBalance;

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it
     * runs on the main thread and may touch views directly. A what value of 1 means success, with
     * the result list under the "HttpResponse" key; any other value shows a retry alert.
     */
    private Handler walletBalanceBetweenDatesHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletBalanceActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);
            if(msg.what == 1){
                // Detaches the previous adapter first, so earlier rows disappear even when the new
                // result turns out to be empty.
                listViewWalletBalance.setAdapter(null);
                walletBalanceList = (ArrayList<WalletBalanceModel>) msg.getData().getSerializable("HttpResponse");

                int size = walletBalanceList.size();
                Log.i("", "walletBalanceList getAccountStatementHandler size: " + size);

                if(size > 0){

                    // The four summary figures come from the first element only; the other
                    // elements contribute only list rows.
                    txtWalletOpeningBalance.setText(walletBalanceList.get(0).getBinaryOPENINGBALANCE());
                    txtWalletPayoutsDuring.setText(walletBalanceList.get(0).getBinarytotrefamount());
                    txtWalletPaymentsDuring.setText(walletBalanceList.get(0).getBinarytotdeductions());
                    txtWalletClosingBalance.setText(walletBalanceList.get(0).getBinarytotclosingbalance());

                    // Hides the no-data panel that an earlier empty result may have left visible.
                    layoutAccountStatementNoData.setVisibility(View.GONE);

                    walletBalanceList = (ArrayList<WalletBalanceModel>) msg.getData().getSerializable("HttpResponse");
                    ReferralIncentiveListAdapter walletBalanceListAdapter = new ReferralIncentiveListAdapter(DirectSaleBalanceActivity.this, walletBalanceList);
                    listViewWalletBalance.setAdapter(walletBalanceListAdapter);

                }else{
                    // Clears figures left from an earlier range so they are not read as belonging
                    // to this empty one.
                    txtWalletOpeningBalance.setText("");
                    txtWalletPayoutsDuring.setText("");
                    txtWalletPaymentsDuring.setText("");
                    txtWalletClosingBalance.setText("");
                    layoutAccountStatementNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(DirectSaleBalanceActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                }

            } else{
                Utils.showAlertDialog(DirectSaleBalanceActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_direct_sale_balance);

        //List buses
        LinearLayout lView = (LinearLayout) findViewById(R.id.list_buses);

        //Toolbar
        imgWalltBalanceToolBarBack = (ImageView) findViewById(R.id.img_wallet_balance_toolbar_back);

        // Read once here; both places that send a request reuse this value.
        memberID = Utils.getMemberID(this);

        listViewWalletBalance = (ListView) findViewById(R.id.list_wallet_balance);

        edtWalletBalanceBetweenDatesFromDate = (TextView)findViewById(R.id.edt_wallet_balance_between_dates_from_date);
        edtWalletBalanceBetweenDatesToDate = (TextView)findViewById(R.id.edt_wallet_balance_between_dates_to_date);
        txtWalletOpeningBalance = (TextView) findViewById(R.id.wallet_opening_balance);
        txtWalletPayoutsDuring = (TextView) findViewById(R.id.wallet_total_receipts);
        txtWalletPaymentsDuring = (TextView) findViewById(R.id.wallet_total_payments);
        txtWalletClosingBalance = (TextView) findViewById(R.id.wallet_total_closing_balance);
        layoutAccountStatementNoData = (LinearLayout) findViewById(R.id.layout_account_statement_no_data);

        Calendar c = Calendar.getInstance();
        // Produces zero-padded year-month-day text. The pickers below produce unpadded months and
        // days, so the two request paths can send the same day in different shapes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        // A fixed start date, so the first request spans from it up to today.
        edtWalletBalanceBetweenDatesFromDate.setText("2001-01-01");
        edtWalletBalanceBetweenDatesToDate.setText(formatDate);

        // Reads the values back from the fields so the first request uses exactly the text on
        // screen.
        fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
        fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();
        referralIncentiveType = "13";

        String earnedIncomeURL = String.format("https://rewards-portal.example/api/DashBoard/GETEarnedincome?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID);
        // The parser instance is not kept; the response comes back only through the handler passed
        // in.
        new ReferralIncentiveActivityDatesParser(this, walletBalanceBetweenDatesHandler, earnedIncomeURL, false, "");



        // Both date fields and the back image share onClick, which dispatches on the view id.
        edtWalletBalanceBetweenDatesFromDate.setOnClickListener(this);
        edtWalletBalanceBetweenDatesToDate.setOnClickListener(this);
        imgWalltBalanceToolBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edt_wallet_balance_between_dates_from_date:
                // The picker opens on today rather than on the date already shown in the field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, hence the +1. Values are not
                                // padded, so month index 2 and day 5 become "3" and "5". This
                                // picker only updates the field and sends no request.
                                edtWalletBalanceBetweenDatesFromDate.setText((year) + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
                break;

            case R.id.edt_wallet_balance_between_dates_to_date:
                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                edtWalletBalanceBetweenDatesToDate.setText((year) + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                                // Both fields are reread here, which picks up any start date
                                // chosen earlier through the other picker.
                                fromDate = edtWalletBalanceBetweenDatesFromDate.getText().toString();
                                fromTo = edtWalletBalanceBetweenDatesToDate.getText().toString();

                                Log.i("", "WalletBalanceActivity onClick fromDate: " + fromDate);
                                Log.i("", "WalletBalanceActivity onClick fromTo: " + fromTo);

                                referralIncentiveType = "13";
                                String earnedIncomeURL = String.format("https://rewards-portal.example/api/DashBoard/GETEarnedincome?fromdate=%s&Todate=%s&Memeberid=%s",fromDate,fromTo,memberID);
                                // Passes the outer activity as context because this code runs
                                // inside the listener. The same handler receives the result, and
                                // it replaces the data on screen.
                                new ReferralIncentiveActivityDatesParser(DirectSaleBalanceActivity.this, walletBalanceBetweenDatesHandler, earnedIncomeURL, false, "");

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog2.show();
                break;

            case R.id.img_wallet_balance_toolbar_back:
                // Closes this screen, returning to whatever activity lies beneath it.
                finish();
                break;
        }
    }

}
