/*
 * Shows a share screen with a banner ad and a full-screen interstitial ad, and when the share
 * button is tapped it saves a bundled drawable to the device's image store and offers it to other
 * apps through a system chooser. onCreateView binds the views, starts the ad loads and registers
 * this fragment as the button's click listener. onClick then shares only when the device is
 * online. The interstitial's onAdLoaded callback calls showInterstitial, so the ad appears as soon
 * as a load completes rather than on a user action.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class BankersFragment extends Fragment implements View.OnClickListener {


    private AdView mAdView;

    private Button btnReferShare;
    private Button btnShare;

    private InterstitialAd mInterstitialAd;
    Thread thread;
    public static final int QRcodeWidth = 500;

    Bitmap bitmap;
    ImageView imageView;

    private String memberID = "";
    private String body = "";
    private String subject = "";

    private RelativeLayout layoutReadyCouponListRow;
    private ListView listViewCouponCodes;
    private TextView txtCouponsCode;
    private TextView txtCouponsDestination;
    private TextView txtCouponsUnused;
    private TextView txtCouponsValidity;

    private ArrayList<CouponsCodeListModel> CouponsCodeList;
    private String couponCode = "";
    private String destination = "";
    private String validityFrom = "";
    private String validityTO = "";
    private String unUsed = "";
    private String used = "";
    private String coupanCode;



    public BankersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_bankers_share, container, false);
        btnReferShare = (Button) rootView.findViewById(R.id.btn_refer_share);
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        btnShare = (Button) rootView.findViewById(R.id.btn_refer_share);
        // Only this button is wired to onClick, so the switch there only ever sees the
        // btn_refer_share id.
        btnReferShare.setOnClickListener(this);



        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        memberID = Utils.getMemberID(getActivity());


        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));


        AdRequest ad2Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad2Request);


        // The listener fires once a load succeeds, and showInterstitial then displays the ad
        // immediately.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        AdRequest ad3Request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad3Request);


        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));


        mInterstitialAd.loadAd(ad2Request);


        // showInterstitial reads the mInterstitialAd field, so each callback acts on whichever
        // interstitial the field holds when it fires, not necessarily the one whose load just
        // finished.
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


    /**
     * Guards show() with isLoaded so it only runs on an ad whose load has finished; otherwise the
     * call does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {


            mInterstitialAd.show();
        }
    }


    @Override
    public void onClick(View v) {
        // An offline tap gets an alert and no share attempt.
        if (!Utils.isOnline(getContext())) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {


            switch (v.getId()) {
                case R.id.btn_refer_share:
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bakdetails);
                    String mImageName = "bankers-1.jpg";

                    // insertImage stores the bitmap as a new entry in the shared image collection,
                    // titled with mImageName and described as "bankers", and returns its content
                    // URI as a string; every tap adds another entry.
                    String bitmapPath = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm, mImageName, "bankers");
                    Uri bitmapUri = Uri.parse(bitmapPath);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                    intent.setType("image/*");

                    getContext().startActivity(Intent.createChooser(intent, "Share bankers image"));


                    break;
                default:
                    break;
            }
        }
    }

}
