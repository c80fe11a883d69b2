/*
 * Lets the signed-in member send a support message and shows banner and full-screen ads.
 * onCreateView wires the submit button, loads the member ID and name, and starts both ads. The
 * interstitial is shown from its load callback as soon as it is ready. Submitting URL-encodes the
 * typed text into a request sent through SupportParser. The handler closes the host activity on
 * success and otherwise shows a retry alert.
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

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.SupportParser;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SupportFragment extends Fragment implements View.OnClickListener{

    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private String memberID = "", memberName = "";
    private String body = "", subject = "";
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private EditText edtSupportMessage;
    private String selectedtext;
    private Button btnSupportSubmit;
    Button btnReferShare;
    private String addOption;
    private ArrayList<ProfileModel> mProfileList;
    EditText edtReferReferralID;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_support,container,false);

        edtSupportMessage = (EditText) rootView.findViewById(R.id.edt_support_message);
        btnSupportSubmit = (Button) rootView.findViewById(R.id.btn_support_submit);

        memberID = Utils.getMemberID(getContext());
        com.example.home.welcome_joy.utils.Log.i("", "ReferralFragment onCreate memberID: " + memberID);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();

        // Read from the user preferences with an empty default when no name has been stored.
        memberName = PrefsConstants.getUserSharedPreferences(getActivity()).getString("MemberName", "");

        btnSupportSubmit.setOnClickListener(this);

        mAdView = (AdView)rootView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The interstitial needs its ad unit ID set before loadAd is called.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // A second load request; any load that completes after the listener is set triggers
        // showInterstitial.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        return rootView;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_support_submit:
                String message = edtSupportMessage.getText().toString();

                String encodedMessage = message;
                try {
                    // Encoding keeps spaces and symbols from breaking the query string: "a b&c"
                    // becomes "a+b%26c", so the & is not read as a new parameter.
                    encodedMessage = URLEncoder.encode(message, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always available; the raw text is sent otherwise
                }

                String supportMessageURL = String.format("https://members.example/api/Media/GetAddSupportTicket?memberid=%s&message=%s", memberID, encodedMessage);
                new SupportParser(getContext(), getSupportHandler, supportMessageURL, false, "");

                break;
        }
    }
    private Handler getSupportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Responses arriving after detachment are ignored, since the alert and finish calls
            // need an attached fragment.
            if (!isAdded()) return;
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler msg.what: " + msg.what);

            // Success needs both a what of 1 and an HttpStatus of "1"; calling equals on the
            // literal avoids a failure when the status is absent.
            if (msg.what == 1 && "1".equals(msg.getData().getString("HttpStatus"))) {

                String responseStatus = msg.getData().getString("HttpStatus");
                String responseMsg = msg.getData().getString("HttpResponseMsg");
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.update_success));
                Log.i("", "ProfilePersonalPersonalDetailsActivity updatePersonalDetailsHandler memberID: " + responseMsg);

                // This closes the whole host activity, not just this fragment, after the alert has
                // been requested.
                getActivity().finish();

            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

}
