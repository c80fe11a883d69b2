/*
 * Room-booking form with the member's booking history in a child fragment. Opening the view
 * fetches the destinations, and each destination picked fires a pincode distance lookup whose
 * reply is kept in distance. bookRoom checks the fields in a fixed order and posts JSON only when
 * all of them pass. A successful booking swaps in a fresh RoomBookHistoryFragment. The destination
 * spinner is built in the same order as destinationList, so a spinner position indexes that list
 * directly. The week-ahead rule is enforced only through the date picker's minimum date.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.RoomBookHistoryModel;
import com.example.home.welcome_joy.parser.RoomBookGetDestinationListParser;
import com.example.home.welcome_joy.parser.RoomBookingDistanceCheckParser;
import com.example.home.welcome_joy.parser.RoomBookingRegisterParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Room booking form (destination, dates, journey types, food, remark) with the booking history
 * (RoomBookHistoryFragment) below it. Per the terms, a trip is booked at least a week ahead and
 * only to a destination more than 200 km from the member's pincode.
 */
public class BookRoomFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * The comparison is strictly greater than, so "200" is rejected and "200.5" passes.
     */
    private static final int MIN_DISTANCE_KM = 200;
    /**
     * Only pickDate uses this value, as the earliest selectable day, and bookRoom does not check
     * it again.
     */
    private static final int MIN_DAYS_AHEAD = 7;

    private Spinner spinnerBookRoomDestination, spinnerBookRoomArrivalJourney, spinnerBookRoomDepartureJourney;
    private TextView txtBookRoomDistance, txtBookRoomCheckInDate, txtBookRoomCheckOutDate;
    private CheckBox chkBookRoomFood;
    private EditText edtBookRoomRemark;
    private Button btnBookRoomSubmit;
    private String memberID = "";
    /**
     * This holds the last distance string received for the selected destination. It is cleared on
     * every new selection so an old reply cannot pass the check.
     */
    private String distance = "";
    /**
     * Stays null until destinationListHandler succeeds, and positions in it match the destination
     * spinner's positions.
     */
    private ArrayList<RoomBookHistoryModel> destinationList;

    public BookRoomFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_book_room, container, false);
        spinnerBookRoomDestination = (Spinner) rootView.findViewById(R.id.spinner_book_room_destination);
        txtBookRoomDistance = (TextView) rootView.findViewById(R.id.txt_book_room_distance);
        txtBookRoomCheckInDate = (TextView) rootView.findViewById(R.id.txt_book_room_check_in_date);
        txtBookRoomCheckOutDate = (TextView) rootView.findViewById(R.id.txt_book_room_check_out_date);
        spinnerBookRoomArrivalJourney = (Spinner) rootView.findViewById(R.id.spinner_book_room_arrival_journey);
        spinnerBookRoomDepartureJourney = (Spinner) rootView.findViewById(R.id.spinner_book_room_departure_journey);
        chkBookRoomFood = (CheckBox) rootView.findViewById(R.id.chk_book_room_food);
        edtBookRoomRemark = (EditText) rootView.findViewById(R.id.edt_book_room_remark);
        btnBookRoomSubmit = (Button) rootView.findViewById(R.id.btn_book_room_submit);

        // One adapter is shared by both journey spinners, and each spinner still keeps its own
        // selection.
        ArrayAdapter<String> journeyAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.array_journey_type));
        journeyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBookRoomArrivalJourney.setAdapter(journeyAdapter);
        spinnerBookRoomDepartureJourney.setAdapter(journeyAdapter);

        // Once the destination adapter is set, the spinner reports its first selection through
        // onItemSelected, so the first destination's distance is fetched without the user touching
        // it.
        spinnerBookRoomDestination.setOnItemSelectedListener(this);
        txtBookRoomCheckInDate.setOnClickListener(this);
        txtBookRoomCheckOutDate.setOnClickListener(this);
        btnBookRoomSubmit.setOnClickListener(this);

        memberID = Utils.getMemberID(getContext());
        String destinationsURL = String.format("https://api.example/api/Wallet/GetDestinations?memberid=%s", memberID);
        new RoomBookGetDestinationListParser(getContext(), destinationListHandler, destinationsURL, false, "");

        // The child fragment is added only on a fresh creation. After recreation the
        // FragmentManager restores it, and adding it again would stack a second history.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frame_book_room_history, new RoomBookHistoryFragment()).commit();
        }
        return rootView;
    }

    private Handler destinationListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BookRoomFragment destinationListHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "BookRoomFragment destinationListHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // The parser is expected to put an ArrayList of RoomBookHistoryModel under
                // "HttpResponse". The cast is unchecked, so a different type there would fail
                // later, when the list is read.
                destinationList = (ArrayList<RoomBookHistoryModel>) msg.getData().getSerializable("HttpResponse");
                ArrayList<String> destinations = new ArrayList<>();
                // Names are added in list order, and that order is what lets a spinner position
                // index destinationList.
                for (RoomBookHistoryModel destination : destinationList) {
                    destinations.add(destination.getDESTINATION());
                }
                ArrayAdapter<String> destinationAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, destinations);
                destinationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerBookRoomDestination.setAdapter(destinationAdapter);
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The old distance is cleared before the new lookup, so bookRoom rejects the form until
        // this destination's reply arrives.
        distance = "";
        txtBookRoomDistance.setText("");
        // Reads the member's pincode from the "Pin" preference, or "" if it was never stored.
        String memberPincode = PrefsConstants.getUserSharedPreferences(getContext()).getString("Pin", "");
        String distanceURL = String.format("https://api.example/api/GETCheckdistance?Frompincode=%s&Topincode=%s",
                memberPincode, destinationList.get(position).getPINCODE());
        new RoomBookingDistanceCheckParser(getContext(), distanceCheckHandler, distanceURL, false, "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private Handler distanceCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BookRoomFragment distanceCheckHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "BookRoomFragment distanceCheckHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // The server text is stored as is. bookRoom accepts it only when Utils.isNumeric
                // says it is a number.
                distance = msg.getData().getString("HttpResponse");
                txtBookRoomDistance.setText("Distance: " + distance + " km");
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_book_room_check_in_date:
                pickDate(txtBookRoomCheckInDate);
                break;
            case R.id.txt_book_room_check_out_date:
                pickDate(txtBookRoomCheckOutDate);
                break;
            case R.id.btn_book_room_submit:
                bookRoom();
                break;
        }
    }

    private void pickDate(final TextView dateView) {
        // Today's fields are read into the dialog before c is moved ahead, so the dialog's initial
        // date and its minimum date both come from this one Calendar.
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, hence monthOfYear + 1, so index 0 is written as
                // "01". Zero padding gives a fixed-width yyyy-MM-dd string, which lets bookRoom
                // compare dates as plain strings.
                dateView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum date set here is the only place the week-ahead rule is applied.
        c.add(Calendar.DAY_OF_MONTH, MIN_DAYS_AHEAD);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    private void bookRoom() {
        String checkInDate = txtBookRoomCheckInDate.getText().toString();
        String checkOutDate = txtBookRoomCheckOutDate.getText().toString();
        // The checks run in order (destination, both dates, date order, distance), and only the
        // first failure is shown.
        if (spinnerBookRoomDestination.getSelectedItem() == null) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Please select a destination");
        } else if (checkInDate.isEmpty() || checkOutDate.isEmpty()) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Please pick the check-in and check-out dates");
        } else if (checkOutDate.compareTo(checkInDate) <= 0) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Check-out must be after check-in");
        } else if (!Utils.isNumeric(distance) || Double.parseDouble(distance) <= MIN_DISTANCE_KM) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Members are allowed to book their trip above 200 Kms distance only");
        } else {
            // The selected position indexes destinationList because the spinner was built from it
            // in the same order.
            RoomBookHistoryModel destination = destinationList.get(spinnerBookRoomDestination.getSelectedItemPosition());
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("memberid", memberID);
                jsonObject.put("DestinationId", destination.getID());
                jsonObject.put("Destination", destination.getDESTINATION());
                jsonObject.put("CheckIndate", checkInDate);
                // Both journey types are sent as the text shown in the spinner, taken from
                // array_journey_type.
                jsonObject.put("AjourneyType", spinnerBookRoomArrivalJourney.getSelectedItem().toString());
                jsonObject.put("CheckOutdate", checkOutDate);
                jsonObject.put("DJourneyType", spinnerBookRoomDepartureJourney.getSelectedItem().toString());
                // The food checkbox is sent as the string "Yes" or "No", not as a boolean.
                jsonObject.put("Food", chkBookRoomFood.isChecked() ? "Yes" : "No");
                jsonObject.put("Remark", edtBookRoomRemark.getText().toString().trim());
                Log.i("", "BookRoomFragment bookRoom jsonObject: " + jsonObject.toString());
                // The true flag with a JSON body is the same pattern CheckMpinActivity uses for
                // its posted request.
                new RoomBookingRegisterParser(getContext(), roomBookingRegisterHandler, "https://api.example/api/PostUpdateRoomBooking", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Handler roomBookingRegisterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BookRoomFragment roomBookingRegisterHandler HttpResponseResult: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "BookRoomFragment roomBookingRegisterHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // Whatever result text the server returns is shown to the user.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), msg.getData().getString("HttpResponseResult"));
                // Reload the history so the new booking shows.
                getChildFragmentManager().beginTransaction().replace(R.id.frame_book_room_history, new RoomBookHistoryFragment()).commit();
            } else {
                // A what other than 1 means the booking request did not complete, and the history
                // is left as it was.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
