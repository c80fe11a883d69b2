/*
 * Fetches the broucher list from the GetBrouchers endpoint and shows the first entry's share
 * image, with taps to share that picture or open it zoomed. onCreateView initialises the Facebook
 * SDK, starts MemberBrouchersParser with memberBrouchersHandler, and returns the view at once. The
 * handler later stores the list in CouponsCodeList and loads the image with Glide. Both click
 * actions depend on that result: sharing needs the loaded drawable and zooming needs a non-empty
 * list.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.parser.MemberBrouchersParser;
import com.example.home.welcome_joy.ui.activity.BrouchersImageViewZoomActivity;
import com.example.home.welcome_joy.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class AffiliatesFragment extends Fragment implements View.OnClickListener {

    private ImageView imgBroucherShareImage, imgBroucherShareImageMain, share_image_offer1, share_image_offer2, share_image_offer3;
    private TextView txtBroucherShare;
    private String memberID;
    private Intent intent;
    private static final int PERMISSION_REQUEST_CONTACT = 123;
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private ArrayList<Uri> imageUriArray;
    private Uri uri;
    private PackageManager packageManager;
    private Bitmap image;
    private LoginManager manager;
    ImageView share_image;
    private ViewPager viewPager;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private int[] layouts;
    private Bitmap bitmap;
    private ListView listViewOffersBrouches;
    /**
     * Null until the first response reaches memberBrouchersHandler; onClick reads it for the zoom
     * URL.
     */
    private ArrayList<CouponsCodeListModel> CouponsCodeList;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.0f;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private Handler resetMpinHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CheckMpinActivity resetMpinHandler HttpResponse: " + msg.getData().getString("HttpStatus"));
            Log.i("", "CheckMpinActivity resetMpinHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                if (msg.getData().getString("HttpStatus").equals("1")) {

                }

            }
        }
    };
    /**
     * Runs on the main thread when the parser finishes. It returns early if the fragment is no
     * longer attached, because getContext would then be null and Glide could not start. msg.what
     * is not checked, so a missing or empty list just leaves the image blank.
     */
    private Handler memberBrouchersHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            com.example.home.welcome_joy.utils.Log.i("", "CouponsFragment getUsernameInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseCoupanCode"));
            com.example.home.welcome_joy.utils.Log.i("", "CouponsFragment getUsernameInfoHandler msg.what: " + msg.what);
            CouponsCodeList = (ArrayList) msg.getData().getSerializable("HttpResponse");
            if (CouponsCodeList == null || CouponsCodeList.isEmpty()) return;
            // Only the first entry's share image is used, and an empty string skips loading.
            String imageURL = CouponsCodeList.get(0).getShareImage();
            Log.i("", "GetCouponImagesPagerAdapter instantiateItem imageURL: " + imageURL);
            if (imageURL.length()>0) {
                Log.i("", "GetCouponImagesPagerAdapter instantiateItem if imageURL: " + imageURL);
                // Glide loads asynchronously, so the drawable that the share click reads appears
                // only after this load completes.
                Glide.with(getContext()).load(imageURL).into(imgBroucherShareImageMain);
            }
        }

    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Initialised with the application context before the layout is inflated.
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        View rootView = inflater.inflate(R.layout.layout_affiliates, container, false);

        memberID = Utils.getMemberID(getContext());

        txtBroucherShare = (TextView) rootView.findViewById(R.id.broucher_share);
        imgBroucherShareImageMain = (ImageView) rootView.findViewById(R.id.broucher_share_image_main);
        imgBroucherShareImage = (ImageView) rootView.findViewById(R.id.broucher_share_image);
        // Locate the AdView
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        txtBroucherShare.setOnClickListener(this);
        imgBroucherShareImageMain.setOnClickListener(this);


        // String.format with no arguments returns the text unchanged.
        String brouchersURL = String.format("https://app.example/api/Media/GetBrouchers");
        // The parser instance is not kept; the response comes back only through
        // memberBrouchersHandler.
        new MemberBrouchersParser(getActivity(), memberBrouchersHandler, brouchersURL, false, "");
        return rootView;
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title to the literal text Member Name, not to the member's name.
        this.getActivity().setTitle("Member Name");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.broucher_share:
                // Ignored until Glide has placed an image.
                if (imgBroucherShareImageMain.getDrawable() == null) break;
                // The cast expects Glide's bitmap drawable type, and the bitmap is the one as
                // displayed.
                Bitmap bitmap = ((GlideBitmapDrawable) imgBroucherShareImageMain.getDrawable()).getBitmap();
                String mImageName = "offer-1.jpg";
                // Saved into the shared media store as offer-1.jpg with description offers. A null
                // path means the insert failed, and the click ends there.
                String bitmapPath = MediaStore.Images.Media.insertImage
                        (getContext().getContentResolver(), bitmap, mImageName, "offers");
                if (bitmapPath == null) break;
                Uri bitmapUri = Uri.parse(bitmapPath);
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                intent.setType("text/plain");
                // This overrides text/plain, so only apps that accept images are offered.
                intent.setType("image/*");
                getContext().startActivity(Intent.createChooser(intent, "Share using"));
                break;

            case R.id.broucher_share_image_main:
                // Tapping before the list arrives does nothing.
                if (CouponsCodeList == null || CouponsCodeList.isEmpty()) break;
                Intent broucherImageZoom = new Intent(getContext(),
                        BrouchersImageViewZoomActivity.class);
                // Passes the same first-entry URL that was loaded into the main image.
                broucherImageZoom.putExtra("IMAGEURL",CouponsCodeList.get(0).getShareImage());
                getContext().startActivity(broucherImageZoom);
                break;

        }
    }


}
