/*
 * Shows the signed-in member's room booking history for a date range, fetched from the members API
 * and listed in a ListView. On creation the range runs from a fixed start date to today and is
 * requested at once. Tapping either date field opens a picker that rewrites that field and sends a
 * new request built from both fields. Every request goes through RoomBookHistoryListDatesParser
 * with the same handler, which fills the list on success or shows an alert, and drops results that
 * arrive once the fragment is detached.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.RoomBookHistoryListAdapter;
import com.example.home.welcome_joy.models.RoomBookHistoryModel;
import com.example.home.welcome_joy.parser.RoomBookHistoryListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RoomBookHistoryFragment extends Fragment implements View.OnClickListener {

    private ListView listViewRoomBook;
    private TextView edtRoomBookHistoryBetweenDatesFromDate, edtRoomBookHistoryBetweenDatesToDate;
    private String memberID = "";
    /**
     * Refreshed to today's date on every tap and passed to the picker as its starting date, so the
     * dialog never opens on a date picked earlier.
     */
    private int mYear, mMonth, mDay;
    /**
     * Text of the two date fields as sent in the latest request; fromTo holds the end date.
     */
    private String fromDate, fromTo;
    private ArrayList<RoomBookHistoryModel> roomBookHistoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_book_room_history, container, false);
        memberID = Utils.getMemberID(getContext());
        listViewRoomBook = (ListView) rootView.findViewById(R.id.list_book_room_history);

        edtRoomBookHistoryBetweenDatesFromDate = (TextView) rootView.findViewById(R.id.edt_book_room_between_dates_from_date);
        edtRoomBookHistoryBetweenDatesToDate = (TextView) rootView.findViewById(R.id.edt_book_room_between_dates_to_date);

        edtRoomBookHistoryBetweenDatesFromDate.setOnClickListener(this);
        edtRoomBookHistoryBetweenDatesToDate.setOnClickListener(this);

        // The default range starts at a fixed date and ends today, formatted yyyy-MM-dd to match
        // that start.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());
        edtRoomBookHistoryBetweenDatesFromDate.setText("2001-01-01");
        edtRoomBookHistoryBetweenDatesToDate.setText(formatDate);

        // Read back from the fields rather than from locals, so the first request carries exactly
        // the text the user sees.
        fromDate = edtRoomBookHistoryBetweenDatesFromDate.getText().toString();
        fromTo = edtRoomBookHistoryBetweenDatesToDate.getText().toString();

        String roomBookHistoryURL = String.format("https://members.example/api/GetRoomBookingHistory?Memberid=%s&fromdate=%s&todate=%s", memberID, fromDate, fromTo);
        // The parser object is not stored; the handler passed here is the only route by which its
        // result reaches the fragment.
        new RoomBookHistoryListDatesParser(getContext(), roomBookHistoryBetweenDatesHandler, roomBookHistoryURL, false, "");

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_book_room_between_dates_from_date:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; nothing is zero-padded, so
                        // month index 2 and day 5 give the parts 3 and 5, not 03 and 05.
                        edtRoomBookHistoryBetweenDatesFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                        // Both fields are read again so that changing one end of the range keeps
                        // the other end as last shown.
                        fromDate = edtRoomBookHistoryBetweenDatesFromDate.getText().toString();
                        fromTo = edtRoomBookHistoryBetweenDatesToDate.getText().toString();

                        String roomBookHistoryURL = String.format("https://members.example/api/GetRoomBookingHistory?Memberid=%s&fromdate=%s&todate=%s", memberID, fromDate, fromTo);
                        new RoomBookHistoryListDatesParser(getContext(), roomBookHistoryBetweenDatesHandler, roomBookHistoryURL, false, "");

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            // Same flow as the start date, but it rewrites the end field; the request still uses
            // both fields.
            case R.id.edt_book_room_between_dates_to_date:
                final Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        edtRoomBookHistoryBetweenDatesToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                        fromDate = edtRoomBookHistoryBetweenDatesFromDate.getText().toString();
                        fromTo = edtRoomBookHistoryBetweenDatesToDate.getText().toString();

                        Log.i("", "RoomBookHistoryFragment onClick fromDate: "+fromDate);
                        Log.i("", "RoomBookHistoryFragment onClick fromTo: "+fromTo);

                        String roomBookHistoryURL = String.format("https://members.example/api/GetRoomBookingHistory?Memberid=%s&fromdate=%s&todate=%s", memberID, fromDate, fromTo);
                        new RoomBookHistoryListDatesParser(getContext(), roomBookHistoryBetweenDatesHandler, roomBookHistoryURL, false, "");

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;
        }
    }

    private Handler roomBookHistoryBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler can run after the fragment leaves its activity; getContext and
            // getResources would then be unusable, so the message is dropped.
            if (!isAdded()) return;
            Log.i("", "WalletBalanceActivity roomBookHistoryBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletBalanceActivity roomBookHistoryBetweenDatesHandler msg.what: " + msg.what);

            // what == 1 means the bundle carries a list under HttpResponse; any other value is
            // treated as a failed request.
            if (msg.what == 1) {

                roomBookHistoryList = (ArrayList<RoomBookHistoryModel>) msg.getData().getSerializable("HttpResponse");
                // An empty list only raises the alert; the adapter is not replaced, so rows from
                // an earlier range stay visible.
                if (roomBookHistoryList.size() > 0) {

                    // A fresh adapter per response replaces whatever the list showed before.
                    RoomBookHistoryListAdapter roomBookHistoryListAdapter = new RoomBookHistoryListAdapter(getContext(), roomBookHistoryList);
                    listViewRoomBook.setAdapter(roomBookHistoryListAdapter);
                } else {

                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "No Records");
                }
            } else {

                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
