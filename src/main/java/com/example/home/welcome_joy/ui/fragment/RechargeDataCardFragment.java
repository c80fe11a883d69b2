/*
 * Lets a signed-in member recharge a data card from their wallet through a chain of asynchronous
 * requests whose replies arrive on Handlers. On creation it fills the operator spinner, fetches
 * the wallet balance and KYC status, and loads ads. A button tap validates input, maps the
 * operator to a code, checks the amount against the cached balance and opens a PIN dialog. A
 * verified PIN sends the recharge request, and a SUCCESS reply is posted as a transaction record
 * whose acknowledgement closes the activity. The steps share state through fields set before the
 * PIN dialog and read when later replies arrive.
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
import com.example.home.welcome_joy.parser.GetRechargeDataCardSubmitParser;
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

public class RechargeDataCardFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private Button btnDatacardRecharge;
    EditText edtRechargeDataCardAmount,edtRechargeDataCardSubscribeId;
    EditText tvRechargeDataCardOperator;
    Spinner spinnerRechargeDataCardOperator;
    /**
     * Holds the spinner's display name after a tap, but the recharge reply handler later
     * overwrites it with the operator string from the server.
     */
    String operator = "";
    /**
     * Shared by both reply handlers: the recharge handler stores the recharge status here and the
     * transaction handler then overwrites it with its own success value.
     */
    String status = "0";
    String error = "";
    String txid = "";
    String service = "";
    String amount = "";
    String orderid = "";
    String operatorid = "";
    String balance = "";
    String margin = "";
    String time = "";
    private InterstitialAd mInterstitialAd;

    /**
     * Read once in onCreateView and reused for the balance and KYC URLs, the PIN check body and
     * the transaction record.
     */
    private String memberID;
    /**
     * Service and Amount are written by the validators and again in onClick, then read by
     * CheckMpinHandler only after the PIN reply arrives, so a later tap replaces what that reply
     * will send.
     */
    private String Service;
    private String Amount;
    /**
     * The operator code that onClick picks from the spinner name; CheckMpinHandler puts it into
     * the recharge URL.
     */
    String operaterType = "";
    /**
     * Integer part of the wallet balance. It stays 0 until the balance reply arrives, so any
     * positive amount is refused as low balance until then.
     */
    private int withDrawCurrentBalance;
    private PinLockView mPinLockView;

    private IndicatorDots mIndicatorDots;
    /**
     * The PIN dialog created in onClick, kept here so the PIN listener can dismiss it once four
     * digits are entered.
     */
    private AlertDialog alertDialog;
    private AdView mAdView;
    /**
     * Receives the reply to the recharge request sent from CheckMpinHandler. It is the third step
     * of the chain, and on success it starts the fourth.
     */
    private Handler getRechargeDatacardSubmitInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            // Replies can arrive after the fragment is detached, when getResources and getString
            // would throw IllegalStateException, so such messages are dropped.
            if (!isAdded()) return;
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler HttpResponse: "+ msg.getData().getString("HttpResponseRechargeStatus"));
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler msg.what: "+ msg.what);
            // Every reply field is copied into the shared fields before the outcome is checked, so
            // operator and status change even when the recharge failed.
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
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler status: "+status);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler erorr: "+error);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler txid: "+txid);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler operator: "+operator);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler service: "+service);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler amount: "+amount);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler orderid: "+orderid);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler operatorid: "+operatorid);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler balance: "+balance);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler margin: "+margin);
            Log.i("", "RechargeDataCardFragment getRechargeDatacardSubmitInfoHandler time: "+time);
            // A what of 1 means the parser delivered a reply; any other value shows the retry
            // alert and posts nothing.
            if (msg.what == 1)
            {
                // Only the exact string SUCCESS counts. Any other status shows the failure alert
                // and skips the transaction record.
                if (status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                    try {
                        // The record is assembled from the reply fields just read plus memberID,
                        // so it depends on the copies made above.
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
                        String postRechargeTransaction = "https://wallet-service.example/api/Wallet/PostRechargeTran";
                        // Unlike the balance, KYC and recharge calls, which pass false and an
                        // empty string, this call passes true with the JSON text. Its reply goes
                        // to rechargeMobileTransactionHandler.
                        new RechargeMobileTransactionParser(getContext(),rechargeMobileTransactionHandler,postRechargeTransaction, true,jsonObject.toString());
                    } catch (Exception e) {
                        // When building or sending the record throws, the member gets a toast,
                        // although the success alert has already been shown.
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Failed");
                }
            }
            else
            {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Last step of the chain, receiving the reply to the posted transaction record.
     */
    private Handler rechargeMobileTransactionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            if (!isAdded()) return;
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler HttpResponse: "+ msg.getData().getString("HttpResponseRechargeBalance"));
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler msg.what: "+ msg.what);
            // Overwrites the recharge status copied by the previous handler with this reply's
            // success value.
            status = msg.getData().getString("HttpResponseSuccess");
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler status: "+status);
            if (msg.what == 1)
            {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                // Finishing the host activity takes this fragment down with it, so no further
                // recharge can be started from this screen.
                getActivity().finish();
            }
            else
            {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Receives the balance requested in onCreateView. It only sets a field and touches no
     * resources, so it has no isAdded check.
     */
    private Handler memberWalletBalanceHandler = new Handler() {

        public String walletBalance;

        @Override
        public void handleMessage(Message msg) {

            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler HttpResponse: "+ msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler msg.what: "+ msg.what);


            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler walletBalance: "+ walletBalance);

            if (msg.what == 1) {

                // The float is truncated toward zero: a balance of "150.75" becomes 150, so an
                // amount of 150 passes the check in onClick and 151 does not.
                withDrawCurrentBalance = (int) Float.parseFloat(walletBalance);

            }
        }
    };
    /**
     * Receives the KYC status requested in onCreateView.
     */
    private Handler checkKycHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            if (!isAdded()) return;
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler HttpResponse: "+ msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler msg.what: "+ msg.what);
            if (msg.what == 1)
            {
                String kycResult = msg.getData().getString("HttpResponse");
                android.util.Log.i("", "RoomBookingFragment withdrawTestKycHandler kycResult: "+ kycResult);
                // Only the exact reply NO triggers the prompt; any other value leaves the screen
                // unchanged.
                if (kycResult.equals("NO")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    // The dialog cannot be cancelled, so the member has to press OK, and that
                    // hides the recharge button, leaving no way to start a recharge from this
                    // fragment.
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            btnDatacardRecharge.setVisibility(View.GONE);
                        }
                    });
                    alert.show();
                }
            }
            else
            {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Receives the result of the PIN check started by the PIN listener. A valid result triggers
     * the recharge request.
     */
    private Handler CheckMpinHandler = new Handler() {

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: "+ msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: "+ msg.what);
            if (msg.what == 1) {
                // This local memberID, taken from the reply, shadows the field and serves only to
                // judge whether the PIN was accepted.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);

                // The PIN counts as accepted only when the server returns a member ID that is
                // non-null, non-empty and not "0"; anything else shows the invalid PIN alert.
                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {

                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge Service: " + Service);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge amount: " + Amount);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge operator: " + operaterType);
                    android.util.Log.i("", "RechargeDataCardFragment onClick recharge Service: " + Service);
                    android.util.Log.i("", "RechargeDataCardFragment onClick recharge amount: " + Amount);
                    android.util.Log.i("", "RechargeDataCardFragment onClick recharge operator: " + operaterType);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Service", Service);
                        jsonObject.put("amount", Amount);
                        jsonObject.put("operatortype", operaterType);
                        android.util.Log.i("", "RechargeDataCardFragment onClick recharge submit jsonObject: " + jsonObject.toString());
                        // The URL carries the operator code, subscriber ID and amount saved before
                        // the PIN dialog, plus a fresh order ID from Utility.getRandomOrderId for
                        // each attempt.
                        String rechargeSubmitURL = String.format("https://joloapi.com/api/recharge.php?mode=1&userid=YOUR_USER_ID&key=YOUR_API_KEY&operator=%s&service=%s&amount=%s&orderid=%s&type=json", operaterType,Service,Amount,Utility.getRandomOrderId());
                        // The reply is routed to getRechargeDatacardSubmitInfoHandler.
                        new GetRechargeDataCardSubmitParser(getActivity(), getRechargeDatacardSubmitInfoHandler,rechargeSubmitURL, false, "");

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
     * Attached to the PIN view in onClick. Its onComplete starts the PIN check.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin)
        {
            // The dialog is closed before the request is sent. This relies on onClick having
            // created alertDialog, which it does just before the view can deliver a PIN.
            alertDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                String checkMpinURL = "https://wallet-service.example/api/CheckMPIN";
                // memberID and the entered PIN travel as a JSON body, and the reply goes to
                // CheckMpinHandler.
                new CheckMpinParser(getContext(), CheckMpinHandler, checkMpinURL, true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        // Partial or cleared input does nothing; only a full four-digit entry reaches onComplete.
        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout, wires the button and spinner, then starts the balance and KYC
        // requests and the ads before returning the view.
        View rootView = inflater.inflate(R.layout.layout_recharge_datacard_recharge, container, false);
        edtRechargeDataCardSubscribeId = (EditText) rootView.findViewById(R.id.edt_recharge_datacard_subscribeid);
        edtRechargeDataCardAmount = (EditText) rootView.findViewById(R.id.edt_recharge_datacard_amount);
        spinnerRechargeDataCardOperator = (Spinner) rootView.findViewById(R.id.spinner_recharge_datacard_operator);
        btnDatacardRecharge = (Button) rootView.findViewById(R.id.btn_recharge_datacard_recharge);
        mAdView = (AdView)  rootView.findViewById(R.id.ad_view);
        btnDatacardRecharge.setOnClickListener(this);
        spinnerRechargeDataCardOperator.setClickable(false);

        // Position 0 is a placeholder that validateSubscribeId rejects. The other names must match
        // the strings compared in onClick, or no operator code is assigned.
        List<String> operatorArray = new ArrayList<String>();
        operatorArray.add("--Select--");
        operatorArray.add("AIRTEL");
        operatorArray.add("BSNL");
        operatorArray.add("IDEA");
        operatorArray.add("JIO");
        operatorArray.add("VODAFONE");
        operatorArray.add("TELENOR");
        operatorArray.add("AIRCEL");
        operatorArray.add("MTNL DELHI");
        operatorArray.add("MTNL MUMBAI");
        ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item, operatorArray);
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRechargeDataCardOperator.setAdapter(operatorAdapter);
        // memberID must be read before the two URLs below, which embed it.
        memberID = Utils.getMemberID(getActivity());

        String walletBalanceURL = String.format("https://wallet-service.example/api/Wallet/GetWalletblz?memberid=%s",memberID);
        // Both requests are sent without waiting, so their replies can arrive in either order and
        // before or after the member taps recharge.
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, walletBalanceURL, false, "");
        String verifyKycURL = String.format("https://wallet-service.example/api/GetCheckKYC?Memberid=%s",memberID);
        new KYCCheckParser(getActivity(), checkKycHandler, verifyKycURL, false, "");

        mAdView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Each completed load shows the interstitial at once through showInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return rootView;
    }
    /**
     * Shows the interstitial only if an ad has finished loading, so a call before that does
     * nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * The three TextWatcher callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        // Only the recharge button is handled; any other view ID falls through to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_recharge_datacard_recharge:
                // Because && short-circuits, validateAmount runs, and shows its error, only after
                // the subscriber ID and the operator have passed.
                if(validateSubscribeId() && validateAmount()){
                    if (spinnerRechargeDataCardOperator.getSelectedItemPosition() == 0) {
                        operator = "";
                    }
                    else {
                        // Maps the chosen display name to the operator code sent in the recharge
                        // URL. Validation has already ruled out position 0, so one of the nine
                        // names below always matches.
                        operator = spinnerRechargeDataCardOperator.getSelectedItem().toString();
                        if (operator.equals("0")) {
                            operaterType = "";
                        } else if (operator.equals("AIRTEL"))
                        {
                            operaterType = "ATD";
                        }
                        else
                            if (operator.equals("BSNL")) {
                            operaterType = "BSD";

                        }
                        else
                            if(operator.equals("IDEA"))
                        {
                            operaterType = "IDXD";
                        }
                            else
                                if (operator.equals("JIO")) {
                            operaterType = "JOD";
                        }
                                else
                                    if ((operator.equals("VODAFONE"))) {
                            operaterType = "VFD";
                        }
                                    else
                                        if(operator.equals("TELENOR"))
                        {
                            operaterType = "UND";
                        }
                                        else
                                            if ( operator.equals("AIRCEL"))
                        {
                            operaterType = "ALD";
                        }
                                            else
                                                if (operator.equals("MTNL DELHI")) {
                            operaterType = "MTDD";
                        }
                                                else
                                                    if (operator.equals("MTNL MUMBAI")){
                            operaterType = "MTMD";
                        }

                    }
                    // Both values are read again from the fields, trimmed just as the validators
                    // read them, and stored for CheckMpinHandler.
                    Service = edtRechargeDataCardSubscribeId.getText().toString().trim();
                    Amount = edtRechargeDataCardAmount.getText().toString().trim();
                    // The amount is compared with the truncated balance, and equality passes: with
                    // a balance of 150, an amount of 150 opens the PIN dialog and 151 shows the
                    // low balance alert.
                    int withDrawAmount = Integer.parseInt(Amount);
                    if (withDrawAmount <= withDrawCurrentBalance) {
                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                        // A new dialog and PIN view are built on each qualifying tap, and
                        // alertDialog is replaced with the newest one.
                        View dialogView = layoutInflaterAndroid.inflate(R.layout.custom_mpin_dialogbox, null);
                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext(),R.style.AlertDialogCustom);
                        alertDialogBuilderUserInput.setView(dialogView);

                        mPinLockView = (PinLockView)dialogView.findViewById(R.id.pin_lock_view);
                        mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                        mPinLockView.attachIndicatorDots(mIndicatorDots);
                        mPinLockView.setPinLockListener(mPinLockListener);
                        // With a length of 4, onComplete fires as soon as the fourth digit is
                        // entered.
                        mPinLockView.setPinLength(4);
                        mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
                        alertDialog = alertDialogBuilderUserInput.create();
                        alertDialog.show();


                    } else {
                        // When the balance is too low, no dialog is shown and the saved Service,
                        // Amount and operator code stay unused.
                        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), "your wallet balace is low");
                    }
                }

                break;
            default:
                break;
        }
    }

    // Validating subscribe id
    private boolean validateSubscribeId() {
        // The checks run in order, so an empty ID is reported before a missing operator. Service
        // is stored as a side effect even when the check fails.
        boolean valid = false;
        Service = edtRechargeDataCardSubscribeId.getText().toString().trim();
        Log.i("", "RechargeDataCardFragment validateSubscribeId subscribeid: "+ Service);

        if (Service.equals("")) {
            edtRechargeDataCardSubscribeId.setError(getString(R.string.this_field_is_required));
            edtRechargeDataCardSubscribeId.requestFocus();
        }
        else
        if(spinnerRechargeDataCardOperator.getSelectedItemPosition() == 0)
        {
            // The operator error is shown on the subscriber ID field rather than on the spinner.
            edtRechargeDataCardSubscribeId.setError("Please select the operator");
            edtRechargeDataCardSubscribeId.requestFocus();
        }
        else {
            // Clears any error left by an earlier failed tap.
            edtRechargeDataCardSubscribeId.setError(null);
            valid = true;
        }

        return valid;
    }

    // Validating Amount
    private boolean validateAmount() {
        boolean valid;
        // Only emptiness is checked here; whether the amount fits the balance is decided in
        // onClick.
        Amount = edtRechargeDataCardAmount.getText().toString().trim();
        Log.i("", "RechargeDataCardFragment validateAmount amount: "+ Amount);

        if (Amount.equals("")) {
            edtRechargeDataCardAmount.setError(getString(R.string.this_field_is_required));
            edtRechargeDataCardAmount.requestFocus();
            valid = false;
        } else {
            edtRechargeDataCardAmount.setError(null);
            valid = true;
        }

        return valid;
    }
}
