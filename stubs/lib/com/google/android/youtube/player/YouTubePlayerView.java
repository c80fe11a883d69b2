// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView
// (the player library is not served here). An empty view that plays nothing: initialize() hands the
// listener, on the main looper as the real view does later, a stand-in player that only records the
// video id it is given (getVideoId()).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private String videoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The developer key is ignored, so any value, even empty, succeeds.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    /** The video id last cued or loaded into this view's player, or null. */
    public String getVideoId() {
        return videoId;
    }

    private class Player implements YouTubePlayer {
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        /**
         * The listener is dropped, so none of its callbacks ever fire, unlike a real player's.
         */
        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }

        @Override
        public void cueVideo(String id) {
            videoId = id;
        }

        @Override
        public void loadVideo(String id) {
            videoId = id;
        }
    }
}
