/*
 * Acts as a pass-through to the system camera. On first creation it starts ACTION_IMAGE_CAPTURE,
 * and whatever that returns it forwards unchanged to its own caller before finishing.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/*
 * Activity Name: CameraPreviewActivity
 * Hands on to the system camera; its photo comes back to the caller (WalletTopUpStatusFragment)
 * as a Bitmap in the extra "data" with RESULT_OK. Back gives RESULT_CANCELED.
*/
public class CameraPreviewActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is launched only on a fresh start. After recreation the earlier request is
        // still pending, and launching it again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and Intent are forwarded as received, a null Intent included.
        // requestCode is not checked because this activity only ever starts the one request.
        setResult(resultCode, data);
        finish();
    }
}
