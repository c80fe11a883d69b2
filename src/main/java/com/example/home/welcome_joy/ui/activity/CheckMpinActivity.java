/*
 * Gates the app behind a 4-digit MPIN for the member ID stored by Utils. Entering the last digit
 * sends the member ID and PIN as JSON to CheckMPIN. CheckMpinHandler then clears the pad and opens
 * BaseActivity only if the server returns a usable member ID. The forgot link calls ResetMPIN
 * instead, and on SUCCESS it sends the user back to LoginActivity. Both parsers report back
 * through Handlers created on the main thread, so their callbacks can touch views directly.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.ResetMpinParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import org.json.JSONObject;

/*
 * Layout Name  : layout_check_mpin
 * Activity Name: CheckMpinActivity
 * Unlocks the app for the stored member: the entered MPIN is checked, a match opens BaseActivity.
*/
public class CheckMpinActivity extends Activity implements View.OnClickListener {

    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private TextView txtCheckMpinForgotMpin;
    /**
     * Read once in onCreate and reused for both the check and the reset requests.
     */
    private String memberID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_mpin);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mPinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        mIndicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        txtCheckMpinForgotMpin = (TextView) findViewById(R.id.txt_check_mpin_forgot_mpin);

        // The indicator dots are attached here so that they mirror each digit the pad receives.
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);
        // With a length of 4, onComplete fires as soon as the fourth digit is entered.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.black));

        txtCheckMpinForgotMpin.setOnClickListener(this);

        memberID = Utils.getMemberID(CheckMpinActivity.this);
        Log.i("", "CheckMpinActivity onCreate memberID: " + memberID);
    }

    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            if (!Utils.isOnline(CheckMpinActivity.this)) {
                // The pad is reset when offline so the typed digits don't linger and the user can
                // start over after reconnecting.
                mPinLockView.resetPinLockView();
                Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                // Building the parser starts the request. Its outcome arrives later in
                // CheckMpinHandler as a Message whose what is 1 on a completed response.
                new CheckMpinParser(CheckMpinActivity.this, CheckMpinHandler, "https://api.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CheckMpinActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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
     * A Handler made with the no-argument constructor binds to the Looper of the thread that
     * builds the activity, here the main thread.
     */
    private Handler CheckMpinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CheckMpinActivity CheckMpinHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "CheckMpinActivity CheckMpinHandler msg.what: " + msg.what);
            // The pad is cleared on every outcome, so a failed attempt always starts again from
            // empty.
            mPinLockView.resetPinLockView();
            if (msg.what == 1) {
                String checkedMemberID = msg.getData().getString("HttpMemberID");
                // A reply counts as a match only if HttpMemberID is present, not "", and not "0".
                // For example, a reply of "0" lands in the invalid-MPIN alert.
                if (checkedMemberID != null && !checkedMemberID.equals("") && !checkedMemberID.equals("0")) {
                    Intent i = new Intent(CheckMpinActivity.this, BaseActivity.class);
                    startActivity(i);
                    // finish removes the lock screen, so Back from BaseActivity does not return to
                    // it.
                    finish();
                } else {
                    Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.invalid_mpin));
                }
            } else {
                // A what other than 1 means the request itself did not complete, so a generic
                // retry message is shown instead of invalid MPIN.
                Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Being offline blocks every click before the switch runs.
        if (!Utils.isOnline(CheckMpinActivity.this)) {
            Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (view.getId()) {
                case R.id.txt_check_mpin_forgot_mpin:
                    String resetMpinURL = String.format("https://api.example/api/ResetMPIN?Memberid=%s", memberID);
                    // A false flag with an empty body is used here because the member ID travels
                    // in the URL query.
                    new ResetMpinParser(CheckMpinActivity.this, resetMpinHandler, resetMpinURL, false, "");
                    break;
            }
        }
    }

    private Handler resetMpinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CheckMpinActivity resetMpinHandler HttpResetMpinStatus: " + msg.getData().getString("HttpResetMpinStatus"));
            Log.i("", "CheckMpinActivity resetMpinHandler msg.what: " + msg.what);
            // The comparison is written as "SUCCESS".equals(...) so that a missing status string
            // fails the check instead of throwing.
            if (msg.what == 1 && "SUCCESS".equals(msg.getData().getString("HttpResetMpinStatus"))) {
                // the MPIN is cleared: logging in again leads to CreateMpinActivity
                Toast.makeText(CheckMpinActivity.this, "MPIN reset, please log in to create a new MPIN", Toast.LENGTH_LONG).show();
                startActivity(new Intent(CheckMpinActivity.this, LoginActivity.class));
                finish();
            } else if (msg.what == 1) {
                // A completed request with any status other than SUCCESS shows the server's own
                // status text.
                Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), msg.getData().getString("HttpResetMpinStatus"));
            } else {
                Utils.showAlertDialog(CheckMpinActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
