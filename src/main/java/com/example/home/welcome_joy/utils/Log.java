/*
 * Offers static i and d methods that pass tag and message unchanged to android.util.Log at info
 * and debug level.
 */
package com.example.home.welcome_joy.utils;

/**
 * App logging: hands each message on to android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
