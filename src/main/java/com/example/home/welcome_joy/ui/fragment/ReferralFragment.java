/*
 * Builds the refer-and-invite screen. It shows the member's username as the referral ID and
 * prepares a share text from stored preferences. In the same view setup it loads a banner ad and
 * an interstitial that shows itself once loaded, and it requests the member's profile. Tapping the
 * share button passes the prepared body and subject to Utils.share, so both strings must be set in
 * onCreateView before any click. The profile handler only logs fields or shows an alert, and the
 * other handlers answer profile-update and MPIN responses.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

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

public class ReferralFragment extends Fragment implements View.OnClickListener {
    /**
     * Preferences that supply USERNAME, which is used both as the shown referral ID and as the
     * spid value in the share link.
     */
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private String selectedtext;
    private ArrayList<ProfileModel> mProfileList;
    private String addOption;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    Button btnReferShare;
    EditText edtReferReferralID;
    private String memberID = "";
    private String memberName = "";
    /**
     * Built once in onCreateView from preference values, so later preference changes are not seen
     * until the view is rebuilt.
     */
    private String body = "";
    private String subject = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refer_invite, container, false);
        edtReferReferralID = (EditText) view.findViewById(R.id.edt_refer_referral_id);
        btnReferShare = (Button) view.findViewById(R.id.btn_refer_share);
        memberID = Utils.getMemberID(getContext());
        com.example.home.welcome_joy.utils.Log.i("", "ReferralFragment onCreate memberID: " + memberID);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();
        // The share button is the only view given this listener, so onClick does not check the
        // view ID.
        btnReferShare.setOnClickListener(this);

        memberID = Utils.getMemberID(getContext());
        // A missing MemberName gives an empty string, and the subject line then ends with "from ."
        // with no name.
        memberName = PrefsConstants.getUserSharedPreferences(getActivity()).getString("MemberName", "");
        edtReferReferralID.setText(userSharedPreferences.getString("USERNAME", ""));


        mAdView = (AdView)view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad loads on its own with a default request.
        mAdView.loadAd(adRequest);

        // The interstitial is shown from onAdLoaded via showInterstitial, so it appears as soon as
        // a load finishes, without any user action.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // This second load is issued after the listener is attached, so its completion always goes
        // to showInterstitial.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The link carries USERNAME as its spid parameter, the same value placed in
        // edtReferReferralID.
        body = String.format("Hi, INSTALL - BUY TOUR PACKAGE REFER - AVAIL TOURS - SERVICES at WelcomeJoy mobile app.\nRefer and Earn.\nFollow the link: \nhttp://api.app-backend.example/site/referral.html?spid=%s", userSharedPreferences.getString("USERNAME", ""));
        subject = String.format("INSTALL - REFER - VIEW ADVTS - EARN very interesting link from %s.", memberName);

        String URL = String.format("https://api.app-backend.example/api/Profile/GetProfileInfo?memberid=%s", memberID);
        // Constructing the parser starts the profile request, and the answer arrives in
        // getProfileHandler.
        new ProfileParser(getContext(), getProfileHandler, URL, false, "");


        return view;


    }

    /**
     * isLoaded guards show, so a call before a load has finished does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * On success it only logs the first profile's mail ID, date of birth and add option, and
     * nothing on screen changes.
     */
    private Handler getProfileHandler = new Handler() {
        public String dob1;
        @Override
        public void handleMessage(Message msg) {
            // Returns early once the fragment is detached, because getContext and getResources
            // need an attached fragment to build the alert.
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler msg.what: " + msg.what);

            if(msg.what == 1) {

                mProfileList = (ArrayList) msg.getData().getSerializable("HttpResponse");

                // An empty list counts as a failure and shows the same try-again alert as a failed
                // request.
                if(mProfileList.size() > 0) {

                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());

                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler dob: "+ mProfileList.get(0).getDob());
                    Log.i("", "ProfilePersonalPersonalDetailsActivity getProfileHandler addOption: "+ mProfileList.get(0).getaddoption());


                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    @Override
    public void onClick(View view) {
        // Shares the text built in onCreateView, so the link always uses the USERNAME present when
        // the view was created.
        Utils.share(getActivity(), body, subject);
    }

    /**
     * On success it shows the update-success alert and then finishes the host activity; here
     * "HttpResponse" is read as a String, not a serialized list.
     */
    private android.os.Handler CheckMpinHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                String memberID = msg.getData().getString("HttpResponse");
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.update_success));
                Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler memberID: " + memberID);
                // getActivity is non-null here because the isAdded check at the top has already
                // passed.
                getActivity().finish();

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * A successful update only shows a short "updated" toast, and the returned string is kept in a
     * local variable.
     */
    private android.os.Handler UpdateOptionHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                String memberID = msg.getData().getString("HttpResponse");

                Toast.makeText(getContext(), "updated", Toast.LENGTH_SHORT).show();


            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }

        }
    };

    /**
     * Reads the result from "HttpStatus" instead of "HttpResponse", and it has no isAdded check
     * because it touches no views or resources.
     */
    private android.os.Handler resetMpinHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CheckMpinActivity resetMpinHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "CheckMpinActivity resetMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                String status = msg.getData().getString("HttpStatus");
                if (status.equals("1")) {
                }
            }

        }
    };


}
