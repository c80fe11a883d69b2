package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.utils.Log;

/*
 * Layout Name  : layout_camera_preview
 * Activity Name: CameraPreviewActivity
 * Shows the camera preview; the captured photo goes back to the caller as a Bitmap in the
 * extra "data" with RESULT_OK (WalletTopUpStatusFragment reads it). Back gives RESULT_CANCELED.
*/
public class CameraPreviewActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

    private static final int THUMBNAIL_WIDTH = 640;

    private SurfaceView surfaceCameraPreview;
    private Button btnCameraPreviewCapture;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_camera_preview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        surfaceCameraPreview = (SurfaceView) findViewById(R.id.surface_camera_preview);
        btnCameraPreviewCapture = (Button) findViewById(R.id.btn_camera_preview_capture);

        surfaceCameraPreview.getHolder().addCallback(this);
        btnCameraPreviewCapture.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_preview_capture:
                if (camera != null) {
                    camera.takePicture(null, null, pictureCallback);
                }
                break;
        }
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            Log.i("", "CameraPreviewActivity onPictureTaken bytes: " + (data == null ? 0 : data.length));
            Bitmap photo = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (photo == null) {
                Toast.makeText(CameraPreviewActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                return;
            }
            // Scaled down like a camera thumbnail, so the Bitmap fits in the result Intent.
            if (photo.getWidth() > THUMBNAIL_WIDTH) {
                int height = photo.getHeight() * THUMBNAIL_WIDTH / photo.getWidth();
                photo = Bitmap.createScaledBitmap(photo, THUMBNAIL_WIDTH, height, true);
            }
            Intent result = new Intent();
            result.putExtra("data", photo);
            setResult(RESULT_OK, result);
            finish();
        }
    };
}
