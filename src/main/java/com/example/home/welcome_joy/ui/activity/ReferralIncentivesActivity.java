/*
 * Sets up a referral-incentives screen: onCreate stores the member ID, finds the list view and
 * formats today's date as year-month-day text. The click and spinner callbacks switch on the view
 * ID but have only a default branch, so they take no action. getProfileHandler turns a profile
 * reply into spinner entries, one package name per profile, and shows a retry alert on failure or
 * an empty list.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.models.ReferralIncentiveModel;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers as both click and spinner-selection listener, and both callbacks dispatch on the view
 * ID.
 */
public class ReferralIncentivesActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ListView listViewReferralIncentive;
    private TextView edtReferralIncentiveBetweenDatesFromDate, edtReferralIncentiveBetweenDatesToDate;
    private ImageView imgReferralIncentiveToolBarBack,imgWebviewToolbarBack;
    private String memberID = "";
    private LinearLayout layoutreferralNoData;
    private Spinner spinnerReferralIncentiveType;
    private ArrayAdapter<String> stateAdapter;
    private ArrayList<ReferralIncentiveModel> referralIncentiveList;
    /**
     * Year, month and day parts are held separately, apart from the formatted date strings.
     */
    private int mYear, mMonth, mDay;
    private String fromDate, fromTo;
    private String referralIncentiveType;
    private ListView listViewWalletBalance;
    private ArrayList<String> packageTypes;
    private ArrayList<ProfileModel> mProfileList;
    private TextView txtreferralOpeningBalance,txtreferralClosingBalance,txtreferralPaymentsDuring,txtreferralPayoutsDuring;
    private WebView webView;
    private TextView txtWebviewAccept;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_referral_incentive);

        // The member ID is read from the shared utility, the same way as on the profile screens.
        memberID = Utils.getMemberID(this);
        listViewReferralIncentive = (ListView) findViewById(R.id.list_referral_incentives);


        // referralIncentiveType has not been assigned yet, so this logs null.
        Log.i("", "ReferralIncentivesActivity onSelect referralIncentiveType : " + referralIncentiveType);

        Calendar c = Calendar.getInstance();
        // The pattern gives a four-digit year, then a two-digit month and day with zero padding,
        // joined by hyphens; MM here means month, not minutes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // Uses the device's default time zone, and the value stays local to onCreate.
        String toDate = df.format(c.getTime());

    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {

        // Only a default branch exists, so every click falls through and does nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the spinner's ID, but only the default branch exists.
        switch (parent.getId()) {

            default:
                break;
        }


    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fills the package spinner from a profile reply: msg.what of 1 with a non-empty list builds
     * the entries, and anything else shows the retry alert.
     */
    private Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "LoginActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "LoginActivity getProfileHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");

                if (mProfileList.size() > 0) {

                    packageTypes = new ArrayList<String>();
                    // Builds one spinner entry per profile, in list order, so three profiles give
                    // three package names.
                    for (int i = 0; i < mProfileList.size(); i++) {
                        // The logs read index 0 on every pass, while the entry added uses index i.
                        Log.i("", "WalletPurchasePackage getProfileHandler getMailID: " + mProfileList.get(0).getID());
                        Log.i("", "LoginActivity getProfileHandler getMemberID: " + mProfileList.get(0).getPACKAGE());
                        packageTypes.add(mProfileList.get(i).getPACKAGE());
                        android.util.Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler packagestype: " + String.valueOf(mProfileList));
                    }
                    // Uses the platform's simple spinner layouts, one for the closed view and one
                    // for the dropdown rows.
                    stateAdapter = new ArrayAdapter<String>(ReferralIncentivesActivity.this, android.R.layout.simple_spinner_item, packageTypes);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter replaces any earlier package list in the spinner.
                    spinnerReferralIncentiveType.setAdapter(stateAdapter);


                } else {
                    Utils.showAlertDialog(ReferralIncentivesActivity.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(ReferralIncentivesActivity.this, getResources().getString(R.string.alert),
                        getResources().getString(R.string.please_try_again));
            }
        }
    };

}
