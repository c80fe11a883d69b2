/*
 * Issues an HTTP request on construction and copies four top-level fields of the JSON reply into
 * the caller's Handler message: Success, Result, ErrorMessage and FunctionName. Nothing is nested,
 * so parsing is a flat read of one object. One Message is always sent, with what 1 for an empty
 * error string and 11 otherwise, plus the transport error under "HttpError".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class RoomBookingHistoryFeedBackParser extends HttpLoaderAsync {

    private Handler responseHandler;


    public RoomBookingHistoryFeedBackParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "RoomBookingHistoryFeedBackParser handleResponse errMsg: " + err);
        Log.i("", "RoomBookingHistoryFeedBackParser handleResponse inputStream: " + res);
        String Success="";
        String Result="";
        String ErrorMessage="";
        String FunctionName="";
        if (err.length() == 0) {
            try {


                // Each field is read with optString, so a missing key gives "" rather than an
                // exception; only a body that is not a JSON object reaches the catch.
                JSONObject job = new JSONObject(res);
                Success= job.optString("Success");
                Result=job.optString("Result");
                ErrorMessage= job.optString("ErrorMessage");
                FunctionName= job.optString("FunctionName");



            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        Message msg = new Message();
        Bundle data = new Bundle();
        // A server-side failure reported inside the JSON still gives what = 1; callers must
        // inspect HttpSuccess or HttpErrorMessage to tell it apart.
        if(err.length() == 0) {
            msg.what = 1;
        }
        else {
            msg.what = 11;
        }
        // Each field goes under its own key prefixed with "Http", and any field that was not read
        // is sent as "".
        data.putString("HttpError", err);
        data.putString("HttpSuccess", Success);
        data.putString("HttpResult", Result);
        data.putString("HttpErrorMessage", ErrorMessage);
        data.putString("HttpFunctionName", FunctionName);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
