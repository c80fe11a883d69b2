/*
 * Lets a user request a password reset using a mobile number and an optional e-mail address. A
 * submit tap first needs a connection and a ten-digit mobile number. It then builds a reset URL
 * and passes it, with forgotPasswordHandler, to ForgotPasswordParser. The handler reads the reply
 * status and shows either an error or a confirmation whose OK button closes the screen. Leaving
 * through the system back key, or through the toolbar back image while online, reopens
 * LoginActivity before finishing.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.parser.ForgotPasswordParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener{

    private ImageView imgForgotPasswordToolBarBack;
    /**
     * Despite its prefix, imgForgotPasswordToolBarNext holds a TextView; neither of these views
     * gets a click listener here.
     */
    private TextView txtForgotPasswordToolBarTitle, imgForgotPasswordToolBarNext;
    private EditText edtForgotPasswordUserName, edtForgotPasswordEMailID, edtForgotPasswordMobileNumber;
    private Button btnForgotPassword;

    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgot_password);

        //Tool Bar
        imgForgotPasswordToolBarBack = (ImageView) findViewById(R.id.img_forgot_password_toolbar_back);
        txtForgotPasswordToolBarTitle = (TextView) findViewById(R.id.txt_forgot_password_toolbar_title);
        imgForgotPasswordToolBarNext = (TextView) findViewById(R.id.txt_forgot_password_toolbar_save);


        edtForgotPasswordEMailID = (EditText) findViewById(R.id.edt_login_forgot_email);
        edtForgotPasswordMobileNumber = (EditText) findViewById(R.id.edt_login_forgot_mobile);

        btnForgotPassword = (Button) findViewById(R.id.btn_login_forgot_submit);

        // Only these two views are routed to onClick.
        imgForgotPasswordToolBarBack.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        userSharedPreferences = PrefsConstants.getUserSharedPreferences(this);
        userEditor = userSharedPreferences.edit();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the connectivity check, so this happens even when offline.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // This check guards every branch, including the toolbar back image. When offline, that
        // image shows the alert instead of navigating.
        if (!Utils.isOnline(this)) {
            Utils.showAlertDialog(this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {

            switch (v.getId()){

                case R.id.img_forgot_password_toolbar_back:
                    // Starts LoginActivity explicitly and then finishes, so the login screen
                    // appears whatever opened this one.
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    break;

                case R.id.btn_login_forgot_submit:

                    // Only the mobile number is validated; the e-mail field may be left empty.
                    if(validateMobileNumber()){
                        String eMailID = edtForgotPasswordEMailID.getText().toString().trim();
                        String mobileNumber = edtForgotPasswordMobileNumber.getText().toString().trim();

                        Log.i("", "ForgotPasswordActivity onClick eMailID: " + eMailID);
                        Log.i("", "ForgotPasswordActivity onClick mobileNumber: " + mobileNumber);

                        // An empty e-mail is sent as "0", so the email parameter is never blank.
                        if(eMailID.equals("")){
                            eMailID = "0";
                        }

                        // The e-mail is URL-encoded because characters such as @ or + would
                        // otherwise change the query. The mobile number needs no encoding because
                        // it has already matched ten digits.
                        String resetPasswordURL = String.format("https://rewards-portal.example/api/GETResetPassword?mobile=%s&email=%s", mobileNumber, Uri.encode(eMailID));
                        new ForgotPasswordParser(this, forgotPasswordHandler, resetPasswordURL, false, "");
                    }

                    break;
            }
        }
    }

    /**
     * Runs on the main thread. A what value of 1 means a reply arrived, with its status under
     * "HttpStatus"; any other value shows a retry alert.
     */
    private Handler forgotPasswordHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "ForgotPasswordActivity forgotPasswordHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ForgotPasswordActivity forgotPasswordHandler msg.what: " + msg.what);
            if (msg.what == 1) {

                String forgotPasswordStatus = msg.getData().getString("HttpStatus");
                Log.i("", "ForgotPasswordActivity forgotPasswordHandler forgotPasswordStatus: " + forgotPasswordStatus);

                // This is an exact, case-sensitive match, so only "FALSE" is treated as a
                // rejection. Any other status, including "false", counts as success.
                if (forgotPasswordStatus.equals("FALSE")) {

                    Utils.showAlertDialog(ForgotPasswordActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.wrongg));

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordActivity.this);
                    alert.setMessage(getResources().getString(R.string.reset_forgot_password_alert));
                    // The screen closes only when the user taps Ok, so the confirmation stays
                    // visible until then.
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });

                    alert.show();

                }


            } else {
                Utils.showAlertDialog(ForgotPasswordActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then opens LoginActivity so the user lands on the
        // login screen.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Returns true unless the trimmed field is empty. When it is empty, the method marks the field
     * with an error and moves focus to it.
     */
    private boolean validateUserName() {

        boolean isSuccess = true;

        String email = edtForgotPasswordUserName.getText().toString().trim();

        if (email.isEmpty()) {
            edtForgotPasswordUserName.setError(getString(R.string.this_field_is_required));
            edtForgotPasswordUserName.requestFocus();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Starts at false and becomes true only when the trimmed text is non-empty and matches
     * Patterns.EMAIL_ADDRESS. Each kind of failure sets its own error message and focuses the
     * field.
     */
    private boolean validateEMailID() {

        boolean isSuccess = false;

        String email = edtForgotPasswordEMailID.getText().toString().trim();

        if (email.isEmpty()) {
            edtForgotPasswordEMailID.setError(getString(R.string.this_field_is_required));
            edtForgotPasswordEMailID.requestFocus();

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtForgotPasswordEMailID.setError(getString(R.string.enter_valid_email_address));
            edtForgotPasswordEMailID.requestFocus();
        }else{
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * After trimming, the text must be exactly ten ASCII digits. Nine or eleven digits, an inner
     * space or a leading + all fail with the invalid-number error.
     */
    private boolean validateMobileNumber() {

        boolean isSuccess = false;

        String mobileNumber = edtForgotPasswordMobileNumber.getText().toString().trim();

        if (mobileNumber.isEmpty()) {
            edtForgotPasswordMobileNumber.setError(getString(R.string.this_field_is_required));
            edtForgotPasswordMobileNumber.requestFocus();
        } else if (!mobileNumber.matches("[0-9]{10}")) {
            edtForgotPasswordMobileNumber.setError(getString(R.string.please_enter_valid_phone_number));
            edtForgotPasswordMobileNumber.requestFocus();
        } else{
            isSuccess = true;
        }

        return isSuccess;
    }

}
