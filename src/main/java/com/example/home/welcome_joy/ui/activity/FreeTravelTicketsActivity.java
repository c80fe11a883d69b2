/*
 * Shows a member's free travel tickets in a list, with a count of them. onCreate reads the member
 * ID, puts 2001-01-01 in the From field and today in the To field, and starts a request through
 * FreeTravelTicketsListDatesParser. Tapping the To field opens a date picker, and the chosen date
 * starts a new request that uses both fields. Every response comes back to
 * freeTravelTicketsBetweenDatesHandler. On success it replaces the list adapter and the total; an
 * empty list gives a toast and a failure gives an alert.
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
import com.example.home.welcome_joy.adapter.FreeTravelTicketsListAdapter;
import com.example.home.welcome_joy.models.FreeTarvelTicketsModel;
import com.example.home.welcome_joy.parser.BonanzaListDatesParser;
import com.example.home.welcome_joy.parser.FreeTravelTicketsListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FreeTravelTicketsActivity extends Activity implements View.OnClickListener {

    private ImageView imgFreeTravelTicketsToolBarBack;
    private ImageView imgWebviewToolbarBack;
    private ListView listViewTarvelTickets;
    private TextView edtTravelTicketsBetweenDatesFromDate;
    private TextView edtTravelTicketsBetweenDatesToDate;
    private TextView edtTravelTicketsTotalTickets;
    private ListView listViewWalletBalance;
    /**
     * Holds the last list delivered to the handler; it is replaced on each success message and
     * passed straight to the adapter.
     */
    private ArrayList<FreeTarvelTicketsModel> travelTicketsList;
    /**
     * Copies of the From and To field text, refreshed in onCreate and whenever a To date is
     * picked; only the To picker re-reads them.
     */
    private String fromDate;
    private String fromTo;
    private TextView txtWebviewAccept;
    private WebView webView;
    /**
     * Read once in onCreate and inserted as the Memeberid query value in every request.
     */
    private String memberID = "";
    /**
     * Starting date for the pickers. Each tap overwrites these with today, so a picker always
     * opens on the current date rather than on the date already in the field.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_freetraveltickets);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.list_buses);
        imgFreeTravelTicketsToolBarBack = (ImageView) findViewById(R.id.img_freetravel_toolbar_back);

        memberID = com.example.home.welcome_joy.utils.Utils.getMemberID(FreeTravelTicketsActivity.this);

        listViewTarvelTickets = (ListView) findViewById(R.id.list_free_travel_tickets);
        edtTravelTicketsBetweenDatesFromDate = (TextView) findViewById(R.id.edt_travle_tickets_between_dates_from_date);
        edtTravelTicketsBetweenDatesToDate = (TextView) findViewById(R.id.edt_travle_tickets_between_dates_to_date);
        edtTravelTicketsTotalTickets = (TextView) findViewById(R.id.edt_travle_tickets_total_tickets);

        // Today's date in yyyy-MM-dd becomes the default end of the range; the default start is
        // the fixed text 2001-01-01.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(c.getTime());

        edtTravelTicketsBetweenDatesFromDate.setText("2001-01-01");
        edtTravelTicketsBetweenDatesToDate.setText(date);

        // The fields are read back so fromDate and fromTo match what is shown before any picker
        // changes them.
        fromDate = edtTravelTicketsBetweenDatesFromDate.getText().toString();
        fromTo = edtTravelTicketsBetweenDatesToDate.getText().toString();

        // This first request sends only Memeberid, without fromdate or Todate, so the initial list
        // is not limited by the two dates shown.
        final String freeTravelTicketsURL = String.format("https://api.example/api/DashBoard/GetFreeTravelTickets?Memeberid=%s", memberID);

        // Nothing else is done with the parser object; it is given the handler, and the list comes
        // back later as a message to freeTravelTicketsBetweenDatesHandler.
        FreeTravelTicketsListDatesParser freeTravelTicketsListDatesParser = new FreeTravelTicketsListDatesParser(FreeTravelTicketsActivity.this, freeTravelTicketsBetweenDatesHandler, freeTravelTicketsURL, false, "");

        edtTravelTicketsBetweenDatesFromDate.setOnClickListener(this);
        edtTravelTicketsBetweenDatesToDate.setOnClickListener(this);
        imgFreeTravelTicketsToolBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view: the two date fields open pickers, and the toolbar back
        // image closes the activity.
        switch (view.getId()) {
            case R.id.edt_travle_tickets_between_dates_from_date:

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only the From text changes here; no request is sent until a To
                                // date is picked, which then reads this text. monthOfYear counts
                                // from zero and nothing is zero-padded, so monthOfYear 2 with day
                                // 5 gives "-3-5" where the yyyy-MM-dd default would give "-03-05".
                                edtTravelTicketsBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.edt_travle_tickets_between_dates_to_date:

                // Get Current Date
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                edtTravelTicketsBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);

                                // Both fields are re-read here, so an earlier From pick takes
                                // effect only now; the new query carries fromdate, Todate and
                                // Memeberid.
                                fromDate = edtTravelTicketsBetweenDatesFromDate.getText().toString();
                                fromTo = edtTravelTicketsBetweenDatesToDate.getText().toString();
                                Log.i("", "ReferralIncentive onClick fromDate: " + fromDate);
                                Log.i("", "ReferralIncentive onClick fromTo: " + fromTo);

                                final String freeTravelTicketsURL = String.format("https://api.example/api/DashBoard/GetFreeTravelTickets?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);

                                // Starts the ranged request; its result replaces the list through
                                // the same handler as the first load.
                                FreeTravelTicketsListDatesParser freeTravelTicketsListDatesParser = new FreeTravelTicketsListDatesParser(FreeTravelTicketsActivity.this, freeTravelTicketsBetweenDatesHandler, freeTravelTicketsURL, false, "");
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;

            case R.id.img_freetravel_toolbar_back:
                // finish() closes this screen and returns to the previous activity on the back
                // stack.
                finish();
                break;
        }

    }

    // Create a Handler object
    private Handler freeTravelTicketsBetweenDatesHandler = new Handler() {
        // The handler field is created when the activity is constructed, before onCreate, on the
        // main thread, so handleMessage runs on that thread and may update views directly. A
        // message with what == 1 is a success carrying an ArrayList of FreeTarvelTicketsModel
        // under the "HttpResponse" key.
        public void handleMessage(android.os.Message msg) {
            // get the bundle with the data
            Bundle bundle = msg.getData();
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler HttpResponse: "
                    + bundle.getSerializable("HttpResponse"));
            Log.i("", "BonanzaListActivity walletBalanceBetweenDatesHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // Get List and populate ListView
                listViewTarvelTickets.setAdapter(null);
                // The previous adapter has just been cleared; the response list is read from the
                // message bundle under HttpResponse.
                travelTicketsList = (ArrayList<FreeTarvelTicketsModel>) msg.getData().getSerializable("HttpResponse");
                int size = travelTicketsList.size();
                Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler size: " + size);

                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler getDate: "
                                + travelTicketsList.get(i).getOpeningBalance());
                    }

                    // The ticket total is the number of list entries; for example, three models
                    // show "3".
                    edtTravelTicketsTotalTickets.setText(String.valueOf(size));

                    // Re-reads the same bundle entry before handing it to the adapter, which
                    // supplies the rows shown.
                    travelTicketsList = (ArrayList<FreeTarvelTicketsModel>) msg.getData().getSerializable("HttpResponse");
                    FreeTravelTicketsListAdapter freeTravelTicketsListAdapter = new FreeTravelTicketsListAdapter(FreeTravelTicketsActivity.this, travelTicketsList);
                    listViewTarvelTickets.setAdapter(freeTravelTicketsListAdapter);

                } else {
                    // On an empty list the total is blanked, and the list stays without an adapter
                    // because it was cleared above.
                    edtTravelTicketsTotalTickets.setText("");
                    Toast.makeText(FreeTravelTicketsActivity.this, "No Records", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Any what other than 1 counts as a failure and shows the please-try-again alert;
                // the list and total keep their current contents because nothing was cleared on
                // this path.
                Utils.showAlertDialog(FreeTravelTicketsActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

}
