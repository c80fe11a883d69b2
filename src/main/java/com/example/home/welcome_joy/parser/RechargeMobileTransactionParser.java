/*
 * Starts an HTTP request on construction and reports to the caller's Handler only the top-level
 * Success field of the JSON reply. Parsing runs only when errMsg is empty. The Message carries
 * errMsg and Success, with what 1 for an empty errMsg and 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class RechargeMobileTransactionParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;

    public RechargeMobileTransactionParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "GetProfilePersonalInfoParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetProfilePersonalInfoParser handleResponse inputStream: " + inputStream);

        // Parser
        String Success = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(inputStream);

                // optString turns an absent Success into "", so a reply of {} reports an empty
                // Success while what is still 1.
                Success = jsonObject.optString("Success");
            } catch (Exception e) {
                // A body that is not a JSON object ends up here and leaves Success as "".
                e.printStackTrace();
            }
        }

        // Send message to parent
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        if (errMsg.length() == 0)
            messageToParent.what = 1;
        else
            messageToParent.what = 11;

        messageData.putString("HttpError", errMsg);
        // The handler reads the outcome from this key and the error text from HttpError.
        messageData.putString("HttpResponseSuccess", Success);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
