/*
 * Handles a broadcast carrying a "referrer" extra and saves it in shared preferences under
 * ReceiverReferralID, replacing a value that Utils.isNumeric rejects with an empty string.
 */
package com.example.home.welcome_joy.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.utils.Utils;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		Log.i("", "InstallReceiver onReceive bundle: " + bundle);
		String referralID = intent.getStringExtra("referrer");
		
		Log.i("", "InstallReceiver onReceive referrer: " + referralID);
		
		// A rejected referrer still overwrites any earlier stored value, with the empty string.
		if (!Utils.isNumeric(referralID)) {
			referralID = "";
		}
		
		SharedPreferences mPrefs = PrefsConstants
				.getReceiverReferralIDSharedPreferences(context);
		SharedPreferences.Editor mEditor = mPrefs.edit();

		mEditor.putString("ReceiverReferralID", referralID);
		// commit writes synchronously; its boolean result is not checked.
		mEditor.commit();
	}

}
