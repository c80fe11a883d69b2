/*
 * Runs a sign-up screen where the user enters name, mobile number, date of birth, city, pincode,
 * password, gender and an optional sponsor ID. The mobile number is checked first by a lookup
 * request. Tapping register then makes a four-digit code, sends it with an OTP request, and opens
 * a dialog that compares the code the user types with that value before the registration JSON is
 * posted. Every network result comes back as a Message to one of the Handler fields: msg.what == 1
 * means success and the Bundle holds the response strings. The handlers set flags such as
 * mobileNumberVerified, which onClick reads later, so the order is verify the mobile number, then
 * register, then enter the code.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.parser.GetCheckMobileNumberParser;
import com.example.home.welcome_joy.parser.RegisterParser;
import com.example.home.welcome_joy.parser.SendOtpParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick switch on the view id serves the
 * register, verify, login-link and date-of-birth views.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText edtRegistrationSponcerId;
    private EditText edtRegistartionMobileNumber;
    private EditText edtRegistartionName;
    private EditText edtRegisterDateOfBirth;
    private EditText edtRegisterationPincode;
    private EditText edtRegisterationUserName;
    private EditText edtRegisterationpassword;
    private EditText edtRegisterationPlacementId;
    private EditText edtRegisterationConpassword;
    private EditText edtRegisterationProfession;
    private EditText edtRegisterationCity;
    private ImageView imgRegistrationRightKnob;
    private ImageView imgRegistartionLeftKnob;
    private TextView txtRegisterPositionLeft;
    private TextView txtRegisterPositionRight;
    private TextView txtRegistartionRegister;
    private TextView tv_register_login;
    private TextView txtUsernameVerify;
    private TextView txtAadharNumberVerify;
    private TextView txtMobileNumberVerify;
    private TextView txtRegisterLoginLink;
    private TextView txtPersonalDetailsDOB;
    private String checkMobileURL;
    private String username;
    private String memberID;
    /**
     * Holds the number captured when verify was tapped. Submission compares it with the field's
     * current text, so a number edited after verification is refused until it is verified again.
     */
    private String mobileNumber;
    /**
     * Set by the date picker callback to the same text that is shown in txtPersonalDetailsDOB.
     */
    private String dob;
    private String placementleg;
    private String addOption;
    private String aadharNumber;
    private String value;
    /**
     * Holds whatever the gender spinner listener last reported, and is sent as "sex" in the
     * registration JSON.
     */
    private String profilePerosnalGender;
    public boolean aadharNumberVerified;
    /**
     * True only during the two-second window after a first back press, while a second press will
     * leave the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private String validateUsername;
    private String validateAadharNumber;
    /**
     * The code sent in the OTP request and later compared with the user's entry. It is regenerated
     * on each register tap and reused unchanged by resend.
     */
    String uniqe_no;
    private int mYear, mMonth, mDay;
    /**
     * Shared by all handlers, so it always holds the string from whichever response was handled
     * last.
     */
    private String result = "", ResponseMsg;
    /**
     * Lower and upper bounds, both inclusive, for the generated code in uniqe_no.
     */
    int min=1000;
    int max=9999;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private String selectedtext;
    private ArrayAdapter<String>  stateAdapter;
    private AdapterView spinnerGenderType;
    /**
     * Holds the most recently built OTP dialog.
     */
    private AlertDialog dialog;
    private EditText edtRegistrationPlacementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        edtRegistrationSponcerId = (EditText) findViewById(R.id.edt_register_sponcerID);
        edtRegistartionName = (EditText) findViewById(R.id.edt_register_name);
        edtRegistartionMobileNumber = (EditText) findViewById(R.id.edt_register_mobile_number);
        edtRegisterationPincode = (EditText) findViewById(R.id.edt_register_pincode);
        edtRegisterationpassword = (EditText) findViewById(R.id.edt_register_password);
        edtRegisterationConpassword = (EditText) findViewById(R.id.edt_register_con_password);
        edtRegisterationConpassword = (EditText) findViewById(R.id.edt_register_con_password);
        txtPersonalDetailsDOB = (TextView) findViewById(R.id.txt_profile_personal_dob);
        edtRegisterationCity = (EditText) findViewById(R.id.edt_register_city);
        txtRegistartionRegister = (TextView) findViewById(R.id.txt_register_submit);
        txtMobileNumberVerify = (TextView) findViewById(R.id.txt_verify_mobile_number);
        txtRegisterLoginLink = (TextView) findViewById(R.id.tv_register_login_link);
        spinnerGenderType = (Spinner) findViewById(R.id.spinner_register_gender_type);

        // The gender choices come from a string-array resource, so the values sent as "sex" are
        // the resource entries exactly as shown.
        String[] GenderType = getResources().getStringArray(R.array.array_gender_type);
        stateAdapter = new ArrayAdapter<String>(RegistrationActivity.this,android.R.layout.simple_spinner_item, GenderType);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGenderType.setAdapter(stateAdapter);

        // A referral ID stored earlier in shared preferences. An empty default means none was
        // stored.
        String referralID = PrefsConstants.getReceiverReferralIDSharedPreferences(this).getString("ReceiverReferralID", "");
        Log.i("","Registeration referralID referralID: "+referralID);

        // When a referral ID exists, it fills the sponsor field and the field is disabled so the
        // user cannot change it.
        if (!referralID.equals("")){
            edtRegistrationSponcerId.setText(PrefsConstants.getReceiverReferralIDSharedPreferences(this).getString("ReceiverReferralID", ""));
            edtRegistrationSponcerId.setEnabled(false);
        }

        spinnerGenderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Reads the chosen item from the spinner itself rather than from position, so the
                // stored value is the displayed text.
                profilePerosnalGender = spinnerGenderType.getSelectedItem().toString();
                Log.i("", "WalletTopupSreeCoinFragment spinnerDeposited depositedBank: " + profilePerosnalGender);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // All four views send clicks to this activity's onClick, which tells them apart by view
        // id.
        txtRegistartionRegister.setOnClickListener(this);
        txtMobileNumberVerify.setOnClickListener(this);
        txtRegisterLoginLink.setOnClickListener(this);
        txtPersonalDetailsDOB.setOnClickListener(this);

        // Fetched here because the OTP submit listener uses it to hide the keyboard. It must be
        // set before that dialog can appear.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // The first press sets the flag and shows a toast. A second press within 2000 ms falls
        // through to the default back behaviour. The delayed runnable clears the flag, so a later
        // single press only warns again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }


    @Override
    public void onClick(View v){
        // Dispatches on view id. Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.tv_register_login_link:
                Intent login_wish = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(login_wish);
                break;

            // The picker opens on today's date, taken from a fresh Calendar each time.
            case R.id.txt_profile_personal_dob:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1. For 5 March 2001 the
                        // callback gets (2001, 2, 5) and writes "2001-3-5", without zero padding.
                        txtPersonalDetailsDOB.setText(year + "-"
                                + (monthOfYear + 1) + "-" + dayOfMonth);
                        dob = txtPersonalDetailsDOB.getText()
                                .toString();
                    }
                }, mYear, mMonth, mDay);

                long weekFromNow = System.currentTimeMillis()
                        + (7 * (1000 * 60 * 60 * 24));
                // Setting the maximum date to now stops a date of birth in the future from being
                // picked.
                datePickerDialog.getDatePicker().setMaxDate(
                        System.currentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.txt_register_submit:
                // The validators are chained with &&, so they run in order (name, mobile, date of
                // birth, city, password) and stop at the first failure. Only that field gets focus
                // and an error. The pincode is not checked here.
                if (validateName() && validateMobileNumber() && validateDOB() && validateCity() && validatePasswrd()) {
                    // Short-circuiting means mobileNumber is read only once verification has set
                    // the flag, and the flag is set only after a verify tap assigned the number.
                    // Editing the field afterwards makes the equality fail.
                    if (mobileNumberVerified && mobileNumber.equals(edtRegistartionMobileNumber.getText().toString().trim())) {
                        Random r = new SecureRandom();
                        // nextInt((9999 - 1000) + 1) = nextInt(9000) returns 0 to 8999. Adding
                        // 1000 gives 1000 to 9999, so the code always has four digits.
                        uniqe_no = String.valueOf(r.nextInt((max - min) + 1) + min);

                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memberid", 0);
                            jsonObject.put("MOBILENO", mobileNumber);
                            jsonObject.put("ISADMIN", "false");
                            jsonObject.put("OTP", uniqe_no);
                            // Sends the code for the verified number to the send-OTP service. The
                            // outcome arrives in sendOTPHandler, which opens the entry dialog.
                            new SendOtpParser(RegistrationActivity.this, sendOTPHandler, "https://api.example/api/CheckOTP/SendOTP", true, jsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(RegistrationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when the number was never verified, or was changed after
                        // verification.
                        Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_verify_register));
                    }
                }
                break;

            case R.id.txt_verify_mobile_number:
                // Trimmed here, so the later equality check in the register case also uses trimmed
                // text.
                mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();
                // Cleared before the request, so an earlier success cannot count for a number that
                // is still being checked.
                mobileNumberVerified = false;
                // Uri.encode escapes the typed text before it is placed in the query string.
                checkMobileURL = String.format("https://api.example/api/CheckMobile?Mobile=%s", Uri.encode(mobileNumber));
                // The lookup result is delivered to getCheckMobileNumberHandler, which alone can
                // set mobileNumberVerified to true.
                new GetCheckMobileNumberParser(this, getCheckMobileNumberHandler, checkMobileURL, false, "");
                break;
        }
    }

    /**
     * Follows the pattern all the field validators share: a trimmed empty value sets a
     * required-field error, moves focus to the field and returns false; anything else clears the
     * error and returns true.
     */
    private boolean validateSponcerId() {
        String sponcerID = edtRegistrationSponcerId.getText().toString().trim();

        if (sponcerID.isEmpty()) {
            edtRegistrationSponcerId.setError(getString(R.string.this_field_is_required));
            edtRegistrationSponcerId.requestFocus();
            return false;

        } else {
            edtRegistrationSponcerId.setError(null);
        }

        return true;
    }

    private boolean validatePlacementID() {
        String placementID = edtRegistrationPlacementId.getText().toString().trim();

        if (placementID.isEmpty()) {
            edtRegistrationPlacementId.setError(getString(R.string.this_field_is_required));
            edtRegistrationPlacementId.requestFocus();
            return false;

        } else {
            edtRegistrationPlacementId.setError(null);
        }

        return true;
    }

    /**
     * Checks the TextView that the date picker fills. It stays empty until a date has been picked.
     */
    private boolean validateDOB() {
        String dob = txtPersonalDetailsDOB.getText().toString().trim();

        if (dob.isEmpty()) {
            txtPersonalDetailsDOB.setError(getString(R.string.this_field_is_required));
            txtPersonalDetailsDOB.requestFocus();
            return false;

        } else {
            txtPersonalDetailsDOB.setError(null);
        }

        return true;
    }

    private boolean validateCity() {
        String city = edtRegisterationCity.getText().toString().trim();

        if (city.isEmpty()) {
            edtRegisterationCity.setError(getString(R.string.this_field_is_required));
            edtRegisterationCity.requestFocus();
            return false;

        } else {
            edtRegisterationCity.setError(null);
        }

        return true;
    }

    private boolean validateName() {
        String name = edtRegistartionName.getText().toString().trim();

        if (name.isEmpty()) {
            edtRegistartionName.setError(getString(R.string.this_field_is_required));
            edtRegistartionName.requestFocus();
            return false;

        } else {
            edtRegistartionName.setError(null);
        }

        return true;
    }

    private boolean validateMobileNumber() {
        String mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();

        if (mobileNumber.isEmpty()) {
            edtRegistartionMobileNumber.setError(getString(R.string.this_field_is_required));
            edtRegistartionMobileNumber.requestFocus();
            return false;

        } else {
            edtRegistartionMobileNumber.setError(null);
        }

        return true;
    }

    private boolean validateDob() {
        String dob = edtRegisterDateOfBirth.getText().toString().trim();

        if (dob.isEmpty()) {
            edtRegisterDateOfBirth.setError(getString(R.string.this_field_is_required));
            edtRegisterDateOfBirth.requestFocus();
            return false;

        } else {
            edtRegisterDateOfBirth.setError(null);
        }

        return true;
    }

    /**
     * Has two failure cases. Empty gives the required-field error. Fewer than six characters, for
     * example "56001" (length 5), gives the "Please Enter Valid Pincode" error. Six or more
     * characters pass.
     */
    private boolean validatePincode() {
        String pincode = edtRegisterationPincode.getText().toString().trim();

        if (pincode.isEmpty()) {
            edtRegisterationPincode.setError(getString(R.string.this_field_is_required));
            edtRegisterationPincode.requestFocus();
            return false;

        } else if (pincode.length() < 6) {
            edtRegisterationPincode.setError("Please Enter Valid Pincode");
            edtRegisterationPincode.requestFocus();
            return false;

        } else {
            edtRegisterationPincode.setError(null);
            return true;
        }
    }

    private boolean validateUserName() {
        String userName = edtRegisterationUserName.getText().toString().trim();

        if (userName.isEmpty()) {
            edtRegisterationUserName.setError(getString(R.string.this_field_is_required));
            edtRegisterationUserName.requestFocus();
            return false;

        } else {
            edtRegisterationUserName.setError(null);
        }

        return true;
    }

    /**
     * Both entries are trimmed before they are compared, so "abc1 " and "abc1" match. A mismatch
     * such as "abc1" against "abc2" puts the error on the password field, not on the confirmation
     * field.
     */
    private boolean validatePasswrd() {
        String password = edtRegisterationpassword.getText().toString().trim();
        String retype_password = edtRegisterationConpassword.getText().toString().trim();

        if (password.isEmpty()) {
            edtRegisterationpassword.setError(getString(R.string.this_field_is_required));
            edtRegisterationpassword.requestFocus();
            return false;

        } else if (!password.equals(retype_password)) {
            edtRegisterationpassword.setError(getString(R.string.enter_valid_password));
            edtRegisterationpassword.requestFocus();
            return false;

        } else {
            edtRegisterationpassword.setError(null);
        }

        return true;
    }

    /**
     * Set true only by getCheckMobileNumberHandler on a successful, non-"Denied" reply. It is
     * reset at the start of every verify tap.
     */
    private boolean mobileNumberVerified;

    /**
     * Created while the activity is constructed, so it runs on the main thread and can show
     * dialogs directly.
     */
    private Handler getCheckMobileNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler result: " + result);

            // what == 1 is a successful request. A body of "Denied" means the number is already
            // registered, and any other body is treated as verified.
            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.mobile_number_exist));
                } else {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.mobile_number_verified));
                    mobileNumberVerified = true;
                }
            } else {
                Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Takes three values from the Bundle: the response code into the shared result field, the new
     * member ID, and the server's message, which is shown in both outcomes.
     */
    private Handler registerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegistrationActivity registerHandler HttpResponseResponseCode: " + msg.getData().getString("HttpResponseResponseCode"));
            Log.i("", "RegistrationActivity registerHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResponseCode");
            memberID = msg.getData().getString("HttpResponsememberid");
            ResponseMsg = msg.getData().getString("HttpResponseMsg");
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler result: " + result);
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler memberID: " + memberID);
            Log.i("", "RegistrationActivity getCheckMobileNumberHandler ResponseMsg: " + ResponseMsg);
            if (msg.what == 1) {
                // A member ID that is neither empty nor "0" counts as a created account. The
                // message is shown and LoginActivity is started; otherwise only the message is
                // shown and the user stays on the form.
                if (!memberID.equals("") && !memberID.equals(null) && !memberID.equals("0")) {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), ResponseMsg);
                    Intent login = new Intent(RegistrationActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), ResponseMsg);
                }

            } else {
                Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Uses the same "Denied" check as the mobile handler but records the outcome in
     * userNameVerified.
     */
    private Handler getCheckUsernameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegistrationActivity getCheckUsernameHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegistrationActivity getCheckUsernameHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegistrationActivity getCheckUsernameHandler result: " + result);

            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.username_exist));
                } else {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.username_verified));
                    userNameVerified = true;
                }
            } else {
                Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    private boolean userNameVerified;

    /**
     * On success, builds the code-entry dialog from layout_signup_otp. Resend posts back to this
     * same handler, so every successful resend runs this branch again and builds a new dialog
     * carrying the same code.
     */
    private Handler sendOTPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CreateMpinActivity sendOTPHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "CreateMpinActivity sendOTPHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                memberID = Utils.getMemberID(RegistrationActivity.this);
                Log.i("", "CreateMpinActivity sendOTPHandler memberID: " + memberID);
                View alertLayout = getLayoutInflater().inflate(R.layout.layout_signup_otp, null);
                TextView txtSignUpOTPMobile = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_mobile);
                TextView txtSignUpOTPResend = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_resend);
                final EditText edtSignUpOTP = (EditText) alertLayout.findViewById(R.id.edt_signup_otp);
                TextView txtSignUpOTPSubmit = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_submit);

                AlertDialog.Builder alert = new AlertDialog.Builder(RegistrationActivity.this);
                alert.setView(alertLayout);
                // Not cancelable, so back presses and outside taps do not close the dialog; only
                // the Cancel button does.
                alert.setCancelable(false);
                alert.setNegativeButton(android.R.string.cancel, null);

                dialog = alert.create();
                dialog.show();
                // Captured as final so the resend listener sends the number that was in the field
                // when the dialog opened.
                final String mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();
                Log.i("", "SignUpActivity showOTPDialog mobileNumber: " + mobileNumber);
                // The "+91 " prefix is only shown on screen; the requests carry the bare number.
                txtSignUpOTPMobile.setText("+91 " + mobileNumber);
                txtSignUpOTPResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memberid", 0);
                            jsonObject.put("MOBILENO", mobileNumber);
                            jsonObject.put("ISADMIN", "false");
                            // Resend sends the existing uniqe_no instead of a new one, so a code
                            // received earlier still matches.
                            jsonObject.put("OTP", uniqe_no);
                            new SendOtpParser(RegistrationActivity.this, sendOTPHandler, "https://api.example/api/CheckOTP/SendOTP", true, jsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(RegistrationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                txtSignUpOTPSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Relies on inputMethodManager having been set in onCreate.
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                        value = edtSignUpOTP.getText().toString();
                        // The comparison is exact and the entry is not trimmed, so with a code of
                        // 1234 the entry "1234 " is rejected as invalid.
                        if (uniqe_no.equals(value)) {
                            Log.i("", "CreateMpinActivity onClick uniqe_no: " + value.equals(uniqe_no));
                            // All form values are read again at this point, so edits made while
                            // the dialog was open, other than the verified number, go into the
                            // request.
                            String sponcerID = edtRegistrationSponcerId.getText().toString().trim();
                            String name = edtRegistartionName.getText().toString().trim();
                            String dob = txtPersonalDetailsDOB.getText().toString().trim();
                            String mobilenumber = edtRegistartionMobileNumber.getText().toString().trim();
                            String pincode = edtRegisterationPincode.getText().toString().trim();
                            String password = edtRegisterationpassword.getText().toString().trim();
                            String city = edtRegisterationCity.getText().toString().trim();
                            Log.i("", "SignUpActivity onClick sponcerID: " + sponcerID);
                            Log.i("", "SignUpActivity onClick name: " + name);
                            Log.i("", "SignUpActivity onClick mobilenumber: " + mobilenumber);
                            Log.i("", "SignUpActivity onClick aadhar: " + pincode);
                            // An empty sponsor ID is sent as "0" rather than as an empty string.
                            if (sponcerID.equals("")) {
                                sponcerID = "0";
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("spid", sponcerID);
                                jsonObject.put("MEMNAME", name);
                                jsonObject.put("sex", profilePerosnalGender);
                                jsonObject.put("MOBILENO", mobilenumber);
                                jsonObject.put("dob", dob);
                                jsonObject.put("city", city);
                                jsonObject.put("password", password);
                                jsonObject.put("pincode", pincode);
                                // Posts the registration JSON. The reply is handled by
                                // registerHandler, which decides from the returned member ID
                                // whether to move on to login.
                                new RegisterParser(RegistrationActivity.this, registerHandler, "https://api.example/api/POSTRegistration", true, jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(RegistrationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.invalid_otp));
                        }
                    }
                });
            } else {
                Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Uses the same "Denied" check as the other lookups. On success it only sets
     * aadharNumberVerified, without showing a dialog.
     */
    private Handler getCheckAadharNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegistrationActivity getCheckAadharNumberHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegistrationActivity getCheckAadharNumberHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegistrationActivity getCheckAadharNumberHandler result: " + result);

            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.username_exist));
                } else {
                    aadharNumberVerified = true;
                }
            } else {
                Utils.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    private InputMethodManager inputMethodManager;
    /**
     * Writes the picked date as year-month-day, with the month moved from zero-based to one-based,
     * into edtRegisterDateOfBirth.
     */
    DatePickerDialog.OnDateSetListener myDateListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            edtRegisterDateOfBirth.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            String fromDate = edtRegisterDateOfBirth.getText().toString();
            Log.i("", "PayoutMatchingPayoutFragment onClick fromDate: " + fromDate);
        }
    };

}
