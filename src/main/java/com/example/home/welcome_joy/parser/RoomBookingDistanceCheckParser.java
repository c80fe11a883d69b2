/*
 * Issues an HTTP request on construction and passes the top-level "Result" value of the JSON reply
 * back as a string. handleResponse reads that single field and sends one Message to the caller's
 * Handler. The Message has what 1 for an empty error string and 11 otherwise, with the value under
 * "HttpResponse".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class RoomBookingDistanceCheckParser extends HttpLoaderAsync {

    private Handler responseHandler;


    public RoomBookingDistanceCheckParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "KYCCheckParser handleResponse errMsg: " + err);
        Log.i("", "KYCCheckParser handleResponse inputStream: " + res);
        String distance = "";
        if (err.length() == 0) {
            try {


                JSONObject job = new JSONObject(res);

               // optString returns "" for a missing key and the text form of any other value, so a
               // numeric 12.5 arrives as "12.5".
               distance=job.optString("Result");


            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        Message msg = new Message();
        Bundle data = new Bundle();
        // what depends only on the transport error string, so a body that failed to parse still
        // reports 1 with an empty distance.
        if(err.length() == 0) {
            msg.what = 1;
        }
        else {
            msg.what = 11;
        }
        data.putString("HttpError", err);
        data.putString("HttpResponse", distance);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
