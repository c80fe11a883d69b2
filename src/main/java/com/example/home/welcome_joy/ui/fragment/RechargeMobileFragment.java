/*
 * Runs a prepaid mobile recharge screen, from entering a number to recording the paid transaction.
 * onCreateView loads the wallet balance and KYC status, loads ads and watches the number field;
 * from nine characters on, an operator lookup fills the operator and circle labels and sets
 * operaterType. A click on the recharge button checks both fields and the amount against the
 * cached balance, then shows a four-digit PIN dialog. The entered PIN goes to a check whose
 * handler sends the recharge request; a SUCCESS response is posted as a transaction record, whose
 * handler closes the activity. These steps share the fields memberID, Service, Amount,
 * operaterType and withDrawCurrentBalance, so the lookup and balance replies must arrive before
 * the button is used.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.GetRechargeMobileSubmitParser;
import com.example.home.welcome_joy.parser.GetRechargeOperatorInfoParser;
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

import org.json.JSONObject;

/**
 * The TextWatcher methods this class implements are all empty; the watcher that acts on input is
 * the anonymous one added to the number field in onCreateView.
 */
public class RechargeMobileFragment extends Fragment implements View.OnClickListener, TextWatcher{

    View rootView;
    EditText edtRechargeMobileNumber, edtRechargeAmount;
    TextView tvRechargeOperator, tvRechargeCircle;
    private Button btnRecharge;
    /**
     * operater_code and circle_code start as "0.00" and are replaced by every operator lookup; the
     * fields from status to time hold the last recharge response and are copied into the
     * transaction record, and status is overwritten again by the transaction handler.
     */
    String operater_code = "0.00", circle_code = "0.00", status = "0", error = "", txid = "",
            operator = "", service = "", amount = "", orderid = "", operatorid = "",
            balance = "", margin = "", time = "", operaterType = "";
    /**
     * Integer part of the wallet balance; it stays 0 until the balance reply succeeds, so before
     * then any amount above 0 fails the balance check in onClick.
     */
    private int withDrawCurrentBalance;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private IndicatorDots mIndicatorDots;
    private PinLockView mPinLockView;
    /**
     * Holds the PIN dialog built on each valid click so that mPinLockListener can dismiss it once
     * four digits are entered.
     */
    private AlertDialog alertDialog;
    /**
     * Read once in onCreateView and used for the balance, KYC, MPIN and transaction requests;
     * CheckMpinHandler declares its own local of the same name and never changes this field.
     */
    private String memberID = "";
    String RechargeMobileNumberValue;
    /**
     * Set by the validators and again in onClick, then read later by CheckMpinHandler to build the
     * recharge URL, so the recharge uses the values present when the button was pressed.
     */
    String Service, Amount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recharge_mobile, container, false);

        edtRechargeMobileNumber = (EditText) rootView.findViewById(R.id.edt_recharge_mobile_mobile_number);
        edtRechargeAmount = (EditText) rootView.findViewById(R.id.edt_recharge_mobile_amount);
        tvRechargeOperator = (TextView) rootView.findViewById(R.id.tv_recharge_mobile_operater);
        tvRechargeCircle = (TextView) rootView.findViewById(R.id.tv_recharge_mobile_circle);
        btnRecharge = (Button) rootView.findViewById(R.id.btn_recharge_mobile_recharge);
        btnRecharge.setOnClickListener(this);

        // Both requests below start at once with no order between them; each result comes back on
        // its own handler.
        memberID = Utils.getMemberID(getActivity());

        String walletBalanceURL = String.format("https://wallet-service.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        // memberWalletBalanceHandler reads HttpResponseWalletBalance from the reply and stores its
        // integer part in withDrawCurrentBalance.
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, walletBalanceURL, false, "");

        String verifyKycURL = String.format("https://wallet-service.example/api/GetCheckKYC?Memberid=%s", memberID);
        // checkKycHandler may hide the recharge button for this view if the reply is "NO".
        new KYCCheckParser(getActivity(), checkKycHandler, verifyKycURL, false, "");

        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The interstitial needs a context, so it is created here, after the fragment is attached.
        mInterstitialAd = new InterstitialAd(getContext());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        // Load ads into Interstitial Ads
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        // The listener is set before the loadAd call that follows, so that load ends in
        // showInterstitial and the ad appears as soon as it is ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        edtRechargeMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit while the text has nine or more characters, so typing a
                // ten-digit number sends two lookups; whichever reply arrives last sets the labels
                // and operaterType.
                if (charSequence.length() >= 9) {

                    RechargeMobileNumberValue = edtRechargeMobileNumber.getText().toString();
                    android.util.Log.i("", "RechargeMobileFragment onTextChanged RechargeMobileNumberValue: " + RechargeMobileNumberValue);

                    try {
                        // This object is only logged; the lookup sends the number in the query
                        // string of a GET URL.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("MobileNumber", RechargeMobileNumberValue);
                        android.util.Log.i("", "LoginActivity onClick submit jsonObject: " + jsonObject.toString());

                        String validateMobile = String.format("https://joloapi.com/api/findoperator.php?userid=YOUR_USER_ID&key=YOUR_API_KEY&mob=%s&type=json", RechargeMobileNumberValue);
                        // The reply goes to getRechargeOperatorInfoHandler, which turns the
                        // operator code into operaterType.
                        new GetRechargeOperatorInfoParser(getActivity(), getRechargeOperatorInfoHandler, validateMobile, false, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }

    // Function to show InterstitialAds
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the recharge button is registered with this listener, so there is one case.
        switch (view.getId()) {
            case R.id.btn_recharge_mobile_recharge:
                // The && stops at the first failing check: with an empty number, validateAmount
                // does not run and only the number field shows an error.
                if (validateMobileNumber() && validateAmount()) {
                    Service = edtRechargeMobileNumber.getText().toString().trim();
                    Amount = edtRechargeAmount.getText().toString().trim();
                    // Compared as whole units against withDrawCurrentBalance; for example an
                    // amount of 100 with a balance of 125 opens the PIN dialog, and 150 shows the
                    // low balance alert.
                    int withDrawAmountValue = Integer.parseInt(Amount);

                    // An amount equal to the balance is allowed.
                    if (withDrawAmountValue <= withDrawCurrentBalance) {
                        // A new dialog and PIN view are inflated on each click; the old references
                        // in mPinLockView, mIndicatorDots and alertDialog are replaced.
                        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_mpin_dialogbox, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                        alertDialogBuilder.setView(dialogView);

                        mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                        mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);

                        mPinLockView.attachIndicatorDots(mIndicatorDots);
                        mPinLockView.setPinLockListener(mPinLockListener);
                        // With length 4, onComplete in mPinLockListener fires right after the
                        // fourth digit.
                        mPinLockView.setPinLength(4);

                        mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), "your wallet balace is low");
                    }
                }
                break;
        }
    }

    /**
     * Handles the operator lookup reply: it reads the operator and circle codes from the data
     * bundle, and on success maps the operator code to the operaterType used in the recharge URL
     * and to the label text. For example "22" gives "VF". An operator code outside the list leaves
     * operaterType and the label as they were, so an earlier lookup's value can remain.
     */
    private Handler getRechargeOperatorInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RechargeMobileFragment getRechargeOperatorInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseOperatorCode"));
            Log.i("", "RechargeMobileFragment getRechargeOperatorInfoHandler msg.what: " + msg.what);

            // Both codes are read before msg.what is checked, so a failed reply still replaces the
            // stored codes.
            operater_code = msg.getData().getString("HttpResponseOperatorCode");
            circle_code = msg.getData().getString("HttpResponseCircleCode");

            android.util.Log.i("", "RechargeMobileFragment getRechargeOperatorInfoHandler operatorcode: " + operater_code);
            android.util.Log.i("", "RechargeMobileFragment getRechargeOperatorInfoHandler circlecode: " + circle_code);


            // On any other msg.what the labels and operaterType keep their earlier values and no
            // message is shown.
            if (msg.what == 1) {

                if (operater_code.equals("28")) {
                    //AIRTEL
                    operaterType = "AT";
                    tvRechargeOperator.setText("AIRTEL");
                } else if (operater_code.equals("1")) {
                    operaterType = "AL";
                    tvRechargeOperator.setText("AIRCEL");
                } else if (operater_code.equals("3")) {
                    //BSNL
                    operaterType = "BS";
                    tvRechargeOperator.setText("BSNL");
                } else if (operater_code.equals("22")) {
                    //VODAFONE
                    operaterType = "VF";
                    tvRechargeOperator.setText("VODAFONE");
                } else if (operater_code.equals("17")) {
                    //TATA DOCOMO GSM
                    operaterType = "TD";
                    tvRechargeOperator.setText("TATA DOCOMO GSM");
                } else if (operater_code.equals("18")) {
                    //TATA DOCOMO CDMA
                    operaterType = "TI";
                    tvRechargeOperator.setText("TATA DOCOMO CDMA");
                } else if (operater_code.equals("13")) {
                    //RELIANCE GSM
                    operaterType = "RG";
                    tvRechargeOperator.setText("RELIANCE GSM");
                } else if (operater_code.equals("12")) {
                    //RELIANCE CDMA
                    operaterType = "RL";
                    tvRechargeOperator.setText("RELAINCE CDMA");
                } else if (operater_code.equals("10")) {
                    //MTS
                    operaterType = "MS";
                    tvRechargeOperator.setText("MTS");
                } else if (operater_code.equals("19")) {
                    //UNINOR
                    operaterType = "UN";
                    tvRechargeOperator.setText("UNINOR");
                } else if (operater_code.equals("5")) {
                    //VIDEOCON
                    operaterType = "VD";
                    tvRechargeOperator.setText("VIDEOCON");
                } else if (operater_code.equals("6")) {
                    //MTNL MUMBAI
                    operaterType = "MTM";
                    tvRechargeOperator.setText("MTNL MUMBAI");
                } else if (operater_code.equals("20")) {
                    //MTNL DELHI
                    operaterType = "MTD";
                    tvRechargeOperator.setText("MTNL DELHI");
                } else if (operater_code.equals("8")) {
                    //IDEA
                    operaterType = "IDX";
                    tvRechargeOperator.setText("IDEA");
                } else if (operater_code.equals("29")) {
                    //JIO
                    operaterType = "JO";
                    tvRechargeOperator.setText("JIO");
                }

                // The circle code only changes the label; it is not sent with the recharge. "0"
                // shows "None", and an unlisted code leaves the label unchanged.
                if (circle_code.equals("5")) {
                    //Andhra Pradesh
                    tvRechargeCircle.setText("Andhra Pradesh");
                } else if (circle_code.equals("2")) {
                    //Mumbai
                    tvRechargeCircle.setText("Mumbai");
                } else if (circle_code.equals("19")) {
                    //Assam
                    tvRechargeCircle.setText("Assam");
                } else if (circle_code.equals("20")) {
                    //North East
                    tvRechargeCircle.setText("North East");
                } else if (circle_code.equals("17")) {
                    //Bihar & Jharkhand
                    tvRechargeCircle.setText("Bihar & Jharkhand");
                } else if (circle_code.equals("18")) {
                    //Orissa
                    tvRechargeCircle.setText("Orissa");
                } else if (circle_code.equals("23")) {
                    //Chennai
                    tvRechargeCircle.setText("Chennai");
                } else if (circle_code.equals("15")) {
                    //Punjab
                    tvRechargeCircle.setText("Punjab");
                } else if (circle_code.equals("1")) {
                    //Delhi/NCR
                    tvRechargeCircle.setText("Delhi/NCR");
                } else if (circle_code.equals("13")) {
                    //Rajasthan
                    tvRechargeCircle.setText("Rajasthan");
                } else if (circle_code.equals("8")) {
                    //Gujarat
                    tvRechargeCircle.setText("Gujarat");
                } else if (circle_code.equals("6")) {
                    //Tamil Nadu
                    tvRechargeCircle.setText("Tamil Nadu");
                } else if (circle_code.equals("16")) {
                    //Haryana
                    tvRechargeCircle.setText("Haryana");
                } else if (circle_code.equals("9")) {
                    //Uttar Pradesh (E)
                    tvRechargeCircle.setText("Uttar Pradesh (E)");
                } else if (circle_code.equals("21")) {
                    //Himachal Pradesh
                    tvRechargeCircle.setText("Himachal Pradesh");
                } else if (circle_code.equals("11")) {
                    //Uttar Pradesh (W)
                    tvRechargeCircle.setText("Uttar Pradesh (W)");
                } else if (circle_code.equals("22")) {
                    //Jammu & Kashmir
                    tvRechargeCircle.setText("Jammu & Kashmir");
                } else if (circle_code.equals("12")) {
                    //West Bengal
                    tvRechargeCircle.setText("West Bengal");
                } else if (circle_code.equals("7")) {
                    //Karnataka
                    tvRechargeCircle.setText("Karnataka");
                } else if (circle_code.equals("4")) {
                    //Maharashtra
                    tvRechargeCircle.setText("Maharashtra");
                } else if (circle_code.equals("14")) {
                    //Kerala
                    tvRechargeCircle.setText("Kerala");
                } else if (circle_code.equals("10")) {
                    //Madhya Pradesh
                    tvRechargeCircle.setText("Madhya Pradesh");
                } else if (circle_code.equals("3")) {
                    //Kolkata
                    tvRechargeCircle.setText("Kolkata");
                } else if (circle_code.equals("0")) {
                    //None
                    tvRechargeCircle.setText("None");
                }

            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Handles the recharge reply: it returns if the fragment is no longer attached, since the
     * reply can arrive after the user leaves, then copies every response value into the fields. On
     * success it builds the transaction record from those fields and posts it.
     */
    private Handler getRechargeMobileSubmitInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseRechargeBalance"));
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler msg.what: " + msg.what);

            // Each getString result replaces the field's earlier value, so a key missing from the
            // bundle sets that field to null.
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

            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler status: " + status);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler erorr: " + error);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler txid: " + txid);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler operator: " + operator);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler service: " + service);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler amount: " + amount);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler orderid: " + orderid);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler operatorid: " + operatorid);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler balance: " + balance);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler margin: " + margin);
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler time: " + time);

            if (msg.what == 1) {

                // Only the exact string "SUCCESS" counts as success; any other status shows
                // "Recharge Failed" and posts no record.
                if (!status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Failed");
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");

                    try {
                        // Maps the reply to the record: operatorid fills both operator_code and
                        // oper_transid, error fills both response_code and errorcode, margin
                        // becomes charged_amount and balance becomes opening_balance, while
                        // datetime is sent empty and clienttran_id and message are fixed strings.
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

                        // Passes true and the JSON body, unlike the GET requests above, and
                        // rechargeMobileTransactionHandler receives the result.
                        new RechargeMobileTransactionParser(getContext(), rechargeMobileTransactionHandler, "https://wallet-service.example/api/Wallet/PostRechargeTran", true, jsonObject.toString());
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
     * Handles the reply to the posted record: HttpResponseSuccess replaces status but is only
     * logged, and the outcome depends only on msg.what.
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
                // Closes the host activity, which ends this screen once the record is stored.
                getActivity().finish();
            } else {
                // The recharge has already gone through at this point; only the record post
                // failed, and nothing retries it.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };


    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Receives the wallet balance. Unlike the other handlers it does not check isAdded, and it
     * only writes a field.
     */
    private Handler memberWalletBalanceHandler = new Handler() {
        // Kept on the handler so that the last raw balance string outlives handleMessage.
        public String walletBalance;

        @Override
        public void handleMessage(Message msg) {
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler msg.what: " + msg.what);

            walletBalance = msg.getData().getString("HttpResponseWalletBalance");

            Log.i("", "WalletWithdrawFragment walletCurrentBalanceByUserIDHandler walletBalance: " + walletBalance);

            if (msg.what == 1) {

                // Parsed as a float and then cast, which drops the fraction: "125.75" becomes 125.
                withDrawCurrentBalance = (int) Float.parseFloat(walletBalance);
            }
        }
    };

    /**
     * Handles the MPIN check: a reply that carries a member id other than null, "" or "0" counts
     * as a correct PIN and starts the recharge. Any other reply on success shows the invalid MPIN
     * alert, and a failed request shows a retry alert.
     */
    private Handler CheckMpinHandler  = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                // This local hides the memberID field; the field keeps the value read in
                // onCreateView.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");

                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);


                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {

                    android.util.Log.i("", "RechargeMobileFragment onClick recharge Service: " +
                            Service);
                    android.util.Log.i("", "RechargeMobileFragment onClick recharge amount: " +
                            Amount);

                    try {
                        // Only logged; the recharge parameters travel in the URL below.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Service", Service);
                        jsonObject.put("amount", Amount);
                        android.util.Log.i("", "RechargeMobileFragment onClick recharge submit jsonObject: " + jsonObject.toString());

                        // Builds the URL from operaterType as set by the last lookup, Service and
                        // Amount from the click, and a new order id from Utility.getRandomOrderId
                        // on each attempt. If no lookup has matched a known code, operaterType is
                        // still "".
                        String validateRecharge = String.format("https://joloapi.com/api/recharge.php?mode=1&userid=YOUR_USER_ID&key=YOUR_API_KEY&operator=%s&service=%s&amount=%s&orderid=%s&type=json", operaterType, Service, Amount, Utility.getRandomOrderId());
                        // The reply goes to getRechargeMobileSubmitInfoHandler, which decides
                        // whether a transaction record is posted.
                        new GetRechargeMobileSubmitParser(getActivity(), getRechargeMobileSubmitInfoHandler, validateRecharge, false, "");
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
     * Receives PIN input from the dialog's PinLockView; only onComplete does anything.
     */
    PinLockListener mPinLockListener = new PinLockListener() {

        @Override
        public void onComplete(String s) {
            // Dismisses the dialog before sending the request, so a wrong PIN needs a new click on
            // the recharge button to try again.
            alertDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject();
                // Sends the member id and the raw four-digit PIN as MEMBERID and MPIN in the JSON
                // body; CheckMpinHandler receives the reply.
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", s);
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
        public void onPinChange(int i, String s) {

        }
    };

    /**
     * Handles the KYC status: the reply "NO" shows a dialog that cannot be cancelled, and its Ok
     * button hides the recharge button, which stops this view from starting a recharge. Any other
     * successful result changes nothing.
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
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            btnRecharge.setVisibility(View.GONE);
                        }
                    });
                    alert.show();
                }
            } else {
                // A failed KYC request only shows the retry alert; the recharge button stays
                // visible.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Returns false only when the trimmed number is empty; its length and digits are not checked
     * here. As a side effect it stores the trimmed number in Service.
     */
    private boolean validateMobileNumber() {
        Service = edtRechargeMobileNumber.getText().toString().trim();
        Log.i("", "RechargeMobileFragment validateMobileNumber mobileNumber: " + Service);

        boolean flag = true;

        if (Service.equals("")) {
            edtRechargeMobileNumber.setError(getString(R.string.this_field_is_required));
            edtRechargeMobileNumber.requestFocus();

            flag = false;
        } else {
            // Clears an error left by an earlier failed attempt once the field is filled.
            edtRechargeMobileNumber.setError(null);
        }

        return flag;
    }

    /**
     * Returns false only when the trimmed amount is empty, stores it in Amount, and sets or clears
     * the field error the same way as validateMobileNumber.
     */
    private boolean validateAmount() {

        Amount = edtRechargeAmount.getText().toString().trim();
        Log.i("", "RechargeMobileFragment validateAmount amount: " + Amount);

        boolean flag = true;

        if (Amount.equals("")) {
            edtRechargeAmount.setError(getString(R.string.this_field_is_required));
            edtRechargeAmount.requestFocus();

            flag = false;
        } else {
            edtRechargeAmount.setError(null);
        }

        return flag;
    }
}
