/*
 * Sends a device-info update request through HttpLoaderAsync and reports the outcome to a Handler
 * as a Message. The constructor passes link, isPost and value to the superclass and calls
 * execute() at once. handleResponse reads the top-level "Result" string from the JSON body and
 * sends it, together with the error text, under fixed bundle keys.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeviceInfoParser extends HttpLoaderAsync {

    /**
     * Receives the Message built in handleResponse; it is assigned only after execute() has been
     * called.
     */
    private Handler responseHandler;

    public UpdateDeviceInfoParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null: an empty string means success and allows parsing, and any other
     * text means failure and skips parsing.
     */
    public void handleResponse(String response, String errMsg){

        Log.i("", "UpdateDeviceInfoParser handleResponse errMsg: "+errMsg);
        Log.i("", "UpdateDeviceInfoParser handleResponse inputStream: "+response);

        String result ="";

        if(errMsg.length() == 0 ){
            try {
                JSONObject obj = new JSONObject(response);
                // optString gives "" for an absent key, and a JSON parse failure also leaves
                // result as "".
                result = obj.optString("Result");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("", "UpdateDeviceInfoParser handleResponse result:  "+result);
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();

        // what depends only on errMsg, so a body that fails to parse still reports 1 with an empty
        // result; errMsg "timeout" gives 11.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        args.putSerializable("HttpDeviceInfoUpdate", result);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }
}
