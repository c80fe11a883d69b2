/*
 * Runs a version-check request and reports the server's "Result" string to a Handler. The
 * constructor passes link, isPost and value to HttpLoaderAsync and calls execute(). handleResponse
 * reads the top-level "Result" and posts it under "HttpResult", with the error text under
 * "HttpError".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONObject;

public class VersionCheckParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public VersionCheckParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; only an empty value leads to parsing.
     */
    public void handleResponse(String response, String errMsg){

        Log.i("", "VersionCheckParser handleResponse errMsg: "+errMsg);
        Log.i("", "VersionCheckParser handleResponse inputStream: "+response);

        String result ="";

        if(errMsg.length() == 0 ){
            try {
                JSONObject obj = new JSONObject(response);
                // The stored value comes from the capitalised "Result" key, which is "" when
                // absent.
                result = obj.optString("Result");
                // The log reads lowercase "result", a separate key from the one stored because
                // org.json keys are case-sensitive.
                Log.i("", "VersionCheckParser handleResponse result:  "+obj.optString("result"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();

        // Example: errMsg "" gives what 1, and any non-empty errMsg gives 11 with result "".
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        args.putSerializable("HttpResult", result);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }
}
