/*
 * Shows five bundled legal images, each with a share label, plus a banner ad and a full-screen ad.
 * onCreateView finds the views, starts both ad loads and makes this fragment the click listener
 * for the five share text views. onClick matches the tapped label to its drawable, writes that
 * drawable into the device's MediaStore images and opens a system chooser that sends the stored
 * image with ACTION_SEND. The five cases run the same steps and differ only in the drawable they
 * share.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LegalFragment extends Fragment implements View.OnClickListener {

    private String memberID = "";
    private String memberName = "";
    private String body = "";
    private String subject = "";

    Button btnReferShare;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    EditText edtReferReferralID;
    /**
     * The ID suffixes do not follow the field order: the First views use the referra5 IDs and the
     * Five views use the illustrationuu ones.
     */
    private ImageView legalImageViewFirst, legalImageViewSecond, legalImageViewThird, legalImageViewFour, legalImageViewFive;
    /**
     * Each label's view ID is the case key in onClick, so the label that is tapped decides which
     * drawable is shared.
     */
    private TextView legalTextViewFirstShare, legalTextViewSecondShare, legalTextViewThirdShare, legalTextViewFourShare, legalTextViewFiveShare;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_legel, container, false);
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        // image views
        legalImageViewFirst = (ImageView) rootView.findViewById(R.id.img_refer_illustration_referra5);
        legalImageViewSecond = (ImageView) rootView.findViewById(R.id.img_refer_illustration_referral);
        legalImageViewThird = (ImageView) rootView.findViewById(R.id.img_refer_illustration_referral1);
        legalImageViewFour = (ImageView) rootView.findViewById(R.id.img_refer_illustration_referral2);
        legalImageViewFive = (ImageView) rootView.findViewById(R.id.img_refer_illustrationuu_referral4);
        // share text views
        legalTextViewFirstShare = (TextView) rootView.findViewById(R.id.txt_refer_illustration_referra5);
        legalTextViewSecondShare = (TextView) rootView.findViewById(R.id.txt_refer_illustration_referral);
        legalTextViewThirdShare = (TextView) rootView.findViewById(R.id.txt_refer_illustration_referral1);
        legalTextViewFourShare = (TextView) rootView.findViewById(R.id.txt_refer_illustration_referral2);
        legalTextViewFiveShare = (TextView) rootView.findViewById(R.id.txt_refer_illustrationuu_referral4);

        mAdView.loadAd(new AdRequest.Builder().build());
        ///fullscreen ad banner created
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // The interstitial is shown the moment a load completes, with no user action needed.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // code to show the interstitial ad
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // listeners
        legalTextViewFirstShare.setOnClickListener(this);
        legalTextViewSecondShare.setOnClickListener(this);
        legalTextViewThirdShare.setOnClickListener(this);
        legalTextViewFourShare.setOnClickListener(this);
        legalTextViewFiveShare.setOnClickListener(this);
        return rootView;
    }

    private void showInterstitial() {
        // show() is reached only once the ad reports it is loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case takes the same four steps with a different drawable: decode it, insert it into
        // MediaStore, parse the returned string as a Uri, and send that Uri through a chooser.
        switch (view.getId()) {
            // The first label shares legel5.
            case R.id.txt_refer_illustration_referra5:
               // decodeResource builds the full image as a Bitmap in memory, and MediaStore then
               // writes it out as a new picture.
               Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.legel5);
                String mImageName = "offer-1.jpg";
                // insertImage adds a new entry on every tap, titled offer-1.jpg with the
                // description offers, and returns its content URI as a string, or null if storing
                // fails; all five cases use the same title.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm, mImageName, "offers");
                Uri bitmapUri = Uri.parse(bitmapPath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                intent.setType("image/*");
                // createChooser makes the picker appear on every tap, titled Share coupon code,
                // instead of reusing a default app.
                getContext().startActivity(Intent.createChooser(intent, "Share coupon code"));
                break;

            // The second label shares legel1, with the same steps as the first case.
            case R.id.txt_refer_illustration_referral:
                Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.legel1);
                String mImageName1 = "offer-1.jpg";
                String bitmapPath1 = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm1, mImageName1, "offers");
                Uri bitmapUri1 = Uri.parse(bitmapPath1);
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.putExtra(Intent.EXTRA_STREAM, bitmapUri1);
                intent1.setType("image/*");
                getContext().startActivity(Intent.createChooser(intent1, "Share coupon code"));
                break;

            // The third label shares legel2, stored under the same offer-1.jpg title.
            case R.id.txt_refer_illustration_referral1:
                Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.legel2);
                String mImageName2 = "offer-1.jpg";
                String bitmapPath2 = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm2, mImageName2, "offers");
                Uri bitmapUri2 = Uri.parse(bitmapPath2);
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.putExtra(Intent.EXTRA_STREAM, bitmapUri2);
                intent2.setType("image/*");
                getContext().startActivity(Intent.createChooser(intent2, "Share coupon code"));
                break;

            // The fourth label shares legel3, with the same decode, insert and send steps.
            case R.id.txt_refer_illustration_referral2:
                Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.legel3);
                String mImageName3 = "offer-1.jpg";
                String bitmapPath3 = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm3, mImageName3, "offers");
                Uri bitmapUri3 = Uri.parse(bitmapPath3);
                Intent intent3 = new Intent(Intent.ACTION_SEND);
                intent3.putExtra(Intent.EXTRA_STREAM, bitmapUri3);
                intent3.setType("image/*");
                getContext().startActivity(Intent.createChooser(intent3, "Share coupon code"));
                break;

            // The fifth label shares legal4; as in every case, each tap adds another copy to the
            // device's images.
            case R.id.txt_refer_illustrationuu_referral4:
                Bitmap bm4 = BitmapFactory.decodeResource(getResources(), R.drawable.legal4);
                String mImageName4 = "offer-1.jpg";
                String bitmapPath4 = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bm4, mImageName4, "offers");
                Uri bitmapUri4 = Uri.parse(bitmapPath4);
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.putExtra(Intent.EXTRA_STREAM, bitmapUri4);
                intent4.setType("image/*");
                getContext().startActivity(Intent.createChooser(intent4, "Share coupon code"));
                break;

        }//switch last
    }//onclick last
}//class last
