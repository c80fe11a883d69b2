/*
 * Issues an HTTP request on construction and extracts the RESULT field of the last entry in the
 * reply's "Result" array. handleResponse sends one Message to the caller's Handler, with what 1
 * for an empty error string and 11 otherwise. The bundle holds the error text under "HttpError"
 * and the extracted value under "HttpResponseResult".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomBookingRegisterParser extends HttpLoaderAsync {

    private Handler responseHandler;


    /**
     * Construction triggers the request through execute(); the supplied handler is the only place
     * the outcome is reported.
     */
    public RoomBookingRegisterParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "RoomBookingRegisterParser handleResponse errMsg: " + err);
        Log.i("", "RoomBookingRegisterParser handleResponse inputStream: " + res);
        String Result="";
        // Parsing is attempted only when no transport error is reported; otherwise Result remains
        // "".
        if (err.length() == 0) {
            try {
                int lengthJsonArr = 0;

                JSONObject job = new JSONObject(res);
                JSONArray jsonArray = job.getJSONArray("Result");


                lengthJsonArr = jsonArray.length();
                Log.i("","MpinCreateParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Only the last element's RESULT survives the loop; an empty array, or elements
                // without that key, leave "".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "MpinCreateParser handleResponse MEMBERID:  " + jsonChildNode.optString("STATUS"));
                    Result = jsonChildNode.optString("RESULT");
                }


            } catch (Exception e) {

                // On a parse failure the caller still receives what = 1 together with an empty
                // result.
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        Bundle data = new Bundle();
        if(err.length() == 0) {
            msg.what = 1;
        }
        else {
            msg.what = 11;
        }
        data.putString("HttpError", err);
        // Unlike sibling parsers that use putSerializable, this one stores the value with
        // putString; readers must use the key "HttpResponseResult".
        data.putString("HttpResponseResult", Result);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
