/*
 * Collects a four-digit MPIN twice, confirms it with a one-time code, registers it with the
 * server, then loads the member profile and opens the main screen. Control passes through three
 * handlers in a fixed order. The create button sends the code request, and sendOTPHandler then
 * shows the code dialog. A matching entry sends the MPIN to mpincreateHandler, which saves the
 * member identity and requests the profile. getProfileHandler copies the profile into the user
 * preferences and starts BaseActivity on a cleared task. All steps share the member id, token,
 * joined MPIN and code fields, and a single preferences editor.
 */
package com.example.home.welcome_joy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.MpinCreateParser;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.parser.SendOtpParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/*
 * Layout Name  : layout_create_mpin
 * Activity Name: CreateMpinActivity
*/
public class CreateMpinActivity extends Activity implements View.OnClickListener {

    private ImageView imgCreateMpinToolBarBack;
    private TextView txtCreateMpinToolBarTitle, imgCreateMpinToolBarNext;

    /**
     * Each box holds one digit, and the TextWatchers in onCreate chain focus through the boxes
     * from the first to the fourth.
     */
    private EditText edtMpinFirstNumber, edtMpinSecondNumber, edtMpinThirdNumber, edtMpinFourthNumber;
    private EditText edtConfirmMpinFirstNumber, edtConfirmMpinSecondNumber, edtConfirmMpinThirdNumber, edtConfirmMpinFourthNumber;


    private Button btnCreateMpin;
    private String MemberID;
    private String memberID;
    /**
     * mppin is built at click time and read again later, after the code is verified, when the MPIN
     * is sent in the create request.
     */
    private String mppin, confirm_mpin;
    private String mobileNumber;
    private String memberid, getmemberId;
    private String token;
    /**
     * One editor is shared by onCreate, mpincreateHandler and getProfileHandler, so every later
     * write goes to the same preferences file.
     */
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private InputMethodManager inputMethodManager;
    private AdView mAdView;

    private int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_mpin);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the keyboard hidden when the screen opens, so it appears only once the user taps a
        // digit box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imgCreateMpinToolBarBack = (ImageView) findViewById(R.id.img_create_mpin_toolbar_back);
        txtCreateMpinToolBarTitle = (TextView) findViewById(R.id.txt_create_mpin_toolbar_title);
        imgCreateMpinToolBarNext = (TextView) findViewById(R.id.txt_create_mpin_toolbar_save);
        edtMpinFirstNumber = (EditText) findViewById(R.id.edt_mpin_first_number);
        edtMpinSecondNumber = (EditText) findViewById(R.id.edt_mpin_second_number);
        edtMpinThirdNumber = (EditText) findViewById(R.id.edt_mpin_third_number);
        edtMpinFourthNumber = (EditText) findViewById(R.id.edt_mpin_fourth_number);

        edtConfirmMpinFirstNumber = (EditText) findViewById(R.id.confirm_edt_mpin_first_number);
        edtConfirmMpinSecondNumber = (EditText) findViewById(R.id.confirm_edt_mpin_second_number);
        edtConfirmMpinThirdNumber = (EditText) findViewById(R.id.confirm_edt_mpin_third_number);
        edtConfirmMpinFourthNumber = (EditText) findViewById(R.id.confirm_edt_mpin_fourth_number);
        mAdView = (AdView) findViewById(R.id.ad_view_Banner);

        mAdView = (AdView) findViewById(R.id.ad_view);
        // The banner loads independently of the MPIN flow, and its result does not affect any step
        // below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The launching intent must carry extras, or bundle is null and the next line throws;
        // "memberid", "mobile" and "token" feed the code request, the MPIN request and the saved
        // session.
        Bundle bundle = getIntent().getExtras();
        memberid = bundle.getString("memberid");
        mobileNumber = bundle.getString("mobile");
        token = bundle.getString("token");
        Log.i("", "CreateMpinActivity onCreate memberID: " + memberid);
        btnCreateMpin = (Button) findViewById(R.id.btn_create_mpin);
        btnCreateMpin.setOnClickListener(this);

        imgCreateMpinToolBarBack.setOnClickListener(this);

        userSharedPreferences = PrefsConstants.getUserSharedPreferences(CreateMpinActivity.this);
        userEditor = userSharedPreferences.edit();
        // The token is committed at once, so it is already stored before any network request
        // starts.
        userEditor.putString("TOKEN", token).commit();
        inputMethodManager = (InputMethodManager) getSystemService(CreateMpinActivity.this.INPUT_METHOD_SERVICE);

        // Move focus to the next digit box once a digit has been entered
        edtMpinFirstNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The whole box text is checked, not the change, so focus moves only when the box
                // holds exactly one character; deleting a digit never moves focus back.
                if (edtMpinFirstNumber.getText().toString().length() == 1)
                {
                    edtMpinSecondNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edtMpinSecondNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edtMpinSecondNumber.getText().toString().length() == 1)
                {
                    edtMpinThirdNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edtMpinThirdNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edtMpinThirdNumber.getText().toString().length() == 1)
                {
                    edtMpinFourthNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The confirmation boxes use the same forward chain; neither fourth box has a watcher, so
        // focus stays on the last digit.
        edtConfirmMpinFirstNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edtConfirmMpinFirstNumber.getText().toString().length() == 1)
                {
                    edtConfirmMpinSecondNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edtConfirmMpinSecondNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edtConfirmMpinSecondNumber.getText().toString().length() == 1)
                {
                    edtConfirmMpinThirdNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edtConfirmMpinThirdNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edtConfirmMpinThirdNumber.getText().toString().length() == 1)
                {
                    edtConfirmMpinFourthNumber.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard for every click, including the back button.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The connectivity check guards both buttons, so with no connection even the toolbar back
        // button only shows the alert.
        if (!Utils.isOnline(CreateMpinActivity.this)) {
            Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (view.getId()) {
                case R.id.btn_create_mpin:
                    memberID = Utils.getMemberID(CreateMpinActivity.this);
                    // Only the first four boxes are validated; an empty confirmation box is caught
                    // by the equality check below instead.
                    if (validateMpin()) {

                        // Each digit is trimmed before joining, so a box holding only a space adds
                        // nothing and the MPIN comes out shorter than four digits.
                        mppin = edtMpinFirstNumber.getText().toString().trim() +
                                edtMpinSecondNumber.getText().toString().trim() +
                                edtMpinThirdNumber.getText().toString().trim() +
                                edtMpinFourthNumber.getText().toString().trim();
                        // If a confirmation box is empty, this string is shorter, e.g. "123"
                        // against "1234", and the comparison below fails.
                        confirm_mpin = edtConfirmMpinFirstNumber.getText().toString().trim() +
                                edtConfirmMpinSecondNumber.getText().toString().trim() +
                                edtConfirmMpinThirdNumber.getText().toString().trim() +
                                edtConfirmMpinFourthNumber.getText().toString().trim();

                        if (mppin.equals(confirm_mpin)) {
                            // Four-digit OTP, checked locally in the verification dialog
                            Random r = new SecureRandom();
                            // nextInt(max - min + 1) is nextInt(9000), giving 0 to 8999; adding
                            // min 1000 gives 1000 to 9999, so the code always has exactly four
                            // digits.
                            uniqe_no = String.valueOf(r.nextInt(max - min + 1) + min);
                            otpMsg = "Enter " + uniqe_no + " as your verification code to verify your mobile number. Do not share it with anyone";
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("memberid", memberid);
                                jsonObject.put("MOBILENO", mobileNumber);
                                jsonObject.put("ISADMIN", "false");
                                jsonObject.put("OTP", uniqe_no);
                                // The parser reports back through sendOTPHandler; the code in
                                // uniqe_no must stay unchanged until the user presses VERIFY in
                                // that dialog.
                                new SendOtpParser(CreateMpinActivity.this, sendOTPHandler, "https://app.example/api/CheckOTP/SendOTP", true, jsonObject.toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(CreateMpinActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // Shown when the two joined strings differ in any digit or in length.
                            Toast.makeText(CreateMpinActivity.this, "mpin and confirm mpin should be equal", Toast.LENGTH_SHORT).show();

                        }

                    }
                    break;

                case R.id.img_create_mpin_toolbar_back:
                    // Returns to the login screen and finishes this one, so the partly entered
                    // MPIN is discarded.
                    Intent i = new Intent(CreateMpinActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                    break;
            }
        }
    }

    /**
     * Checks the boxes in order and stops at the first empty one, so only that box shows the error
     * and takes focus.
     */
    private boolean validateMpin() {
        boolean valid = true;

        String mppin_first = edtMpinFirstNumber.getText().toString().trim();
        String mppin_second = edtMpinSecondNumber.getText().toString().trim();
        String mppin_third = edtMpinThirdNumber.getText().toString().trim();
        String mppin_four = edtMpinFourthNumber.getText().toString().trim();

        if (mppin_first.isEmpty()) {
            edtMpinFirstNumber.setError(getString(R.string.this_field_is_required));
            edtMpinFirstNumber.requestFocus();
            valid = false;
        } else if (mppin_second.isEmpty()) {
            edtMpinSecondNumber.setError(getString(R.string.this_field_is_required));
            edtMpinSecondNumber.requestFocus();
            valid = false;
        } else if (mppin_third.isEmpty()) {
            edtMpinThirdNumber.setError(getString(R.string.this_field_is_required));
            edtMpinThirdNumber.requestFocus();
            valid = false;
        } else if (mppin_four.isEmpty()) {
            edtMpinFourthNumber.setError(getString(R.string.this_field_is_required));
            edtMpinFourthNumber.requestFocus();
            valid = false;
        }

        // True only when all four MPIN boxes are non-empty after trimming.
        return valid;
    }


    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so the dialog and editor calls here run on the UI thread.
     */
    private Handler mpincreateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CreateMpinActivity mpincreateHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "CreateMpinActivity mpincreateHandler msg.what: " + msg.what);
            String status = msg.getData().getString("HttpStatus");
            Log.i("", "CreateMpinActivity mpincreateHandler status: " + status);
            // Both the success code and the "SUCCESS" status are required; either one alone shows
            // the retry alert.
            if (msg.what == 1 && "SUCCESS".equals(status)) {


                Log.i("", "CreateMpinActivity onCreate memberID: " + memberid);
                // Member id and token come from the launching intent; the profile fields written
                // next are overwritten by getProfileHandler when the profile loads.
                userEditor.putString("MemberID", memberid);
                userEditor.putString("TOKEN", token);
                userEditor.putString("MemberName", "");
                userEditor.putString("Sex", "");
                userEditor.putString("DOB", "");
                userEditor.putString("Occupation", "");
                userEditor.putString("MobileNumber", "");
                userEditor.putString("MailID", "");
                // commit writes synchronously, so the stored member id is in place before the
                // profile request starts.
                userEditor.commit();

                String profileURL = String.format("https://app.example/api/Profile/GetProfileInfo?memberid=%s", memberid);
                // The profile request is the last network step; its result goes to
                // getProfileHandler.
                new ProfileParser(CreateMpinActivity.this, getProfileHandler, profileURL, false, "");
            } else {
                Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };


    /**
     * Receives the result of the code request; any what other than 1 shows the retry alert and
     * leaves the MPIN uncreated.
     */
    private Handler sendOTPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CreateMpinActivity sendOTPHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "CreateMpinActivity sendOTPHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                memberID = Utils.getMemberID(CreateMpinActivity.this);
                Log.i("", "CreateMpinActivity sendOTPHandler memberID: " + memberID);

                // mContext is assigned this when the activity is constructed, so it is already set
                // by the time a message arrives here.
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                View promptView = layoutInflater.inflate(R.layout.custom_otp_dialogbox, null);
                final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("OTP Verification");
                alertDialogBuilder.setView(promptView);

                final EditText userInput = (EditText) promptView.findViewById(R.id.edt_custome_otp_dialogbox_otp);

                // Not cancelable, so the dialog closes only through Cancel or VERIFY; Cancel
                // simply dismisses it, and pressing create again sends a new code.
                alertDialogBuilder
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton("VERIFY",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // The entry is not trimmed, so a leading or trailing space
                                        // makes the comparison fail.
                                        value = userInput.getText().toString();
                                        // Exact string match against the four-digit code made at
                                        // click time, e.g. "4821" matches only "4821".
                                        if (uniqe_no.equals(value)) {
                                            Log.i("", "CreateMpinActivity onClick uniqe_no: " + value.equals(uniqe_no));

                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("MEMID", memberid);
                                                // OLDMPIN is sent as the number 0 while NEWMPIN is
                                                // the joined digit string.
                                                jsonObject.put("OLDMPIN", 0);
                                                jsonObject.put("NEWMPIN", mppin);


                                                // The MPIN request is sent to mpincreateHandler; any
                                                // exception while building the body shows a toast
                                                // and leaves the dialog closed.
                                                new MpinCreateParser(CreateMpinActivity.this, mpincreateHandler, "https://app.example/api/ChangeMPIN", true, jsonObject.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(CreateMpinActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                                            }


                                        } else {
                                            Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.invalid_otp));

                                        }
                                    }
                                });

                // The dialog is rebuilt and a new prompt view inflated on every successful code
                // request.
                final android.support.v7.app.AlertDialog alertD = alertDialogBuilder.create();

                alertD.show();
            } else {
                Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Lower and upper bounds of the code range, both inclusive in the formula used on click.
     */
    int min = 1000;
    int max = 9999;
    /**
     * Holds the most recent code; each click of create replaces it, so only the latest code is
     * accepted.
     */
    String uniqe_no;
    private String value;
    final Context mContext = this;
    private String otpMsg;
    public String otpValidation;


    /**
     * The final step. The first profile entry fills the preferences, and the app then moves to
     * BaseActivity.
     */
    private Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CreateMpinActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "CreateMpinActivity getProfileHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // The parser is expected to place an ArrayList of ProfileModel under
                // "HttpResponse"; a null value would make the size check throw.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");
                // An empty list counts as failure and shows the retry alert.
                if (mProfileList.size() > 0) {
                    Log.i("", "CreateMpinActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    Log.i("", "CreateMpinActivity getProfileHandler getMemberID: " + mProfileList.get(0).getMemberID());
                    Log.i("", "CreateMpinActivity getProfileHandler getSreeCoinBalance: " + mProfileList.get(0).getSreeCoinBalance());
                    userEditor.putString("MemberName", mProfileList.get(0).getName());
                    userEditor.putString("Sex", mProfileList.get(0).getSex());
                    userEditor.putString("DOB", mProfileList.get(0).getDob());
                    userEditor.putString("Occupation", mProfileList.get(0).getOccupation());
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
                    // Everything read from the first profile entry is committed in one write
                    // before the next screen starts.
                    userEditor.commit();

                    // The permission request is started but not awaited; the activity switch below
                    // runs straight away, whatever the user's answer.
                    ActivityCompat.requestPermissions(CreateMpinActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    memberID= Utils.getMemberID(CreateMpinActivity.this);
                    Intent i = new Intent(CreateMpinActivity.this, BaseActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this and every earlier screen, so back from
                    // BaseActivity cannot return to MPIN creation or login.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(CreateMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Filled only by getProfileHandler; only element 0 is ever read.
     */
    private ArrayList<ProfileModel> mProfileList;


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and LoginActivity is then started so that
        // back always leads to the login screen.
        super.onBackPressed();

        Intent i = new Intent(CreateMpinActivity.this, LoginActivity.class);
        startActivity(i);
        finish();


    }
}
