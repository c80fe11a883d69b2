/*
 * Shows one advertisement picked from a list passed in the launching Intent, with a YouTube
 * player, a local VideoView and a banner ad. onCreate reads the list and position and starts
 * YouTube initialization with the activity as listener; onInitializationSuccess then cues the
 * advertisement's YouTube id. onClick either shares the advertisement according to its type or
 * plays its file URL in the VideoView. Both the toolbar back button and the system back key return
 * the same list to the caller with RESULT_OK before finishing.
 */
package com.example.home.welcome_joy.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.AdvtModel;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

public class AdvtDetailsActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Key handed to YouTubePlayerView.initialize; the player reports back through
     * onInitializationSuccess or onInitializationFailure.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private ImageView imgAdvtDetailsToolbarBack;
    private TextView txtAdvtDetailsToolbarShare;

    private TextView txtAdvtDetailsText;
    private ImageView imgAdvtDetailsImage;
    private RelativeLayout layoutAdvtDetailsImage;

    /**
     * Views of the VideoView path; all four are click targets that start playback.
     */
    private RelativeLayout layoutAdvtDetailsVideo;
    private VideoView videoViewAdvtDetailsVideo;
    private ImageView imgAdvtDetailsVideo;
    private ImageView imgAdvtDetailsVideoPlay;

    private RelativeLayout layoutAdvtDetailsYouTube;
    private YouTubePlayerView youTubeViewAdvtDetails;

    /**
     * The advertisement at advtListArrayPosition, read by the share, video and YouTube paths.
     */
    private AdvtModel advtModel;
    private ArrayList<AdvtModel> advtListArray;
    private int advtListArrayPosition;
    /**
     * Request code for the error dialog shown when YouTube initialization fails with a recoverable
     * error.
     */
    private static final int RECOVERY_REQUEST = 1;

    private AdView mAdView;

    /**
     * Logs the HttpResponse value and the what code of each Message it receives.
     */
    private Handler updateAdvertisementStatusHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            Log.i("", "AdvtDetailsActivity updateAdvertisementStatusHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "AdvtDetailsActivity updateAdvertisementStatusHandler msg.what: " + msg.what);

            if (msg.what == 1) {
                if (msg.getData().getString("HttpResponse").equals("1")) {
                }
            }
        }


    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_advt_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        imgAdvtDetailsToolbarBack = (ImageView) findViewById(R.id.img_advt_details_toolbar_back);
        txtAdvtDetailsToolbarShare = (TextView) findViewById(R.id.txt_advt_details_toolbar_next);

        txtAdvtDetailsText = (TextView) findViewById(R.id.txt_advt_details_text);

        layoutAdvtDetailsVideo = (RelativeLayout) findViewById(R.id.layout_advt_details_video);
        videoViewAdvtDetailsVideo = (VideoView) findViewById(R.id.videoview_advt_details_video);
        imgAdvtDetailsVideo = (ImageView) findViewById(R.id.img_advt_details_video);
        imgAdvtDetailsVideoPlay = (ImageView) findViewById(R.id.img_advt_details_video_play);

        layoutAdvtDetailsYouTube = (RelativeLayout) findViewById(R.id.layout_advt_details_youtube);
        youTubeViewAdvtDetails = (YouTubePlayerView) findViewById(R.id.youtube_view);

        mAdView = (AdView) findViewById(R.id.ad_view);
        // A default AdRequest with no targeting, loaded into the banner as soon as the layout is
        // inflated.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        imgAdvtDetailsToolbarBack.setOnClickListener(this);
        txtAdvtDetailsToolbarShare.setOnClickListener(this);

        imgAdvtDetailsVideo.setOnClickListener(this);
        imgAdvtDetailsVideoPlay.setOnClickListener(this);
        videoViewAdvtDetailsVideo.setOnClickListener(this);

        layoutAdvtDetailsVideo.setOnClickListener(this);

        // The launching Intent must carry a serializable ArrayList under AdvtDetails; a missing
        // position defaults to 0, and get throws if the index is outside the list, for example
        // position 2 with a list of two items.
        advtListArray = (ArrayList<AdvtModel>) getIntent().getSerializableExtra("AdvtDetails");
        advtListArrayPosition = getIntent().getIntExtra("AdvtDetailsPosition", 0);
        advtModel = advtListArray.get(advtListArrayPosition);
        // Starts player setup; advtModel is already set at this point, and onInitializationSuccess
        // needs it to read the YouTube id.
        youTubeViewAdvtDetails.initialize(API_KEY, this);

        Log.i("", "AdvtDetailsActivity onCreate advtListArrayPosition: " + advtListArrayPosition);
        Log.i("", "AdvtDetailsActivity onCreate getAdvtID: " + advtListArray.get(advtListArrayPosition).getAdvtID());
        Log.i("", "AdvtDetailsActivity onCreate getAdvtType: " + advtListArray.get(advtListArrayPosition).getAdvtType());
        Log.i("", "AdvtDetailsActivity onCreate getText: " + advtListArray.get(advtListArrayPosition).getText());
        Log.i("", "AdvtDetailsActivity onCreate getFileURL: " + advtListArray.get(advtListArrayPosition).getYoutubeUrl());

        // The text view stays hidden and the YouTube area is shown, whatever the advertisement
        // type.
        txtAdvtDetailsText.setVisibility(View.GONE);
        layoutAdvtDetailsYouTube.setVisibility(View.VISIBLE);

        Log.i("", "AdvtDetailsActivity onCreate getFileURL: " + advtModel.getYoutubeUrl());
        String imageURL = advtModel.getYoutubeUrl();

        // A null id becomes empty so the length and startsWith checks below cannot throw.
        if (imageURL == null) imageURL = "";

        // When the file URL is null the YouTube id is discarded too, which sends the thumbnail
        // logic down the empty branch.
        if (advtModel.getFileURL() == null) {
            Log.i("", "AdvtDetailsActivity onCreate imageURL: " + imageURL);
            imageURL = "";

        }
        // Every branch sets the same image_area drawable, so the thumbnail does not vary with
        // imageURL.
        if (imageURL.length() > 0) {
            if (imageURL.startsWith("https")) {
                Log.i("", "AdvtDetailsActivity onCreate imageURL11: " + imageURL);
                imgAdvtDetailsVideo.setImageResource(R.drawable.image_area);
            } else {
                imgAdvtDetailsVideo.setImageResource(R.drawable.image_area);
            }
        } else {
            imgAdvtDetailsVideo.setImageResource(R.drawable.image_area);
        }
    }

    @Override
    public void onClick(final View view) {
        // Dispatches on view id; only the views registered in onCreate reach this method.
        switch (view.getId()) {
            case R.id.img_advt_details_toolbar_back:
                // Returns the list as the result so the caller gets it back alongside RESULT_OK.
                Intent advtIntent = new Intent();
                advtIntent.putExtra("AdvtDetails", advtListArray);
                setResult(RESULT_OK, advtIntent);
                finish();
                break;
            case R.id.txt_advt_details_toolbar_next:
                String shareMessage = "";
                // The type is compared ignoring case and must be non-null; a type other than Text,
                // Image or Video shares an empty message.
                if (advtModel.getAdvtType().equalsIgnoreCase("Text")) {
                    String text = advtModel.getText();
                    Log.i("", "AdvtDetailsActivity onClick text getText: " + text);
                    shareMessage = text;
                } else if (advtModel.getAdvtType().equalsIgnoreCase("Image")) {
                    String imageURL = advtModel.getFileURL();
                    Log.i("", "AdvtDetailsActivity onClick Image getFileURL: " + imageURL);
                    shareMessage = imageURL;
                } else if (advtModel.getAdvtType().equalsIgnoreCase("Video")) {
                    String youtubeVideoID = advtModel.getYoutubeUrl();
                    Log.i("", "AdvtDetailsActivity onClick Video getYoutubeUrl: " + youtubeVideoID);
                    shareMessage = "http://www.youtube.com/watch?v=" + youtubeVideoID;
                }

                Log.i("", "AdvtDetailsActivity onClick share shareMessage: " + shareMessage);
                Utils.share(this, shareMessage, "AdsApp Share");
                break;

            // All four video views share one action, which loads getFileURL into the VideoView and
            // plays it.
            case R.id.img_advt_details_video:
            case R.id.videoview_advt_details_video:
            case R.id.img_advt_details_video_play:
            case R.id.layout_advt_details_video:
                Log.i("", "AdvtDetailsActivity onClick share shareMessage: " + advtModel.getFileURL());
                // The path is set again on every click, so each click reloads the file URL and
                // plays it from the start.
                videoViewAdvtDetailsVideo.setVideoPath(advtModel.getFileURL());
                videoViewAdvtDetailsVideo.start();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        Intent advtIntent = new Intent();
        advtIntent.putExtra("AdvtDetails", advtListArray);
        setResult(RESULT_OK, advtIntent);
        finish();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // On a restored player the saved state is kept and nothing is cued again.
        if (!wasRestored) {
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            // Registers this activity so the state callbacks below log loading, ads, start, end
            // and errors.
            player.setPlayerStateChangeListener(this);

            String youtubeID = advtModel.getYoutubeUrl();
            if (youtubeID == null) youtubeID = "";

            // cueVideo loads the video without starting it; a null id has already been turned into
            // an empty string.
            player.cueVideo(youtubeID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's error dialog with RECOVERY_REQUEST; any other
        // failure only shows a long toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            Toast.makeText(this, "Error initializing YouTube player", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PlayerStateChangeListener callbacks; each one only writes a log line.
     */
    @Override
    public void onLoading() {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onLoading");
    }

    @Override
    public void onLoaded(String videoId) {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onLoaded: " + videoId);
    }

    @Override
    public void onAdStarted() {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onAdStarted");
    }

    @Override
    public void onVideoStarted() {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onVideoStarted");
    }

    @Override
    public void onVideoEnded() {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onVideoEnded");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Log.i("", "AdvtDetailsActivity PlayerStateChangeListener onError");
    }
}
