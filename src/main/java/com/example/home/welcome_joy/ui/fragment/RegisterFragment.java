/*
 * Runs a member sign-up screen: it collects the form, checks with a server that the mobile number
 * is free, sends a four-digit code generated on the device to the OTP endpoint, and posts the form
 * as JSON once the user types that code back. onCreateView binds the views and listeners, onClick
 * routes the verify, submit, date and login-link taps, and the Handler fields receive parser
 * results and move the flow to its next step. The steps share fields: mobileNumber and
 * mobileNumberVerified from the check, uniqe_no from submit, addOption from the radio group and
 * profilePerosnalGender from the spinner. The user must verify the number first, then submit, then
 * enter the code.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.GetCheckMobileNumberParser;
import com.example.home.welcome_joy.parser.RegisterParser;
import com.example.home.welcome_joy.parser.SendOtpParser;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.LoginActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.SecureRandom;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * One onClick serves all four clickable views, and the view id picks the action.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private EditText edtRegistartionName, edtRegistrationSponcerId, edtRegisterationCity, edtRegisterationProfession, edtRegistartionMobileNumber,
            edtRegisterationPincode, edtRegisterationpassword, edtRegisterationConpassword, edtRegisterDateOfBirth,
            edtRegisterationUserName, edtRegistrationPlacementId;
    private TextView txtRegistartionRegister, txtMobileNumberVerify, txtAadharNumberVerify, txtUsernameVerify, txtRegisterPositionLeft, txtRegisterPositionRight, txtPersonalDetailsDOB,
            txtRegisterLoginLink, tv_register_login;
    private ImageView imgRegistartionLeftKnob, imgRegistrationRightKnob;
    private Spinner spinnerGenderType;
    /**
     * addOption is "1" for the Left button and "0" for the Right button. It stays null until a
     * side is checked, and it is sent as "prside". memberID starts from Utils.getMemberID and is
     * overwritten by registerHandler and sendOTPHandler.
     */
    private String placementleg, addOption, memberID;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private String selectedtext;
    /**
     * Holds the code made on each submit. The OTP dialog compares the typed text against it.
     */
    String uniqe_no;
    /**
     * min and max bound the code to 1000..9999 inclusive, so it always has four digits.
     */
    int min = 1000;
    int max = 9999;
    private String profilePerosnalGender, ResponseMsg;
    private InputMethodManager inputMethodManager;
    private AlertDialog dialog;
    /**
     * mobileNumber is the trimmed number at the time of the last verify tap. Submit needs the
     * field to still match it.
     */
    private String username, mobileNumber, aadharNumber, checkMobileURL, validateUsername, validateAadharNumber, value;
    /**
     * mobileNumberVerified is reset to false on every verify tap. getCheckMobileNumberHandler sets
     * it to true when the server does not answer "Denied".
     */
    private boolean userNameVerified, mobileNumberVerified;
    public boolean aadharNumberVerified;
    /**
     * Every handler writes its response here, so it only holds the latest reply.
     */
    private String result = "";
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private ArrayAdapter<String> stateAdapter;
    /**
     * Filled from the current date each time the picker opens, so the picker starts on today.
     */
    private int mYear, mMonth, mDay;
    private String dob;
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Binds the form views, wires the listeners, starts the interstitial ad load and fills the
     * gender spinner. It also takes the input manager the OTP dialog uses to hide the keyboard.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_register_fragment, container, false);

        edtRegistrationSponcerId = view.findViewById(R.id.edt_register_sponcerID);
        edtRegistartionName = view.findViewById(R.id.edt_register_name);
        edtRegistartionMobileNumber = view.findViewById(R.id.edt_register_mobile_number);
        edtRegisterationPincode = view.findViewById(R.id.edt_register_pincode);
        edtRegisterationpassword = view.findViewById(R.id.edt_register_password);
        edtRegisterationConpassword = view.findViewById(R.id.edt_register_con_password);
        spinnerGenderType = view.findViewById(R.id.spinner_register_gender_type);
        txtPersonalDetailsDOB = view.findViewById(R.id.txt_profile_personal_dob);
        edtRegisterationProfession = view.findViewById(R.id.edt_register_professional);
        edtRegisterationCity = view.findViewById(R.id.edt_register_city);
        edtRegisterationCity = view.findViewById(R.id.edt_register_city);
        edtRegistrationPlacementId = view.findViewById(R.id.edt_register_placement_id);

        radioGroup = view.findViewById(R.id.RadioGroup01);
        // Starts with no side checked, so addOption stays null until the user picks one.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The side is chosen by the button's label text. A label other than "Left" or
                // "Right" leaves addOption at its previous value.
                radioButton = group.findViewById(checkedId);
                if (null != radioButton && checkedId > -1) {
                    selectedtext = (String) radioButton.getText();

                    if (selectedtext.equals("Left")) {
                        addOption = "1";
                    } else if (selectedtext.equals("Right")) {
                        addOption = "0";
                    }
                }
            }
        });

        txtRegistartionRegister = (TextView) view.findViewById(R.id.txt_register_submit);
        txtMobileNumberVerify = view.findViewById(R.id.txt_verify_mobile_number);
        txtRegisterLoginLink = view.findViewById(R.id.tv_register_login_link);

        txtRegistartionRegister.setOnClickListener(this);
        txtMobileNumberVerify.setOnClickListener(this);
        txtPersonalDetailsDOB.setOnClickListener(this);
        txtRegisterLoginLink.setOnClickListener(this);


        // This stored member id is only a starting value. Later handlers replace it.
        memberID = Utils.getMemberID(getActivity());

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the ad as soon as a load finishes. It is attached between the two
        // loadAd calls, so the second load reports to it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The spinner labels come from the gender string array. The chosen label text itself is
        // later sent as "sex".
        String[] GenderType = getResources().getStringArray(R.array.array_gender_type);
        stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, GenderType);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGenderType.setAdapter(stateAdapter);
        // A Spinner also reports its initial selection, so profilePerosnalGender normally holds
        // the first entry even if the user never opens the list.
        spinnerGenderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                profilePerosnalGender = spinnerGenderType.getSelectedItem().toString();
                Log.i("", "WalletTopupSreeCoinFragment spinnerDeposited depositedBank: " + profilePerosnalGender);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Used by the OTP dialog's submit button to close the soft keyboard before the code is
        // checked.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        return view;
    }

    /**
     * The isLoaded guard stops show from being called before the ad content has arrived.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Dispatches on the id of the tapped view. Ids that are not handled fall through to default
     * and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_register_login_link:
                // Starts LoginActivity on top of the current activity without finishing it.
                Intent login_wish = new Intent(getContext(), LoginActivity.class);
                startActivity(login_wish);
                break;
            case R.id.txt_profile_personal_dob:
                // The picker opens on today's date, taken from a fresh Calendar.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added. For 5 March 2000 the
                        // callback gives month 2, and the text becomes "2000-3-5" with no zero
                        // padding.
                        txtPersonalDetailsDOB.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        dob = txtPersonalDetailsDOB.getText().toString();
                    }
                }, mYear, mMonth, mDay);
                long weekFromNow = System.currentTimeMillis() + (long) 7 * 24 * 60 * 60 * 1000;
                // Capping the picker at the current time keeps a future date from being picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.txt_register_submit:
                // The && chain stops at the first failing check. Only that field gets an error and
                // focus, and fields after it keep whatever error they showed before.
                if (validateSponcerId() && validateName() && validateMobileNumber() && validatePincode() && validatePlacementID() && validatePasswrd() && validateDOB() && validateProfession() &&
                        validateCity()) {
                    // Submit proceeds only if the last check succeeded and the number was not
                    // edited since. For example, verifying one number and then typing another
                    // leads to the "please verify" alert.
                    if (mobileNumberVerified && mobileNumber.equals(edtRegistartionMobileNumber.getText().toString().trim())) {
                        // 4-digit OTP, checked locally against the code the user types in
                        SecureRandom r = new SecureRandom();
                        // nextInt(9000) returns 0..8999, and adding 1000 gives 1000..9999. A draw
                        // of 0 gives "1000", and a draw of 8999 gives "9999".
                        uniqe_no = String.valueOf(r.nextInt(max - min + 1) + min);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memberid", 0);
                            jsonObject.put("MOBILENO", mobileNumber);
                            jsonObject.put("ISADMIN", "false");
                            jsonObject.put("OTP", uniqe_no);
                            // SendOtpParser posts the JSON body, and sendOTPHandler gets the
                            // result and shows the code-entry dialog.
                            new SendOtpParser(getContext(), sendOTPHandler, "https://members.example/api/CheckOTP/SendOTP", true, jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_verify_register));
                    }
                }
                break;
            case R.id.txt_verify_mobile_number:
                // Captures the number and clears the verified flag before the request. A denied or
                // failed check therefore leaves the flag false.
                mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();
                mobileNumberVerified = false;
                // The trimmed text goes straight into the query string through String.format.
                checkMobileURL = String.format("https://members.example/api/CheckMobile?Mobile=%s", mobileNumber);
                new GetCheckMobileNumberParser(getContext(), getCheckMobileNumberHandler, checkMobileURL, false, "");
                break;
            default:
                break;
        }
    }

    /**
     * Each validator trims the field, sets an error and requests focus when the field is empty,
     * and clears the error otherwise. It returns whether the field passed.
     */
    private boolean validateSponcerId() {
        boolean valid = true;
        String sponcerID = edtRegistrationSponcerId.getText().toString().trim();
        if (sponcerID.isEmpty()) {
            edtRegistrationSponcerId.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegistrationSponcerId.requestFocus();
        } else {
            edtRegistrationSponcerId.setError(null);
        }
        return valid;
    }

    /**
     * Reads the date TextView, which the date picker alone fills in this screen.
     */
    private boolean validateDOB() {
        boolean valid = true;
        String dob = txtPersonalDetailsDOB.getText().toString().trim();
        if (dob.isEmpty()) {
            txtPersonalDetailsDOB.setError(getString(R.string.this_field_is_required));
            valid = false;
            txtPersonalDetailsDOB.requestFocus();
        } else {
            txtPersonalDetailsDOB.setError(null);
        }
        return valid;
    }

    private boolean validateProfession() {
        boolean valid = true;
        String profession = edtRegisterationProfession.getText().toString().trim();
        if (profession.isEmpty()) {
            edtRegisterationProfession.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterationProfession.requestFocus();
        } else {
            edtRegisterationProfession.setError(null);
        }
        return valid;
    }

    private boolean validateCity() {
        boolean valid = true;
        String city = edtRegisterationCity.getText().toString().trim();
        if (city.isEmpty()) {
            edtRegisterationCity.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterationCity.requestFocus();
        } else {
            edtRegisterationCity.setError(null);
        }
        return valid;
    }

    private boolean validatePlacementID() {
        boolean valid = true;
        String placementID = edtRegistrationPlacementId.getText().toString().trim();
        if (placementID.isEmpty()) {
            edtRegistrationPlacementId.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegistrationPlacementId.requestFocus();
        } else {
            edtRegistrationPlacementId.setError(null);
        }
        return valid;
    }

    private boolean validateName() {
        boolean valid = true;
        String name = edtRegistartionName.getText().toString().trim();
        if (name.isEmpty()) {
            edtRegistartionName.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegistartionName.requestFocus();
        } else {
            edtRegistartionName.setError(null);
        }

        return valid;
    }


    /**
     * Only checks that the field is not empty. Its length and characters are not checked here.
     */
    private boolean validateMobileNumber() {
        boolean valid = true;
        String mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();
        if (mobileNumber.isEmpty()) {
            edtRegistartionMobileNumber.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegistartionMobileNumber.requestFocus();
        } else {
            edtRegistartionMobileNumber.setError(null);
        }
        return valid;
    }

    private boolean validateDob() {
        boolean valid = true;
        String dob = edtRegisterDateOfBirth.getText().toString().trim();
        if (dob.isEmpty()) {
            edtRegisterDateOfBirth.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterDateOfBirth.requestFocus();
        } else {
            edtRegisterDateOfBirth.setError(null);
        }
        return valid;
    }

    /**
     * Rejects empty input and input under six characters, and accepts six or more. For example,
     * "56001" fails with the pincode message and "560001" passes.
     */
    private boolean validatePincode() {
        boolean valid = true;
        String pincode = edtRegisterationPincode.getText().toString().trim();
        if (pincode.isEmpty()) {
            edtRegisterationPincode.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterationPincode.requestFocus();
        } else if (pincode.length() < 6) {
            edtRegisterationPincode.setError("Please Enter Valid Pincode");
            valid = false;
            edtRegisterationPincode.requestFocus();
        } else {
            edtRegisterationPincode.setError(null);
        }
        return valid;
    }

    private boolean validateUserName() {
        boolean valid = true;
        String userName = edtRegisterationUserName.getText().toString().trim();
        if (userName.isEmpty()) {
            edtRegisterationUserName.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterationUserName.requestFocus();
        } else {
            edtRegisterationUserName.setError(null);
        }
        return valid;
    }

    /**
     * Both fields are trimmed before they are compared, so "abc " and "abc" count as a match. An
     * empty password fails first, before the two fields are compared.
     */
    private boolean validatePasswrd() {
        boolean valid = true;

        String password = edtRegisterationpassword.getText().toString().trim();
        String retype_password = edtRegisterationConpassword.getText().toString().trim();

        if (password.isEmpty()) {
            edtRegisterationpassword.setError(getString(R.string.this_field_is_required));
            valid = false;
            edtRegisterationpassword.requestFocus();
        } else if (!password.equals(retype_password)) {
            edtRegisterationpassword.setError(getString(R.string.enter_valid_password));
            valid = false;
            edtRegisterationpassword.requestFocus();
        } else {
            edtRegisterationpassword.setError(null);
        }
        return valid;
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment. msg.what 1 means the request came back, and the body "Denied" means the number is
     * already registered.
     */
    private Handler getCheckMobileNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegisterFragment getCheckMobileNumberHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegisterFragment getCheckMobileNumberHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegisterFragment getCheckMobileNumberHandler result: " + result);
            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.mobile_number_exist));
                } else {
                    // Any reply other than "Denied", including an empty one, marks the number as
                    // verified.
                    mobileNumberVerified = true;
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };
    /**
     * Follows the same contract as the mobile-number handler, but sets aadharNumberVerified. On
     * "Denied" it shows the username-exists message.
     */
    private Handler getCheckAadharNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegisterFragment getCheckAadharNumberHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegisterFragment getCheckAadharNumberHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegisterFragment getCheckAadharNumberHandler result: " + result);
            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.username_exist));
                } else {
                    aadharNumberVerified = true;
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * Reads the response code, new member id and message from the Bundle, and overwrites the
     * memberID field with the returned id.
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
                // An id that is non-empty and not "0" counts as success. The server message is
                // shown and BaseActivity is started. Otherwise only the server message is shown.
                if (!memberID.equals("") && !memberID.equals(null) && !memberID.equals("0")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), ResponseMsg);
                    Intent registration = new Intent(getContext(), BaseActivity.class);
                    getActivity().startActivity(registration);
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), ResponseMsg);
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };
    /**
     * Follows the same contract as the mobile-number handler, and sets userNameVerified when the
     * name is not "Denied".
     */
    private Handler getCheckUsernameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RegisterFragment getCheckUsernameHandler HttpResponse: " + msg.getData().getString("HttpResponseResult"));
            Log.i("", "RegisterFragment getCheckUsernameHandler msg.what: " + msg.what);
            result = msg.getData().getString("HttpResponseResult");
            Log.i("", "RegisterFragment getCheckUsernameHandler result: " + result);
            if (msg.what == 1) {
                if (result.equals("Denied")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.username_exist));
                } else {
                    userNameVerified = true;
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * Writes the picked date as year-month-day into edtRegisterDateOfBirth, with the zero-based
     * month shifted by one.
     */
    DatePickerDialog.OnDateSetListener myDateListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            edtRegisterDateOfBirth.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
            String fromDate = edtRegisterDateOfBirth.getText().toString();

            Log.i("", "PayoutMatchingPayoutFragment onClick fromDate: " + fromDate);
        }
    };
    /**
     * When the OTP request succeeds, this builds the code-entry dialog and attaches the submit
     * action. That action does the registration post.
     */
    private Handler sendOTPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CreateMpinActivity sendOTPHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "CreateMpinActivity sendOTPHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // Re-reads the stored member id, which replaces any value a previous handler
                // wrote.
                memberID = Utils.getMemberID(getContext());
                Log.i("", "CreateMpinActivity sendOTPHandler memberID: " + memberID);
                View alertLayout = getLayoutInflater().inflate(R.layout.layout_signup_otp, null);
                TextView txtSignUpOTPMobile = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_mobile);
                TextView txtSignUpOTPResend = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_resend);
                EditText edtSignUpOTP = (EditText) alertLayout.findViewById(R.id.edt_signup_otp);
                TextView txtSignUpOTPSubmit = (TextView) alertLayout.findViewById(R.id.txt_signup_otp_submit);
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setView(alertLayout);
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog. The cancel button closes it without submitting.
                alert.setCancelable(false);
                alert.setNegativeButton(android.R.string.cancel, null);
                dialog = alert.create();
                dialog.show();
                String mobileNumber = edtRegistartionMobileNumber.getText().toString().trim();
                Log.i("", "SignUpActivity showOTPDialog mobileNumber: " + mobileNumber);
                // The number is shown with a fixed "+91 " prefix in front of the field's current
                // text.
                txtSignUpOTPMobile.setText("+91 " + mobileNumber);
                txtSignUpOTPSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        value = edtSignUpOTP.getText().toString();

                        // The typed text is compared exactly and without trimming, so "1234 " does
                        // not match "1234".
                        if (uniqe_no.equals(value)) {
                            Log.i("", "CreateMpinActivity onClick uniqe_no: " + value.equals(uniqe_no));
                            // The form is read again at this point, so edits made after submit are
                            // what get registered.
                            String sponcerID = edtRegistrationSponcerId.getText().toString().trim();
                            String name = edtRegistartionName.getText().toString().trim();
                            String dob = txtPersonalDetailsDOB.getText().toString().trim();
                            String mobilenumber = edtRegistartionMobileNumber.getText().toString().trim();
                            String pincode = edtRegisterationPincode.getText().toString().trim();
                            String placementId = edtRegistrationPlacementId.getText().toString().trim();
                            String password = edtRegisterationpassword.getText().toString().trim();
                            String profession = edtRegisterationProfession.getText().toString().trim();
                            String city = edtRegisterationCity.getText().toString().trim();
                            Log.i("", "SignUpActivity onClick sponcerID: " + sponcerID);
                            Log.i("", "SignUpActivity onClick name: " + name);
                            Log.i("", "SignUpActivity onClick mobilenumber: " + mobilenumber);
                            Log.i("", "SignUpActivity onClick aadhar: " + pincode);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("spid", sponcerID);
                                jsonObject.put("palacementid", placementId);
                                // org.json drops a key whose value is null. If no side was
                                // checked, "prside" is left out of the body, and the same applies
                                // to "sex" if no gender was stored.
                                jsonObject.put("prside", addOption);
                                jsonObject.put("MEMNAME", name);
                                jsonObject.put("sex", profilePerosnalGender);
                                jsonObject.put("MOBILENO", mobilenumber);
                                jsonObject.put("dob", dob);
                                jsonObject.put("Profession", profession);
                                jsonObject.put("city", city);
                                jsonObject.put("password", password);
                                jsonObject.put("pincode", pincode);
                                // registerHandler receives the result of this post.
                                new RegisterParser(getContext(), registerHandler, "https://members.example/api/POSTRegistration", true, jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.invalid_otp));
                        }
                    }
                });
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * When the PIN pad completes, this sends the stored memberID and the entered PIN to the MPIN
     * check, and CheckMpinHandler receives the reply.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                new CheckMpinParser(getContext(), CheckMpinHandler, "https://members.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        // onEmpty and onPinChange do nothing, so the request fires only when the full PIN is
        // entered.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };
    /**
     * When the PIN is accepted, this posts the registration again from the current form. Unlike
     * the OTP path, it sends "sex" as "0" and leaves out the placement id and side.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // This local memberID shadows the field, so the field keeps its earlier value.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                String mpin = msg.getData().getString("HttpMpin");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);
                // A null, empty or "0" id means the PIN was rejected, and the invalid MPIN alert
                // is shown.
                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {
                    String sponcerID = edtRegistrationSponcerId.getText().toString().trim();
                    String name = edtRegistartionName.getText().toString().trim();
                    String mobilenumber = edtRegistartionMobileNumber.getText().toString().trim();
                    String pincode = edtRegisterationPincode.getText().toString().trim();
                    String password = edtRegisterationpassword.getText().toString().trim();
                    String dob = txtPersonalDetailsDOB.getText().toString().trim();
                    String profession = edtRegisterationProfession.getText().toString().trim();
                    String city = edtRegisterationCity.getText().toString().trim();
                    Log.i("", "SignUpActivity onClick sponcerID: " + sponcerID);
                    Log.i("", "SignUpActivity onClick name: " + name);
                    Log.i("", "SignUpActivity onClick mobilenumber: " + mobilenumber);
                    Log.i("", "SignUpActivity onClick aadhar: " + pincode);
                    Log.i("", "SignUpActivity onClick dob: " + dob);
                    Log.i("", "SignUpActivity onClick profession: " + profession);
                    Log.i("", "SignUpActivity onClick city: " + city);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("spid", sponcerID);
                        jsonObject.put("MEMNAME", name);
                        jsonObject.put("sex", "0");
                        jsonObject.put("MOBILENO", mobilenumber);
                        jsonObject.put("dob", dob);
                        jsonObject.put("Profession", profession);
                        jsonObject.put("city", city);
                        jsonObject.put("password", password);
                        jsonObject.put("pincode", pincode);
                        new RegisterParser(getContext(), registerHandler, "https://members.example/api/POSTRegistration", true, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.invalid_mpin));
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };
}
