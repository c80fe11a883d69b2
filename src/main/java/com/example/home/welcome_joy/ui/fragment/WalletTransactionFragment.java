/*
 * Shows a member's wallet transactions between two dates, with opening balance, receipts, payments
 * and closing balance drawn from the first returned record. onCreateView binds the views, fills
 * the date fields with a fixed start date and today, and fires the first request through
 * WalletTransactionListDatesParser. Each result arrives as a Message on
 * walletTransactionBetweenDatesHandler, which fills the list and the totals, or clears them. The
 * date fields open pickers; only picking a to-date sends a new request, and that request reads
 * whatever from-date is then shown, so pick the from-date first.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.WalletTransactionListAdapter;
import com.example.home.welcome_joy.models.WalletTransactionModel;
import com.example.home.welcome_joy.parser.WalletTransactionListDatesParser;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener for both date fields, so onClick tells them apart by view id.
 */
public class WalletTransactionFragment extends Fragment implements View.OnClickListener {

    private ListView listViewWalletTransaction;
    private TextView edtWalletTransactionBetweenDatesFromDate, edtWalletTransactionBetweenDatesToDate;
    private TextView edtWalletTransactionBetweenDatesOpeningBalance;
    private TextView edtWalletTransactionBetweenDatesReceipts;
    private TextView edtWalletTransactionBetweenDatesPayments;
    private TextView edtWalletTransactionBetweenDatesClosingBalance;
    /**
     * Read once in onCreateView and reused by every later request, so a member change while the
     * fragment lives is not seen.
     */
    private String memberID = "";
    /**
     * Replaced on each successful response; element 0 also carries the summary totals shown above
     * the list.
     */
    private ArrayList<WalletTransactionModel> walletTransactionList;
    /**
     * Both strings are copied from the date text views just before a URL is built, so the shown
     * text is what gets queried.
     */
    private String fromDate, fromTo;
    private CheckBox checkBox;
    private ImageButton addBtn;
    private ImageButton minusBtn;
    private TableLayout table_layout;
    private TextView qty;
    private TextView tv;

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_wallet_transaction, container, false);
        listViewWalletTransaction = rootView.findViewById(R.id.list_wallet_transaction);
        edtWalletTransactionBetweenDatesFromDate = (TextView) rootView
                .findViewById(R.id.edt_wallet_transaction_from_date);
        edtWalletTransactionBetweenDatesToDate = (TextView) rootView.findViewById(R.id.edt_wallet_transaction_to_date);

        edtWalletTransactionBetweenDatesOpeningBalance = rootView.findViewById(R.id.wallet_transaction_opening_balance);
        edtWalletTransactionBetweenDatesPayments = rootView.findViewById(R.id.wallet_transaction_payments);
        edtWalletTransactionBetweenDatesClosingBalance = rootView.findViewById(R.id.wallet_transaction_closing_balance);
        edtWalletTransactionBetweenDatesReceipts = rootView.findViewById(R.id.wallet_transaction_receipts);

        edtWalletTransactionBetweenDatesFromDate.setOnClickListener(this);
        edtWalletTransactionBetweenDatesToDate.setOnClickListener(this);

        memberID = Utils.getMemberID(getContext());

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());

        // Default range runs from this fixed start to today, both in yyyy-MM-dd, the same form the
        // pickers write back.
        edtWalletTransactionBetweenDatesFromDate.setText("2001-01-01");
        edtWalletTransactionBetweenDatesToDate.setText(formatDate);
        fromDate = edtWalletTransactionBetweenDatesFromDate.getText().toString();
        fromTo = edtWalletTransactionBetweenDatesToDate.getText().toString();

        // The member id and both dates go unencoded into the query string; the yyyy-MM-dd values
        // hold only digits and hyphens.
        String walletTransactionsURL = String.format(
                "https://wallet-service.example/api/Wallet/GetWalletTrans?memberid=%s&fromdate=%s&todate=%s",
                memberID, fromDate, fromTo);

        // Constructing the parser is the whole request step; no reference is kept, so results come
        // back only through the handler passed here.
        new WalletTransactionListDatesParser(getContext(), walletTransactionBetweenDatesHandler,
                walletTransactionsURL, false, "");
        return rootView;

    }

    /**
     * Handles each response; it is a field, so the same handler serves the first load and every
     * later to-date pick.
     */
    private Handler walletTransactionBetweenDatesHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Responses can arrive after the fragment is detached; without this return,
            // getResources and the views below would be used with no host.
            if (!isAdded()) return;
            Log.i("",
                    "WalletTransactionFragment walletTransactionBetweenDatesHandler HttpResponse: "
                            + msg.getData().getSerializable("HttpResponse"));
            Log.i("",
                    "WalletTransactionFragment walletTransactionBetweenDatesHandler msg.what: "
                            + msg.what);
            // what == 1 marks success, with the list stored in the data Bundle under
            // "HttpResponse"; any other value shows a retry alert.
            if (msg.what == 1) {
                walletTransactionList = (ArrayList<WalletTransactionModel>) msg
                        .getData().getSerializable("HttpResponse");
                int size = walletTransactionList.size();
                Log.i("", "WalletTransactionFragment getAccountStatementHandler size: "
                        + size);
                // An empty list clears the adapter and all four totals, so no figures from an
                // earlier range stay on screen.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Log.i("",
                                "WalletTransactionFragment getAccountStatementHandler getPayoutAmount: "
                                        + walletTransactionList.get(i)
                                        .getOPENINGBALANCE());
                        Log.i("",
                                "WalletTransactionFragment getAccountStatementHandler getpDate: "
                                        + walletTransactionList.get(i).getDate());
                    }
                    walletTransactionList = (ArrayList<WalletTransactionModel>) msg
                            .getData().getSerializable("HttpResponse");
                    WalletTransactionListAdapter walletTransactionListAdapter
                            = new WalletTransactionListAdapter(getContext(), walletTransactionList);
                    listViewWalletTransaction.setAdapter(walletTransactionListAdapter);
                    // Totals are taken from the first record only; e.g. with three rows, row 0's
                    // opening, payment, receipt and current balance fill the header fields.
                    edtWalletTransactionBetweenDatesOpeningBalance.setText(walletTransactionList.get(0).getOPENINGBALANCE());
                    edtWalletTransactionBetweenDatesPayments.setText(walletTransactionList.get(0).getPAYMENTDURING());
                    edtWalletTransactionBetweenDatesReceipts.setText(walletTransactionList.get(0).getRECEIPTDURING());
                    edtWalletTransactionBetweenDatesClosingBalance.setText(walletTransactionList.get(0).getCURRENTBALANCE());
                } else {
                    listViewWalletTransaction.setAdapter(null);
                    edtWalletTransactionBetweenDatesOpeningBalance.setText("");
                    edtWalletTransactionBetweenDatesPayments.setText("");
                    edtWalletTransactionBetweenDatesReceipts.setText("");
                    edtWalletTransactionBetweenDatesClosingBalance.setText("");
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Only the two date field ids are handled; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.edt_wallet_transaction_from_date:
                // Each picker opens on today's date rather than on the date already in the field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Picking a from-date only rewrites the text; no request is made
                                // until a to-date is picked.
                                edtWalletTransactionBetweenDatesFromDate.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            // Picking a to-date is the step that reloads the list, using both fields as they read
            // then.
            case R.id.edt_wallet_transaction_to_date:
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added; year 7,
                                // monthOfYear 0, day 9 gives "0007-01-09", matching the yyyy-MM-dd
                                // default.
                                edtWalletTransactionBetweenDatesToDate.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));

                                // The from-date is read here, not when it was picked, so an
                                // earlier from-date choice takes effect now.
                                fromDate = edtWalletTransactionBetweenDatesFromDate.getText().toString();
                                fromTo = edtWalletTransactionBetweenDatesToDate.getText().toString();

                                Log.i("", "ReferralIncentive onClick fromDate: " + fromDate);
                                Log.i("", "ReferralIncentive onClick fromTo: " + fromTo);

                                String walletTransactionsURL = String.format(
                                        "https://wallet-service.example/api/Wallet/GetWalletTrans?memberid=%s&fromdate=%s&todate=%s",
                                        memberID, fromDate, fromTo);

                                // WalletTransactionFragment.this is needed because inside the
                                // listener a bare this would be the anonymous OnDateSetListener.
                                new WalletTransactionListDatesParser(
                                        WalletTransactionFragment.this.getContext(),
                                        walletTransactionBetweenDatesHandler, walletTransactionsURL, false, "");
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
        }
    }

    /**
     * Shared scratch for the initial picker date; each click overwrites all three before building
     * a dialog.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
}
