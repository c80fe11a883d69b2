/*
 * Shows one image loaded from a URL passed in the starting intent and lets the user pinch to
 * resize it. onCreate locks portrait, starts the Picasso load and creates a ScaleGestureDetector.
 * onTouchEvent sends every touch to that detector, and its ScaleListener multiplies a running
 * scale factor and applies it to the image view's X and Y scale. The back icon closes the screen.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.squareup.picasso.Picasso;

public class BrouchersImageViewZoomActivity extends Activity implements View.OnClickListener{
    private String IMAGEURL;
    private ImageView imgWebviewToolbarBack, imgCreateMpinToolBarBack, imgBrouchersImageViewZoom;
    private TextView txtWebviewAccept;
    private WebView webView;

    ImageView imgView;
    /**
     * Running zoom factor kept across gestures; starts at 1 so the first gesture scales from the
     * loaded size.
     */
    float scale = 1f;
    ScaleGestureDetector SGD;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    // Remember some things for zooming
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_brouchers_image_view_zoom);
        // Held in portrait, so the running scale is not reset by an orientation-change restart.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        imgBrouchersImageViewZoom = (ImageView) findViewById(R.id.img_broucher_image_view_zoom);
        imgCreateMpinToolBarBack = (ImageView) findViewById(R.id.img_create_mpin_toolbar_back);

        // The starting intent must carry an IMAGEURL extra; if it is absent, getSerializableExtra
        // returns null and toString throws.
        IMAGEURL = getIntent().getSerializableExtra("IMAGEURL").toString();
        Log.i("", "BrouchersImageViewZoomActivity tableName IMAGEURL: " + IMAGEURL);

        // Picasso fetches the image off the main thread and sets it on the view when it arrives.
        Picasso.with(this).load(IMAGEURL).into(imgBrouchersImageViewZoom);

      /*
       * Create a new ScaleGestureDetector with a ScaleListener as the listener
       * that handles the pinch gesture
       */
        SGD = new ScaleGestureDetector(this, new ScaleListener());
        imgCreateMpinToolBarBack.setOnClickListener(this);

    }

    public boolean onTouchEvent(MotionEvent ev) {
      /*
       * delegate the touch event to the gesture detector so that the touch events gets the
       * recognition of pinch gesture
       */
        SGD.onTouchEvent(ev);
        // Returning true marks every touch as handled, so the detector keeps getting the rest of
        // each gesture.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_create_mpin_toolbar_back:
                finish();
                break;
        }
    }

    /*
     * ScaleListener listener class which is used for pinch gesture i.e to take action on scale
     * event; it implements ScaleGestureDetector.OnScaleGestureListener and scales the image
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector sgd) {
            // Returning true lets the detector go on and report onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector sgd) {

        }

        @Override
        public boolean onScale(ScaleGestureDetector sgd) {
            // Factors multiply across gestures with no bound: a pinch of 1.5 then one of 2 gives
            // 3. The view's scale pivot, its centre by default, stays fixed.
            scale *= sgd.getScaleFactor();
            imgBrouchersImageViewZoom.setScaleX(scale);
            imgBrouchersImageViewZoom.setScaleY(scale);
            Log.i("Main", String.valueOf(scale));
            return true;
        }
    }

}
