package com.example.home.welcome_joy.notification;

import android.content.SharedPreferences;
import android.util.Log;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Class Name: MyFirebaseInstanceIDService
 *
 * @description This class does 2 things 1. return a registed id from a firebase
 * class 2. save it to SharedPreferences
 */

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when a token is issued or rotated, so the stored value always follows the latest
     * token.
     */
    @Override
    public void onTokenRefresh() {
        String registerID = FirebaseInstanceId.getInstance().getToken();
        Log.i("", "MyFirebaseInstanceIDService registerID: " + registerID);
        SharedPreferences pushSharedPreferences = PrefsConstants.getPushSharedPreferences(this);
        SharedPreferences.Editor pushEditor = pushSharedPreferences.edit();
        // Overwrites any earlier value under "DeviceID"; commit writes synchronously before
        // returning.
        pushEditor.putString("DeviceID", registerID);
        pushEditor.commit();
    }
}
