/*
 * Calls the inherited execute() during construction. In handleResponse it reads the top-level
 * "Result" value of the JSON response as a string and sends it, with the error text, to the
 * caller's Handler. what is 1 when errMsg is empty and 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class GetCheckMobileNumberParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public GetCheckMobileNumberParser(Context ctx, Handler handler, String url,boolean isPost,String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetCheckMobileNumberParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetCheckMobileNumberParser handleResponse inputStream: " + inputStream);
        // Stays "" on a transport error or malformed JSON. optString also turns a missing key into
        // "" and a non-string value into its text form.
        String result="";
        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);
                // Unlike the array-based parsers here, this reads Result directly from the root
                // object, so no loop or last-element rule applies.
                result=jsonObject.optString("Result");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent=new Message();
        Bundle  messageData=new Bundle();
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putString("HttpResponseResult", result);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }

}
