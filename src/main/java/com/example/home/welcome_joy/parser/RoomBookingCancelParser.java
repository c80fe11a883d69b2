/*
 * Sends a cancellation request on construction and reports one STATUS string, taken from the
 * reply's Result array, under HttpStatus. Parsing runs only for an empty errMsg. The message is
 * sent with what 1 or 11 by errMsg alone.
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

public class RoomBookingCancelParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;

    public RoomBookingCancelParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "RoomBookingCancelParser handleResponse errMsg: " + errMsg);
        Log.i("", "RoomBookingCancelParser handleResponse inputStream: " + inputStream);
        // Parser
        String Result = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(inputStream);

                // Result must be an array here; a plain string value throws and leaves the status
                // as "".
                JSONArray jsonArray = jsonObject.getJSONArray("Result");

                Log.i("", "RoomBookingCancelParser handleResponse ResetMpinStatus:  " + jsonObject.optString("Result"));

                int lengthJsonArr = jsonArray.length();
                Log.i("", "RoomBookingCancelParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each element overwrites the status, so with [{"STATUS":"A"},{"STATUS":"B"}] the
                // handler receives "B".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode;
                    jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "RoomBookingCancelParser handleResponse DirectIncome:  " + jsonChildNode.optString("STATUS"));
                    Result = jsonChildNode.optString("STATUS");
                }
            } catch (Exception e) {
                // A failure part-way keeps the STATUS from the last element read.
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
        // A plain String, which the handler reads back as text under HttpStatus.
        messageData.putSerializable("HttpStatus", Result);

        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
