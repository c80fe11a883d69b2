/*
 * Sends an HTTP request when constructed and reports a count read from the JSON reply to the
 * caller's Handler. The constructor starts the base loader with execute(). handleResponse takes
 * MSGCOUNT from the objects in the "Result" array and sends it, with the error text, in one
 * Message.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationCountParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetNotificationCountParser(Context ctx, Handler callBack, String Url,
                                      boolean isPost, String postData) {

        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","GetNotificationCountParser handleResponse errMsg: "+errMsg);
        Log.i("","GetNotificationCountParser handleResponse inputStream: "+inputStream);
        ArrayList<String> catagoryList = new ArrayList<>();
        // Starts empty so HttpMSGCOUNT is always set; it stays empty when errMsg is non-empty or
        // parsing fails.
        String MSGCOUNT="";
        if(errMsg.length()==0){
            try {

                JSONObject jsonObj = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObj.getJSONArray("Result");
                int lengthJsonArr = jsonArray.length();
                Log.i("","GetNotificationCountParser handleResponse lengthJsonArr: "+lengthJsonArr);
                // Only the last element's MSGCOUNT survives: for
                // [{"MSGCOUNT":"3"},{"MSGCOUNT":"5"}] the value sent is "5". The key is
                // case-sensitive, and optString yields an empty string where it is missing.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("","GetNotificationCountParser handleResponse URL:  "+jsonChildNode.optString("MSGCOUNT"));
                    MSGCOUNT   = jsonChildNode.optString("MSGCOUNT");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what is 1 for an empty errMsg and 11 otherwise; a parse failure does not change it.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }

        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpMSGCOUNT", MSGCOUNT);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
