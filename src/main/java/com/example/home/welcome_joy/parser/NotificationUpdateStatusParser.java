/*
 * Sends a notification status update and reports the server's response code and message to the
 * caller's Handler. The constructor starts the request. handleResponse pulls ResponseCode and
 * ResponseMsg from the "Result" array and posts both, with the error text, as separate Bundle
 * entries.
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

public class NotificationUpdateStatusParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public NotificationUpdateStatusParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "NotificationUpdateStatusParser handleResponse errMsg: " + errMsg);
        Log.i("", "NotificationUpdateStatusParser handleResponse inputStream: " + inputStream);

        // Both start empty, so the receiver always finds String values, even on an error or an
        // empty array.
        String ResponseCode = "";
        String ResponseMsg = "";
        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObject.getJSONArray("Result");


                int lengthJsonArr = jsonArray.length();
                Log.i("", "NotificationUpdateStatusParser handleResponse lengthJsonArr: " + lengthJsonArr);


                // Each element overwrites both values, so with several elements the pair from the
                // last one is sent.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);

                    Log.i("", "NotificationUpdateStatusParser handleResponse ResponseCode:  " + jsonChildNode.optString("ResponseCode"));

                    ResponseCode = jsonChildNode.optString("ResponseCode");
                    ResponseMsg = jsonChildNode.optString("ResponseMsg");

                }


            } catch (Exception e) {
                // If parsing fails partway, any values already read are still sent, with what = 1.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        if (errMsg.length() == 0) {
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;


        }
        messageData.putString("HttpError", errMsg);
        // Code and message go under separate keys, so the receiver can branch on the code and show
        // the message text on its own.
        messageData.putSerializable("HttpResponseCode", ResponseCode);
        messageData.putSerializable("HttpResponseMsg", ResponseMsg);

        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);


    }

}
