/*
 * Signs a member in with a username and password, then follows one of several paths chosen by the
 * login reply. onClick validates both fields and posts them as JSON through LoginParser.
 * loginHandler then rejects the login, verifies a new mobile number by a code, sends the member to
 * CreateMpinActivity, or saves the session and asks ProfileParser for the profile. Each network
 * step reports to a Handler field that starts the next one: loginHandler, then sendOTPHandler and
 * updateMobileNumberHandler, or getProfileHandler. Steps share state through fields such as
 * memberid, uniqe_no and MOBILENUMBER, and through the single editor userEditor.
 */
package com.example.home.welcome_joy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.LoginParser;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.parser.SendOtpParser;
import com.example.home.welcome_joy.parser.UpdateMobileNUmberParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener{

    private ConstraintLayout constraintLayout;
    private RelativeLayout layoutLoginRegisterHere;
    private ImageView imgLoginBack;
    private EditText edtLoginUserName, edtLoginPassword;
    private Button btnLoginSubmit;
    private InputMethodManager inputMethodManager;
    /**
     * memberid is set by loginHandler and reused by the send-code and mobile-update requests.
     * value holds the text last typed in either dialog. MOBILENUMBER comes from the send-code
     * reply, and status from the mobile-update reply.
     */
    private String memberid,value,MOBILENUMBER,status;
    private SharedPreferences userSharedPreferences;
    /**
     * One editor is shared by all handlers; the puts of each handler are written together by that
     * handler's own commit call.
     */
    private SharedPreferences.Editor userEditor;
    private ArrayList<ProfileModel> mProfileList;
    /**
     * Never assigned in this class, so the request code passed to requestPermissions is the int
     * default 0.
     */
    private int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE;
    private TextView tv_forgot;
    String uniqe_no;
    /**
     * Inclusive bounds for the verification code: nextInt(9999 - 1000 + 1) yields 0 to 8999, and
     * adding 1000 gives 1000 to 9999, so the code always has four digits.
     */
    int min = 1000, max = 9999;
    /**
     * Lets the anonymous handlers and dialog builders refer to the activity without qualifying
     * this.
     */
    final Context mContext = LoginActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        constraintLayout = (ConstraintLayout) findViewById(R.id.layout_login_coordinator);
        edtLoginUserName = (EditText) findViewById(R.id.edt_login_username);
        edtLoginPassword = (EditText) findViewById(R.id.edt_password);
        btnLoginSubmit = (Button) findViewById(R.id.btn_login_submit);
        tv_forgot = (TextView)findViewById(R.id.link_forgot);
        btnLoginSubmit.setClickable(false);
        edtLoginUserName.setOnFocusChangeListener(this);
        edtLoginPassword.addTextChangedListener(this);
        tv_forgot.setOnClickListener(this);
        tv_forgot.addTextChangedListener(this);
        inputMethodManager =(InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // All session values stored by the handlers below go into these preferences through
        // userEditor.
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(this);
        userEditor = this.userSharedPreferences.edit();
        KeyguardManager kgMgr = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Registering the click listener also makes the button clickable, so submit responds once
        // onCreate finishes. The validation in onClick is what keeps empty fields from being sent.
        btnLoginSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard on every click, whichever view was tapped.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch(v.getId()){
            case R.id.btn_login_submit:
                // The && short-circuits: an empty username stops here, so only that field gets the
                // error and focus, and the password is not checked until the username passes.
                if (validateUserName() && validatePassword()) {
                    String userName = edtLoginUserName.getText().toString().trim();
                    // Both values are trimmed, so surrounding spaces are never sent.
                    String password = edtLoginPassword.getText().toString().trim();
                    Log.i("","LoginActivity onClick submit userName: " + userName);
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("UserName",userName);
                        jsonObject.put("Password",password);
                        // LoginParser carries the JSON body to the login endpoint and reports back
                        // through loginHandler. Nothing after this line waits for the reply.
                        new LoginParser(LoginActivity.this, loginHandler, "https://api.example/api/User/POSTLogin",true,jsonObject.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Opens ForgotPasswordActivity without finishing, so Back returns to this screen.
            case R.id.link_forgot:
                Intent forgotPasswordIntent =  new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returns false when the trimmed text is empty, so "   " fails just like "". On failure it
     * puts an error and focus on the field; on success it clears any earlier error.
     */
    private boolean validateUserName() {
        String userName = edtLoginUserName.getText().toString().trim();
        Log.i("","LoginActivity validateUserName userName: " + userName);
        boolean valid = true;
        if ((userName.equals(""))) {
            edtLoginUserName.setError(getString(R.string.this_field_is_required));
            edtLoginUserName.requestFocus();
            valid = false;
        } else {
            edtLoginUserName.setError(null);
        }

        return valid;
    }

    /**
     * Applies the same rule as validateUserName to the password field.
     */
    private boolean validatePassword() {
        String password = edtLoginPassword.getText().toString().trim();
        boolean valid = true;
        if ((password.equals(""))) {
            edtLoginPassword.setError(getString(R.string.this_field_is_required));
            edtLoginPassword.requestFocus();
            valid = false;
        } else {
            edtLoginPassword.setError(null);
        }

        return valid;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Receives the login result; what == 1 means the Bundle holds the parsed reply fields. A
     * member id of "" or "0", or a status other than "200", is treated as wrong credentials.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "LoginActivity loginHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "LoginActivity loginHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                memberid = msg.getData().getString("HttpMemberID");
                String statusCode = msg.getData().getString("HttpStatusCode");
                String token = msg.getData().getString("HttpToken");
                // Bundle.getString returns null for a missing key, which is why MobileNumber is
                // tested for null before its string checks.
                String MobileNumber = msg.getData().getString("HttpMobileNumber");
                String mpin = msg.getData().getString("HttpMpin");
                String username = msg.getData().getString("HttpUsername");
                String paylevel = msg.getData().getString("HttpPaylevel");
                String memberName = msg.getData().getString("HttpMemberName");
                String accessLevel =msg.getData().getString("HttpAccessLevel");
                String designation =msg.getData().getString("HttpDesgination");
                Log.i("", "LoginActivity loginHandler msg.what: " + memberName);
                if (memberid.equals("") || memberid.equals("0") || !statusCode.equals("200")) {
                    Utils.showAlertDialog(LoginActivity.this,
                            getResources().getString(R.string.alert),
                            getResources().getString(R.string.invalid_username_and_password));
                }else{
                    // An mpin of "0" or "" means none is set yet. The member then needs a mobile
                    // number on file before creating an mpin.
                    if (mpin.equals("0") || mpin.equals("")) {
                            Log.i("", "LoginActivity loginHandler mobilenumber: " + MobileNumber);
                            // No number on file: ask for one in a dialog and verify it with a code
                            // before anything is saved.
                            if(MobileNumber == null || MobileNumber.equals("0") || MobileNumber.equals("")) {
                                final View dialogView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.update_mobilenumber_dialogbox, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                                alertDialogBuilder.setTitle("Update MobileNumber");
                                alertDialogBuilder.setView(dialogView);
                                // The dialog layout's field id is reused here as the mobile number
                                // input.
                                final EditText userInput = (EditText) dialogView.findViewById(R.id.edt_custome_otp_dialogbox_otp);
                                // setCancelable(false) stops back presses and outside taps from
                                // closing the dialog. Cancel just dismisses it and leaves the
                                // member on the login screen.
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .setPositiveButton("VERIFY", new DialogInterface.OnClickListener() {
                                            @Override

                                            public void onClick(DialogInterface dialog, int id) {
                                                // The typed number is sent as entered, without
                                                // trimming.
                                                value = userInput.getText().toString();
                                                Log.i("", "CreateMpinActivity sendOTPHandler value: " + value);
                                                Log.i("", "CreateMpinActivity onClick value: " + value);
                                                try {
                                                    // four-digit OTP sent to the new number and checked locally
                                                    Random r = new SecureRandom();
                                                    // Kept in uniqe_no so the dialog in sendOTPHandler
                                                    // can compare the member's entry against it.
                                                    uniqe_no = String.valueOf(r.nextInt((max - min) + 1) + min);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("memberid", memberid);
                                                        jsonObject.put("MOBILENO", value);
                                                        jsonObject.put("ISADMIN", "false");
                                                        jsonObject.put("OTP", uniqe_no);
                                                        // The request carries memberid, the typed number as
                                                        // MOBILENO, ISADMIN as the string "false", and the
                                                        // code. The reply goes to sendOTPHandler.
                                                        new SendOtpParser(LoginActivity.this, sendOTPHandler, "https://api.example/api/CheckOTP/SendOTP", true, jsonObject.toString());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                // Number on file: save the account details and go to
                                // CreateMpinActivity. commit writes synchronously, so the values
                                // are stored before the next screen starts.
                                userEditor.putString("USERNAME", username).putString("DESIGNATION", designation)
                                        .putString("PAYLEVEL", paylevel).putString("ACCESSLVL", accessLevel).commit();
                                Intent intent = new Intent(LoginActivity.this, CreateMpinActivity.class);
                                intent.putExtra("memberid",memberid);
                                intent.putExtra("mobile",MobileNumber);
                                intent.putExtra("token",token);
                                startActivity(intent);
                                // Removes the login screen, so Back from mpin creation does not
                                // return here.
                                finish();
                            }
                    }else{
                        Log.i("", "LoginActivity loginHandler memberName: " + memberName);
                        // mpin already set: store the session fields, then fetch the full profile.
                        // The login finishes in getProfileHandler.
                        userEditor.putString("MemberID", memberid);
                        userEditor.putString("USERNAME", username);
                        userEditor.putString("MEMBER NAME", memberName);
                        userEditor.putString("MobileNumber", MobileNumber);
                        userEditor.putString("TOKEN", token);
                        userEditor.putString("DESIGNATION", designation);
                        userEditor.putString("PAYLEVEL", paylevel);
                        userEditor.putString("ACCESSLVL", accessLevel);
                        userEditor.commit();
                        // Example: memberid "57" gives .../GetProfileInfo?memberid=57. Unlike the
                        // POST calls, this call passes false and an empty body, with the id in the
                        // query string.
                        String profileURL = String.format("https://api.example/api/Profile/GetProfileInfo?memberid=%s", memberid);
                        new ProfileParser(LoginActivity.this, getProfileHandler, profileURL,false,"");
                    }
                }
            } else {
                // Any what other than 1 gets a generic retry alert.
                Utils.showAlertDialog(LoginActivity.this,
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Runs after the send-code request. On success it opens a second dialog where the member types
     * the code they received.
     */
    private Handler sendOTPHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("", "LoginActivity sendOTPHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "LoginActivity sendOTPHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // Both values come from the send-code reply. MOBILENUMBER is the number later sent
                // to the update endpoint.
                memberID = msg.getData().getString("HttpMemberID");
                MOBILENUMBER = msg.getData().getString("HttpMobileNumber");

                Log.i("", "LoginActivity sendOTPHandler memberID: " + memberID);
                Log.i("", "LoginActivity sendOTPHandler mobileNumber: " + MOBILENUMBER);

                LayoutInflater li = LayoutInflater.from(mContext);
                final View dialogView = li.inflate(R.layout.custom_otp_dialogbox, null);
                final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("OTP Verification");
                alertDialogBuilder.setView(dialogView);
                final EditText userInput = (EditText) dialogView.findViewById(R.id.edt_custome_otp_dialogbox_otp);
                alertDialogBuilder
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton("VERIFY", new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface dialog, int id) {
                                value = userInput.getText().toString();
                                // Exact string match with no trimming, so "1234 " does not equal
                                // "1234". uniqe_no was set before the send request, so it is not
                                // null here.
                                if (uniqe_no.equals(value)) {
                                    Log.i("", "CreateMpinActivity onClick uniqe_no: " + value.equals(uniqe_no));
                                    try{
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("memberid",memberid);
                                        jsonObject.put("mobileno",MOBILENUMBER);
                                        Log.i("","CreateMpinActivity onClick mpincreate jsonObject: " + jsonObject.toString());
                                        // Sends memberid from loginHandler and MOBILENUMBER from
                                        // the send-code reply; the result goes to
                                        // updateMobileNumberHandler.
                                        new UpdateMobileNUmberParser(LoginActivity.this, updateMobileNumberHandler, "https://api.example/api/updatemobile",true,jsonObject.toString());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Either dialog button closes the dialog, so after a wrong
                                    // code the member has to submit the login again to get a new
                                    // one.
                                    Utils.showAlertDialog(LoginActivity.this,
                                            getResources().getString(R.string.alert),
                                            getResources().getString(R.string.invalid_otp));
                                }
                            }
                        });

                android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } else {
                Utils.showAlertDialog(LoginActivity.this,
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

    private Handler updateMobileNumberHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.i("","RoomBookHistoryListAdapter getDashBoardInfoHandler HttpResponse: "+msg.getData().getString("HttpStatus"));
            Log.i("","RoomBookHistoryListAdapter getDashBoardInfoHandler msg.what: "+msg.what);
            // HttpStatus is read before what is checked. Only what == 1 with status "SUCCESS"
            // counts as success; for any other what, nothing is shown.
            status = msg.getData().getString("HttpStatus");
            Log.i("","RoomBookHistoryListAdapter getDashBoardInfoHandler status: "+status);
            if(msg.what==1){
                if(status.equals("SUCCESS")){
                    Utils.showAlertDialog(LoginActivity.this, getString(R.string.alert), getString(R.string.successfully_registerd));
                    // Clears the stored user data and opens a new LoginActivity, so the member
                    // signs in again with the updated number. This instance is not finished.
                    Utils.clearUserSharedPreferences(LoginActivity.this);
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    Utils.showAlertDialog(LoginActivity.this, getString(R.string.alert), getString(R.string.please_try_again));
                }
            }
        }
    };

    /**
     * Distinct from memberid. It is written by sendOTPHandler from the send-code reply and by
     * getProfileHandler through Utils.getMemberID.
     */
    private String memberID = "";

    /**
     * Final step of the path where an mpin is already set: copies the first profile in the reply
     * into preferences and opens BaseActivity.
     */
    private Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "LoginActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "LoginActivity getProfileHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");
                // An empty list is treated like a failed request.
                if(mProfileList.size() > 0){

                    Log.i("","LoginActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    Log.i("","LoginActivity getProfileHandler getMemberID: " + mProfileList.get(0).getMemberID());
                    Log.i("","LoginActivity getProfileHandler getSreeCoinBalance: " + mProfileList.get(0).getSreeCoinBalance());

                    userEditor.putString("MemberName", mProfileList.get(0).getName());
                    userEditor.putString("Sex", mProfileList.get(0).getSex());
                    userEditor.putString("DOB", mProfileList.get(0).getDob());
                    userEditor.putString("Occupation", mProfileList.get(0).getOccupation());
                    // Overwrites the MobileNumber stored by loginHandler with the profile's value.
                    // MemberName here is a separate key from "MEMBER NAME".
                    userEditor.putString("MobileNumber", mProfileList.get(0).getMobileNumber());
                    userEditor.putString("MailID", mProfileList.get(0).getMailID());
                    userEditor.putString("FacebookID", mProfileList.get(0).getFacebookID());
                    userEditor.putString("City", mProfileList.get(0).getCity());
                    userEditor.putString("district", mProfileList.get(0).getDistrict());
                    userEditor.putString("State", mProfileList.get(0).getState());
                    userEditor.putString("Pin", mProfileList.get(0).getPin());
                    userEditor.putString("BankNumber", mProfileList.get(0).getBankNumber());
                    userEditor.putString("BankName", mProfileList.get(0).getBankName());
                    userEditor.putString("BranchName", mProfileList.get(0).getBranchName());
                    userEditor.putString("IFSCCODE", mProfileList.get(0).getIfscCode());
                    userEditor.putString("PanCard", mProfileList.get(0).getPanCard());
                    userEditor.putString("PayOutLVL", mProfileList.get(0).getPayoutLevel());
                    userEditor.putString("DateOfRegistration", mProfileList.get(0).getDor());
                    userEditor.putString("AddOption", mProfileList.get(0).getAddOption());
                    userEditor.commit();

                    // The permission prompt is not awaited: BaseActivity starts right after,
                    // whatever the member answers.
                    ActivityCompat.requestPermissions(LoginActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    memberID = Utils.getMemberID(LoginActivity.this);
                    Intent baseIntent = new Intent(LoginActivity.this, BaseActivity.class);
                    // NEW_TASK with CLEAR_TASK starts BaseActivity in a fresh task and drops this
                    // activity, so no finish call is needed.
                    baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(baseIntent);
                } else {
                    // Reached when the profile list is empty.
                    Utils.showAlertDialog(LoginActivity.this,
                            getResources().getString(R.string.alert),
                            getResources().getString(R.string.please_try_again));
                }
            } else {
                // Reached when the profile request did not return what == 1.
                Utils.showAlertDialog(LoginActivity.this,
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };
}
