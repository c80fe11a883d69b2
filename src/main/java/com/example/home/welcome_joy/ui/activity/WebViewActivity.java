/*
 * Shows the privacy policy page bundled in the app's assets in a WebView locked to portrait. The
 * back icon only closes the screen. The accept text opens RegistrationActivity and then closes
 * this screen, so pressing back from registration does not return to the policy.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;

public class WebViewActivity extends Activity implements View.OnClickListener {

    private ImageView imgWebviewToolbarBack;
    private TextView txtWebviewAccept;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // Fixing the orientation means turning the device never recreates the activity, so the
        // page is not reloaded.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imgWebviewToolbarBack = (ImageView) findViewById(R.id.img_webview_toolbar_back);
        webView = (WebView) findViewById(R.id.webview);
        txtWebviewAccept = (TextView) findViewById(R.id.txt_webview_accept);
        imgWebviewToolbarBack.setOnClickListener(this);
        txtWebviewAccept.setOnClickListener(this);
        webView.loadUrl("file:///android_asset/welcomejoy_privacypolicy.html");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.img_webview_toolbar_back:
                WebViewActivity.this.finish();
                break;
            case R.id.txt_webview_accept:
                Intent registration = new Intent(this,
                        RegistrationActivity.class);
                startActivity(registration);
                // Finishing after the start removes the policy screen from the back stack.
                WebViewActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
