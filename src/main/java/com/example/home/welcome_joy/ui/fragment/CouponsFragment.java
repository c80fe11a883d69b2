/*
 * Lists the member's coupons from a web request, lets the user share the first coupon's code as
 * text, and shows banner and interstitial ads. onCreateView builds the coupons URL from the member
 * id and starts MemberCoupanCodeParser, which reports back through memberCoupanCodeHandler with
 * the parsed CouponsCodeListModel list under "HttpResponse". The handler stores that list, sets
 * the list adapter and rebuilds body and subject from the first coupon. onClick shares those two
 * strings when the device is online.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.CouponsCodeListAdapter;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.parser.MemberCoupanCodeParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CouponsFragment extends Fragment implements View.OnClickListener {

    private TextView txtCouponsCode;

    private AdView mAdView;

    private Button btnShare;

    private InterstitialAd mInterstitialAd;
    Thread thread;
    public static final int QRcodeWidth = 500;

    Bitmap bitmap;
    ImageView imageView;

    private String memberID = "";
    private String body = "";
    private String subject = "";
    private TextView txtCouponsDestination;
    private TextView txtCouponsValidity;
    private TextView txtCouponsUnused;

    private ListView listViewCouponCodes;

    private ArrayList<CouponsCodeListModel> CouponsCodeList;
    private String couponCode = "";
    private String destination = "";
    private String validityFrom = "";
    private String validityTO = "";
    private String unUsed = "";
    private String used = "";


    public CouponsFragment() {
    }

    private String coupanCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_copons_share, container, false);

        txtCouponsCode = (TextView) rootView.findViewById(R.id.txt_coupan_code);
        txtCouponsDestination = (TextView) rootView.findViewById(R.id.txt_coupons_destination_place);
        txtCouponsValidity = (TextView) rootView.findViewById(R.id.txt_coupons_validity_date);
        txtCouponsUnused = (TextView) rootView.findViewById(R.id.txt_coupons_unused_value);
        listViewCouponCodes = (ListView) rootView.findViewById(R.id.list_coupon_codes);
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        btnShare = (Button) rootView.findViewById(R.id.btn_refer_share);
        // The share button is the only view given a click listener, so onClick needs no id check.
        btnShare.setOnClickListener(this);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        memberID = Utils.getMemberID(getActivity());

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));


        AdRequest ad2Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad2Request);


        // After each completed load, showInterstitial displays the ad at once if isLoaded confirms
        // it.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        AdRequest ad3Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad3Request);




        String couponsURL = String.format("https://service.example/api/Wallet/GetCoupons?memberid=%s", memberID);
        // Results arrive asynchronously in memberCoupanCodeHandler; the parser instance itself is
        // not kept.
        new MemberCoupanCodeParser(getActivity(), memberCoupanCodeHandler, couponsURL, false, "");


        // These texts stay until the handler receives a non-empty coupon list and rebuilds them
        // from its first code.
        body = String.format("your Coupon Code is %s", coupanCode);
        subject = String.format("your Coupon Code is %s", coupanCode);

        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));


        mInterstitialAd.loadAd(ad2Request);


        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        ad3Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad3Request);


        return rootView;

    }


    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {


            mInterstitialAd.show();
        }
    }


    /**
     * Created as a field, this Handler runs handleMessage on the Looper of the thread that
     * constructs the fragment, normally the main thread, so the adapter is set on the UI thread.
     */
    private Handler memberCoupanCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "CouponsFragment getUsernameInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseCoupanCode"));
            Log.i("", "CouponsFragment getUsernameInfoHandler msg.what: " + msg.what);


            CouponsCodeList = (ArrayList<CouponsCodeListModel>) msg.getData().getSerializable("HttpResponse");
            // A missing list leaves the previous texts and list rows untouched.
            if (CouponsCodeList == null) return;
            if (CouponsCodeList.size() > 0) {
                // Only the first coupon feeds the shared text; a first code "ABC123" gives body
                // and subject "your Coupon Code is ABC123".
                coupanCode = CouponsCodeList.get(0).getCOUPONCODE();
                body = String.format("your Coupon Code is %s", coupanCode);
                subject = String.format("your Coupon Code is %s", coupanCode);
            }


            // The adapter is set even for an empty list, which clears any rows shown before.
            CouponsCodeListAdapter couponsCodeListAdapter = new CouponsCodeListAdapter(getContext(), CouponsCodeList);
            listViewCouponCodes.setAdapter(couponsCodeListAdapter);


        }
    };



    @Override
    public void onClick(View v) {
        // An offline tap only shows an alert and skips the share.
        if (!Utils.isOnline(getContext())) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            Utils.share(getActivity(), body, subject);
        }
    }

}
