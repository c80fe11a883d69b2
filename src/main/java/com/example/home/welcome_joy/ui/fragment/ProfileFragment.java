/*
 * Shows a member profile screen with two blinking dashboard values and links to three detail
 * screens. onCreateView wires the three layouts to onClick, starts a banner ad and a full-screen
 * ad, and requests dashboard data through GetDashBoardInfoParser with getDashBoardInfoHandler. The
 * handler copies every dashboard string from the message bundle into fields and, when msg.what is
 * 1, starts remainingdays and packages. Those two methods loop once a second on the main thread,
 * toggling their text view between empty and the fetched value until the fragment's view is gone.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.GetDashBoardInfoParser;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalBankDetailsActivity;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalLocationDetailsActivity;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalPersonalDetailsActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ProfileFragment extends Fragment implements View.OnClickListener{

    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;

    /**
     * Each dashboard value is kept as text and starts at "0.00" until getDashBoardInfoHandler
     * overwrites it; only remainingDays and myPackage are shown by this screen's code.
     */
    String walletBalance="0.00";
    String referralIncentive="0.00";
    String matchingIncentive="0.00";
    String salaries="0.00";
    String bonanza="0.00";
    String freeTravelTickets="0.00";
    String joiningDate="0.00";
    String remainingDays="0.00";
    String myPackage="0.00";
    String totalIncentive="0.00";

    String thisMonthSalary="0.00";
    String shareHolderROI="0.00";
    String shareHolderMatching="0.00";
    String sleepingShareHolder="0.00";
    String fundsReceived="0.00";
    String dashboardMessage="0.00";
    
    private String memberID;
    private TextView txtDashboardRemainingDays;
    private TextView txtDashboardMyPackage;
    private LinearLayout layoutProfilePersonalPerson;
    private LinearLayout layoutProfilePersonalBank;
    private LinearLayout layoutProfilePersonalLocation;
    
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * All sixteen fields are overwritten for any msg.what. Bundle.getString returns null for a
     * missing key, so a field can become null. The blink loops start only when msg.what is 1.
     */
    private Handler getDashBoardInfoHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.i("", "DashboardActivity getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "DashboardActivity getDashBoardInfoHandler msg.what: " + msg.what);

            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            referralIncentive = msg.getData().getString("HttpResponseReferralIncentive");
            matchingIncentive = msg.getData().getString("HttpResponseMatchingIncentive");
            salaries = msg.getData().getString("HttpResponseSalaries");
            bonanza = msg.getData().getString("HttpResponseBonanza");
            freeTravelTickets = msg.getData().getString("HttpResponseFreeTravelTickets");
            joiningDate = msg.getData().getString("HttpResponseJoiningDate");
            remainingDays = msg.getData().getString("HttpResponseRemainingDays");
            myPackage = msg.getData().getString("HttpResponseMyPackage");
            totalIncentive = msg.getData().getString("HttpResponseTotalIncentive");

            thisMonthSalary = msg.getData().getString("HttpResponseThisMonthSalary");
            shareHolderROI = msg.getData().getString("HttpResponseShareHolderRoi");
            shareHolderMatching = msg.getData().getString("HttpResponseShareHolderMatching");
            sleepingShareHolder = msg.getData().getString("HttpResponseSleepingShareHolder");
            fundsReceived = msg.getData().getString("HttpResponseFundsReceived");
            dashboardMessage = msg.getData().getString("HttpResponseDashboardMessage");

            Log.i("", "DashboardActivity getDashBoardInfoHandler walletBalance: " + walletBalance);
            Log.i("", "DashboardActivity getDashBoardInfoHandler referralIncentive: " + referralIncentive);
            Log.i("", "DashboardActivity getDashBoardInfoHandler matchingIncentive: " + matchingIncentive);
            Log.i("", "DashboardActivity getDashBoardInfoHandler salaries: " + salaries);
            Log.i("", "DashboardActivity getDashBoardInfoHandler bonanza: " + bonanza);
            Log.i("", "DashboardActivity getDashBoardInfoHandler joiningDate: " + joiningDate);
            Log.i("", "DashboardActivity getDashBoardInfoHandler freeTravelTickets: " + freeTravelTickets);
            Log.i("", "DashboardActivity getDashBoardInfoHandler remainingDays: " + remainingDays);
            Log.i("", "DashboardActivity getDashBoardInfoHandler myPackage: " + myPackage);
            Log.i("", "DashboardActivity getDashBoardInfoHandler totalIncentive: " + totalIncentive);

            if(msg.what == 1)
            {
            	// Each call starts its own self-repeating loop, so a second success message would
            	// run two loops on the same view, each toggling it once per second.
            	remainingdays();
                packages();
            }
        }
    };

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_profile, container, false);
        layoutProfilePersonalPerson=(LinearLayout)view.findViewById(R.id.layout_profile_personal_person);
        layoutProfilePersonalBank=(LinearLayout)view.findViewById(R.id.layout_profile_personal_bank);
        layoutProfilePersonalLocation=(LinearLayout)view.findViewById(R.id.layout_profile_personal_location);
        txtDashboardRemainingDays=(TextView)view.findViewById(R.id.txt_dashboard_Remaining_Days_value);
        txtDashboardMyPackage=(TextView)view.findViewById(R.id.txt_dashboard_my_package_value);
        mAdView = (AdView)view.findViewById(R.id.ad_view);

        layoutProfilePersonalPerson.setOnClickListener(this);
        layoutProfilePersonalBank.setOnClickListener(this);
        layoutProfilePersonalLocation.setOnClickListener(this);
        // The banner and full-screen ad setup matches MediaYoutubeFragment: the listener shows the
        // full-screen ad as soon as a load completes.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Read before the URL is built; the member id is inserted into it as plain text.
        memberID = Utils.getMemberID(getActivity());
        Log.i("", "BaseActivityold onCreate memberID: " + memberID);

        String dashboardInfoURL = String.format("https://api.example/api/DashBoard/DashBoard?memeberid=%s", memberID);
        // The parser is not stored; its result is expected through getDashBoardInfoHandler.
        GetDashBoardInfoParser getDashBoardInfoParser = new GetDashBoardInfoParser(getActivity(), getDashBoardInfoHandler, dashboardInfoURL, false, "");

        return view;
    }

    /**
     * Toggles the remaining-days text between empty and remainingDays once per second. Each tick
     * schedules the next by calling this method again, until the fragment's view is destroyed.
     */
    private void remainingdays() {

        // Created on the calling thread, which is the main thread when called from
        // getDashBoardInfoHandler, so runnables posted to it may touch views.
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Sleeping on a new worker thread keeps the main thread free; an interrupt
                    // just ends the wait early.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Once the view is destroyed, this returns without rescheduling, which
                        // ends the loop and keeps it from touching a stale text view.
                        if (getView() == null) return;

                        // Empty text means the value is hidden, so it is shown; otherwise it is
                        // cleared. If remainingDays is itself empty, the text stays empty on every
                        // tick.
                        if (txtDashboardRemainingDays.getText().toString().equals("")) {
                            txtDashboardRemainingDays.setText(remainingDays);
                        } else {
                            txtDashboardRemainingDays.setText("");
                        }
                        // This call only starts a new thread and returns, so the stack does not
                        // grow; each tick costs one new thread.
                        remainingdays();
                    }
                });
            }
        }).start();
    }

    /**
     * Same one-second blink as remainingdays, applied to the package value. It also reschedules
     * itself until the fragment's view is destroyed.
     */
    private void packages() {

        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (getView() == null) return;

                        // Same hide-or-show test as in remainingdays, applied to myPackage; an
                        // empty myPackage leaves the text blank on every tick.
                        if (txtDashboardMyPackage.getText().toString().equals("")) {
                            txtDashboardMyPackage.setText(myPackage);
                        } else {
                            txtDashboardMyPackage.setText("");
                        }
                        packages();
                    }
                });
            }
        }).start();
    }
       /**
        * The isLoaded check guards show(); the listener set in onCreateView calls this after each
        * completed load.
        */
       private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } 
    	}

    /**
     * Each of the three detail layouts opens its own activity from getActivity, with no extras
     * passed.
     */
    @Override
    public void onClick(View view) {
      switch (view.getId()){
          case R.id.layout_profile_personal_person:
              startActivity(new Intent(getActivity(),ProfilePersonalPersonalDetailsActivity.class));
              break;

          case R.id.layout_profile_personal_bank:
              startActivity(new Intent(getActivity(),ProfilePersonalBankDetailsActivity.class));
              break;

          case R.id.layout_profile_personal_location:
              startActivity(new Intent(getActivity(),ProfilePersonalLocationDetailsActivity.class));
              break;
      }
    }
}
