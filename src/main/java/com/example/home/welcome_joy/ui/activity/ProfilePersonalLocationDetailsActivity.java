/*
 * Loads the member's address, city, state, pin code and mobile number from the profile service
 * into editable fields, and saves edits only after the member enters a four-digit MPIN. onCreate
 * starts ProfileParser, and getProfileHandler fills the fields from the first profile returned.
 * Tapping update, when online and with a non-empty pin code, opens a PIN dialog whose listener
 * sends the member ID and PIN to CheckMpinParser. CheckMpinHandler then reads the current field
 * values and posts them through UpdatePersonalDetailsParser. updateLocationDetailsHandler closes
 * the screen when the result is SUCCESS, so each network step is started only by the handler of
 * the one before.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.parser.UpdatePersonalDetailsParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfilePersonalLocationDetailsActivity extends Activity implements View.OnClickListener {

    private ImageView imgLocationDetailsToolBarBack;
    private TextView txtLocationDetailsToolBarTitle, imgLocationDetailsToolBarNext;
    /**
     * A plain TextView, not an EditText; the profile reply sets its text, and that text is sent as
     * "mobile" in the update request.
     */
    private TextView edtLocationDetailsMobileNumber;
    private EditText edtLocationDetailsCity, edtLocationDetailsState, edtLocationDetailsAddressOne,
            edtLocationDetailsAddressTwo,
            edtLocationDetailsPin, edtLocationDetailsDistrict, edtLocationDetailsAddressThird;
    private TextView txtLocationDetailsUpdate;
    private Spinner spinnerLocationDetailsCountry, spinnerLocationDetailsState, spinnerLocationDetailsCity;
    /**
     * memberID starts empty, but onCreate replaces it with the stored member ID before any request
     * uses it. mobileNumber comes from preferences, but the update sends the value shown in the
     * field instead.
     */
    private String mobileNumber, memberID = "";
    /**
     * Holds the latest profile reply; only element 0 is ever read.
     */
    private ArrayList<ProfileModel> mProfileList;
    /**
     * Replaced every time the update dialog is built, so they always refer to the newest dialog.
     */
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    String uniqe_no;
    int min = 1000;
    int max = 9999;


    private String[] profilecityList;

    /**
     * Used on every click to hide the soft keyboard before anything else runs.
     */
    private InputMethodManager inputMethodManager;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_personal_location);
        // Locks the screen to portrait so rotation does not recreate the activity while a request
        // is pending.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keeps the keyboard closed when the screen opens, even though the first field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        imgLocationDetailsToolBarBack = (ImageView) findViewById(R.id.img_location_details_toolbar_back);
        txtLocationDetailsToolBarTitle = (TextView) findViewById(R.id.txt_location_details_toolbar_title);
        imgLocationDetailsToolBarNext = (TextView) findViewById(R.id.txt_location_details_toolbar_save);
        edtLocationDetailsMobileNumber = (TextView) findViewById(R.id.edt_profile_personal_location_mobile_number);
        edtLocationDetailsAddressOne = (EditText) findViewById(R.id.edt_profile_personal_location_address1);
        edtLocationDetailsAddressTwo = (EditText) findViewById(R.id.edt_profile_personal_location_address2);
        edtLocationDetailsPin = (EditText) findViewById(R.id.edt_profile_personal_location_pincode);
        edtLocationDetailsCity = (EditText) findViewById(R.id.edt_profile_personal_location_city);
        edtLocationDetailsState = (EditText) findViewById(R.id.edt_profile_personal_location_state);
        txtLocationDetailsUpdate = (TextView) findViewById(R.id.txt_profile_personal_location_update);
        txtLocationDetailsUpdate = (TextView) findViewById(R.id.txt_profile_personal_location_update);


        // Leaves the mobile number view focusable and enabled even though it is not an EditText.
        edtLocationDetailsMobileNumber.setFocusable(true);
        edtLocationDetailsMobileNumber.setEnabled(true);

        imgLocationDetailsToolBarBack.setOnClickListener(this);
        txtLocationDetailsUpdate.setOnClickListener(this);

        // Setup order matters: the preferences must be ready before the mobile number is read from
        // them.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(this);
        userEditor = userSharedPreferences.edit();

        // The member ID must be read before the profile URL is built, because it is put into the
        // query string.
        memberID = Utils.getMemberID(this);
        mobileNumber = userSharedPreferences.getString("MobileNumber", "");


        String profileURL = String.format("https://service.example/api/Profile/GetProfileInfo?memberid=%s", memberID);
        // Sends the profile request and passes getProfileHandler, which receives the parsed reply
        // as a message.
        new ProfileParser(ProfilePersonalLocationDetailsActivity.this, getProfileHandler, profileURL, false, "");
    }


    /**
     * Handles the profile reply: msg.what of 1 together with a non-empty list fills the form, and
     * every other outcome shows the same retry alert.
     */
    private Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "ProfilePersonalLocationDetailsActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "ProfilePersonalLocationDetailsActivity getProfileHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // The reply is stored in the bundle under "HttpResponse" as a serializable list of
                // ProfileModel.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");

                // An empty list is treated as a failure, the same as a non-1 result code.
                if (mProfileList.size() > 0) {
                    Log.i("", "ProfilePersonalLocationDetailsActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    Log.i("", "ProfilePersonalLocationDetailsActivity getProfileHandler getMemberID: " + mProfileList.get(0).getMemberID());

                    // Only the first profile fills the form; district and the third address line
                    // are declared but never looked up or filled.
                    edtLocationDetailsCity.setText(mProfileList.get(0).getCity());
                    edtLocationDetailsState.setText(mProfileList.get(0).getState());
                    edtLocationDetailsPin.setText(mProfileList.get(0).getPin());
                    edtLocationDetailsMobileNumber.setText(mProfileList.get(0).getMobileNumber());
                    edtLocationDetailsAddressOne.setText(mProfileList.get(0).getAddress());
                    edtLocationDetailsAddressTwo.setText(mProfileList.get(0).getAddress2());


                } else {
                    Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }

        }
    };


    @Override
    public void onClick(View v) {
        // Hides the keyboard for any click, including the back arrow, before the connectivity
        // check.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The connectivity check wraps the whole switch, so while offline even the back arrow
        // shows the no-connection alert instead of closing.
        if (Utils.isOnline(ProfilePersonalLocationDetailsActivity.this)) {
            switch (v.getId()) {
                case R.id.img_location_details_toolbar_back:
                    finish();
                    break;

                case R.id.txt_profile_personal_location_update:
                    // An empty pin code stops here; validatePincode has already set the field
                    // error and moved focus to it.
                    if (!validatePincode()) {
                        return;
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Inflates the MPIN layout with no parent, because the dialog builder
                        // becomes its container.
                        View dialogView = inflater.inflate(R.layout.custom_mpin_dialogbox, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                        alertDialogBuilder.setView(dialogView);

                        mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                        mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                        // Links the dots to the PIN pad so each typed digit fills one dot.
                        mPinLockView.attachIndicatorDots(mIndicatorDots);
                        mPinLockView.setPinLockListener(mPinLockListener);
                        // With a length of 4, onComplete fires as soon as the fourth digit is
                        // entered, and no confirm button is needed.
                        mPinLockView.setPinLength(4);
                        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

                        // A new dialog is built and shown on every update tap, and no reference to
                        // it is kept.
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }
                    break;
                default:
                    break;
            }
        } else {
            Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                    getResources().getString(R.string.no_internet_connection));
        }
    }


    /**
     * Reacts only to a finished PIN; clearing or changing digits triggers nothing.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The check request body carries just MEMBERID and MPIN, for example
                // {"MEMBERID":"123","MPIN":"4821"}.
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);

                android.util.Log.i("", "CheckMpinActivity onLoad  memberID: " + memberID);

                // Sends the request with a JSON body, and CheckMpinHandler receives the result.
                new CheckMpinParser(ProfilePersonalLocationDetailsActivity.this, CheckMpinHandler, "https://service.example/api/CheckMPIN", true, jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ProfilePersonalLocationDetailsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };

    /**
     * Handles the MPIN check: it reads the member ID, access level and mobile number that the
     * parser placed in the bundle.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                // This local memberID hides the field, so the update is sent with the ID returned
                // by the server, not the one read in onCreate.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");

                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);

                // A null, empty or "0" member ID from the server means the MPIN was wrong; for
                // example, "0" shows the invalid MPIN alert and sends no update.
                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {

                    // The field values are read only after the PIN is confirmed, so edits made
                    // while the dialog is open are included.
                    String address1 = edtLocationDetailsAddressOne.getText().toString().trim();
                    String mobile = edtLocationDetailsMobileNumber.getText().toString().trim();
                    String address2 = edtLocationDetailsAddressTwo.getText().toString().trim();
                    String pincode = edtLocationDetailsPin.getText().toString().trim();
                    String city = edtLocationDetailsCity.getText().toString().trim();
                    String state = edtLocationDetailsState.getText().toString().trim();


                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memid", memberID);
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("address1", address1);
                        jsonObject.put("address2", address2);
                        jsonObject.put("city", city);
                        jsonObject.put("state", state);
                        // Country is always sent as an empty string, because this screen has no
                        // country input.
                        jsonObject.put("country", "");
                        jsonObject.put("pincode", pincode);
                        Log.i("", "ProfilePersonalLocationDetailsActivity onClick jsonObject: " + jsonObject.toString());

                        // Posts the update, and updateLocationDetailsHandler receives the outcome.
                        new UpdatePersonalDetailsParser(ProfilePersonalLocationDetailsActivity.this, updateLocationDetailsHandler, "https://service.example/api/Profile/UpdatePersonalLocationInfo", true, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProfilePersonalLocationDetailsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.invalid_mpin));
                }

            } else {
                Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the update reply; it needs msg.what of 1 and a result of exactly "SUCCESS" before it
     * closes.
     */
    private Handler updateLocationDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "ProfilePersonalLocationDetailsActivity updatePersonalDetailsHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalLocationDetailsActivity updatePersonalDetailsHandler msg.what: " + msg.what);

            // Calling equals on the literal avoids a null check, because a missing result gives
            // false and leads to the retry alert.
            if (msg.what == 1 && "SUCCESS".equals(msg.getData().getString("HttpResponseResult"))) {

                String result = msg.getData().getString("HttpResponseResult");
                Log.i("", "ProfilePersonalLocationDetailsActivity updatePersonalDetailsHandler memberID: " + result);


                // Closes the screen on success without reloading the profile here.
                finish();
            } else {
                Utils.showAlertDialog(ProfilePersonalLocationDetailsActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }


        }
    };

    /**
     * Returns false only when the trimmed pin code is empty, so "   " fails but "12" passes; it
     * checks neither the length nor the digits.
     */
    private boolean validatePincode() {
        boolean ret = true;


        String pin = edtLocationDetailsPin.getText().toString().trim();

        if (pin.isEmpty()) {
            edtLocationDetailsPin.setError(getString(R.string.this_field_is_required));
            ret = false;
            edtLocationDetailsPin.requestFocus();
        } else {
            // Clears any error left from an earlier failed attempt.
            edtLocationDetailsPin.setError(null);
            ret = true;
        }

        return ret;
    }


}
