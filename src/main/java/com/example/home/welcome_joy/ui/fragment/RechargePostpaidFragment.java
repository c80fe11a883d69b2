/*
 * Runs a postpaid mobile bill payment screen as a chain of asynchronous network calls, each
 * answered by its own Handler. On creation it loads ads, fills the operator list and requests the
 * wallet balance and KYC status for the stored member ID. Pressing recharge validates the input,
 * maps the operator to its code, checks the amount against the cached balance and opens a
 * four-digit PIN dialog. Each later step starts in the handler of the step before it: PIN check,
 * then the recharge request, then the transaction record, after which the host activity closes.
 * The handlers share the fragment's fields, so onClick must set Service, Amount and operaterType
 * before the PIN reply arrives.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.GetRechargePostPaidSubmitParser;
import com.example.home.welcome_joy.parser.KYCCheckParser;
import com.example.home.welcome_joy.parser.MemberWalletBalanceParser;
import com.example.home.welcome_joy.parser.RechargeMobileTransactionParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utility;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargePostpaidFragment extends Fragment implements View.OnClickListener, TextWatcher {


    EditText edtRechargePostPaidSubscribeId, edtRechargePostPaidAmount;
    Spinner spinnerRechargePostPaidOperator;
    EditText tvRechargeDataCardOperator;
    private Button btnPostpaidRecharge;
    /**
     * Fields from status to time are overwritten by getRechargePostpaidSubmitInfoHandler with the
     * recharge reply. status is also overwritten by rechargeMobileTransactionHandler. operaterType
     * is the operator code chosen in onClick and later read by CheckMpinHandler.
     */
    String status = "0", error = "", txid = "", operator = "", service = "", amount = "", orderid = "", operatorid = "", balance = "", margin = "", time = "", operaterType = "";
    /**
     * Service and Amount hold the trimmed subscriber ID and amount text. The validators set them,
     * onClick sets them again, and CheckMpinHandler reads them to build the recharge request.
     * memberID is read once in onCreateView.
     */
    private String Amount, Service, memberID;
    /**
     * Wallet balance cut to a whole number. It stays 0 until the balance reply arrives, so until
     * then only an amount of 0 passes the check in onClick.
     */
    private int withDrawCurrentBalance;
    private InterstitialAd mInterstitialAd;
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private AlertDialog alertDialog;
    private AdView mAdView;

    /**
     * Receives the wallet balance requested in onCreateView. Only a reply with what == 1 updates
     * the cached balance.
     */
    private Handler memberWalletBalanceHandler = new Handler() {
        public String walletBalance;

        @Override
        public void handleMessage(Message msg) {
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler msg.what: " + msg.what);
            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler walletBalance: " + walletBalance);
            if (msg.what == 1) {
                // The cast truncates toward zero, so a balance of "149.75" becomes 149. An amount
                // of 150 is then refused even though it is below the real balance.
                withDrawCurrentBalance = (int) Float.parseFloat(walletBalance);
            }
        }
    };
    /**
     * Second step after the PIN check. It receives the recharge reply and, when the operator
     * reports SUCCESS, posts a transaction record to the wallet API.
     */
    private Handler getRechargePostpaidSubmitInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment has been detached. getResources() and
            // getContext() need an attached fragment, so those replies are dropped.
            if (!isAdded()) return;
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseRechargeStatus"));
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpResponseRechargeStatus");
            error = msg.getData().getString("HttpResponseRechargeError");
            txid = msg.getData().getString("HttpResponseRechargeTxid");
            operator = msg.getData().getString("HttpResponseRechargeOperator");
            service = msg.getData().getString("HttpResponseRechargeService");
            amount = msg.getData().getString("HttpResponseRechargeAmount");
            orderid = msg.getData().getString("HttpResponseRechargeOrderId");
            operatorid = msg.getData().getString("HttpResponseRechargeOperatorId");
            balance = msg.getData().getString("HttpResponseRechargeBalance");
            margin = msg.getData().getString("HttpResponseRechargeMargin");
            time = msg.getData().getString("HttpResponseRechargeTime");
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler status: " + status);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler erorr: " + error);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler txid: " + txid);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler operator: " + operator);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler service: " + service);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler amount: " + amount);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler orderid: " + orderid);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler operatorid: " + operatorid);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler balance: " + balance);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler margin: " + margin);
            Log.i("", "RechargePostpaidFragment getRechargePostpaidSubmitInfoHandler time: " + time);
            if (msg.what == 1) {
                // what == 1 only means a reply came back. The recharge succeeded only when the
                // status string equals exactly "SUCCESS"; any other value shows the failure
                // dialog.
                if (status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                    try {
                        // Builds the record sent to the wallet API from the reply fields just
                        // stored and the member ID. The reply from that API goes to
                        // rechargeMobileTransactionHandler.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memberid", memberID);
                        jsonObject.put("trans_id", txid);
                        jsonObject.put("tran_description", "Mobile Pre-paid Recharge");
                        jsonObject.put("clienttran_id", "false");
                        jsonObject.put("msisdn", service);
                        jsonObject.put("operator_code", operatorid);
                        jsonObject.put("operator_name", operator);
                        jsonObject.put("trans_amount", amount);
                        jsonObject.put("datetime", "");
                        jsonObject.put("status", status);
                        jsonObject.put("charged_amount", margin);
                        jsonObject.put("response_code", error);
                        jsonObject.put("oper_transid", operatorid);
                        jsonObject.put("opening_balance", balance);
                        jsonObject.put("errorcode", error);
                        jsonObject.put("message", "success");
                        android.util.Log.i("", "RechargeMobileFragment onClick jsonObject: " + jsonObject.toString());
                        new RechargeMobileTransactionParser(getContext(), rechargeMobileTransactionHandler, "https://wallet-api.example/api/Wallet/PostRechargeTran", true, jsonObject.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Failed");
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Last step of the chain. A reply with what == 1 shows the success dialog and finishes the
     * host activity, which also closes this screen.
     */
    private Handler rechargeMobileTransactionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseRechargeBalance"));
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpResponseSuccess");
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler status: " + status);
            if (msg.what == 1) {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                getActivity().finish();
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Receives the PIN check posted by mPinLockListener. A valid member ID in the reply starts the
     * recharge request, using the Service, Amount and operaterType values left by onClick.
     */
    private Handler CheckMpinHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // This local memberID hides the field of the same name. The check below uses the
                // ID from the PIN reply, not the one stored on the device.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                String mpin = msg.getData().getString("HttpMpin");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);
                // Null, empty or "0" all count as a wrong PIN. For example, a reply carrying "0"
                // shows the invalid MPIN dialog and no recharge is sent.
                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge Service: " + Service);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge amount: " + Amount);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge operator: " + operaterType);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Service", Service);
                        jsonObject.put("amount", Amount);
                        jsonObject.put("operatortype", operaterType);
                        android.util.Log.i("", "RechargePostpaidFragment onClick recharge submit jsonObject: " + jsonObject.toString());
                        String FILLMOBILE_RECHARGE_URL = "https://joloapi.com/api/cbill.php?userid=YOUR_USER_ID&key=YOUR_API_KEY&type=json&mode=1&operator=%s&service=%s&amount=%s&orderid=%s";
                        // The placeholders are filled in order: operator code, subscriber ID,
                        // amount and a fresh order ID from Utility.getRandomOrderId(). Each
                        // attempt therefore gets a new order ID.
                        String validateRecharge = String.format(FILLMOBILE_RECHARGE_URL, operaterType, Service, Amount, Utility.getRandomOrderId());
                        // The reply is delivered to getRechargePostpaidSubmitInfoHandler, which
                        // takes the flow on from here.
                        new GetRechargePostPaidSubmitParser(getActivity(), getRechargePostpaidSubmitInfoHandler, validateRecharge, false, "");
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
    /**
     * Receives the KYC status requested in onCreateView. Only the exact answer "NO" blocks
     * recharging; any other answer leaves the screen as it is.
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
                if (kycResult.equals("NO")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    // The dialog cannot be cancelled, so the only way out is Ok. Pressing Ok hides
                    // the recharge button for the life of this view.
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            btnPostpaidRecharge.setVisibility(View.GONE);
                        }
                    });
                    alert.show();
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Finds the views, starts ad loading, fills the operator list, then fires the balance and
        // KYC requests. Their replies can arrive in either order, and possibly before the user has
        // typed anything.
        View rootView = inflater.inflate(R.layout.layout_recharge_postpaid, container, false);
        edtRechargePostPaidSubscribeId = (EditText) rootView.findViewById(R.id.edt_recharge_postpaid_subscribeid);
        edtRechargePostPaidAmount = (EditText) rootView.findViewById(R.id.edt_recharge_postpaid_amount);
        spinnerRechargePostPaidOperator = (Spinner) rootView.findViewById(R.id.spinner_recharge_postpaid_operator);
        btnPostpaidRecharge = (Button) rootView.findViewById(R.id.btn_recharge_postpaid_recharge);

        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Shows the full-screen ad as soon as it finishes loading, so it can appear over the form
        // once the screen opens.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        btnPostpaidRecharge.setOnClickListener(this);
        spinnerRechargePostPaidOperator.setClickable(false);
        List<String> operatorArray = new ArrayList<String>();
        // Position 0 is a placeholder that validateSubscribeId rejects. The other labels must
        // match the strings compared in onClick exactly; a label with no matching branch leaves
        // operaterType unchanged.
        operatorArray.add("--Select--");
        operatorArray.add("AIRTEL");
        operatorArray.add("BSNL");
        operatorArray.add("IDEA");
        operatorArray.add("VODAFONE");
        operatorArray.add("AIRCEL");
        operatorArray.add("TATA DOCOMO GSM");
        operatorArray.add("TATA INDICOM (CDMA)");
        ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, operatorArray);
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRechargePostPaidOperator.setAdapter(operatorAdapter);
        // The same member ID fills the balance and KYC URLs and is later sent with the PIN and in
        // the transaction record.
        memberID = Utils.getMemberID(getActivity());
        String FILL_WALLET_BALANCE_URL = String.format("https://wallet-api.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, FILL_WALLET_BALANCE_URL, false, "");
        String VERIFY_KYC = String.format("https://wallet-api.example/api/GetCheckKYC?Memberid=%s", memberID);
        new KYCCheckParser(getActivity(), checkKycHandler, VERIFY_KYC, false, "");
        return rootView;
    }

    /**
     * Called from onAdLoaded. The isLoaded() check means show() is only called on an ad that is
     * ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The TextWatcher callbacks are empty. Input is read only when the recharge button is pressed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge_postpaid_recharge:
                // The || short-circuits, so when the subscriber ID fails, the amount is not
                // checked and no error appears on that field.
                if (!validateSubscribeId() || !validateAmount()) {
                    return;
                }
                // Maps the spinner label to the operator code sent in the recharge URL. For
                // example, "IDEA" becomes "IPOS" and "TATA DOCOMO GSM" becomes "DGPOS".
                if (spinnerRechargePostPaidOperator.getSelectedItemPosition() == 0) {
                    operator = "";
                } else {
                    operator = spinnerRechargePostPaidOperator.getSelectedItem().toString();
                    if (operator.equals("0")) {
                        operaterType = "";
                    } else if (operator.equals("AIRTEL")) {
                        operaterType = "APOS";
                    } else if (operator.equals("BSNL")) {
                        operaterType = "BPOS";
                    } else if (operator.equals("IDEA")) {
                        operaterType = "IPOS";
                    } else if (operator.equals("VODAFONE")) {
                        operaterType = "VPOS";
                    } else if (operator.equals("AIRCEL")) {
                        operaterType = "CPOS";
                    } else if (operator.equals("TATA DOCOMO GSM")) {
                        operaterType = "DGPOS";
                    } else if (operator.equals("TATA INDICOM (CDMA)")) {
                        operaterType = "DCPOS";
                    }
                }
                Service = edtRechargePostPaidSubscribeId.getText().toString().trim();
                Amount = edtRechargePostPaidAmount.getText().toString().trim();
                // Compares whole numbers against the cached balance. With a balance of 500, an
                // amount of 300 opens the PIN dialog and 600 shows the low balance alert.
                int withDrawAmountValue = Integer.parseInt(Amount);
                if (withDrawAmountValue <= withDrawCurrentBalance) {
                    View dialogView = (LayoutInflater.from(getContext())).inflate(R.layout.custom_mpin_dialogbox, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                    alertDialogBuilder.setView(dialogView);
                    mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                    mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                    mPinLockView.attachIndicatorDots(mIndicatorDots);
                    mPinLockView.setPinLockListener(mPinLockListener);
                    // With the length set to 4, onComplete fires after the fourth digit. That
                    // keeps PIN entry and the CheckMPIN request in step.
                    mPinLockView.setPinLength(4);
                    mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), "your wallet balace is low");
                }
                break;
        }
    }

    /**
     * First step after the balance check. When the PIN is complete, it closes the dialog and posts
     * MEMBERID and MPIN as JSON. The reply goes to CheckMpinHandler.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // The dialog is closed before the request starts, so a wrong PIN means pressing
            // recharge again to reopen it.
            alertDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                new CheckMpinParser(getContext(), CheckMpinHandler, "https://wallet-api.example/api/CheckMPIN", true, jsonObject.toString());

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
     * Checks the subscriber ID first and then the operator choice. Both errors are shown on the
     * subscriber ID field, because the spinner cannot show one. As a side effect it stores the
     * trimmed text in Service.
     */
    private boolean validateSubscribeId() {
        boolean valid = true;
        Service = edtRechargePostPaidSubscribeId.getText().toString().trim();
        Log.i("", "RechargePostpaidFragment validateSubscribeId subscribeid: " + Service);
        if (Service.equals("")) {
            edtRechargePostPaidSubscribeId.setError(getString(R.string.this_field_is_required));
            edtRechargePostPaidSubscribeId.requestFocus();
            valid = false;
        } else {
            if (spinnerRechargePostPaidOperator.getSelectedItemPosition() == 0) {
                edtRechargePostPaidSubscribeId.setError("Please select the operator");
                edtRechargePostPaidSubscribeId.requestFocus();
                valid = false;
            } else {
                edtRechargePostPaidSubscribeId.setError(null);
            }
        }
        return valid;
    }

    /**
     * Only rejects empty text after trimming. As a side effect it stores the trimmed text in
     * Amount, which onClick reads again and parses as an integer.
     */
    private boolean validateAmount() {
        boolean valid = true;
        Amount = edtRechargePostPaidAmount.getText().toString().trim();
        Log.i("", "RechargePostpaidFragment validateAmount amount: " + Amount);
        if (Amount.equals("")) {
            edtRechargePostPaidAmount.setError(getString(R.string.this_field_is_required));
            edtRechargePostPaidAmount.requestFocus();
            valid = false;
        } else {
            edtRechargePostPaidAmount.setError(null);
        }
        return valid;
    }
}
