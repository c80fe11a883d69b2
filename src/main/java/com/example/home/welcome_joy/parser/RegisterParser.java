/*
 * Sends a registration request on construction and hands the caller's Handler three strings from
 * the reply's Result array: ResponseCode, memberid and ResponseMsg. All three start as "" and go
 * out under separate Bundle keys, whether or not parsing succeeds. what is 1 for an empty errMsg
 * and 11 otherwise.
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

public class RegisterParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;

    public RegisterParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "RegisterParser handleResponse errMsg: " + errMsg);
        Log.i("", "RegisterParser handleResponse inputStream: " + inputStream);
        // Parser
        String ResponseCode = "",memberid = "",ResponseMsg = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject obj = new JSONObject(inputStream);
                JSONArray jsonArray = obj.getJSONArray("Result");

                int lengthJsonArr = jsonArray.length();
                Log.i("", "RegisterParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each pass overwrites all three values, so only the last element counts. For
                // [{"ResponseCode":"0"},{"ResponseCode":"1"}] the handler gets "1".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode;
                    jsonChildNode = jsonArray.getJSONObject(i);

                    Log.i("", "RegisterParser handleResponse ResponseCode:  " + jsonChildNode.optString("ResponseCode"));
                    Log.i("", "RegisterParser handleResponse memberid:  " + jsonChildNode.optString("memberid"));
                    Log.i("", "RegisterParser handleResponse memberid:  " + jsonChildNode.optString("ResponseMsg"));

                    ResponseCode = jsonChildNode.optString("ResponseCode");
                    memberid = jsonChildNode.optString("memberid");
                    ResponseMsg = jsonChildNode.optString("ResponseMsg");
                }
            } catch (Exception e) {
                // An exception mid-loop leaves the values from the last element fully read, or the
                // defaults if none was.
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
        // The values are plain Strings, so the handler reads them back as text under these three
        // keys.
        messageData.putSerializable("HttpResponseResponseCode", ResponseCode);
        messageData.putSerializable("HttpResponsememberid", memberid);
        messageData.putSerializable("HttpResponseMsg", ResponseMsg);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
