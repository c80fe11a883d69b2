/*
 * Fills a list with a member's room bookings and runs the actions offered on each row: check-in,
 * check-out, cancellation, feedback and gift acknowledgement. getView binds each row and decides
 * which action buttons to show from the check-in date and the status text. The adapter itself is
 * the click listener for every row button and dialog button. Each row's ViewHolder, stored as the
 * tag of its buttons, carries the booking ID into onClick, which copies it into shared fields.
 * Requests are started by parser objects, and their replies come back as Messages to the Handler
 * fields, which show alerts or change the row. Cancelling runs in two steps: an MPIN entry dialog
 * first, then the cancel request, which is sent only after the MPIN check replies.
 */
package com.example.home.welcome_joy.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.RoomBookHistoryModel;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.RoomBookingCancelParser;
import com.example.home.welcome_joy.parser.RoomBookingCheckInParser;
import com.example.home.welcome_joy.parser.RoomBookingCheckOutParser;
import com.example.home.welcome_joy.parser.RoomBookingHistoryFeedBackParser;
import com.example.home.welcome_joy.parser.RoomBookingReceivedParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * One instance serves every row, so the dialog, rating-bar, booking and status fields describe the
 * row or dialog used most recently, not any single row.
 */
public class RoomBookHistoryListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The list is stored as given, and getCount and getView read it on every call.
     */
    private ArrayList<RoomBookHistoryModel> mRoomBookHistoryArray;
    /**
     * Set each time showDialog builds the feedback dialog, and read when that dialog is submitted.
     */
    private EditText txtRoomBookingFeedBackComment;
    /**
     * memberID is refreshed from Utils on every getView, so it is set once any row has been bound;
     * comments takes the trimmed review text on submit.
     */
    private String memberID = "", comments;
    /**
     * Booking ID of the row whose button was last clicked. Check-in, check-out and feedback use it
     * at click time; the MPIN reply handler reads it later, when the reply arrives.
     */
    private String BookingID;
    /**
     * The four rating bars are bound by showDialog and read by the feedback submit case, so submit
     * needs showDialog to have run first.
     */
    private RatingBar managerRatingBar;
    private RatingBar foodRatingBar;
    private RatingBar driverRatingBar;
    private RatingBar roomRatingBar;
    /**
     * Holds either the feedback dialog or the gift dialog, whichever was built last; both cancel
     * buttons and the feedback success handler dismiss this one reference.
     */
    private Dialog dialog;
    /**
     * Built on each cancel click and dismissed as soon as four digits have been entered.
     */
    private AlertDialog mpinDialog;
    /**
     * Takes the HttpStatus value of the most recent reply handled by any of the handlers.
     */
    private String status = "";
    private String BookingFirstStatus;
    private float ratingNumber;
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private Date todayDate;
    /**
     * Written by getView for the row being bound and by onClick for the row clicked; the check-out
     * handler changes the buttons of whatever holder this refers to when its reply arrives.
     */
    ViewHolder holder;

    /**
     * The size is logged on construction, so a null list fails here rather than later in getCount.
     */
    public RoomBookHistoryListAdapter(Context context, ArrayList<RoomBookHistoryModel> roomBookHistoryModels) {
        this.context = context;
        mRoomBookHistoryArray = roomBookHistoryModels;
        Log.i("", "RoomBookHistory RoomBookHistoryListAdapter size: " + mRoomBookHistoryArray.size());
    }

    @Override
    public int getCount() {
        return mRoomBookHistoryArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read their model straight from the list by position in getView, so no item object
        // is returned here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Recycles rows: a new view is inflated only when convertView is null, and a recycled view
     * brings its ViewHolder back through its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row is not attached here; the ListView attaches the
            // returned view itself.
            convertView = mInflater.inflate(R.layout.layout_room_book_history__list_row, null);

            // The views are looked up once per inflated row and kept in the holder, so recycled
            // rows skip findViewById.
            holder.txtRoomBookHistoryListRowBookingDate     = (TextView) convertView.findViewById(R.id.booking_date);
            holder.txtRoomBookHistoryListRowDestination     = (TextView) convertView.findViewById(R.id.destination);
            holder.txtRoomBookHistoryListRowCheckinDate     = (TextView) convertView.findViewById(R.id.checkin_date);
            holder.txtRoomBookHistoryListJourneyType        = (TextView) convertView.findViewById(R.id.journeytype);
            holder.txtRoomBookHistoryListCheckOutDate       = (TextView) convertView.findViewById(R.id.checkout);
            holder.txtRoomBookHistoryListCOJourneyType      = (TextView) convertView.findViewById(R.id.checkout_journey_type);
            holder.txtRoomBookHistoryListFoodType           = (TextView) convertView.findViewById(R.id.food_type);
            holder.txtRoomBookHistoryListRemarks            = (TextView) convertView.findViewById(R.id.remarks);
            holder.txtRoomBookHistoryListStatus             = (TextView) convertView.findViewById(R.id.status);
            holder.txtRoomBookHistoryListFeedBack           = (TextView) convertView.findViewById(R.id.room_booking_feedback);
            holder.txtRoomBookHistoryListCancelBooking      = (TextView) convertView.findViewById(R.id.cancel_booking);
            holder.txtRoomBookHistoryListCheckInBooking     = (TextView) convertView.findViewById(R.id.checkIn_booking);
            holder.txtRoomBookHistoryListCheckOutBooking    = (TextView) convertView.findViewById(R.id.checkOut_booking);
            holder.txtRoomBookHistoryListCheckOutGiftReceived = (TextView) convertView.findViewById(R.id.Gift_received_booking);
        /*
        Compares a fixed sample date with the current time (logging only)
         */
            try
            {
                String bookedDateTime = "2016-03-10 22:54:30";
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date futureDate = format.parse(bookedDateTime);
                long futureTimeInMillis = futureDate.getTime();
                long currentTimeInMillis = System.currentTimeMillis();
                if (futureTimeInMillis > currentTimeInMillis) {
                    Log.d("RoomBookHistoryListAdapter getView getDate", "In the future!");
                } else {
                    Log.d("RoomBookHistoryListAdapter getView getDate", "In the past...");

                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }

            // Storing the holder as the tag is what lets the else branch reuse it for a recycled
            // view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomBookHistoryModel roomBookHistoryModel = mRoomBookHistoryArray.get(position);
        Log.i("", "RoomBookHistoryListAdapter getView getDate: "+roomBookHistoryModel.getBookingDate());
        // Only the first ten characters of the check-in value are kept. A value shaped like
        // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd, which matches the format of today's date below.
        // A value shorter than ten characters throws here.
        String checkInDate = roomBookHistoryModel.getCheckIndate().substring(0,10);
        Calendar c = Calendar.getInstance();
        // Today's date is formatted in the device's default time zone with the same pattern, so
        // the two strings can be compared with equals.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(c.getTime());
        Log.i("", "RoomBookHistoryListAdapter getView currentDate: "+ formatDate);
        // Recycled rows keep the visibility of the row they showed before, so every action button
        // is reset first: cancel is shown and the other three are hidden.
        holder.txtRoomBookHistoryListCancelBooking.setVisibility(View.VISIBLE);
        holder.txtRoomBookHistoryListCheckInBooking.setVisibility(View.GONE);
        holder.txtRoomBookHistoryListCheckOutBooking.setVisibility(View.GONE);
        holder.txtRoomBookHistoryListCheckOutGiftReceived.setVisibility(View.GONE);
        // On the check-in day, check-in replaces cancel. INVISIBLE keeps the cancel button's space
        // in the layout, while GONE above removes it.
        if(checkInDate.equals(formatDate)){
            holder.txtRoomBookHistoryListCancelBooking.setVisibility(View.INVISIBLE);
            holder.txtRoomBookHistoryListCheckInBooking.setVisibility(View.VISIBLE);
        }
        // The status checks run after the date check, so they override it. For example, a booking
        // whose check-in is today with status CHECKED-IN first shows check-in, and then this block
        // hides it and shows check-out. The match is exact and case-sensitive.
        if(roomBookHistoryModel.getStatus().equals("CHECKED-IN"))
        {
            holder.txtRoomBookHistoryListCancelBooking.setVisibility(View.INVISIBLE);
            holder.txtRoomBookHistoryListCheckInBooking.setVisibility(View.INVISIBLE);
            holder.txtRoomBookHistoryListCheckOutBooking.setVisibility(View.VISIBLE);
        }
        // A checked-out booking shows only the gift button. The check-out button stays hidden from
        // the reset above, because it was never made visible.
        if(roomBookHistoryModel.getStatus().equals("CHECKED-OUT"))
        {
            holder.txtRoomBookHistoryListCancelBooking.setVisibility(View.INVISIBLE);
            holder.txtRoomBookHistoryListCheckInBooking.setVisibility(View.INVISIBLE);
            holder.txtRoomBookHistoryListCheckOutGiftReceived.setVisibility(View.VISIBLE);
        }


        holder.txtRoomBookHistoryListRowBookingDate.setText(roomBookHistoryModel.getBookingDate());
        holder.txtRoomBookHistoryListRowDestination.setText(roomBookHistoryModel.getDestination());
        holder.txtRoomBookHistoryListRowCheckinDate.setText(roomBookHistoryModel.getCheckIndate());
        holder.txtRoomBookHistoryListJourneyType.setText(roomBookHistoryModel.getAjourneyType());
        holder.txtRoomBookHistoryListCheckOutDate.setText(roomBookHistoryModel.getCheckOutdate());
        holder.txtRoomBookHistoryListCOJourneyType.setText(roomBookHistoryModel.getDJourneyType());
        holder.txtRoomBookHistoryListFoodType.setText(roomBookHistoryModel.getFood());
        holder.txtRoomBookHistoryListRemarks.setText(roomBookHistoryModel.getRemark());
        holder.txtRoomBookHistoryListStatus.setText(roomBookHistoryModel.getStatus());
        memberID = Utils.getMemberID(context);
        // The booking ID is kept on the holder, not in a field, so a click can find its own row's
        // booking through the button's tag.
        holder.bookingID = roomBookHistoryModel.getBookingId();
        Log.i("", "RoomBookHistoryListAdapter getView BookingID: "+holder.bookingID);

        // All five row buttons share this adapter as their listener. Each button is tagged again
        // on every bind, so after recycling the tag carries the booking ID of the row now shown.
        holder.txtRoomBookHistoryListFeedBack.setOnClickListener(this);
        holder.txtRoomBookHistoryListCancelBooking.setOnClickListener(this);
        holder.txtRoomBookHistoryListCheckInBooking.setOnClickListener(this);
        holder.txtRoomBookHistoryListCheckOutBooking.setOnClickListener(this);
        holder.txtRoomBookHistoryListCheckOutGiftReceived.setOnClickListener(this);
        holder.txtRoomBookHistoryListFeedBack.setTag(holder);
        holder.txtRoomBookHistoryListCancelBooking.setTag(holder);
        holder.txtRoomBookHistoryListCheckInBooking.setTag(holder);
        holder.txtRoomBookHistoryListCheckOutBooking.setTag(holder);
        holder.txtRoomBookHistoryListCheckOutGiftReceived.setTag(holder);

        return convertView;
    }

    /**
     * Builds a fresh feedback dialog each time. Because setCancelable(false) stops back and
     * outside taps from closing it, it closes only through its cancel button or a successful
     * submit.
     */
    public void showDialog(String BookingID) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_room_booking_feedback_dialog);

        // Replacing the shared comment and rating-bar fields here means submit always reads the
        // dialog that is currently showing.
        TextView txtMotherTreeDialogName = (TextView) dialog.findViewById(R.id.txt_mother_tree_dialog_name);
        txtRoomBookingFeedBackComment = (EditText) dialog.findViewById(R.id.txt_room_booking_feedback_dialog_comments);
        TextView txtMotherTreeDialogCancel = (TextView) dialog.findViewById(R.id.txt_room_booking_feedback_dialog_cancel);
        TextView txtRoomBookingFeedBAckSubmit = (TextView) dialog.findViewById(R.id.txt_room_booking_feedback_dialog_submit);
        managerRatingBar = (RatingBar) dialog.findViewById(R.id.manager_rating);
        foodRatingBar = (RatingBar) dialog.findViewById(R.id.food_rating);
        driverRatingBar = (RatingBar) dialog.findViewById(R.id.driver_rating);
        roomRatingBar = (RatingBar) dialog.findViewById(R.id.room_rating);
        Log.i("", "RoomBookHistoryListAdapter getView managerReatings: " + ratingNumber);
        // The header of the dialog shows the booking ID that was passed in.
        txtMotherTreeDialogName.setText(BookingID);
        txtMotherTreeDialogCancel.setOnClickListener(this);
        txtRoomBookingFeedBAckSubmit.setOnClickListener(this);
        // The window's current attributes are copied and only the width is changed. They are
        // applied after show(), so the shown window takes the full width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds the yes/no gift dialog into the same shared dialog field. Its text is fixed, and its
     * buttons are the gift cancel and gift submit cases of onClick.
     */
    public void showDialogGiftReceived(String BookingID) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_room_booking_giftreceived_dialog);

        TextView txtMotherTreeDialogName = (TextView) dialog.findViewById(R.id.txt_room_booking_feedback_dialog_comments);
        TextView txtMotherTreeDialogCancel = (TextView) dialog.findViewById(R.id.txt_room_booking_feedback_gift_dialog_cancel);
        TextView txtRoomBookingFeedBAckGiftSubmit = (TextView) dialog.findViewById(R.id.txt_room_booking_feedback_gift_dialog_submit);
        Log.i("", "RoomBookHistoryListAdapter getView managerReatings: " + ratingNumber);
        txtMotherTreeDialogName.setText("Received Complimentary Gift From StayHost ??");
        txtMotherTreeDialogCancel.setOnClickListener(this);
        txtRoomBookingFeedBAckGiftSubmit.setOnClickListener(this);
        txtMotherTreeDialogCancel.setOnClickListener(this);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Only row buttons carry a ViewHolder tag. Dialog buttons have none, so BookingID keeps the
     * value set by the row button that opened the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) v.getTag();
            BookingID = holder.bookingID;
        }

        switch (v.getId()) {

            case R.id.checkIn_booking:
                // The member and booking IDs go into the query string. The parser is created only
                // for its side effect of starting the request, and its reply goes to
                // roomBookingCheckInHandler.
                String checkInRoomBookingURL = String.format("https://stayhost.example/api/" +
                                "GetRoomCheckin?memberid=%s&bookingid=%s",
                        memberID, BookingID);
                // The GET-style calls pass false and an empty string here, while the feedback and
                // MPIN calls pass true and a JSON body.
                new RoomBookingCheckInParser(context, roomBookingCheckInHandler,
                        checkInRoomBookingURL, false, "");
                break;

            case R.id.checkOut_booking:
                // Built the same way as check-in, but the reply goes to
                // roomBookingCheckOutHandler, which may change the row's buttons.
                String checkOutRoomBookingURL = String.format("https://stayhost.example/api/" +
                                "GetRoomCheckOut?memberid=%s&bookingid=%s",
                        memberID, BookingID);
                new RoomBookingCheckOutParser(context, roomBookingCheckOutHandler,
                        checkOutRoomBookingURL, false, "");
                break;

            case R.id.Gift_received_booking:
                showDialogGiftReceived(memberID);
                break;


            // Cancelling is not sent directly. It opens an MPIN pad, and the chain runs
            // mPinLockListener, then CheckMpinParser, then CheckMpinHandler, then the cancel
            // request.
            case R.id.cancel_booking:
                LayoutInflater li = LayoutInflater.from(context);
                View mpinView = li.inflate(R.layout.custom_mpin_dialogbox, null);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
                        R.style.AlertDialogCustom);
                alertDialogBuilder.setView(mpinView);
                mPinLockView = (PinLockView)  mpinView.findViewById(R.id.pin_lock_view);
                mIndicatorDots = (IndicatorDots)  mpinView.findViewById(R.id.indicator_dots);
                mPinLockView.attachIndicatorDots(mIndicatorDots);
                mPinLockView.setPinLockListener(mPinLockListener);
                // With a pin length of 4, onComplete fires on the fourth digit and receives all
                // four digits.
                mPinLockView.setPinLength(4);
                mPinLockView.setTextColor(ContextCompat.getColor(context, R.color.white));
                mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
                mpinDialog = alertDialogBuilder.create();
                mpinDialog.show();
                break;

            case R.id.room_booking_feedback:
                showDialog(BookingID);
                break;

            case R.id.txt_room_booking_feedback_dialog_cancel:
                dialog.dismiss();
                break;

            case R.id.txt_room_booking_feedback_gift_dialog_cancel:
                dialog.dismiss();
                break;

            case R.id.txt_room_booking_feedback_dialog_submit:
                // These rating bars come from the last showDialog call, so this case assumes the
                // feedback dialog is open.
                float managerReatings = managerRatingBar.getRating();
                float foodReatings = foodRatingBar.getRating();
                float driverReatings = driverRatingBar.getRating();
                float roomReatings = roomRatingBar.getRating();

                Log.i("", "RoomBookHistoryListAdapter getView managerReatings: " + managerReatings);
                Log.i("", "RoomBookHistoryListAdapter getView foodReatings: " + foodReatings);
                Log.i("", "RoomBookHistoryListAdapter getView driverReatings: " + driverReatings);
                Log.i("", "RoomBookHistoryListAdapter getView roomReatings: " + roomReatings);
                comments = txtRoomBookingFeedBackComment.getText().toString().trim();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memberid", memberID);
                    jsonObject.put("bookingid", BookingID);
                    // The Booking key is always sent as the fixed string "0". The four ratings are
                    // floats read from the bars, and the review text is trimmed.
                    jsonObject.put("Booking", "0");
                    jsonObject.put("manager", managerReatings);
                    jsonObject.put("food", foodReatings);
                    jsonObject.put("driver", driverReatings);
                    jsonObject.put("room", roomReatings);
                    jsonObject.put("review", comments);

                    Log.i("", "RoomBookHistoryListAdapter onClick submit jsonObject: " + jsonObject.toString());
                    // The JSON is posted as the request body. The dialog stays open here and is
                    // dismissed only by the success branch of roomBookingHistoryFeedBackHAndler.
                    new RoomBookingHistoryFeedBackParser(context, roomBookingHistoryFeedBackHAndler,
                            "https://stayhost.example/api/PostReview", true, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txt_room_booking_feedback_gift_dialog_submit:

                Log.i("", "RoomBookHistoryListAdapter getView managerReatings: " + memberID);
                // This request carries only the member ID. The gift dialog is not dismissed in
                // this case, and on success the reply handler shows only a toast.
                String giftReceivedRoomBookingURL = String.format("https://stayhost.example/api/" +
                                "GetUpdateGiftacknowledge?memberid=%s",
                        memberID);
                new RoomBookingReceivedParser(context, roomBookingGiftReceivedHandler,
                        giftReceivedRoomBookingURL, false, "");
                break;

            default:
                break;
        }
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the adapter, so
     * the adapter must be built on a thread with a Looper, normally the UI thread. Success
     * requires both msg.what == 1 and HttpStatus equal to SUCCESS; anything else gives the retry
     * alert.
     */
    private Handler roomBookingCheckInHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler status: " + status);
            if (msg.what == 1 && status.equals("SUCCESS")) {
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.room_bookinb_checkout));

            } else
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.please_try_again));

        }
    };

    /**
     * Success is judged by the same two checks as check-in, but it is reported with a short toast
     * instead of an alert.
     */
    private Handler roomBookingGiftReceivedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "RoomBookHistoryListAdapter roomBookingGiftReceivedHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "RoomBookHistoryListAdapter roomBookingGiftReceivedHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            Log.i("", "RoomBookHistoryListAdapter roomBookingGiftReceivedHandler status: " + status);
            if (msg.what == 1 && status.equals("SUCCESS")) {
                Toast.makeText(context, "success", Toast.LENGTH_SHORT).show();

            } else
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.please_try_again));

        }
    };

    /**
     * After a successful check-out, the reply's first-status flag decides whether the row moves on
     * to the gift button.
     */
    private Handler roomBookingCheckOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            BookingFirstStatus = msg.getData().getString("HttpBookingFirstStatus");
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler status: " + status);
            if (msg.what == 1 && status.equals("SUCCESS")) {

                // When the flag is "0", the buttons of the current holder are switched directly to
                // show only the gift button. The list is not rebound, so the next getView for that
                // row decides again from the model's status.
                if(BookingFirstStatus.equals("0"))
                {
                    holder.txtRoomBookHistoryListCheckOutBooking.setVisibility(View.INVISIBLE);
                    holder.txtRoomBookHistoryListCheckInBooking.setVisibility(View.INVISIBLE);
                    holder.txtRoomBookHistoryListCheckOutGiftReceived.setVisibility(View.VISIBLE);
                }

            } else
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.please_try_again));

        }
    };

    /**
     * Reached only after the MPIN check succeeds. On success it shows an alert, but it neither
     * removes nor rebinds the row.
     */
    private Handler roomBookingCancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler status: " + status);
            if (msg.what == 1 && status.equals("SUCCESS")) {
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.room_bookinb_cancel));

            } else
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.please_try_again));

        }
    };

    private String result = "";
    /**
     * Unlike the other handlers, success here depends on HttpSuccess equal to "true". The status
     * in the log is whatever an earlier handler stored. On success the feedback dialog is
     * dismissed, and on failure it stays open so the user can submit again.
     */
    private Handler roomBookingHistoryFeedBackHAndler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResult");
            Log.i("", "RoomBookHistoryListAdapter getDashBoardInfoHandler status: " + status);
            if (msg.what == 1 && "true".equals(msg.getData().getString("HttpSuccess"))) {
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.registartion_success));
                dialog.dismiss();
            } else
                Utils.showAlertDialog(context, context.getString(R.string.alert),
                        context.getString(R.string.please_try_again));

        }
    };

    /**
     * Receives events from the MPIN pad built in the cancel case.
     */
    PinLockListener mPinLockListener = new PinLockListener() {

        @Override
        public void onComplete(String mPin) {
            // The pad is closed before the check is sent, so a wrong MPIN needs a new cancel click
            // to try again.
            mpinDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject();
                // The member ID and the four-digit MPIN are sent as a JSON body, and the reply
                // goes to CheckMpinHandler.
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", mPin);
                android.util.Log.i("", "CheckMpinActivity onLoad  memberID: " + memberID);
                new CheckMpinParser(context, CheckMpinHandler, "https://stayhost.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Clearing or editing digits does nothing; only a complete entry acts.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };

    /**
     * RequiresApi is a lint annotation only and adds no check when the app runs.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);
            if (msg.what == 1)
            {

                // This local shadows the memberID field. The cancel URL below uses the ID returned
                // by the server, not the one read from Utils.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);

                // A missing or empty ID, or "0", is read as a wrong MPIN, and no cancel request is
                // sent.
                if (memberID == null || memberID.equals("") || memberID.equals("0")) {

                    Utils.showAlertDialog(context, context.getResources().getString(R.string.alert), context.getResources().getString(R.string.invalid_mpin));
                } else {
                    // BookingID is read when this reply arrives, so it is whichever row button was
                    // clicked last before then.
                    String cancelRoomBookingURL = String.format("https://stayhost.example/api/" +
                                    "GetCancelRoomBooking?memberid=%s&bookingid=%s",
                            memberID, BookingID);
                    new RoomBookingCancelParser(context, roomBookingCancelHandler,
                            cancelRoomBookingURL, false, "");

                }
            }
            else {
                Utils.showAlertDialog(context, context.getResources().getString(R.string.alert), context.getResources().getString(R.string.please_try_again));
            }
        }
    };


    /**
     * One holder is created per inflated row view. Its views stay fixed, while bookingID is
     * rewritten every time the view is bound to a new position.
     */
    private class ViewHolder {

        /**
         * Written in getView and read in onClick through the buttons' tag.
         */
        private String bookingID;
        private TextView txtRoomBookHistoryListRowBookingDate;
        private TextView txtRoomBookHistoryListRowDestination;
        private TextView txtRoomBookHistoryListRowCheckinDate;
        private TextView txtRoomBookHistoryListJourneyType;
        private TextView txtRoomBookHistoryListCheckOutDate;
        private TextView txtRoomBookHistoryListCOJourneyType;
        private TextView txtRoomBookHistoryListFoodType;
        private TextView txtRoomBookHistoryListRemarks;
        private TextView txtRoomBookHistoryListStatus;
        private TextView txtRoomBookHistoryListFeedBack;
        private TextView txtRoomBookHistoryListCancelBooking;
        /**
         * The check-in, check-out and gift buttons are the three whose visibility getView and the
         * check-out reply handler switch.
         */
        public TextView txtRoomBookHistoryListCheckInBooking;
        public TextView txtRoomBookHistoryListCheckOutBooking;
        public TextView txtRoomBookHistoryListCheckOutGiftReceived;

    }

}
