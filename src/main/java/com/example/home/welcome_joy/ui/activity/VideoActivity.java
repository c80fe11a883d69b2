package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.utils.Log;

/*
 * Layout Name  : layout_video
 * Activity Name: VideoActivity
 * Plays the video named by the extra "videoId" (AdvtListAdapter) with the standard controls.
*/
public class VideoActivity extends Activity {

    private VideoView videoView;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video);

        videoView = (VideoView) findViewById(R.id.video_view);
        String videoId = getIntent().getStringExtra("videoId");
        Log.i("", "VideoActivity onCreate videoId: " + videoId);

        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        if (videoId != null) {
            videoView.setVideoURI(Uri.parse(videoId));
            videoView.start();
        }
    }
}
