/*
 * Supplies a nine-digit random order id and a message dialog with a single OK button.
 */
package com.example.home.welcome_joy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.security.SecureRandom;

/**
 * Helpers for the payment screen: a random order id and a plain message dialog.
 */
public class Utility {

    public static String getRandomOrderId() {
        SecureRandom r = new SecureRandom();
        // nextInt(900000000) returns 0 to 899999999, so the result always lies between 100000000
        // and 999999999 and is always nine digits. A draw of 0 gives "100000000".
        return String.valueOf(100000000 + r.nextInt(900000000));
    }

    /**
     * The dialog has no title, and its OK button just dismisses it.
     */
    public static void showAlertDialog(Context ctx, String msg) {
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
