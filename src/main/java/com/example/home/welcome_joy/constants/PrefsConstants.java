/*
 * Names the app's three private SharedPreferences files and the keys stored in them, and opens
 * each file through the application context. Callers get a SharedPreferences from one of the three
 * getters, then read or write entries using the key constants. The keys carry no tie to a
 * particular file, so the same key used in two files names two separate entries.
 */
package com.example.home.welcome_joy.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsConstants {

    /**
     * Only PREFS_USER, PREFS_PUSH_NOTIFICATION and PREFS_RECEIVER_REFERRAL name files; every other
     * constant here is an entry key inside one of them.
     */
    public static final String PREFS_USER = "WELCOME_JOY_ANDROID";

    public static final String PREFS_PUSH_NOTIFICATION = "WELCOME_JOY_ANDROID_USHNOTIFICATION";

    public static final String PREFS_PUSH_DEVICE_ID = "DeviceID";

    public static final String PREFS_TEAM_MEMBER_ID = "Team MemberID";

    public static final String PREFS_RECEIVER_REFERRAL = "WELCOME_JOY_ANDROID_PRECEIVERREFERRAL";

    public static final String PREFS_RECEIVER_REFERRAL_ID  = "ReceiverReferralID";

    public static final String PREFS_PAYLEVEL = "PAYLEVEL";

    public static final String PREFS_USER_EMAIL_ID = "MailID";

    public static final String PREFS_USER_PROFILE_URL= "ProfileURL";

    public static final String PREFS_USER_PAN_CARD = "PanCard";

    public static final String PREFS_USER_PIN = "Pin";

    public static final String PREFS_USER_STATE = "State";

    public static final String PREFS_USER_DISTRICT = "district";

    public static final String PREFS_USER_CITY = "City";

    public static final String PREFS_USER_MOBILE_NUMBER = "MobileNumber";

    public static final String PREFS_USER_NAME = "MemberName";

    public static final String PREFS_USER_USERNAME = "USERNAME";

    public static final String PREFS_USER_MEMBER_ID = "MemberID";

    public static final String PREFS_USER_REFERRAL_ID = "ReferralID";

    public static final String PREFS_TOKEN = "TOKEN";

    public static final String PREFS_DESIGNATION = "DESIGNATION";

    public static final String PREFS_ACCESSLVL = "ACCESSLVL";

    public static final String PREFS_USER_SEX = "Sex";

    public static final String PREFS_USER_DOB = "DOB";

    public static final String PREFS_USER_OCCUPATION = "Occupation";

    public static final String PREFS_USER_WALLET_BALANCE = "WalletBalance";

    public static final String PREFS_USER_BANK_NUMBER = "BankNumber";

    public static final String PREFS_USER_BANK_NAME = "BankName";

    public static final String PREFS_USER_BRANCH_NAME = "BranchName";

    public static final String PREFS_USER_BANK_IFSCCODE = "IFSCCODE";

    public static final String PREFS_USER_PANCARD_URL = "PANCardURL";

    public static final String PREFS_USER_DATE_OF_REG = "DateOfRegistration";

    public static final String PREFS_USER_FACEBOOK_ID = "FacebookID";

    /**
     * MEMBER NAME and MemberName (PREFS_USER_NAME) are different keys, since keys match exactly,
     * including case and spaces; a value written under one is not read back under the other.
     */
    public static final String PREFS_USER_MEMBERNAME = "MEMBER NAME";

    public static final String PREFS_USER_PAY_OUT_LVL = "PayOutLVL";

    public static final String PREFS_USER_ADD_OPTION = "AddOption";

    /**
     * Goes through getApplicationContext, so passing an Activity, a Service or the Application
     * reaches the same file, and the result holds no reference to the caller's Activity.
     * MODE_PRIVATE limits the file to this app. A null context throws NullPointerException.
     */
    public static SharedPreferences getUserSharedPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_USER,
                        Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPushSharedPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_PUSH_NOTIFICATION,
                        Context.MODE_PRIVATE);
    }

    public static SharedPreferences getReceiverReferralIDSharedPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_RECEIVER_REFERRAL,
                        Context.MODE_PRIVATE);
    }
}
