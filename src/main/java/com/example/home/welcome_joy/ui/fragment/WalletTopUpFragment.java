/*
 * Shows a member's wallet top-up records for a date range and a status, and also holds handlers
 * for username lookup, package purchase, wallet balance and package list replies. onCreateView
 * wires the two date fields and the status spinner, fills in a default range ending today and
 * requests the records at once. The reply arrives on walletTopupStatusHandler, which binds it to
 * the list. Choosing a status only updates reftype, while picking a to-date rereads both date
 * fields and requests the list again with the current reftype. Every handler returns early once
 * the fragment is detached, because each goes on to use getContext or getResources.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.WalletTopUpStatusListAdapter;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.parser.PurchasePackageListParser;
import com.example.home.welcome_joy.parser.WalletTopUpStatussDatesParser;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click, spinner-selection and checkbox listener; onClick dispatches on view id,
 * so only the two date fields registered in onCreateView reach its date-picker branches.
 */
public class WalletTopUpFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private Spinner spinnerPackageType;
    /**
     * Package names in the same order as mProfileList, so spinner position i names the entry
     * mProfileList.get(i).
     */
    private ArrayList<String>packageTypes;
    private String packageType;
    private CheckBox checkPurchaseMySelf,checkBox;
    private ArrayAdapter stateAdapter;
    /**
     * Package entries from the last successful package-list reply, replaced wholesale by
     * getPackageListHandler.
     */
    private ArrayList<ProfileModel> mProfileList;

    private TableLayout table_layout;
    private TextView txtPurchasePackageMemberName,txtPurchasePackageMemberNumber,txtPurchasePackageWalletBalance, txtPurchasePackageSearch,txtPurchasePackageSubmit;

    private EditText txtPurchasePackageUsername;
    private ImageButton addBtn,minusBtn;


    private LinearLayout layoutreferralNoData;
    private ImageView imgMatchingIncentiveToolBarBack;
    private SharedPreferences userSharedPreferences;
    private  TextView tv,qty;
    private String memberName="",mobileNUmber="",memberid="";
    private String walletBalance="";
    /**
     * Whole-number part of walletBalance, kept next to the text form shown on screen.
     */
    private int walletBalanceInt;

    private CoordinatorLayout coordinatorAccountStatementLayout;

    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private WalletTopUpStatusListAdapter WalletTopUpStatusListAdapter;


    /**
     * Member id read from Utils.getMemberID in onCreateView and sent as the Memeberid query value
     * of every status request.
     */
    private String Memeberid;
    private String referralIncentiveType;
    private Spinner spinnerReferralIncentiveType,spinnerDestinationType;
    private ListView listViewMatchingIncentive,listViewWalletTopUpStatus,listViewWalletTopupStatus,listViewWalletTransaction;

    private  String status;
    private String destinationID,destinationType,userName,UserName;
    private SharedPreferences.Editor userEditor;
    private int i,mDay,mMonth,mYear;
    private  int packackageAmount;

    private  String packageID;

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the fragment and
     * handleMessage runs there, which lets it touch views directly.
     */
    private Handler getUsernameInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment is removed; getResources would then throw, so
            // the message is dropped.
            if (!isAdded()) return;
            Log.i("", "WalletPurchasePackageFragment getUsernameInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "WalletPurchasePackageFragment getUsernameInfoHandler msg.what: " + msg.what);
            memberName = msg.getData().getString("HttpResponseMemberName");
            mobileNUmber = msg.getData().getString("HttpResponseMobileNumber");
            memberid = msg.getData().getString("HttpResponseMemberId");
            Log.i("", "WalletPurchasePackageFragment getUsernameInfoHandler walletBalance: " + memberName);
            Log.i("", "WalletPurchasePackageFragment getmemberid memberid: " + memberid);
            // Old package entries are dropped before the reply is checked, so a failed or unknown
            // lookup leaves no stale packages behind.
            mProfileList.clear();


            if (msg.what == 1) {

                // The member id "0" is how the reply marks an unknown username; any other id is
                // treated as a real member.
                if (!memberid.equals("0")) {
                    txtPurchasePackageMemberName.setText(memberName);
                    txtPurchasePackageMemberNumber.setText(mobileNUmber);
                    String packageListURL = String.format("https://walletapp.example/api/Wallet/GetPackageList?memberid=%s", memberid);
                    // The package list for this member comes back on getPackageListHandler, which
                    // fills the package spinner.
                    PurchasePackageListParser mGetPurchasePackageListParser = new PurchasePackageListParser(getActivity(), getPackageListHandler, packageListURL, false, "");
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.username_not_exist));
                }
            }
        }
    };

    private Handler walletPurchasedPackageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "WalletPurchasePackageFragment walletPurchasedPackageHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "WalletPurchasePackageFragment walletPurchasedPackageHandler msg.what: " + msg.what);
            status = msg.getData().getString("HttpStatus");
            Log.i("", "WalletPurchasePackageFragment walletPurchasedPackageHandler walletBalance: " + status);

            if (msg.what == 1) {
                // Only the exact status text SUCCESS counts as success; any other status,
                // including a differently cased one, shows the username-not-exist alert.
                if (status.equals("SUCCESS")) {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.registartion_success));
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.username_not_exist));
                }
            }
        }
    };

    private Handler memberWalletBalanceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "CouponsFragment getUsernameInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            com.example.home.welcome_joy.utils.Log.i("", "CouponsFragment getUsernameInfoHandler msg.what: " + msg.what);
            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            com.example.home.welcome_joy.utils.Log.i("", "CouponsFragment getUsernameInfoHandler walletBalance: " + walletBalance);


            if (msg.what == 1) {
                txtPurchasePackageWalletBalance.setText("Your Wallet Balance : " + walletBalance);

                // The cast truncates toward zero, so a balance of "1234.75" becomes 1234 and
                // "-2.5" becomes -2; text that is not a number makes parseFloat throw.
                walletBalanceInt = (int) Float.parseFloat(walletBalance);


            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    private Handler getPackageListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler msg.what: " + msg.what);
            if (msg.what == 1) {

                // The parser delivers the whole list as one Serializable under the key
                // HttpResponse; the cast assumes it is a list of ProfileModel.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");

                if (mProfileList.size() > 0) {
                    packageTypes = new ArrayList<String>();

                    for (int i = 0; i < mProfileList.size(); i++) {
                        com.example.home.welcome_joy.utils.Log.i("", "WalletPurchasePackage getProfileHandler getMailID: " + mProfileList.get(0).getID());
                        com.example.home.welcome_joy.utils.Log.i("", "LoginActivity getProfileHandler getMemberID: " + mProfileList.get(0).getPACKAGE());
                        // Only the package name goes into the spinner; the full entry stays at the
                        // same index in mProfileList.
                        packageTypes.add(mProfileList.get(i).getPACKAGE());

                        Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler packagestype: " + mProfileList);
                    }

                    // Each successful reply gets a new adapter, which replaces whatever the
                    // spinner showed before.
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, packageTypes);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerPackageType.setAdapter(stateAdapter);


                } else
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));

            } else
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));

        }
    };



    private  Handler walletTopupStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler mLeftRightTreeViewList: " + msg.getData().getSerializable("HttpResponse"));
            com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler msg.what: " + msg.what);

            // A what of 1 marks a completed request; anything else only shows a retry toast and
            // leaves the current list as it is.
            if (msg.what == 1) {
                walletTopupStatusArray = (ArrayList<com.example.home.welcome_joy.models.MatchingIncentiveModel>) msg.getData().getSerializable("HttpResponse");

                int size = walletTopupStatusArray.size();
                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity matchingIncentiveHandler size: " + size);
                // An empty result clears the list's adapter, so rows from an earlier range or
                // status do not stay on screen.
                if (size > 0) {
                    for (int i = 0; i <size; i++) {
                    }
                    walletTopupStatusArray = (ArrayList<com.example.home.welcome_joy.models.MatchingIncentiveModel>) msg.getData().getSerializable("HttpResponse");
                    // The adapter is built over the list received in this reply, so each new
                    // request replaces the displayed rows.
                    WalletTopUpStatusListAdapter walletTopUpStatusListAdapter = new WalletTopUpStatusListAdapter(getContext(), walletTopupStatusArray);
                    listViewWalletTopupStatus.setAdapter(walletTopUpStatusListAdapter);

                } else {
                    listViewWalletTopupStatus.setAdapter(null);
                    Toast.makeText(getContext(), "No Records", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    };



    private String memberID = "";
    private TextView txtreferralOpeningBalance;
    private TextView txtreferralClosingBalance;
    private TextView txtreferralPaymentsDuring;
    private TextView txtreferralPayoutsDuring;
    private TextView edtMatchingIncentiveBetweenDatesFromDate;
    private TextView edtWalletTransactionBetweenDatesFromDate;
    private TextView edtMatchingIncentiveBetweenDatesToDate;
    private TextView edtWalletTransactionBetweenDatesToDate;

    private String fromDate,fromTo,reftype;

    private boolean isClickedFromDate = false;
    private boolean isClickedToDate = false;

    // Fills the from/to fields as dd/MM/yyyy; setting the to-date reloads the status list
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Which field is filled depends on isClickedFromDate and isClickedToDate; with both
            // false the callback does nothing.
            if (isClickedFromDate) {
                edtMatchingIncentiveBetweenDatesFromDate.setBackground(getResources().getDrawable(R.drawable.registration_referral_id_edit_text_bg));
                edtMatchingIncentiveBetweenDatesFromDate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));
            } else if (isClickedToDate) {
                edtMatchingIncentiveBetweenDatesToDate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));

                String fromdate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
                String todate = edtMatchingIncentiveBetweenDatesToDate.getText().toString();

                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onDateSet fromDate: " + fromDate);
                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onDateSet toDate: " + todate);

                // The day/month/year texts are reparsed and rewritten as year/month/day; if either
                // fails to parse, the exception is only printed and the unconverted text stays in
                // the locals.
                try {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
                    fromdate = new SimpleDateFormat("yyyy/MM/dd").format(originalFormat.parse(fromdate));
                    todate = new SimpleDateFormat("yyyy/MM/dd").format(originalFormat.parse(todate));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onDateSet fromDate: " + fromdate);
                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onDateSet toDate: " + todate);

                String topUpStatusURL = String.format("https://walletapp.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate, fromTo, Memeberid, reftype);
                // The reply goes to walletTopupStatusHandler, the same handler used by
                // onCreateView and the to-date picker.
                new WalletTopUpStatussDatesParser(getContext(), walletTopupStatusHandler, topUpStatusURL, false, "");
            }
        }
    };

    public WalletTopUpFragment()
    {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_wallet_topup_status_package, container, false);
        LinearLayout layout=(LinearLayout)rootView.findViewById(R.id.list_buses);

        edtMatchingIncentiveBetweenDatesFromDate = (TextView) rootView.findViewById(R.id.edt_wallet_topup_transaction_between_dates_from_date);
        edtMatchingIncentiveBetweenDatesToDate = (TextView) rootView.findViewById(R.id.edt_wallet_topup_transaction_between_dates_to_date);
        spinnerReferralIncentiveType = (Spinner) rootView.findViewById(R.id.spinner_wallet_topup_status_type);

        edtMatchingIncentiveBetweenDatesFromDate.setOnClickListener(this);
        edtMatchingIncentiveBetweenDatesToDate.setOnClickListener(this);
        listViewWalletTopupStatus = (ListView) rootView.findViewById(R.id.list_wallet_topupstatus_incentives);
        layoutreferralNoData = (LinearLayout) rootView.findViewById(R.id.layout_referral_no_data);

        // Read once per view creation; a later change of member needs the view to be recreated
        // before requests use it.
        Memeberid = Utils.getMemberID(getContext());
        com.example.home.welcome_joy.utils.Log.i("", "BaseActivity onCreate memberID: " + Memeberid);

        String[] stateList = getResources().getStringArray(R.array.array_wallet_transaction_type);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReferralIncentiveType.setAdapter(stateAdapter);

        // Read right after the adapter is set, so this is the first entry of the array, before the
        // selection is moved to Pending below.
        referralIncentiveType = spinnerReferralIncentiveType.getSelectedItem().toString();
        com.example.home.welcome_joy.utils.Log.i("", "ReferralIncentivesActivity onSelect referralIncentiveType : " + referralIncentiveType);

        // The listener is attached before the selection changes, so selection changes from here on
        // update reftype through onItemSelected.
        spinnerReferralIncentiveType.setOnItemSelectedListener(this);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd, the same layout the date pickers write, so the default range
        // and picked ranges reach the server in one format.
        String formatDate = df.format(c.getTime());

        edtMatchingIncentiveBetweenDatesFromDate.setText("2001-01-01");
        edtMatchingIncentiveBetweenDatesToDate.setText(formatDate);
        // fromDate and fromTo are copied from the fields, not computed separately, so the first
        // request sends exactly what the user sees.
        fromDate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
        fromTo = edtMatchingIncentiveBetweenDatesToDate.getText().toString();
        // Set directly to the Pending code so the first request does not depend on when the
        // spinner reports its selection.
        reftype = "0";


        // getPosition matches the label text exactly, so this relies on the string array
        // containing Pending.
        spinnerReferralIncentiveType.setSelection(stateAdapter.getPosition("Pending"));

        String topUpStatusURL = String.format("https://walletapp.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate, fromTo, Memeberid, reftype);
        // The list is requested as soon as the view is built, using the default range and the
        // Pending status.
        WalletTopUpStatussDatesParser walletTopupStatusParser =
                new WalletTopUpStatussDatesParser(getContext(), walletTopupStatusHandler, topUpStatusURL, false, "");


        return rootView;
    }
    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {

            case R.id.edt_wallet_topup_transaction_between_dates_from_date:

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                // The picker opens on today; the chosen date is written as year-month-day with no
                // zero padding, and monthOfYear is zero-based, so a picker month of 2 appears as
                // 3.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Choosing a from-date only updates the field; no request is made
                                // until a to-date is picked.
                                edtMatchingIncentiveBetweenDatesFromDate.setText(year
                                        + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.edt_wallet_topup_transaction_between_dates_to_date:

                // Get Current Date

                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Uses the same unpadded year-month-day layout as the from-date
                                // field.
                                edtMatchingIncentiveBetweenDatesToDate.setText(year
                                        + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth);

                                // Both fields are reread here, so a from-date picked earlier is
                                // included in this request along with the new to-date.
                                fromDate = edtMatchingIncentiveBetweenDatesFromDate.getText().toString();
                                fromTo = edtMatchingIncentiveBetweenDatesToDate.getText().toString();

                                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onClick fromDate: " + fromDate);
                                com.example.home.welcome_joy.utils.Log.i("", "MatchingIncentivesActivity onClick fromTo: " + fromTo);

                                // reftype is whatever the status spinner last set, so a status
                                // change takes effect at the next to-date pick.
                                String topUpStatusURL = String.format("https://walletapp.example/api/DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s", fromDate, fromTo, Memeberid, reftype);
                                WalletTopUpStatussDatesParser walletTopupStatusParser =
                                        new WalletTopUpStatussDatesParser(getContext(), walletTopupStatusHandler, topUpStatusURL, false, "");

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
            default:
                break;

        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label is taken from the spinner itself rather than from parent, which is the same
        // spinner since only it has this listener.
        String referralIncentive = spinnerReferralIncentiveType.getItemAtPosition(position).toString();
        com.example.home.welcome_joy.utils.Log.i("", "ReferralIncentive onCLick referralIncentiveType : " + referralIncentive);

        // Maps the status label to the reftype code: Pending to 0, Approved to 1 and Rejected to
        // 2; any other label leaves reftype unchanged.
        if (referralIncentive.equals("Pending")) {
            reftype = "0";
        } else if (referralIncentive.equals("Approved")) {
            reftype = "1";
        } else if (referralIncentive.equals("Rejected")) {
            reftype = "2";
        }
        // No request is made here; the new code is only used by the next request from the to-date
        // picker.
        com.example.home.welcome_joy.utils.Log.i("", "ReferralIncentive onCLick referralIncentiveType : " + reftype);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The last status list received with what equal to 1, which backs the adapter bound in
     * walletTopupStatusHandler.
     */
    private ArrayList<com.example.home.welcome_joy.models.MatchingIncentiveModel>walletTopupStatusArray;


}
