/*
 * Shows a payment receipt for the signed-in member and lets the user share it as an image.
 * onCreateView binds the receipt views, loads a banner ad and an interstitial ad whose listener
 * shows it as soon as it loads, then requests dashboard data for the member ID through
 * GetDashBoardInfoParser, with getDashBoardInfoHandler as the callback. The handler stores the
 * Bundle values in fields, reads the mobile number from the user SharedPreferences and fills the
 * receipt views. The share button renders a layout to an image file through Utils, inserts it into
 * MediaStore and opens a share chooser with the resulting content URI. The views must exist before
 * the handler fills them.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.parser.GetDashBoardInfoParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Acts as its own click listener; onClick tells clicks apart by view id, and only btnReferShare is
 * registered.
 */
public class ReceiptFragment extends Fragment implements View.OnClickListener {

    private String body = "";
    private String subject = "";
    private String coupanCode;
    private String memberName;
    private String memberID = "";
    private String walletBalance;
    private String referralIncentive;
    private String matchingIncentive;
    private String salaries;
    private String bonanza;
    private String freeTravelTickets;
    private String joiningDate;
    private String remainingDays;
    private String myPackage;
    private String totalIncentive;
    private String paymentDate;
    private String userName;
    private String validateDate;
    private String PackageAmount;
    private String mobileNumber;
    private String couponCode = "";
    private String destination = "";
    private String validityFrom = "";
    private String validityTO = "";
    private String unUsed = "";
    private String used = "";

    private Button btnShare, btnReferShare;
    private TextView receiptReceivedAmount, receiptReceivedName, receiptReceivedMobile, receiptReceivedDOJ, receiptReceivedValDate, receiptReceivedDate;
    private TextView txtCouponsCode, txtCouponsDestination, txtCouponsUnused, txtCouponsValidity;
    private RelativeLayout layoutReadyCouponListRow;
    private ListView listViewCouponCodes;

    private com.google.android.gms.ads.AdView mAdView;

    private ArrayList<CouponsCodeListModel> CouponsCodeList;

    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    Thread thread;
    Bitmap bitmap;
    ImageView imageView;
    public static final int QRcodeWidth = 500;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_receipt, container, false);

        receiptReceivedAmount = (TextView) rootView.findViewById(R.id.receipt_received_amount);
        receiptReceivedName = (TextView) rootView.findViewById(R.id.receipt_name);
        receiptReceivedMobile = (TextView) rootView.findViewById(R.id.receipt_mobile);
        receiptReceivedDOJ = (TextView) rootView.findViewById(R.id.receipt_doj_date);
        receiptReceivedValDate = (TextView) rootView.findViewById(R.id.receipt_validate_date);
        receiptReceivedDate = (TextView) rootView.findViewById(R.id.receipt_date);
        btnReferShare = (Button) rootView.findViewById(R.id.btn_refer_share);
        // This RelativeLayout is the view captured as an image when the share button is pressed.
        layoutReadyCouponListRow = (RelativeLayout) rootView.findViewById(R.id.layout_login_coordinator);

        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad is requested each time the view is created.
        mAdView.loadAd(adRequest);

        memberID = Utils.getMemberID(getActivity());

        btnReferShare.setOnClickListener(this);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
        // The listener calls showInterstitial as soon as an ad finishes loading, so the
        // full-screen ad appears without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        mInterstitialAd.loadAd(interstitialAdRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        String dashboardInfoURL = String.format("https://backend.example/api/DashBoard/DashBoard?memeberid=%s", memberID);
        new GetDashBoardInfoParser(getContext(), getDashBoardInfoHandler,
                dashboardInfoURL, false, "");

        return rootView;
    }

    /**
     * Declared after onCreateView but assigned there; showInterstitial uses whichever instance the
     * field holds when the ad-loaded callback runs.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * show() is called only when the current ad reports it is loaded; otherwise the call does
     * nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Required public no-argument constructor so the framework can recreate the fragment.
     */
    public ReceiptFragment() {
        //Empty Constructor
    }


    @Override
    public void onClick(View v) {
        // The connectivity check comes first; when offline, the user gets an alert and the click
        // is not dispatched at all.
        if (!Utils.isOnline(getContext())) {

            Utils.showAlertDialog(getContext(),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.no_internet_connection));
        } else {
            switch (v.getId()) {
                case R.id.btn_refer_share:

                    // The captured layout is written to a file and its path is returned; an empty
                    // path is taken to mean nothing was stored, and sharing is skipped.
                    String filePath = Utils.storeImageFromImageview1(layoutReadyCouponListRow);
                    Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath: " + filePath);
                    if (filePath.equals("")) {
                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath empty");
                    } else {
                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare shareBitMap: " + filePath);
                        // The stored file is decoded back into a Bitmap because
                        // MediaStore.Images.Media.insertImage takes a Bitmap.
                        bitmap = BitmapFactory.decodeFile(filePath);

                        // The concatenation always gives the same title, "notification-1.jpg", for
                        // every shared image.
                        String mImageName = "notification-" + 1 + ".jpg";
                        // insertImage returns null when the insert fails; then nothing is shared.
                        String pathofBmp =
                                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                                        bitmap, mImageName, "notification");
                        if (pathofBmp == null) break;
                        // The string returned by insertImage is a content URI, which other apps
                        // can read through EXTRA_STREAM.
                        Uri bmpUri = Uri.parse(pathofBmp);
                        final Intent emailIntent1 = new Intent(
                                android.content.Intent.ACTION_SEND);
                        emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        emailIntent1.setType("text/plain");
                        emailIntent1.setType("image/*");
                        // createChooser makes the user pick the target app under the title "Share
                        // using", even when a default app is set.
                        getContext().startActivity(Intent.createChooser(emailIntent1, "Share using"));
                    }
                    break;
            }
        }
    }

    /**
     * Every message that arrives while the fragment is added overwrites the fields, but the views
     * change only when msg.what is 1.
     */
    private Handler getDashBoardInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getContext() returns null and the views are unusable once the fragment is detached,
            // so the handler stops before reading preferences or touching views.
            if (!isAdded()) return;


            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "BaseActivityold getDashBoardInfoHandler msg.what: " + msg.what);

            // Each missing key yields null from Bundle.getString, and that null is stored in place
            // of the previous value.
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
            paymentDate = msg.getData().getString("HttpResponsePaymentDate");
            memberName = msg.getData().getString("HttpResponseMemberName");
            validateDate = msg.getData().getString("HttpResponseValidTilldate");
            PackageAmount = msg.getData().getString("HttpResponsePackageAmount");

            // The preferences are fetched again for every message, so the mobile number shown
            // reflects the value stored at that moment, or "" if none is saved.
            userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
            userEditor = userSharedPreferences.edit();
            mobileNumber = userSharedPreferences.getString("MobileNumber","");

            Log.i("", "BaseActivityold getDashBoardInfoHandler walletBalance: " + walletBalance);
            Log.i("", "BaseActivityold getDashBoardInfoHandler referralIncentive: " + referralIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler matchingIncentive: " + matchingIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler salaries: " + salaries);
            Log.i("", "BaseActivityold getDashBoardInfoHandler bonanza: " + bonanza);
            Log.i("", "BaseActivityold getDashBoardInfoHandler joiningDate: " + joiningDate);
            Log.i("", "BaseActivityold getDashBoardInfoHandler freeTravelTickets: " + freeTravelTickets);
            Log.i("", "BaseActivityold getDashBoardInfoHandler remainingDays: " + remainingDays);
            Log.i("", "BaseActivityold getDashBoardInfoHandler myPackage: " + myPackage);
            Log.i("", "BaseActivityold getDashBoardInfoHandler totalIncentive: " + totalIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler paymentDate: " + paymentDate);
            Log.i("", "BaseActivityold getDashBoardInfoHandler memberName: " + memberName);
            Log.i("", "BaseActivityold getDashBoardInfoHandler validateDate: " + validateDate);


            if (msg.what == 1) {

                // Keeps the date part, indices 0 to 9. paymentDate must be
                // non-null and at least ten characters long, or this throws.
                String date = TextUtils.substring(paymentDate, 0, 10);

                // The amount shown is the package amount, and the received date is the shortened
                // paymentDate; the joining and validity dates are shown exactly as the server sent
                // them.
                receiptReceivedAmount.setText(PackageAmount);
                receiptReceivedName.setText(memberName);
                receiptReceivedMobile.setText(mobileNumber);
                receiptReceivedDOJ.setText(joiningDate);
                receiptReceivedValDate.setText(validateDate);
                receiptReceivedDate.setText(date);

            }
        }
    };

}
