/*
 * Runs a wallet-to-wallet transfer screen. On creation it asks the server for the signed-in
 * member's balance and KYC status. A submit then chains three requests, each started from the
 * previous one's Handler: recipient lookup by user name, MPIN check in a dialog, and the transfer
 * itself. Fields carry state between those steps: memberID is the sender, memberid is the
 * looked-up recipient, and the two EditTexts supply the user name and amount. Every Handler treats
 * msg.what == 1 as success and returns early once the fragment is detached.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.GetUsernameInfoParser;
import com.example.home.welcome_joy.parser.KYCCheckParser;
import com.example.home.welcome_joy.parser.MemberWalletBalanceParser;
import com.example.home.welcome_joy.parser.WalletTransferParser;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own submit button. Each network response comes back through a
 * Handler field built when the fragment is constructed, so replies run on the thread that created
 * the fragment.
 */
public class WalletTransferFragment extends Fragment implements View.OnClickListener {

    private TextView txtWalletTransferCurrentBalance, txtWalletTransferSubmit, txtUserName;
    private EditText edtWalletTransferAmount, edtWalletTransferUserId;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    /**
     * memberID (signed-in sender, starts as "") and memberid (recipient from the user lookup)
     * differ only in case and must not be swapped. walletUserID is set on submit, while
     * walletUserId and walletAmount are re-read when the MPIN check succeeds.
     */
    private String memberID = "", walletAmount, walletUserID, walletUserId, memberName, mobileNumber, memberid;
    private IndicatorDots mIndicatorDots;
    private PinLockView mPinLockView;
    private String mobileNUmber;
    private String value;
    String uniqe_no;
    int min = 1000;
    int max = 9999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootView = inflater.inflate(R.layout.layout_wallet_transfer, container, false);

        // The view references are kept in fields because the Handlers below write into them after
        // the requests finish.
        txtWalletTransferCurrentBalance = (TextView) rootView.findViewById(R.id.wallet_transfer_current_balance);
        edtWalletTransferAmount = (EditText) rootView.findViewById(R.id.edt_wallet_transfer_amount);
        edtWalletTransferUserId = (EditText) rootView.findViewById(R.id.edt_wallet_transfer_userId);
        txtWalletTransferSubmit = (TextView) rootView.findViewById(R.id.txt_wallet_transfer_submit);

        txtWalletTransferSubmit.setOnClickListener(this);

        /* Initialize Shared Preferences for Member Login */
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();
        // Sender id and stored mobile number are read once per view creation. onClick refreshes
        // memberID again before each lookup.
        memberID = Utils.getMemberID(getActivity());
        mobileNumber = userSharedPreferences.getString("MobileNumber", "");
        // The member id is substituted into the query string as-is with %s. It is not URL-encoded.
        String walletBalanceURL = String.format("https://wallet-service.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        // The balance and KYC calls pass false and an empty string, while the MPIN and transfer
        // calls pass true with a JSON body. Both requests are started here with no ordering
        // between them, so their replies may arrive in either order.
        new MemberWalletBalanceParser(getActivity(), walletCurrentBalanceByUserIDHandler, walletBalanceURL, false, "");
        String verifyKycURL = String.format("https://wallet-service.example/api/GetCheckKYC?Memberid=%s", memberID);
        new KYCCheckParser(getActivity(), checkKycHandler, verifyKycURL, false, "");
        return rootView;
    }

    /**
     * Receives the balance reply and copies the returned string straight into the balance
     * TextView.
     */
    private Handler walletCurrentBalanceByUserIDHandler = new Handler() {
        public String walletBalance;
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment is detached, and getResources or getString
            // would then throw IllegalStateException, so every handler stops here first.
            if (!isAdded()) return;
            Log.i("", "WalletTransferFragment walletCurrentBalanceByUserIDHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletTransferFragment walletCurrentBalanceByUserIDHandler msg.what: " + msg.what);
            walletBalance=msg.getData().getString("HttpResponseWalletBalance");
            Log.i("","WalletTransferFragment walletCurrentBalanceByUserIDHandler walletBalance: "+ walletBalance);
            // On any other what value the balance text keeps whatever the layout gave it, and no
            // error is shown.
            if(msg.what==1){
                txtWalletTransferCurrentBalance.setText(walletBalance);
            }

        }
    };

    /**
     * Routes clicks after an online check. When offline, only an alert is shown and neither field
     * is validated.
     */
    @Override
    public void onClick(View view) {
        if (!Utils.isOnline(getContext())) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (view.getId()) {
                case R.id.txt_wallet_transfer_submit:
                    // memberID is re-read on each submit, so the MPIN check in mPinLockListener
                    // sends the id stored at click time rather than the one from onCreateView.
                    memberID = Utils.getMemberID(getContext());
                    // The && short-circuits: with an empty user id the amount is never validated,
                    // so only the user id field gets an error and focus.
                    if (validateUserID() && validateAmount()) {
                        Log.i("", "WalletTransferFragment onClick memberID: " + memberID);
                        Log.i("", "WalletTransferFragment onClick mobileNumber: " + mobileNumber);

                        // Stored in the field; the lookup handler later matches the reply to this
                        // request only by order.
                        walletUserID = edtWalletTransferUserId.getText().toString().trim();

                        // The typed user name goes into the query unencoded. The reply is handled
                        // by walletUsernameByUserIDHandler.
                        String userDetailsURL = String.format("https://wallet-service.example/api/Wallet/GetUserdtls?username=%s", walletUserID);
                        new GetUsernameInfoParser(getActivity(), walletUsernameByUserIDHandler, userDetailsURL, false, "");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Checks only that the trimmed user id is non-empty; it clears a previous error when valid.
     * The local walletUserID shadows the field of the same name, so the field is not changed here.
     */
    private boolean validateUserID() {
        boolean valid = true;
        String walletUserID = edtWalletTransferUserId.getText().toString().trim();
        Log.i("", "WalletTransferFragment validateUserName walletUserID: " + walletUserID);
        if (walletUserID.equals("")) {
            edtWalletTransferUserId.setError(getString(R.string.this_field_is_required));
            edtWalletTransferUserId.requestFocus();
            valid = false;
        } else {
            edtWalletTransferUserId.setError(null);
        }
        return valid;
    }

    /**
     * Checks only for a non-empty trimmed amount, so text such as "0" passes. The local shadows
     * the walletAmount field.
     */
    private boolean validateAmount() {
        boolean valid = true;
        String walletAmount = edtWalletTransferAmount.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName walletAmount: " + walletAmount);
        if (walletAmount.equals("")) {
            edtWalletTransferAmount.setError(getString(R.string.this_field_is_required));
            edtWalletTransferAmount.requestFocus();
            valid = false;
        } else {
            edtWalletTransferAmount.setError(null);
        }
        return valid;
    }


    /**
     * Final step of the chain. It handles the reply to the WalletTransferParser request sent by
     * CheckMpinHandler.
     */
    private Handler walletTransferHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletTransferFragment walletTransferHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "WalletTransferFragment walletTransferHandler msg.what: " + msg.what);
            String status;
            if (msg.what == 1) {
                // The status is read only for logging; the success alert does not depend on it.
                status = msg.getData().getString("HttpStatus");
                Log.i("", "WalletWithdrawFragment walletTransferHandler status: " + status);
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Transferred Successfully");
                // BaseActivity is started right after the alert is shown. This fragment is not
                // removed here.
                Intent baseActivityIntent = new Intent(getContext(), BaseActivity.class);
                startActivity(baseActivityIntent);
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * Handles the KYC reply started in onCreateView. Only the exact string "NO" blocks transfers;
     * any other successful reply leaves the screen as is.
     */
    private Handler checkKycHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                String kycResult = msg.getData().getString("HttpResponse");
                android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler kycResult: " + kycResult);
                // The alert cannot be cancelled, so the user must press Ok, which is what hides
                // the submit button.
                if (kycResult.equals("NO")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setCancelable(false); // This blocks the „Back“ button
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // With the button gone, onClick can no longer start a transfer from
                            // this view until the layout is inflated again in onCreateView.
                            txtWalletTransferSubmit.setVisibility(View.GONE);
                        }
                    });

                    alert.show();
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * Listener attached to the PIN pad in the lookup dialog. onComplete receives the entered PIN
     * once it reaches the length set there, which is 4.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try {
                // Builds a body such as {"MEMBERID":"<sender>","MPIN":"1234"}, using the sender id
                // refreshed in onClick.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                android.util.Log.i("", "CheckMpinActivity onLoad  memberID: " + memberID);
                new CheckMpinParser(getContext(), CheckMpinHandler, "https://wallet-service.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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
     * Handles the MPIN check reply. On success it sends the transfer using the current text of
     * both EditTexts and the recipient id saved by the lookup handler.
     */
    private Handler CheckMpinHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // These locals shadow the fields memberID and mobileNumber. The transfer uses the
                // id returned by the server, not the stored sender id.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);
                // A missing, empty or "0" member id in a successful reply means the PIN was wrong,
                // and no transfer is sent.
                if (memberID == null || memberID.equals("") || memberID.equals("0")) {
                    Utils.showAlertDialog(getContext(),
                            getResources().getString(R.string.alert),
                            getResources().getString(R.string.invalid_mpin));
                } else {
                    // Both inputs are re-read here rather than taken from the submit step, so the
                    // values sent are whatever the fields hold when this reply arrives.
                    walletUserId = edtWalletTransferUserId.getText().toString().trim();
                    walletAmount = edtWalletTransferAmount.getText().toString().trim();

                    try {
                        JSONObject jsonObject = new JSONObject();
                        // PMEMBERID is the member id returned by the MPIN check, held in a local
                        // that shadows the field. The recipient is the looked-up memberid.
                        jsonObject.put("PMEMBERID", memberID);
                        jsonObject.put("RMEMBERID", memberid);
                        // The amount is sent as the trimmed string exactly as typed. Nothing
                        // checks it against the displayed balance.
                        jsonObject.put("amount", walletAmount);
                        Log.i("", "WalletTransferFragment onClick mpincreate jsonObject: " + jsonObject.toString());
                        new WalletTransferParser(getContext(), walletTransferHandler, "https://wallet-service.example/api/Wallet/WalletTransfer", true, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the recipient lookup. It saves the name, mobile number and member id into fields
     * before checking msg.what, so those fields are overwritten even on a failed reply.
     */
    private Handler walletUsernameByUserIDHandler = new Handler() {
        public String status;
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("","WalletPurchasePackageFragment getUsernameInfoHandler HttpResponse: "+msg.getData().getString("HttpResponseWalletBalance"));
            android.util.Log.i("","WalletPurchasePackageFragment getUsernameInfoHandler msg.what: "+msg.what);
            memberName=msg.getData().getString("HttpResponseMemberName");
            mobileNUmber=msg.getData().getString("HttpResponseMobileNumber");
            memberid=msg.getData().getString("HttpResponseMemberId");
            android.util.Log.i("","WalletPurchasePackageFragment getUsernameInfoHandler walletBalance: "+memberName);
            android.util.Log.i("","WalletPurchasePackageFragment getmemberid memberid: "+ memberid);

            // A what value other than 1 is ignored silently here, unlike the other handlers, which
            // show a retry alert.
            if(msg.what==1) {
                // A memberid of "0" or "" (no result) means the lookup found no such user; any
                // other value opens the MPIN prompt.
                if(!memberid.equals("0") && !memberid.equals("")){
                    // Ask for the MPIN before transferring to the found member
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    final View dialogView = inflater.inflate(R.layout.custom_mpin_dialogbox, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                    alertDialogBuilder.setView(dialogView);

                    mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                    mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                    txtUserName = (TextView) dialogView.findViewById(R.id.username);
                    txtUserName.setVisibility(View.VISIBLE);
                    // The looked-up member name is shown so the user can confirm the recipient
                    // before entering the PIN.
                    txtUserName.setText("Transferring To : " + memberName);

                    // A fresh dialog and PinLockView are built for every successful lookup, and
                    // the mPinLockView and mIndicatorDots fields are replaced each time.
                    mPinLockView.attachIndicatorDots(mIndicatorDots);
                    mPinLockView.setPinLockListener(mPinLockListener);
                    // A PIN length of 4 is what triggers onComplete in mPinLockListener after the
                    // fourth digit.
                    mPinLockView.setPinLength(4);
                    mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

                    // The dialog reference stays local to this method, so no other method in the
                    // class dismisses it.
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else{
                    Utils.showAlertDialog(getContext(),getResources().getString(R.string.alert),"User Not Registerd With US");
                }
            }
        }
    };
}
