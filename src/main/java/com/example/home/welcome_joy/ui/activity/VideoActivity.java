/*
 * Reads the video id from the launching intent, then asks the YouTubePlayerView to initialize with
 * the key held by AdvtDetailsActivity. The player answers asynchronously through one of the two
 * listener methods below: on success the video is loaded, and on failure the reason is only
 * logged.
 */
package com.example.home.welcome_joy.ui.activity;

import android.os.Bundle;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.utils.Log;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/*
 * Layout Name  : layout_video
 * Activity Name: VideoActivity
 * Plays the YouTube video whose id AdvtListAdapter hands on under the extra "videoId".
*/
public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video);

        videoId = getIntent().getStringExtra("videoId");
        Log.i("", "VideoActivity onCreate videoId: " + videoId);
        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(AdvtDetailsActivity.API_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored is true when the player brought back its own state, for instance after a
        // configuration change, and calling loadVideo then would start the video over from the
        // beginning. A missing extra leaves videoId null, and then nothing is loaded.
        if (!wasRestored && videoId != null) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Log.i("", "VideoActivity onInitializationFailure: " + errorReason);
    }
}
