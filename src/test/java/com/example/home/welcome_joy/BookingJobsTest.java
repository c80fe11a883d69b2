/*
 * Drives the Book Room screen and the old shell's travel screens under Robolectric against the
 * BackendServer from TestSupport.backend(), then reads that server's stored bookings JSON to see
 * what each action changed. A test opens a drawer screen with drawer(), reaches the history
 * ListView with historyOf() and binds every row with rows(), so each click goes to a view bound
 * for a known position. Dialog outcomes are read with alertMessage(), which skips progress
 * dialogs, and stored bookings are looked up by id with find(). setUp must run first, because it
 * signs member 1001 in and stores a Pin value before any screen is built.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.pickDate;
import static com.example.home.welcome_joy.TestSupport.pressPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.BaseActivityold;
import com.example.home.welcome_joy.ui.activity.TravelBusSearchListActivity;
import com.example.home.welcome_joy.ui.activity.TravelBusSeatsAvailabileActivity;
import com.example.home.welcome_joy.ui.activity.TravelFlightSearchListActivity;
import com.example.home.welcome_joy.ui.activity.TravelTrainSearchListActivity;
import com.example.home.welcome_joy.ui.fragment.BookHotelFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** Room booking (book, history actions) and travel screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Built fresh for each test in setUp. Its store() holds the bookings array that bookings() and
     * find() read.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend is created before signing in, so the sign-in and every later screen go to
        // this test's server.
        server = TestSupport.backend();
        TestSupport.signIn("1001", "");
        // commit() writes the Pin synchronously, so the value is in the preferences before the
        // first fragment is created.
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Pin", "682001").commit();
    }

    @Test
    public void bookRoomListsDestinationsChecksDistanceAndTheBookingShowsInHistory() throws Exception {
        // A new form is expected to offer three destinations with the first one selected, and a
        // distance label of the form "Distance: N km".
        View root = drawer("Book Room").getView();
        Spinner destination = root.findViewById(R.id.spinner_book_room_destination);
        assertEquals(3, destination.getCount());
        assertEquals("Goa", destination.getSelectedItem());
        assertTrue(text(root, R.id.txt_book_room_distance).matches("Distance: \\d+ km"));
        // Check-in is ten days ahead and check-out two days after it, so the stay is in the future
        // and lasts two nights.
        LocalDate in = LocalDate.now().plusDays(10);
        pickDate(root.findViewById(R.id.txt_book_room_check_in_date), in);
        pickDate(root.findViewById(R.id.txt_book_room_check_out_date), in.plusDays(2));
        ((EditText) root.findViewById(R.id.edt_book_room_remark)).setText("Sea view");
        root.findViewById(R.id.btn_book_room_submit).performClick();
        // Lets the submit's request and the answer run before the alert and the store are checked.
        TestSupport.idle();

        assertEquals("SUCCESS", alertMessage());
        // The new booking is the last element of the stored array. Its fields are joined with "|"
        // so one assertion covers them all, in the order destination, check-in, status, remark,
        // member.
        JSONObject booked = bookings().getJSONObject(bookings().length() - 1);
        assertEquals("Goa|" + in + "|BOOKED|Sea view|1001", booked.getString("Destination") + "|" + booked.getString("CheckIndate")
                + "|" + booked.getString("Status") + "|" + booked.getString("Remark") + "|" + booked.getString("memberid"));
        List<View> rows = rows(historyOf(root));
        // The history held four bookings before the submit, so the new one is the fifth row, at
        // index 4, and is recognised by its check-in date.
        assertEquals(5, rows.size());
        assertTrue(TestSupport.texts(rows.get(4)).contains(in.toString()));
    }

    @Test
    public void bookRoomRefusesADestinationWithin200Km() throws Exception {
        View root = drawer("Book Room").getView();
        ((Spinner) root.findViewById(R.id.spinner_book_room_destination)).setSelection(1); // Munnar, near Kochi
        TestSupport.idle();
        pickDate(root.findViewById(R.id.txt_book_room_check_in_date), LocalDate.now().plusDays(10));
        pickDate(root.findViewById(R.id.txt_book_room_check_out_date), LocalDate.now().plusDays(11));
        root.findViewById(R.id.btn_book_room_submit).performClick();
        TestSupport.idle();

        assertEquals("Members are allowed to book their trip above 200 Kms distance only", alertMessage());
        // The refusal leaves the store at its initial four bookings.
        assertEquals(4, bookings().length());
    }

    @Test
    public void historyListsTheBookingsBetweenTheDates() throws Exception {
        View root = drawer("Book Room").getView();
        ListView list = historyOf(root);
        assertEquals(4, list.getAdapter().getCount());
        // a row view recycled from the checked-out booking 501 for the booked 502 shows 502's buttons only
        View booked = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        // Passing row 0's view as convertView checks that binding resets the buttons rather than
        // keeping the recycled row's state: cancel shows and the gift button stays hidden.
        assertEquals(View.VISIBLE, booked.findViewById(R.id.cancel_booking).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.Gift_received_booking).getVisibility());
        TextView from = root.findViewById(R.id.edt_book_room_between_dates_from_date);
        pickDate(from, LocalDate.of(2024, 3, 1));
        // The picked date is written as year-month-day without zero padding, and changing it
        // refilters the list to two bookings, the first being Munnar.
        assertEquals("2024-3-1", from.getText().toString());
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(TestSupport.texts(rows.get(0)).contains("Munnar"));
    }

    @Test
    public void checkInAndCheckOutActOnTheTappedBooking() throws Exception {
        find("502").put("CheckIndate", LocalDate.now() + "T12:00:00"); // Munnar: today is its check-in day
        find("503").put("isfirstbooking", "0"); // Ooty: a first booking, so its check-out offers the gift
        ListView list = historyOf(drawer("Book Room").getView());
        List<View> rows = rows(list);
        // Row 2 holds booking 502, whose check-in day was moved to today just above.
        rows.get(2).findViewById(R.id.checkIn_booking).performClick();
        TestSupport.idle();
        assertEquals("Room booking status updated", alertMessage());
        assertEquals("CHECKED-IN", find("502").getString("Status"));

        View later = list.getAdapter().getView(1, null, list); // the list binds another row before the check-out
        rows.get(3).findViewById(R.id.checkOut_booking).performClick();
        TestSupport.idle();
        // The rows were bound before the extra getView, so a check-out bound to whichever row was
        // bound last would hit the wrong booking. The asserts require 503 to change and 502 to
        // stay checked in.
        assertEquals("CHECKED-OUT", find("503").getString("Status"));
        assertEquals("CHECKED-IN", find("502").getString("Status"));
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.Gift_received_booking).getVisibility());
        // Only the tapped row shows the gift button. The later-bound row at position 1 keeps it
        // hidden.
        assertEquals(View.GONE, later.findViewById(R.id.Gift_received_booking).getVisibility());
    }

    @Test
    public void cancelAsksTheMpinAndCancelsTheTappedBooking() throws Exception {
        List<View> rows = rows(historyOf(drawer("Book Room").getView()));
        // Cancel on row 2, booking 502, first opens a dialog holding a PIN pad.
        rows.get(2).findViewById(R.id.cancel_booking).performClick();
        Dialog mpin = ShadowDialog.getLatestDialog();
        pressPin(mpin.findViewById(R.id.pin_lock_view), "1234");
        // Entering four digits is expected to close that dialog and send the cancel.
        assertFalse(mpin.isShowing());

        assertEquals("Room booking cancelled", alertMessage());
        assertEquals("CANCELLED", find("502").getString("Status"));
        // Booking 503 keeps its status, so the cancel reached only the tapped booking.
        assertEquals("CHECKED-IN", find("503").getString("Status"));
        // The server is expected to have recorded nothing in cleartext() during the PIN flow.
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void feedbackAndGiftReceivedOnACheckedOutBooking() throws Exception {
        List<View> rows = rows(historyOf(drawer("Book Room").getView()));
        // Row 0 is booking 501, already checked out, so its feedback is expected to be accepted.
        rows.get(0).findViewById(R.id.room_booking_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((RatingBar) feedback.findViewById(R.id.food_rating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.txt_room_booking_feedback_dialog_comments)).setText("Lovely stay");
        feedback.findViewById(R.id.txt_room_booking_feedback_dialog_submit).performClick();
        TestSupport.idle();
        assertEquals("Registration successful", alertMessage());
        JSONObject review = find("501").getJSONObject("review");
        // The rating is stored as a number and read with getDouble, so the 4 set on the RatingBar
        // reads back as 4.0.
        assertEquals("4.0|Lovely stay", review.getDouble("food") + "|" + review.getString("review"));

        rows.get(0).findViewById(R.id.Gift_received_booking).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_room_booking_feedback_gift_dialog_submit).performClick();
        TestSupport.idle();
        // The gift dialog reports through a toast, not an alert, so the toast text is read here.
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertTrue(find("501").getBoolean("gift"));
    }

    @Test
    public void feedbackOnABookingNotYetCheckedOutIsRefused() throws Exception {
        List<View> rows = rows(historyOf(drawer("Book Room").getView()));
        // Row 2 is booking 502, not yet checked out. Submitting its feedback dialog unchanged is
        // expected to fail.
        rows.get(2).findViewById(R.id.room_booking_feedback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_room_booking_feedback_dialog_submit).performClick();
        TestSupport.idle();

        assertEquals("Please try again", alertMessage());
        // No review object may be stored on the booking after the refusal.
        assertTrue(find("502").isNull("review"));
    }

    @Test
    public void historyAnswerArrivingAfterTheUserLeftIsDropped() {
        // There is no assertion. The test passes only if handling the late history answer throws
        // nothing after the history fragment is gone.
        Fragment bookRoom = drawer("Book Room");
        bookRoom.getView().findViewById(R.id.edt_book_room_between_dates_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 0, 1); // no booking since then: the answer would show "No Records"
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tasks run one at a time until the request with the chosen from-date reaches the server.
        // DatePicker months start at 0, so month index 0 is sent as 1.
        while (!server.requests().toString().contains("fromdate=2025-1-1")) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the request is sent, its answer not yet handled
        }
        Fragment history = bookRoom.getChildFragmentManager().findFragmentById(R.id.frame_book_room_history);
        // commitNow removes the history fragment at once, while its answer is still queued, and
        // idle() then handles that answer.
        bookRoom.getChildFragmentManager().beginTransaction().remove(history).commitNow();
        TestSupport.idle();
    }

    @Test
    public void bookOurHotelShowsItsPage() {
        assertTrue(TestSupport.texts(TestSupport.open(new BookHotelFragment()).findViewById(R.id.frame_layout)).contains("This page is under development"));
    }

    @Test
    public void travelModesAndSearchOpenTheMatchingListAndTheBusListOpensSeats() {
        // The old shell opens Travel through its NavigationView menu, unlike Book Room, which goes
        // through TestSupport.drawer.
        BaseActivityold home = Robolectric.buildActivity(BaseActivityold.class).setup().get();
        TestSupport.idle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_travel, 0);
        TestSupport.idle();
        View root = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();

        root.findViewById(R.id.btn_train).performClick();
        // Choosing a mode sets that button's background to its highlighted drawable, resets the
        // other buttons and shows only that mode's form.
        assertEquals(R.drawable.train_changed_bg, resId(root.findViewById(R.id.btn_train)));
        assertEquals(R.drawable.bus, resId(root.findViewById(R.id.btn_bus)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.travel_train_form).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.travel_bus_form).getVisibility());
        root.findViewById(R.id.btn_train_search).performClick();
        // next() is expected to return the activity just started from the given one. For every
        // mode, list_buses leads on to the seat screen.
        TravelTrainSearchListActivity trains = TestSupport.next(home, TravelTrainSearchListActivity.class);
        trains.findViewById(R.id.list_buses).performClick();
        TestSupport.next(trains, TravelBusSeatsAvailabileActivity.class);

        root.findViewById(R.id.btn_flight).performClick();
        assertEquals(R.drawable.flight_changed_bg, resId(root.findViewById(R.id.btn_flight)));
        assertEquals(View.GONE, root.findViewById(R.id.travel_train_form).getVisibility());
        root.findViewById(R.id.btn_flight_search).performClick();
        TravelFlightSearchListActivity flights = TestSupport.next(home, TravelFlightSearchListActivity.class);
        flights.findViewById(R.id.list_buses).performClick();
        TestSupport.next(flights, TravelBusSeatsAvailabileActivity.class);

        root.findViewById(R.id.btn_bus).performClick();
        assertEquals(R.drawable.bus_change_bg, resId(root.findViewById(R.id.btn_bus)));
        root.findViewById(R.id.btn_bus_search).performClick();
        TravelBusSearchListActivity buses = TestSupport.next(home, TravelBusSearchListActivity.class);
        buses.findViewById(R.id.list_buses).performClick();
        TestSupport.next(buses, TravelBusSeatsAvailabileActivity.class);
    }

    /** Opens the BaseActivity drawer item with this title and returns its fragment. */
    private static Fragment drawer(String title) {
        // The screen's fragment sits in frame_layout of the activity that TestSupport.drawer
        // returns.
        return TestSupport.drawer(title).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static ListView historyOf(View bookRoomRoot) {
        return bookRoomRoot.findViewById(R.id.list_book_room_history);
    }

    /** The rows as the ListView asks its adapter for them, in order. */
    private static List<View> rows(ListView list) {
        // Each row is bound with a null convertView, so every view is new and independent, and a
        // click acts on the booking bound at that position. An empty adapter gives an empty list.
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The message of the last alert shown (the parsers' "Loading..." progress dialogs left out). */
    private static String alertMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog backwards. ProgressDialog extends AlertDialog, so it
        // has to be excluded explicitly. Returns null when no alert was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int resId(View view) {
        // Reads the drawable resource the view's background was created from, so a mode button can
        // be compared with an R.drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private JSONArray bookings() throws Exception {
        // Re-read on every call, so values read after an action show that action's effect.
        return server.store().data().getJSONArray("bookings");
    }

    private JSONObject find(String bookingId) throws Exception {
        // Linear scan that returns the first booking whose BookingId matches, or null when none
        // does.
        JSONArray all = bookings();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("BookingId").equals(bookingId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}
