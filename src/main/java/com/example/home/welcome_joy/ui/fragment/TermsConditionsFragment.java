/*
 * Shows the terms and privacy page in a WebView loaded from a bundled HTML asset, lets the user
 * share a plain-text version of the terms, and displays a banner ad and a full-screen ad.
 * onCreateView inflates the layout, wires the share button, fills the body and subject strings
 * that onClick later hands to Utils.share, and starts both ad loads. The interstitial then shows
 * itself from its load callback through showInterstitial.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class TermsConditionsFragment extends Fragment implements View.OnClickListener {
    private WebView webView ;

    private TextView txtContactUs;
    Button btnReferShare;
    EditText edtReferReferralID;

    //Preferences
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;

    //Other
    private String memberID = "";
    private String memberName = "";
    private String body = "";
    private String subject = "";
    private com.google.android.gms.ads.AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_terms_condition, container, false);

        //Find view
        btnReferShare = view.findViewById(R.id.btn_contact_share);

        webView = (WebView)view.findViewById(R.id.webview);

        //SharedPref
        memberID = Utils.getMemberID(getContext());
        Log.i("", "ReferralFragment onCreate memberID: " + memberID);

        //Pref
        userSharedPreferences = com.example.home.welcome_joy.constants.PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();

        webView.loadUrl("file:///android_asset/welcomejoy_privacypolicy.html");

        btnReferShare.setOnClickListener(this);
        memberID = Utils.getMemberID(getContext());
        // The member name is read from user preferences with a default, so a missing key still
        // leaves the field non-null.
        memberName = com.example.home.welcome_joy.constants.PrefsConstants.getUserSharedPreferences(getActivity()).getString("MemberName" , "");
        // Builds the plain-text terms that the share button sends. The text has no format
        // specifiers and no arguments are passed, so String.format returns it unchanged.
        body = String.format(" 1.Membership is neither refundable nor transferable\n2.Membership is Valid for 1 year only" +
                "3.Trip booking should be done one week in advance\n4.New bookings has to be informed 7 working days prior to the trip\n5.Check-in and check-out timing is 12:00 PM \n" +
                "6.Complimentary vehicle timings -1.0 AM to 08.PM (charges aPplicable beY,thd the given time)\n7.Fuel, toll and parking charges shall be borne by member\n" +
                "8.Entry fee & extra rides shall be borne by member\n9.Complimentary vehicle shall not be provid. if member is using his/her own vehicle for sightseeing\n" +
                "10.Complimentary vegetarian food shall be served at our accommodations non-veg will be served once)breakfast- 08:00 Am to 10:00 AM , lunch - 01:00 PM to 03:00 PM, dinner-08:00 PM to 10:00 PM\n" +
                "11.Below 17 years children entry will be free along with membership card holder\n12.Entry is strictly restricted without membership card\n" +
                "13.Non-members are not allowed to accompany along with the membership card holder (Including spouse/parents)\n14.Members are allowed to book their trip above 200 Kms distance only\n" +
                "15.Company Has the right to change the tour package (increase/decrease) without anyprior notice");
        subject = String.format("Terms & Condition");

        mAdView = view.findViewById(R.id.ad_view);
        // A default request with no extra options is enough for the banner.
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The unit id has to be set before loadAd is called on the interstitial.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // Any load that finishes once this listener is attached opens the full-screen ad straight
        // away, with no user action. The second loadAd below runs after the listener is in place.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        return view;
    }
    /**
     * The isLoaded check keeps show from being called before an ad is ready. If no ad is ready,
     * nothing happens.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Only btnReferShare registers this listener, so every click here shares the same subject and
     * body built in onCreateView. The view argument is not checked.
     */
    @Override
    public void onClick(View v) {
        Utils.share(getActivity() ,body , subject);
    }
}
