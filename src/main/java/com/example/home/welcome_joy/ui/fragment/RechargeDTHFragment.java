/*
 * Runs a DTH recharge screen that pays for the recharge from the member's wallet once a PIN is
 * confirmed. When the view is created, it requests the wallet balance and KYC status, and it loads
 * banner and full-screen ads. Typing a subscriber id of nine or more characters starts an operator
 * lookup, which fills operaterType. The button then checks the form and the cached balance, asks
 * for a four-digit PIN, checks that PIN with the backend, and submits the recharge. A successful
 * recharge is then posted as a transaction record. Each network reply comes back through its own
 * Handler and writes shared fields.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.example.home.welcome_joy.parser.GetRechargeDthSubmitParser;
import com.example.home.welcome_joy.parser.GetRechargeOperatorInfoParser;
import com.example.home.welcome_joy.parser.KYCCheckParser;
import com.example.home.welcome_joy.parser.MemberWalletBalanceParser;
import com.example.home.welcome_joy.parser.RechargeMobileTransactionParser;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utility;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * Its own TextWatcher callbacks do nothing; the subscriber-id field is watched by an anonymous
 * watcher instead.
 */
public class RechargeDTHFragment extends Fragment implements View.OnClickListener, TextWatcher {
    EditText edtRechargeDthAmount, edtRechargeDthSubscribeId;
    TextView tvRechargeDthOperator;
    private Button btnDthRecharge;
    View rootView;
    String RechargeSubscriveIdValue;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Replaced by the operator lookup reply. Only operater_code is read afterwards, to choose
     * operaterType.
     */
    String operater_code = "0.00", circle_code = "0.00";
    /**
     * Filled from the recharge-submit reply and copied into the transaction record. status is
     * reused by the transaction reply as well.
     */
    String status = "0", error = "", txid = "", operator = "", service = "", amount = "", orderid = "", operatorid = "", balance = "", margin = "", time = "";
    /**
     * Service and Amount are set during validation and read later by the PIN handler to build the
     * recharge URL. operaterType stays empty until a lookup returns a known code, and validation
     * rejects the subscriber id while it is empty.
     */
    String Amount , Service, operaterType = "";
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private AlertDialog alertDialog;
    private String memberID;
    /**
     * The wallet balance truncated to whole units. It stays 0 until the balance reply arrives, so
     * until then every positive amount is refused as too high.
     */
    private int withDrawCurrentBalance;


    public RechargeDTHFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A local rootView is used here, so the field of the same name is never assigned.
        View rootView = inflater.inflate(R.layout.layout_recharge_dth, container, false);
        edtRechargeDthSubscribeId = rootView.findViewById(R.id.edt_recharge_dth_subscriber_id);
        edtRechargeDthAmount = rootView.findViewById(R.id.edt_recharge_dth_amount);
        tvRechargeDthOperator = rootView.findViewById(R.id.tv_recharge_dth_operator_id);
        btnDthRecharge = rootView.findViewById(R.id.btn_recharge_dth_recharge);
        //ads
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        // This banner request is separate from the interstitial requests below.
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //full screen ads
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // The listener shows the interstitial as soon as any load finishes, so the full-screen ad
        // can appear over the form without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        btnDthRecharge.setOnClickListener(this);
        // Fires on every edit. Once the text is nine characters or longer, each further keystroke
        // sends a new lookup, and whichever reply is handled last sets the operator.
        edtRechargeDthSubscribeId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= 9) {
                    RechargeSubscriveIdValue = edtRechargeDthSubscribeId.getText().toString();
                    android.util.Log.i("", "RechargeDTHFragment onTextChanged RechargeSubscriveIdValue: " + RechargeSubscriveIdValue);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("SubscribeId", RechargeSubscriveIdValue);
                        android.util.Log.i("", "RechargeDTHFragment onClick submit jsonObject: " + jsonObject.toString());
                        // The subscriber id goes straight into the query string as the mob
                        // parameter. The JSONObject built above is only logged.
                        String validateMobile = String.format("https://joloapi.com/api/finddth.php?userid=YOUR_USER_ID&key=YOUR_API_KEY&mob=%s&type=json", RechargeSubscriveIdValue);
                        new GetRechargeOperatorInfoParser(getActivity(), getRechargeDthOperatorInfoHandler, validateMobile, false, "");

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

        // The member id is read once here. The wallet, KYC, PIN and transaction requests all reuse
        // it.
        memberID = Utils.getMemberID(getActivity());
        String walletBalanceURL = String.format("https://backend.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, walletBalanceURL, false, "");

        // The wallet and KYC requests are started together, so their replies can arrive in either
        // order.
        String verifyKycURL = String.format("https://backend.example/api/GetCheckKYC?Memberid=%s", memberID);
        new KYCCheckParser(getActivity(), checkKycHandler, verifyKycURL, false, "");
        return rootView;
    }

    /**
     * isLoaded() is checked first, because show() has no effect on an ad that has not finished
     * loading.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    /**
     * Maps the numeric operator code to the short operator key sent later to the recharge API, and
     * shows a readable name. For example, "94" gives operaterType "TS" and a matching label, while
     * "0" shows "Invalid Number".
     */
    private Handler getRechargeDthOperatorInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "RechargeDthFragment getRechargeDthOperatorInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseOperatorCode"));
            Log.i("", "RechargeDthFragment getRechargeDthOperatorInfoHandler msg.what: " + msg.what);
            operater_code = msg.getData().getString("HttpResponseOperatorCode");
            circle_code = msg.getData().getString("HttpResponseCircleCode");
            Log.i("", "RechargeDthFragment getRechargeDthOperatorInfoHandler operatorcode: " + operater_code);
            Log.i("", "RechargeDthFragment getRechargeDthOperatorInfoHandler circlecode: " + circle_code);
            // operaterType is cleared before the code is checked. A failed reply or an unlisted
            // code therefore leaves it empty, and validateSubscribeId then blocks the recharge.
            operaterType = "";
            if (msg.what == 1) {
                if (operater_code.equals("0")) {
                    operaterType = "";
                    tvRechargeDthOperator.setText("Invalid Number");
                } else if (operater_code.equals("93")) {
                    operaterType = "AD";
                    tvRechargeDthOperator.setText("AIRTEL DTH");
                } else if (operater_code.equals("94")) {
                    operaterType = "TS";
                    tvRechargeDthOperator.setText("TATASKY DTH");
                } else if (operater_code.equals("95")) {
                    operaterType = "VT";
                    tvRechargeDthOperator.setText("VIDEOCON D2H");
                } else if (operater_code.equals("96")) {
                    operaterType = "BT";
                    tvRechargeDthOperator.setText("RELIANCE BIG TV");
                } else if (operater_code.equals("97")) {
                   operaterType = "DT";
                    tvRechargeDthOperator.setText("DISHTV");
                } else if (operater_code.equals("98")) {
                    operaterType = "SD";
                    tvRechargeDthOperator.setText("SUN DTH");
                }

            }
        }
    };
    /**
     * Handles the reply to the recharge request. On success it posts a transaction record, and
     * that post's reply is handled by rechargeMobileTransactionHandler.
     */
    private Handler getRechargeDthSubmitInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getResources() and getString() throw when the fragment is not attached, so late
            // replies are dropped.
            if (!isAdded()) return;
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseRechargeBalance"));
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler msg.what: " + msg.what);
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
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler status: " + status);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler erorr: " + error);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler txid: " + txid);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler operator: " + operator);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler service: " + service);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler amount: " + amount);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler orderid: " + orderid);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler operatorid: " + operatorid);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler balance: " + balance);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler margin: " + margin);
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler time: " + time);

            if (msg.what == 1) {
                // Only the exact string "SUCCESS" counts as success. Any other status, including a
                // missing one, shows "Recharge Failed".
                if (status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                    try {
                        // Several record fields reuse one reply value. operatorid fills both
                        // operator_code and oper_transid, error fills both response_code and
                        // errorcode, balance becomes opening_balance, and margin becomes
                        // charged_amount.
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

                        // Sent with the JSON body flag set to true, unlike the lookup and recharge
                        // calls, which pass their data in the URL.
                        new RechargeMobileTransactionParser(getContext(), rechargeMobileTransactionHandler, "https://backend.example/api/Wallet/PostRechargeTran", true, jsonObject.toString());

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
     * Handles the reply to the posted transaction record. On success it opens BaseActivity.
     */
    private Handler rechargeMobileTransactionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseRechargeBalance"));
            Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpResponseSuccess");
            android.util.Log.i("", "RechargeMobileFragment getRechargeMobileSubmitInfoHandler status: " + status);
            // The success alert is built on this fragment's context just before BaseActivity is
            // started, so it may be covered by the new activity.
            if (msg.what == 1) {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "Recharge Successfull");
                Intent baseActivityIntent = new Intent(getContext(), BaseActivity.class);
                startActivity(baseActivityIntent);

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Stores the wallet balance for the amount check in onClick.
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
                // The cast truncates toward zero. A balance of "250.75" becomes 250, so an amount
                // of 250 passes and 251 is refused.
                withDrawCurrentBalance = (int) Float.parseFloat(walletBalance);

            }
        }
    };


    /**
     * Checks the KYC result. A result of "NO" blocks recharges for this view.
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
                // Only the exact text "NO" reacts; any other successful result leaves the form
                // usable. The dialog cannot be cancelled, so the user has to press Ok, which hides
                // the recharge button.
                if (kycResult.equals("NO")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.submit_kyc));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            btnDthRecharge.setVisibility(View.GONE);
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
     * These no-op overrides satisfy the TextWatcher interface that the class declares.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only the recharge button is handled here. This step opens the PIN dialog; the actual request
     * is sent later, from CheckMpinHandler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge_dth_recharge:
                // Both checks write Service and Amount as they read the fields. When the
                // subscriber id fails, the amount check does not run, so only one error is shown
                // at a time.
                if (!validateSubscribeId() || !validateDthAmount()) {
                    return;
                } else {
                    Service = edtRechargeDthSubscribeId.getText().toString().trim();
                    Amount = edtRechargeDthAmount.getText().toString().trim();
                    // validateDthAmount only rejects empty text, so the amount is parsed here as a
                    // whole number.
                    int withDrawAmountValue = Integer.parseInt(Amount);
                    // The amount is compared with the cached whole-unit balance; an amount equal
                    // to the balance is allowed.
                    if (withDrawAmountValue <=withDrawCurrentBalance) {
                        android.util.Log.i("", "RechargeMobileFragment onClick recharge Service: " + Service);
                        android.util.Log.i("", "RechargeMobileFragment onClick recharge amount: " + Amount);
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View dialogView = inflater.inflate(R.layout.custom_mpin_dialogbox, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                        alertDialogBuilder.setView(dialogView);
                        mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                        mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);
                        mPinLockView.attachIndicatorDots(mIndicatorDots);
                        mPinLockView.setPinLockListener(mPinLockListener);
                        // The PIN length is fixed at four, and onComplete is called once four
                        // digits are entered.
                        mPinLockView.setPinLength(4);
                        mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
                        // The dialog is kept in a field so that mPinLockListener can dismiss it
                        // when the PIN is complete.
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } else {
                        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), "your wallet balace is low");
                    }

                }
                break;

            default:

        }

    }
    /**
     * Checks the PIN reply. A valid member id in the reply allows the recharge to go ahead, using
     * the Service, Amount and operaterType captured earlier.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                // This local memberID hides the field; the field is still what the transaction
                // record uses.
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                android.util.Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);
                // A null, empty or "0" member id is treated as a wrong PIN, and no recharge is
                // sent.
                if (memberID == null || memberID.equals("") || memberID.equals("0")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.invalid_mpin));
                } else {
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge Service: " + Service);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge amount: " + Amount);
                    android.util.Log.i("", "RechargePostpaidFragment onClick recharge operator: " + operaterType);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Service", Service);
                        jsonObject.put("amount", Amount);
                        android.util.Log.i("", "RechargeMobileFragment onClick recharge submit jsonObject: " + jsonObject.toString());
                        // The operator key, subscriber id, amount and an order id from
                        // Utility.getRandomOrderId() are placed into the query string in that
                        // order, matching the four %s slots.
                        String validateRecharge = String.format("https://joloapi.com/api/recharge.php?mode=1&userid=YOUR_USER_ID&key=YOUR_API_KEY&operator=%s&service=%s&amount=%s&orderid=%s&type=json", operaterType, Service, Amount, Utility.getRandomOrderId());
                        new GetRechargeDthSubmitParser(getActivity(), getRechargeDthSubmitInfoHandler, validateRecharge, false, "");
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
     * Runs once the four-digit PIN is entered. The PIN is sent for checking, and the reply goes to
     * CheckMpinHandler.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // The dialog is closed before the request is sent, so a wrong PIN means pressing the
            // recharge button again to reopen it.
            alertDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                android.util.Log.i("", "CheckMpinActivity onLoad  memberid: " + memberID);
                // The member id and PIN are sent as a JSON body under the keys MEMBERID and MPIN.
                new CheckMpinParser(getContext(), CheckMpinHandler, "https://backend.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        // Clearing or editing the PIN has no effect; only a complete PIN is acted on.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };
    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Sets Service as a side effect. An id counts as valid only if it is non-empty and an operator
     * lookup has already resolved it to a known operator.
     */
    private boolean validateSubscribeId() {
        boolean valid = false;
        Service = edtRechargeDthSubscribeId.getText().toString().trim();
        Log.i("", "RechargeDthFragment validateSubscribeId subscribeid: " + Service);
        if (Service.equals("")) {
            edtRechargeDthSubscribeId.setError(getString(R.string.this_field_is_required));
            edtRechargeDthSubscribeId.requestFocus();
        } else {
            // An empty operaterType means no lookup has yet matched a known code, for example
            // because fewer than nine characters were typed or the reply was "0".
            if (operaterType.equals("")) {
                edtRechargeDthSubscribeId.setError("Invalid Dth Number");
                edtRechargeDthSubscribeId.requestFocus();
            } else {
                edtRechargeDthSubscribeId.setError(null);
                valid = true;
            }

        }
        return valid;
    }

    /**
     * Sets Amount as a side effect. Only emptiness is checked here; the number parsing and the
     * balance check happen in onClick.
     */
    private boolean validateDthAmount() {
        boolean valid = false;
        Amount = edtRechargeDthAmount.getText().toString().trim();
        Log.i("", "RechargeDthFragment validateAmount amount: " + Amount);
        // The text is trimmed first, so an amount made only of spaces counts as empty and is
        // reported as a required field.
        if (Amount.equals("")) {
            edtRechargeDthAmount.setError(getString(R.string.this_field_is_required));
            edtRechargeDthAmount.requestFocus();
        } else {
            edtRechargeDthAmount.setError(null);
            valid = true;
        }
        return valid;
    }

}
