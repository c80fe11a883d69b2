/*
 * Shows contact text taken from the member's profile, lets the user share that text, and shows
 * banner and interstitial ads. onCreateView reads the member id from Utils, builds the profile
 * request URL from it and hands it to ProfileParser together with getProfileHandler. The parser
 * reports back with a Message whose what is 1 on success and whose data holds the parsed
 * ProfileModel list under "HttpResponse". The handler fills the text view and the body and subject
 * fields that onClick passes to Utils.share, so a share made before the response arrives sends the
 * initial empty strings.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    private AdView mAdView;
    Button btnContactShare;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;


    private InterstitialAd mInterstitialAd;

    private ArrayList<ProfileModel> mProfileList;

    private String memberID = "";
    private String memberName = "";
    private String body = "";
    private String subject = "";

    private TextView txtContactUs;
    EditText edtReferReferralID;

    public ContactUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_contact_us, container, false);

        txtContactUs = (TextView) rootView.findViewById(R.id.txt_conatct_us);

        btnContactShare = (Button) rootView.findViewById(R.id.btn_contact_share);
        memberID = Utils.getMemberID(getContext());
        com.example.home.welcome_joy.utils.Log.i("", "ReferralFragment onCreate memberID: " + memberID);


        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();
        btnContactShare.setOnClickListener(this);

        memberID = Utils.getMemberID(getContext());
        memberName = PrefsConstants.getUserSharedPreferences(getActivity()).getString("MemberName", "");

        // The member id is substituted into the query with %s, so an empty id from Utils still
        // produces a request, just with an empty memberid value.
        String profileURL = String.format("https://service.example/api/Profile/GetProfileInfo?memberid=%s", memberID);
        // The parser object is not kept; results come back only through getProfileHandler.
        new ProfileParser(getContext(), getProfileHandler, profileURL, false, "");


        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));


        AdRequest ad2Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad2Request);


        // Each completed load shows the interstitial at once, through showInterstitial's isLoaded
        // check.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        AdRequest ad3Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad3Request);


        return rootView;
    }


    /**
     * Created as a field, the Handler binds to the Looper of the thread that constructs the
     * fragment, so handleMessage runs there, normally on the main thread where touching views is
     * allowed.
     */
    private Handler getProfileHandler = new Handler() {
        public String dob;


        @Override
        public void handleMessage(Message msg) {
            // The response can arrive after the fragment is detached; returning early avoids
            // getResources calls and view updates that need an attached fragment.
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // Only the first profile in the list is used below.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");

                if (mProfileList.size() > 0) {



                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler dob: " + mProfileList.get(0).getDob());
                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler addOption: " + mProfileList.get(0).getaddoption());


                    // Keeps the first ten characters, so "1990-05-14T00:00:00" becomes
                    // "1990-05-14"; a shorter value leaves dob unset.
                    if (mProfileList.get(0).getDob().length() >= 10) {
                        dob = (mProfileList.get(0).getDob().toString()).substring(0, 10);

                    }





                    txtContactUs.setText(mProfileList.get(0).getAScontactustext().toString());

                    // body is what onClick shares, so a share only carries the contact text after
                    // this point.
                    body = String.format("%s", mProfileList.get(0).getAScontactustext().toString());
                    subject = String.format("Contact Us");

                } else {

                    // An empty list and a failed request (what other than 1) both end in the same
                    // retry alert.
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));

                }


            } else {

                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));

            }
        }
    };




    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {


            mInterstitialAd.show();
        }
    }



    @Override
    public void onClick(View view) {

        Utils.share(getActivity(), body, subject);

    }
}
