/*
 * Sends a reset request on construction and reports the reply's top-level Result field as a string
 * under HttpResetMpinStatus. Parsing happens only for an empty errMsg. The message goes out with
 * what set to 1 or 11 by errMsg alone.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONObject;

public class ResetMpinParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;

    public ResetMpinParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "ResetMpinParser handleResponse errMsg: " + errMsg);
        Log.i("", "ResetMpinParser handleResponse inputStream: " + inputStream);
        // Parser
        String Result = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(inputStream);

                Log.i("", "ResetMpinParser handleResponse ResetMpinStatus:  " + jsonObject.optString("Result"));

                // optString turns whatever Result holds into text, so a JSON number 1 arrives as
                // "1".
                Result = jsonObject.optString("Result");
            } catch (Exception e) {
                // A parse failure is swallowed, and the handler still gets what 1 with an empty
                // status.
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
        messageData.putSerializable("HttpResetMpinStatus", Result);

        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
