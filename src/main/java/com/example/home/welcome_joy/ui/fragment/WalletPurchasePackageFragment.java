/*
 * Lets the signed-in member buy a package from their wallet, for themselves or for another member
 * found by username, after confirming with a 4-digit MPIN. onCreateView starts three requests
 * whose responses arrive in Handler fields. The package list fills the package spinner, the
 * balance sets walletBalanceInt, and the username lookup fills the recipient's name, number and
 * memberid, then reloads the package list for that recipient. Choosing a package records its
 * whole-number amount, and submit compares that with the balance before showing the MPIN dialog. A
 * completed PIN goes to CheckMPIN, and only a non-zero member ID in that reply lets
 * CheckMpinHandler send the purchase, whose status walletPurchasedPackageHandler reports.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.models.WalletTransactionModel;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.GetUsernameInfoParser;
import com.example.home.welcome_joy.parser.MemberWalletBalanceParser;
import com.example.home.welcome_joy.parser.PurchasePackageListParser;
import com.example.home.welcome_joy.parser.WalletPurchasedPackageParser;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click and spinner-selection listener. The handlers and listeners share state
 * only through the fields below, so mProfileList, memberid and destinationType must hold the
 * latest responses and selections at the moment the purchase body is built.
 */
public class WalletPurchasePackageFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private ListView listViewWalletTransaction;
    private TextView edtWalletTransactionBetweenDatesFromDate,
            edtWalletTransactionBetweenDatesToDate, txtPurchasePackageWalletBalance, txtPurchasePackageMemberName,
            txtPurchasePackageMemberNumber;

    private CheckBox checkPurchaseMySelf;
    /**
     * Whole-number part of the last successful balance response. It stays 0 until
     * memberWalletBalanceHandler succeeds, so until then only a package whose amount truncates to
     * 0 passes the submit check.
     */
    private int walletBalanceInt;
    private int mYear, mMonth, mDay;
    private int i;
    private String status;
    private Spinner spinnerPackageType, spinnerDestinationType;
    private ArrayAdapter stateAdapter;
    private ArrayList<WalletTransactionModel> walletTransactionList;
    private String fromTo, fromDate;
    private ImageButton addBtn, minusBtn;
    private EditText txtPurchasePackageUsername;
    /**
     * Whole-number amount of the package picked in spinnerPackageType, set in onItemSelected; for
     * example an AMOUNT of "499.00" becomes 499.
     */
    private int packackageAmount;
    private TextView qty, txtPurchasePackageSearch, txtPurchasePackageSubmit;
    private TableLayout table_layout;
    private TextView tv;
    /**
     * memberID is the signed-in member: it is read in onCreateView and sent to CheckMPIN. memberid
     * is the recipient from the latest username lookup and becomes RMemberid in the purchase.
     */
    private String UserName, memberID = "", memberName = "", mobileNUmber = "", memberid = "", walletBalance = "";
    private String userName;
    private String destinationID;
    private String packageID;
    private CheckBox checkBox;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private ArrayList<String> packageTypes;
    /**
     * Package entries from the latest package-list response. Spinner positions index straight into
     * it, because packageTypes is built from it in the same order.
     */
    private ArrayList<ProfileModel> mProfileList;
    /**
     * Display text of the selected destination entry, sent as destinationid. It is set in
     * onCreateView and again on every spinner selection.
     */
    private String destinationType;
    private String packageType;
    private IndicatorDots mIndicatorDots;
    private PinLockView mPinLockView;
    /**
     * Handles a username lookup. The name, number and memberid fields are overwritten before what
     * is checked. A memberid of "0" means no such member and shows an alert. Otherwise the name
     * and number are shown and the package list is fetched again for that member. A what other
     * than 1 shows nothing.
     */
    private Handler getUsernameInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Responses can arrive after the fragment is detached, when getResources would throw,
            // so they are dropped here; the other handlers repeat this guard.
            if (!isAdded()) return;
            Log.i("", "WalletPurchasePackageFragment getUsernameInfoHandler HttpResponse: "
                    + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletPurchasePackageFragment getUsernameInfoHandler msg.what: " + msg.what);
            memberName = msg.getData().getString("HttpResponseMemberName");
            mobileNUmber = msg.getData().getString("HttpResponseMobileNumber");
            memberid = msg.getData().getString("HttpResponseMemberId");
            Log.i("",
                    "WalletPurchasePackageFragment getUsernameInfoHandler walletBalance: "
                            + memberName);
            Log.i("", "WalletPurchasePackageFragment getmemberid memberid: " + memberid);
            if (msg.what == 1) {
                if (!memberid.equals("0")) {
                    txtPurchasePackageMemberName.setText(memberName);
                    txtPurchasePackageMemberNumber.setText(mobileNUmber);
                    String packageListURL = String.format("https://shop.example/api/Wallet/GetPackageList?memberid=%s", memberid);
                    // The reply goes to getPackageListHandler, which replaces mProfileList and the
                    // spinner's adapter, so later amounts and package IDs come from this
                    // recipient's list.
                    new PurchasePackageListParser(getActivity(), getPackageListHandler, packageListURL, false, "");


                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                            getResources().getString(
                                    R.string.username_not_exist));
                }


            }
        }
    };
    /**
     * Reports the purchase result. Only the exact status "SUCCESS" shows the success message; any
     * other status shows the username-not-found alert, and a what other than 1 shows nothing.
     */
    private Handler walletPurchasedPackageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletPurchasePackageFragment walletPurchasedPackageHandler HttpResponse: "
                    + msg.getData().getString("HttpStatus"));
            Log.i("", "WalletPurchasePackageFragment walletPurchasedPackageHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            Log.i("",
                    "WalletPurchasePackageFragment walletPurchasedPackageHandler walletBalance: "
                            + status);
            if (msg.what == 1) {
                if (status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                            getResources().getString(R.string.registartion_success));
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                            getResources().getString(
                                    R.string.username_not_exist));
                }


            }
        }
    };
    /**
     * Shows the fetched balance and keeps its whole part for the submit check. On failure a retry
     * alert is shown and walletBalanceInt keeps whatever value it already had.
     */
    private Handler memberWalletBalanceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "CouponsFragment getUsernameInfoHandler HttpResponse: "
                    + msg.getData().getString("HttpResponseWalletBalance"));
            com.example.home.welcome_joy.utils.Log.i("", "CouponsFragment getUsernameInfoHandler msg.what: " + msg.what);
            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            com.example.home.welcome_joy.utils.Log.i("",
                    "CouponsFragment getUsernameInfoHandler walletBalance: "
                            + walletBalance);
            if (msg.what == 1) {
                txtPurchasePackageWalletBalance.setText("Your Wallet Balance : " + walletBalance);
                // The balance arrives as a decimal string; only the whole part is compared with the package amount
                float walletBalanceFloat = Float.parseFloat(walletBalance);
                // For example, "250.75" gives 250.
                walletBalanceInt = (int) walletBalanceFloat;
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Fills the package spinner from the list response, which arrives both from onCreateView and
     * after every successful username lookup. On an empty list or a failed request a retry alert
     * is shown and the spinner keeps its previous adapter.
     */
    private Handler getPackageListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler HttpResponse: "
                    + msg.getData().getSerializable("HttpResponse"));
            com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");
                if (mProfileList.size() > 0) {
                    packageTypes = new ArrayList<String>();
                    // Entries keep response order, so spinner position i is mProfileList index i.
                    // onItemSelected and CheckMpinHandler both rely on this.
                    for (int i = 0; i < mProfileList.size(); i++) {

                        com.example.home.welcome_joy.utils.Log.i("", "WalletPurchasePackage getProfileHandler getMailID: "
                                + mProfileList.get(0).getID());
                        com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler getMemberID: "
                                + mProfileList.get(0).getPACKAGE());

                        packageTypes.add(mProfileList.get(i).getPACKAGE());
                        Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler packagestype: " + String.valueOf(mProfileList));
                    }
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_spinner_item, packageTypes);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter moves the selection to the first package, which the
                    // spinner reports to onItemSelected, so packackageAmount follows the new list.
                    spinnerPackageType.setAdapter(stateAdapter);
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                            getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };
    /**
     * Handles the MPIN check. The member ID in the reply identifies the payer and becomes
     * PMemberid. RMemberid is the recipient memberid from the last lookup, which is the signed-in
     * member unless another username was searched.
     */
    private Handler CheckMpinHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: "
                    + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);


            if (msg.what == 1) {
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: "
                        + memberID);
                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: "
                        + accessLevel);
                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: "
                        + mobileNumber);
                // A missing or zero member ID means the MPIN was rejected
                if (memberID == null || memberID.equals("") || memberID.equals("0")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                            getResources().getString(R.string.invalid_mpin));
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("PMemberid", memberID);
                        jsonObject.put("RMemberid", memberid);
                        // PackageId is taken from mProfileList at the spinner's current position,
                        // not from the packageID field.
                        jsonObject.put("PackageId", mProfileList.get(spinnerPackageType.getSelectedItemPosition()).getID());
                        // destinationid carries the selected entry's display text from the
                        // destination string array.
                        jsonObject.put("destinationid", destinationType);
                        Log.i("", "WalletPurchasePackageFragment onClick register jsonObject: " + jsonObject.toString());
                        // Like the CheckMPIN call, this passes true with the JSON string. The
                        // lookups instead put their parameter in the URL and pass false with an
                        // empty string.
                        new WalletPurchasedPackageParser(getContext(), walletPurchasedPackageHandler,
                                "https://shop.example/api/Wallet/PurchasePackage", true,
                                jsonObject.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * The PIN view calls onComplete once the 4 digits set in onClick are entered. It sends the
     * signed-in memberID with the PIN, so the MPIN is always checked for the payer, never for the
     * searched recipient.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);

                Log.i("", "CheckMpinActivity onLoad  memberID: " + memberID);
                new CheckMpinParser(getContext(), CheckMpinHandler,
                        "https://shop.example/api/CheckMPIN", true,
                        jsonObject.toString());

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

    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_wallet_purchase_package, container, false);

        listViewWalletTransaction = (ListView) rootView.findViewById(R.id.list_wallet_transaction);
        txtPurchasePackageMemberName = (TextView) rootView.findViewById(R.id.edt_wallet_purchase_package_member_name);
        txtPurchasePackageMemberNumber = (TextView) rootView.findViewById(R.id.edt_wallet_purchase_package_phone_number);
        txtPurchasePackageWalletBalance = (TextView) rootView.findViewById(R.id.txt_wallet_purchase_wallet_balance);
        spinnerPackageType = (Spinner) rootView.findViewById(R.id.spinner_package_type);
        spinnerDestinationType = (Spinner) rootView.findViewById(R.id.spinner_destination_type);
        String[] destination = getResources().getStringArray(R.array.array_destination_type);
        ArrayAdapter<String> destinationAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, destination);
        destinationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDestinationType.setAdapter(destinationAdapter);
        // setAdapter leaves the first destination selected, so destinationType has a value even if
        // the user never opens this spinner.
        destinationType = spinnerDestinationType.getSelectedItem().toString();


        spinnerPackageType.setOnItemSelectedListener(this);
        spinnerDestinationType.setOnItemSelectedListener(this);
        txtPurchasePackageSubmit = (TextView) rootView.findViewById(R.id.txt_wallet_purchase_package_submit);
        txtPurchasePackageSubmit.setOnClickListener(this);
        txtPurchasePackageUsername = (EditText) rootView.findViewById(R.id.edt_wallet_purchase_package_username);
        txtPurchasePackageSearch = (TextView) rootView.findViewById(R.id.txt_wallet_purchase_package_search);
        txtPurchasePackageSearch.setOnClickListener(this);
        Log.i("", "WalletPurchasePackageFragment onSelect teamPositionType : " + packageType);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();
        Log.i("", "WalletPurchasePackageFragment userSharedPreferences username= "
                + userSharedPreferences.getString("USERNAME", ""));
        UserName = userSharedPreferences.getString("USERNAME", "");
        // memberID drives the first package list and the balance request here, and later the MPIN
        // check.
        memberID = Utils.getMemberID(getActivity());
        Log.i("", "WalletPurchasePackageFragment userSharedPreferences memberId= " + memberID);
        // These requests run independently, so the list, balance and lookup replies may be handled
        // in any order.
        String packageListURL = String.format("https://shop.example/api/Wallet/GetPackageList?memberid=%s", memberID);
        new PurchasePackageListParser(getActivity(), getPackageListHandler, packageListURL, false, "");
        String walletBalanceURL = String.format("https://shop.example/api/Wallet/GetWalletblz?memberid=%s", memberID);
        new MemberWalletBalanceParser(getActivity(), memberWalletBalanceHandler, walletBalanceURL, false, "");
        // The signed-in member is looked up, which fills the member name and number and the id the package is bought for, until another member is searched.
        new GetUsernameInfoParser(getActivity(), getUsernameInfoHandler, String.format("https://shop.example/api/Wallet/GetUserdtls?username=%s", UserName), false, "");


        Log.i("", "WalletPurchasePackageFragment userSharedPreferences username= "
                + userSharedPreferences.getString("USERNAME", ""));
        Log.i("", "WalletPurchasePackageFragment userSharedPreferences walletbalance= "
                + userSharedPreferences.getString("WalletBalance", ""));
        // Shows the cached balance text from preferences until memberWalletBalanceHandler replaces
        // it. walletBalanceInt is never set from this cached value.
        txtPurchasePackageWalletBalance.setText(userSharedPreferences.getString("WalletBalance", ""));

        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Called for both spinners, so destinationType is refreshed on every selection. Only a
        // package selection sets packackageAmount, reading AMOUNT from mProfileList at the same
        // position i; for example "1000.50" gives 1000.
        destinationType = spinnerDestinationType.getSelectedItem().toString();
        if (adapterView == spinnerPackageType) packackageAmount = (int) Float.parseFloat(mProfileList.get(i).getAMOUNT());

        Log.i("", "WalletPurchasePackageFragment onCLick spinnerPackageType : "
                + spinnerPackageType + "," + destinationType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        // The field is read on every click, but only the search branch uses it.
        userName = txtPurchasePackageUsername.getText().toString().trim();
        switch (view.getId()) {
            case R.id.txt_wallet_purchase_package_search:
                // The member typed is looked up: the package is bought for that member.
                if (validateUserName()) {
                    new GetUsernameInfoParser(getActivity(), getUsernameInfoHandler, String.format("https://shop.example/api/Wallet/GetUserdtls?username=%s", userName), false, "");
                }
                break;
            case R.id.txt_wallet_purchase_package_submit:

                // The name field is filled by getUsernameInfoHandler after a lookup finds the
                // member. While it is empty, submit shows the required-field error instead of
                // checking the balance.
                if (validateMemberNAme()) {
                    Log.i("", "WalletPurchasePackageFragment txt_wallet_purchase_package_submit onClick packageID: " + packageID);
                    Log.i("", "WalletPurchasePackageFragment txt_wallet_purchase_package_submit onClick destinationID: " + destinationID);
                    Log.i("", "WalletPurchasePackageFragment txt_wallet_purchase_package_submit onClick walletBalanceInt: " + walletBalanceInt);

                    Log.i("", "WalletPurchasePackageFragment txt_wallet_purchase_package_submit onClick packageID: " + packageID);
                    Log.i("", "WalletPurchasePackageFragment txt_wallet_purchase_package_submit onClick walletBalanceInt: " + walletBalanceInt + "," + packackageAmount);
                    // Both sides are whole numbers. A balance of "149.99" against an AMOUNT of
                    // "150" compares 149 with 150 and shows the low-balance alert, while a balance
                    // of "150.20" gives 150 and opens the MPIN dialog.
                    if (walletBalanceInt >= packackageAmount) {

                        // Ask for the MPIN before the purchase is sent
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_mpin_dialogbox, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                        alertDialogBuilder.setView(dialogView);
                        mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                        mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);

                        mPinLockView.attachIndicatorDots(mIndicatorDots);
                        mPinLockView.setPinLockListener(mPinLockListener);
                        // This length decides when mPinLockListener.onComplete fires and sends the
                        // PIN for checking.
                        mPinLockView.setPinLength(4);
                        mPinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert),
                                "you have selected package  " + packackageAmount + "   your wallet balace is low");
                    }
                }
                break;
        }
    }

    /**
     * Trims the username, so spaces alone count as empty. An empty name marks the field with a
     * required-field error and moves focus there. A non-empty name clears any earlier error, and
     * the search request may then be sent.
     */
    private boolean validateUserName() {

        String userName = txtPurchasePackageUsername.getText().toString().trim();
        if (userName.isEmpty()) {
            txtPurchasePackageUsername.setError(getString(R.string.this_field_is_required));
            txtPurchasePackageUsername.requestFocus();
            return false;
        } else {
            txtPurchasePackageUsername.setError(null);

        }
        return true;
    }

    /**
     * Applies the same trimmed empty check to the member name field, setting or clearing its
     * error. A true result lets onClick go on to the balance comparison.
     */
    private boolean validateMemberNAme() {

        String memberName = txtPurchasePackageMemberName.getText().toString().trim();
        if (memberName.isEmpty()) {
            txtPurchasePackageMemberName.setError(getString(R.string.this_field_is_required));
            txtPurchasePackageMemberName.requestFocus();
            return false;
        } else {
            txtPurchasePackageMemberName.setError(null);

        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.getId();
    }
}
