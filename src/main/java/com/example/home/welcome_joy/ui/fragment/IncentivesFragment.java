/*
 * Lets a member pick a From date and a To date and lists the incentives between them, with a
 * banner ad and a full-screen ad around the form. onCreateView reads the member ID, makes this
 * fragment the click listener for both date fields and starts the ad loads. Picking the To date is
 * what sends the request: its callback reads both field texts, builds the incentive-list URL with
 * the member ID and hands it to IncentiveListDatesParser along with incentiveBetweenDatesHandler.
 * That handler fills the list view when what is 1 and shows a retry alert for any other value.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.IncentiveListAdapter;
import com.example.home.welcome_joy.models.IncentiveListModel;
import com.example.home.welcome_joy.parser.IncentiveListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;

public class IncentivesFragment extends Fragment implements View.OnClickListener{

    /**
     * Filled from Utils.getMemberID in onCreateView and sent as the memberid query value of every
     * incentive request.
     */
    private String memberID = "";

    private ListView listViewIncentive;
    private TextView edtIncentiveBetweenDatesFromDate,edtIncentiveBetweenDatesToDate;

    /**
     * Starting date for the date dialogs; each click overwrites these with today's date, so a
     * dialog never opens on the date picked before.
     */
    private int mYear, mMonth, mDay;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Texts of the two date fields as last sent in a request, in the year-month-day form the
     * pickers write.
     */
    private String fromDate, fromTo;
    /**
     * Result of the last successful response; each new response replaces it whole rather than
     * adding to it.
     */
    private ArrayList<IncentiveListModel> incentiveList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.layout_incentives, container, false);
        memberID = Utils.getMemberID(getContext());

        listViewIncentive = (ListView)rootView.findViewById(R.id.list_incentives);
        edtIncentiveBetweenDatesFromDate = (TextView)rootView.findViewById(R.id.edt_incentive_from_date);
        edtIncentiveBetweenDatesToDate = (TextView)rootView.findViewById(R.id.edt_incentive_to_date);
        mAdView = (AdView)rootView. findViewById(R.id.ad_view);
        edtIncentiveBetweenDatesFromDate.setOnClickListener(this);
        edtIncentiveBetweenDatesToDate.setOnClickListener(this);
        mAdView.loadAd(new AdRequest.Builder().build());
        ///fullscreen ad banner created


        mInterstitialAd  = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the interstitial as soon as a load finishes, so the full-screen ad
        // appears over this screen without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // code to show the interstitial ad
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        return rootView;
    }

    // Shows the interstitial ad once it has loaded.
    private void showInterstitial() {
        // show() is reached only after the ad reports it is loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.edt_incentive_from_date:
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                // The month stays zero-based here because DatePickerDialog takes Calendar months.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added, and nothing
                                // is zero-padded: month index 2 and day 5 give year-3-5. Setting
                                // only the From field sends no request.
                                edtIncentiveBetweenDatesFromDate.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.edt_incentive_to_date:
                // Get Current Date
                final Calendar toDate = Calendar.getInstance();
                mYear = toDate.get(Calendar.YEAR);
                mMonth = toDate.get(Calendar.MONTH);
                mDay = toDate.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog toDatePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The To field is written first so that the read just below picks
                                // up the new value.
                                edtIncentiveBetweenDatesToDate.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                // The request is sent only from this callback, so the From date
                                // has to be chosen before the To date; whatever text the From
                                // field holds now is sent unchanged.
                                fromDate = edtIncentiveBetweenDatesFromDate.getText().toString();
                                fromTo = edtIncentiveBetweenDatesToDate.getText().toString();
                                Log.i("", "ReferralIncentive onClick fromDate: " + fromDate);
                                Log.i("", "ReferralIncentive onClick fromTo: " + fromTo);

                                // The member ID and the two field texts fill the memberid,
                                // fromdate and todate query parameters in that order.
                                String incentiveListURL = String.format("https://incentives.example/api/Genealogy/GetIncentiveList?memberid=%s&fromdate=%s&todate=%s", memberID,fromDate, fromTo);
                                // The parser gets incentiveBetweenDatesHandler, whose what 1
                                // branch expects an ArrayList of IncentiveListModel under the
                                // HttpResponse key.
                                new IncentiveListDatesParser(getContext(), incentiveBetweenDatesHandler, incentiveListURL, false, "");
                            }
                        }, mYear, mMonth, mDay);
                toDatePickerDialog.show();
                break;
        }
    }

    private Handler incentiveBetweenDatesHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // A reply can come after the fragment is detached; returning early keeps getContext
            // and getResources from running on a fragment with no host.
            if (!isAdded()) return;
            Log.i("", "IncentiveFragment incentiveBetweenDatesHandler HttpResponse: " + (msg.getData()).getSerializable("HttpResponse"));
            Log.i("", "IncentiveFragment incentiveBetweenDatesHandler msg.what: " + msg.what);

            switch (msg.what) {
                case 1:
                    // Unchecked cast: the bundle entry is only typed as Serializable, so a payload
                    // that is not an ArrayList throws ClassCastException here.
                    incentiveList = (ArrayList<IncentiveListModel>) (msg.getData()).getSerializable("HttpResponse");
                    // A new adapter for each response replaces the rows shown before.
                    IncentiveListAdapter incentiveListAdapter = new IncentiveListAdapter(getContext(), incentiveList);
                    listViewIncentive.setAdapter(incentiveListAdapter);
                    break;

                default:
                    // Any what other than 1 shows the generic retry alert and leaves the earlier
                    // list on screen.
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                    break;
            }
        }
    };

}//IncentivesFragment cls ends here
