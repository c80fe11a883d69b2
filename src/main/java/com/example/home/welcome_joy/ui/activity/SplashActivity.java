/*
 * Shows a full-screen portrait splash, then after SPLASH_TIME_OUT asks the backend through
 * VersionCheckParser whether this app version is accepted. getVersionCheckHandler receives the
 * answer: on "true" it forwards to WebViewActivity when no member ID is stored or to
 * CheckMpinActivity otherwise, finishing the splash; any other answer opens the app's store
 * listing. A failed call shows a retry alert.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.VersionCheckParser;
import com.example.home.welcome_joy.utils.Utils;

public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before the version check starts; 2000 is two seconds.
	 */
	private int SPLASH_TIME_OUT = 2000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  // remove title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_splash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// This Handler is bound to the main looper, so run executes on the UI thread once the
		// delay has passed.
		new Handler().postDelayed(new Runnable() {

			/**
			 * Runs the version check once the splash screen delay has passed.
			 */

			@Override
			public void run() {


				try {
					// getPackageInfo can throw NameNotFoundException, which the catch below
					// swallows; the installed version and code are only logged.
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					String version = pInfo.versionName;
					int verCode = pInfo.versionCode;
					Log.i("", "SplashActivity onCreate version: " + version);
					Log.i("", "SplashActivity onCreate verCode: " + verCode);
					// The fixed versionCode 16, not the installed verCode, is what goes into the
					// request.
					int versionCode = 16;
					String versionName = "1.9";
					Log.i("", "SplashActivity onCreate versionCode: " + versionCode);
					Log.i("", "SplashActivity onCreate versionName: " + versionName);
					String versionCheckURL = String.format("https://app-backend.example/api/Testversion?version=%s", versionCode);
					new VersionCheckParser(SplashActivity.this, getVersionCheckHandler, versionCheckURL, false, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, SPLASH_TIME_OUT);
	}

	private Handler getVersionCheckHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("","SplashActivity getVersionCheckHandler HttpResponse: "+ msg.getData().getString("HttpResponse"));
			Log.i("", "SplashActivity getVersionCheckHandler msg.what: " + msg.what);
			// A what of 1 means the call completed; anything else falls to the retry alert.
			int apiCalled = 1;
			if(msg.what == apiCalled) {
				String result = msg.getData().getString("HttpResult");
				Log.i("", "SplashActivity getVersionCheckHandler result: " + result);
				// The HttpResult string decides: exactly "true" lets the user in, any other text
				// sends them to the store.
				if(result.equals("true")) {
					String memberID = Utils.getMemberID(SplashActivity.this);
					Log.i("", "SplashActivity getVersionCheckHandler memberID: " + memberID);
					// An empty stored member ID routes to WebViewActivity; any other value goes to
					// PIN entry.
					if(memberID.equals("")) {
						Log.i("", "SplashActivity onCreate packagename: " + memberID);
						Intent intent = new Intent(SplashActivity.this,WebViewActivity.class);
						startActivity(intent);
						// Finishing removes the splash, so pressing back does not return to it.
						finish();
					} else {
						Intent intent = new Intent(SplashActivity.this, CheckMpinActivity.class);
						startActivity(intent);
						finish();
					}


				} else {
					// The splash is not finished on this path, so it stays beneath the store page.
					String appPackageName = getPackageName();
					Log.i("", "SplashActivity onCreate packagename: " + appPackageName);
					try {
						// The market: scheme needs an installed store app; when nothing handles
						// it, ActivityNotFoundException triggers the fallback to the Play Store
						// web page.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					}
				}
			}
			else {
				Utils.showAlertDialog(SplashActivity.this, getResources().getString(R.string.alert),
						getResources().getString(R.string.please_try_again));
			}
		}
	};
}
