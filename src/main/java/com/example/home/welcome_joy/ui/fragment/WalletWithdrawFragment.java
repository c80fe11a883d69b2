/*
 * Runs a wallet withdrawal screen that pays a member's wallet money out to the bank account stored
 * in their profile. On view creation it starts three requests (wallet balance, profile bank
 * details, KYC status), and each result comes back to its own Handler, which fills the views or
 * hides the submit button. Submit checks the fields and the amount, then shows a 4-digit PIN
 * dialog. A finished PIN starts an MPIN check, and only a success there posts the withdrawal,
 * whose handler confirms it and opens BaseActivity. The steps share state through fields: the
 * balance handler sets withDrawCurrentBalance and validateAmount sets walletAmount, and both must
 * be set before the later steps read them.
 */
package com.example.home.welcome_joy.ui.fragment;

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
import android.support.v7.app.AlertDialog;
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
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.KYCCheckParser;
import com.example.home.welcome_joy.parser.MemberWalletBalanceParser;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.parser.WalletWithdrawParser;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletWithdrawFragment extends Fragment implements View.OnClickListener {

    /**
     * The bank fields are read-only TextViews filled by getProfileHandler; the validators then
     * read them back, so their content comes from the profile, not from typing.
     */
    private TextView edtWalletWithdrawBankAc, edtWalletWithdrawAccountHolder, edtWalletWithdrawIFSCCode, edtWalletWithdrawBankName, txtWalletWithdrawCurrentBalance;
    private TextView txtWalletWithdrawSubmit;
    private EditText edtWalletWithdrawAmount;
    /**
     * Compared with the text typed into the OTP dialog built by sendOTPHandler; a match is what
     * lets that dialog post the withdrawal.
     */
    String uniqe_no;

    private String memberID = "";
    /**
     * walletAmount holds the trimmed amount text captured by validateAmount and is sent as
     * "amount" in the withdrawal body; withDrawAmount is the same text read again in onClick for
     * the numeric check.
     */
    private String value, BankAccountNumber, BankAccountHolderName, bankName, mobileNumber, walletAmount, withDrawAmount;
    private ArrayList<ProfileModel> mProfileList;
    private SharedPreferences.Editor userEditor;
    private SharedPreferences userSharedPreferences;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Whole-number part of the last balance response; it stays 0 until memberWalletBalanceHandler
     * runs, and until then onClick rejects every amount as being more than the balance.
     */
    private int withDrawCurrentBalance;
    private String IFSCCode;
    int min = 1000;
    int max = 9999;

    /**
     * Rebuilt each time the PIN dialog is shown; the listener stays the same shared
     * mPinLockListener instance.
     */
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_wallet_withdraw, container, false);

        txtWalletWithdrawCurrentBalance = (TextView) rootView.findViewById(R.id.wallet_current_balance);
        edtWalletWithdrawAmount = (EditText) rootView.findViewById(R.id.edt_wallet_withdraw_amount);
        edtWalletWithdrawBankAc = (TextView) rootView.findViewById(R.id.edt_wallet_bank_ac);
        edtWalletWithdrawAccountHolder = (TextView) rootView.findViewById(R.id.edt_wallet_ac_holder);
        edtWalletWithdrawIFSCCode = (TextView) rootView.findViewById(R.id.edt_wallet_ifsc_code);
        edtWalletWithdrawBankName = (TextView) rootView.findViewById(R.id.edt_wallet_bank_name);
        txtWalletWithdrawSubmit = (TextView) rootView.findViewById(R.id.txt_wallet_withdraw_submit);
        // The fragment itself handles clicks, and onClick acts only on the submit button's id.
        txtWalletWithdrawSubmit.setOnClickListener(this);

        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        // The editor is created here but nothing in this class writes through it.
        userEditor = userSharedPreferences.edit();

        // The member ID read once here is built into all three lookup URLs below; onClick reads it
        // again before a withdrawal.
        memberID = Utils.getMemberID(getActivity());
        mobileNumber = userSharedPreferences.getString("MobileNumber","");
        String walletBalanceURL = String.format("https://wallet-app.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        // The three parsers are started one after another without waiting, and each answers
        // through its own handler, so the balance, profile and KYC results can arrive in any order
        // after the view is returned.
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, walletBalanceURL, false, "");

        String profileURL = String.format("https://wallet-app.example/api/Profile/GetProfileInfo?memberid=%s",memberID);
        new ProfileParser(getContext(), getProfileHandler, profileURL, false, "");

        String verifyKycURL = String.format("https://wallet-app.example/api/GetCheckKYC?Memberid=%s", memberID);
        new KYCCheckParser(getActivity(), checkKycHandler, verifyKycURL, false, "");

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The connectivity check runs before any button is looked at, so when offline every click
        // only shows the no-internet alert.
        if (!Utils.isOnline(getContext())) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (view.getId()) {
                case R.id.txt_wallet_withdraw_submit:
                    // Reloads the member ID so the PIN check in mPinLockListener sends the current
                    // value instead of the one captured in onCreateView.
                    memberID = Utils.getMemberID(getContext());
                    // The && chain stops at the first failing validator, so only that field gets
                    // an error and focus; the later validators do not run, and their fields keep
                    // old values.
                    if(validateAmount() && validateBankAccountNumber() && validateBankAccountHolderName() && validateIFSC() && validateBankName()){

                        withDrawAmount = edtWalletWithdrawAmount.getText().toString().trim();
                        int withDrawAmountValue = Integer.parseInt(withDrawAmount);
                        // Example with a balance of 1500: 50 is rejected because it is below 100,
                        // 2000 because it exceeds the balance, and 500 passes on to the PIN
                        // dialog; exactly 100 and exactly 1500 are both allowed.
                        if(withDrawAmountValue > withDrawCurrentBalance || withDrawAmountValue < 100){
                            Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), "withdraw amount should not more than your balance and Amount Should Be Minimum 100");
                        }else {

                            Log.i("", "WalletWithdrawFragment onClick memberID: " + memberID);
                            Log.i("", "WalletWithdrawFragment onClick mobileNumber: " + mobileNumber);
                            Log.i("", "WalletWithdrawFragment onClick withDrawAmountValue: " + withDrawAmountValue);
                            Log.i("", "WalletWithdrawFragment onClick withDrawCurrentBalance: " + withDrawCurrentBalance);

                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                            // Inflated with no parent because the dialog builder attaches it
                            // through setView.
                            View dialogView = layoutInflaterAndroid.inflate(R.layout.custom_mpin_dialogbox, null);
                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getContext(),R.style.AlertDialogCustom);
                            alertDialogBuilder.setView(dialogView);

                            mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                            mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                            mPinLockView.attachIndicatorDots(mIndicatorDots);
                            // The listener must be attached before input starts, because its
                            // onComplete is the only path from this dialog to the MPIN check.
                            mPinLockView.setPinLockListener(mPinLockListener);
                            // With the length fixed at 4, onComplete fires once the fourth digit
                            // is entered and receives the whole 4-character PIN.
                            mPinLockView.setPinLength(4);
                            mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

                            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                   break;
            }
        }
    }

    /**
     * Receives the balance lookup result; the isAdded guard stops a late reply from touching views
     * or resources after the fragment is detached.
     */
    private Handler memberWalletBalanceHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            String walletBalance;
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler msg.what: " + msg.what);

            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler walletBalance: " + walletBalance);
            if (msg.what == 1) {
                // The label shows the raw response text, while the cached value below drops the
                // fraction; for example "1250.75" is shown as is but stored as 1250, so 1250 is
                // the largest amount onClick accepts.
                txtWalletWithdrawCurrentBalance.setText(walletBalance);
                withDrawCurrentBalance = (int) Float.parseFloat(walletBalance);
            }
        }
    };

    /**
     * On success, shows a modal OTP dialog; VERIFY compares the typed code with uniqe_no and, on a
     * match, posts the same withdrawal request that CheckMpinHandler sends.
     */
    private Handler sendOTPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletWithdrawFragment sendOTPHandler HttpMemberID: " + msg.getData().getString("HttpMemberID"));
            Log.i("", "WalletWithdrawFragment sendOTPHandler msg.what: " + msg.what);
            if (msg.what == 1) {

                memberID = Utils.getMemberID(getContext());
                Log.i("", "WalletWithdrawFragment sendOTPHandler memberID: " + memberID);

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                View dialogView = layoutInflaterAndroid.inflate(R.layout.custom_otp_dialogbox, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle("OTP Verification");
                alertDialogBuilder.setView(dialogView);
                final EditText userInput = (EditText) dialogView.findViewById(R.id.edt_custome_otp_dialogbox_otp);
                // setCancelable(false) means only the Cancel or VERIFY buttons close the dialog; a
                // back press or an outside tap does nothing.
                alertDialogBuilder
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton("VERIFY", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                value = userInput.getText().toString();
                                if (uniqe_no.equals(value)) {

                                    Log.i("", "WalletWithdrawFragment onClick uniqe_no: " + value.equals(uniqe_no));
                                    try{
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("memberid", memberID);
                                        // walletAmount is the amount text validateAmount captured
                                        // on the last submit, not a value re-read from the field.
                                        jsonObject.put("amount", walletAmount);

                                        Log.i("", "WalletWithdrawFragment onClick mpincreate jsonObject: " + jsonObject.toString());
                                        new WalletWithdrawParser(getContext(), walletWithdrawHandler, "https://wallet-app.example/api/Wallet/Withdramount", true, jsonObject.toString());

                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.invalid_otp));

                                }
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Fills the four bank fields from the first ProfileModel in the result; those filled values
     * are what the validators later require, so a profile without bank details blocks submit.
     */
    private Handler getProfileHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                // The parser returns the list as a Serializable in the message bundle, and the
                // cast depends on it really being an ArrayList of ProfileModel.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");
                if (mProfileList.size() > 0) {
                    android.util.Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    android.util.Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler getMemberID: " + mProfileList.get(0).getMemberID());

                    edtWalletWithdrawBankName.setText(mProfileList.get(0).getBankName());
                    edtWalletWithdrawBankAc.setText(mProfileList.get(0).getBankNumber());
                    edtWalletWithdrawIFSCCode.setText(mProfileList.get(0).getIfscCode());
                    edtWalletWithdrawAccountHolder.setText(mProfileList.get(0).getAccountNameOne());

                } else {
                    // An empty list is treated the same as a failed request: the fields stay blank
                    // and the retry alert is shown.
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the result of the withdrawal post, which either handler path (MPIN or OTP) can
     * start.
     */
    private Handler walletWithdrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletWithdrawFragment walletWithdrawHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "WalletWithdrawFragment walletWithdrawHandler msg.what: " + msg.what);
            if (msg.what == 1) {

                // The status is read only for logging; success here is decided by msg.what alone.
                String status = msg.getData().getString("HttpStatus");
                Log.i("", "WalletWithdrawFragment mpincreateHandler status: " + status);

                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "YOUR WITHDRAWAL REQUESST IS SUBIMITTED IT WILL BE PROCESSD TO YOUR BANK ACCOUNT WITH IN 72 HRS PLEASE RECHECK YOUR BAK DETAILS ACCURICY");
                // Clears the amount before leaving, so if this screen is returned to, the old
                // amount is not still filled in.
                edtWalletWithdrawAmount.setText(null);
                // Starts BaseActivity on top of the current stack right after showing the alert,
                // so the alert may be covered once the new activity opens.
                Intent intent = new Intent(getContext(), BaseActivity.class);
                getContext().startActivity(intent);

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * A KYC flag of "0" shows a non-cancelable notice, and pressing Ok hides the submit button;
     * any other value shows the button. That makes this handler what decides whether a withdrawal
     * can start.
     */
    private Handler checkKycHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                String kycResult = msg.getData().getString("HttpResponse");
                String kyc = msg.getData().getString("HttpKyc");
                String error = msg.getData().getString("HttpErrorMessage");
                android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler kycResult: " + kycResult);

                if (kyc.equals("0")) {
                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The button is hidden only when Ok is pressed, not when the notice
                            // appears, so submit stays visible while the notice is open.
                            txtWalletWithdrawSubmit.setVisibility(View.GONE);
                        }
                    });
                    alert.show();
                } else {
                    txtWalletWithdrawSubmit.setVisibility(View.VISIBLE);
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Receives the MPIN check result; on success it posts the withdrawal using the member ID the
     * server returned.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);

            if(msg.what == 1){
                // These locals shadow the fields of the same names, so the withdrawal body uses
                // the server's member ID, and the fields keep their values.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");

                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);

                // An MPIN counts as accepted only when the returned member ID is present, not
                // empty and not "0"; any of those three cases shows the invalid-MPIN alert
                // instead.
                if(memberID != null && !memberID.equals("") && !memberID.equals("0")){

                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memberid", memberID);
                        // The amount again comes from walletAmount set during the submit that
                        // opened the PIN dialog.
                        jsonObject.put("amount", walletAmount);

                        Log.i("", "WalletWithdrawFragment onClick mpincreate jsonObject: " + jsonObject.toString());
                        new WalletWithdrawParser(getContext(), walletWithdrawHandler, "https://wallet-app.example/api/Wallet/Withdramount", true, jsonObject.toString());

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.invalid_mpin));
                }
            }else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Bridges the PIN dialog to the MPIN check: when all four digits are in, it sends the member
     * ID and PIN as a JSON body and leaves the rest to CheckMpinHandler.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try{
                JSONObject jsonObject = new JSONObject();
                // These keys are upper case, unlike the lower-case "memberid" and "amount" keys in
                // the withdrawal body; each request keeps its own key spelling.
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                new CheckMpinParser(getContext(), CheckMpinHandler, "https://wallet-app.example/api/CheckMPIN", true, jsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        // Empty and partial PIN states need no handling here, because only a complete PIN triggers
        // the request.
        @Override
        public void onEmpty() {
        }
        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };


    /**
     * Besides checking that the amount is not empty, this stores the trimmed text in walletAmount,
     * which both withdrawal paths later send; the number range is checked in onClick, not here.
     */
    private boolean validateAmount() {
        walletAmount = edtWalletWithdrawAmount.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName walletAmount: " + walletAmount);
        boolean valid = true;
        if (walletAmount.equals("")) {
            edtWalletWithdrawAmount.setError(getString(R.string.this_field_is_required));
            edtWalletWithdrawAmount.requestFocus();
            valid = false;
        } else {
            edtWalletWithdrawAmount.setError(null);
        }
        return valid;
    }

    /**
     * Stores the trimmed account number in BankAccountNumber and fails only when it is empty; the
     * format is never checked.
     */
    private boolean validateBankAccountNumber() {
        BankAccountNumber = edtWalletWithdrawBankAc.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName BankAccountNumber: " + BankAccountNumber);
        boolean valid = true;
        if (BankAccountNumber.equals("")) {
            edtWalletWithdrawBankAc.setError(getString(R.string.this_field_is_required));
            edtWalletWithdrawBankAc.requestFocus();
            valid = false;
        } else {
            edtWalletWithdrawBankAc.setError(null);
        }
        return valid;
    }

    /**
     * Same pattern for the holder name: it keeps the trimmed value and fails only when it is
     * empty.
     */
    private boolean validateBankAccountHolderName() {
        BankAccountHolderName = edtWalletWithdrawAccountHolder.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName BankAccountHolderName: " + BankAccountHolderName);
        boolean valid = true;
        if (BankAccountHolderName.equals("")) {
            edtWalletWithdrawAccountHolder.setError(getString(R.string.this_field_is_required));
            edtWalletWithdrawAccountHolder.requestFocus();
            valid = false;
        } else {
            edtWalletWithdrawAccountHolder.setError(null);
        }
        return valid;
    }

    /**
     * Keeps the trimmed IFSC code in IFSCCode; only an empty value fails, and the code's shape is
     * not checked.
     */
    private boolean validateIFSC() {
        IFSCCode = edtWalletWithdrawIFSCCode.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName walletAmount: " + walletAmount);
        boolean valid = true;
        if (IFSCCode.equals("")) {
            edtWalletWithdrawIFSCCode.setError(getString(R.string.this_field_is_required));
            edtWalletWithdrawIFSCCode.requestFocus();
            valid = false;
        } else {
            edtWalletWithdrawIFSCCode.setError(null);
        }
        return valid;
    }

    /**
     * Last in the onClick chain, so it runs only after the four earlier checks pass; it keeps the
     * trimmed bank name and fails when it is empty.
     */
    private boolean validateBankName() {
        bankName = edtWalletWithdrawBankName.getText().toString().trim();
        Log.i("", "LoginActivity validateUserName walletAmount: " + walletAmount);
        boolean valid = true;
        if (bankName.equals("")) {
            edtWalletWithdrawBankName.setError(getString(R.string.this_field_is_required));
            edtWalletWithdrawBankName.requestFocus();
            valid = false;
        } else {
            edtWalletWithdrawBankName.setError(null);
        }
        return valid;
    }
}
