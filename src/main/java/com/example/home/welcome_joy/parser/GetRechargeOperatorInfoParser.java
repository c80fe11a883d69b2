/*
 * Sends an HTTP request when constructed and reports the operator_code and circle_code fields of
 * the JSON reply to the caller's Handler in one Message, alongside the error text under HttpError.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class GetRechargeOperatorInfoParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetRechargeOperatorInfoParser(Context ctx, Handler callBack, String Url,
                                 boolean isPost, String postData) {

        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","GetRechargeOperatorInfoParser handleResponse errMsg: "+errMsg);
        Log.i("","GetRechargeOperatorInfoParser handleResponse inputStream: "+inputStream);
        // Both start empty so the two keys are always in the Bundle; they stay empty if errMsg is
        // set or the body is not valid JSON.
        String operator_code = "";
        String circle_code = "";
        if (errMsg.length() == 0) {
            try {

                JSONObject jsonObject = new JSONObject(inputStream);
                // optString returns an empty string when a key is absent, so a reply holding only
                // operator_code sends an empty HttpResponseCircleCode.
                operator_code = jsonObject.optString("operator_code");
                circle_code   = jsonObject.optString("circle_code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what is 1 for an empty errMsg and 11 otherwise, whether or not parsing succeeded.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }

        messageData.putString("HttpError", errMsg);
        messageData.putString("HttpResponseOperatorCode", operator_code);
        messageData.putString("HttpResponseCircleCode", circle_code);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
