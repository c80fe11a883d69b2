/*
 * Sends a forgot-password request and passes the server's status text to a caller's Handler. The
 * constructor starts the request through execute(). handleResponse reads the "Result" array and
 * keeps its "RESULT" field. It sends that field under "HttpStatus" and the error under
 * "HttpError", with what 1 when errMsg is empty and 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgotPasswordParser extends HttpLoaderAsync {
    private Handler responseHandler;

    public ForgotPasswordParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "ForgotPasswordParser handleResponse errMsg: " + errMsg);
        Log.i("", "ForgotPasswordParser handleResponse inputStream: " + inputStream);
        // Result stays "" when there is an error, an empty array or a parse failure.
        String Result = "";

        if (errMsg.length() == 0) {
            try {
                JSONObject jObject = new JSONObject(inputStream);
                JSONArray jsonArray = jObject.getJSONArray("Result");
                // optString on an array value logs the whole array as text.
                Log.i("", "ForgotPasswordParser handleResponse ResetMpinStatus:  " + jObject.optString("Result"));
                int lengthJsonArr = jsonArray.length();
                Log.i("", "DashboardParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each pass overwrites Result, so only the last element counts. For example,
                // elements with RESULT "A" then "B" send "B".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "ForgotPasswordParser handleResponse DirectIncome:  " + jsonChildNode.optString("RESULT"));
                    Result = jsonChildNode.optString("RESULT");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // A what of 1 does not guarantee a non-empty status, because parse failures are caught
        // above.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpStatus", Result);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);

    }
}
