/*
 * Builds a screen that lists management videos and carries two ads. onCreateView inflates the
 * layout, starts a banner request, sets up a full-screen ad that is shown as soon as it finishes
 * loading, and hands a video request to MemberVideoParser together with memberVideoHandler. When
 * the list comes back through that handler, it is wrapped in VideoManagementListAdapter and placed
 * in the list view. listViewManagementVideo must be assigned in onCreateView before the handler
 * runs, because the handler writes to it directly.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.AdvtListAdapter;
import com.example.home.welcome_joy.adapter.VideoManagementListAdapter;
import com.example.home.welcome_joy.models.AdvtModel;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.parser.MemberVideoParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MediaYoutubeFragment extends Fragment {

    private ListView listViewManagementVideo;
    private ListView listViewAdvt;
    private String memberID;
    private TextView txtRecordsCount;
    private ArrayList<CouponsCodeListModel> CouponsCodeList;
    private ArrayList<AdvtModel> advtListArray;
    private AdvtListAdapter advtListAdapter;
    private VideoView videoView2;
    private ProgressBar progressBar;
    private MediaController mediacontroller;
    private Uri uri;
    private Button btnplay;
    private Button btnstop;
    private Button btnonce;
    private Button btncontinuously;
    private boolean isContinuously = false;
    private int position = 1;
    private VideoView vv;
    private android.widget.MediaController mMediaController;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private Handler getMediaYoutubeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseCode"));
            Log.i("", "BaseActivityold getDashBoardInfoHandler msg.what: " + msg.what);

            String ResponseCode = msg.getData().getString("HttpResponseCode");
            String ResponseMsg = msg.getData().getString("HttpResponseMsg");

            Log.i("", "BaseActivityold getDashBoardInfoHandler walletBalance: " + ResponseCode);
            Log.i("", "BaseActivityold getDashBoardInfoHandler referralIncentive: " + ResponseMsg);

            if (msg.what == 1) {
                if (!ResponseCode.equals("0")) {

                }
            }

        }
    };
    /**
     * Receives the fetched video list: the message's data bundle holds it as a Serializable under
     * "HttpResponse", which is cast to a list of CouponsCodeListModel. Unlike the payments
     * handler, it sets the adapter for any msg.what value.
     */
    private Handler memberVideoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "CouponsFragment getUsernameInfoHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "CouponsFragment getUsernameInfoHandler msg.what: " + msg.what);
            CouponsCodeList = (ArrayList<CouponsCodeListModel>) msg.getData().getSerializable("HttpResponse");
            VideoManagementListAdapter videoManagementListAdapter = new VideoManagementListAdapter(getContext(), CouponsCodeList);
            listViewManagementVideo.setAdapter(videoManagementListAdapter);
            memberID = Utils.getMemberID(getContext());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_youtube, container, false);

        memberID = Utils.getMemberID(getContext());
        listViewManagementVideo = (ListView) view.findViewById(R.id.list_management_video);

        mAdView = (AdView) view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The full-screen ad uses the unit id from string resources. Its listener calls
        // showInterstitial on every completed load, so the ad appears without any user action once
        // a request succeeds.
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
        // This request is made after the listener is attached, so at least this load reports to
        // onAdLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // String.format has no placeholders here, so the text is used exactly as written.
        String managementVideosURL = String.format("https://api.example/api/Media/GetManagementVideos");
        // The parser object is not kept in a field; memberVideoHandler is what it is given to send
        // the result back to.
        MemberVideoParser memberVideoParser = new MemberVideoParser(getActivity(), memberVideoHandler, managementVideosURL, false, "");

        return view;
    }

    /**
     * The isLoaded check guards show(), so calling this before a load completes does nothing.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } 
    	}


}
