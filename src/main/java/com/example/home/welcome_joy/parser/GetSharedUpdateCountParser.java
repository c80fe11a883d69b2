/*
 * Sends an HTTP request when constructed and reports one status value from the JSON reply to the
 * caller's Handler. handleResponse takes the ReponseCode field of the objects in the "Result"
 * array and sends it under HttpStatus, with the error text under HttpError.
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

public class GetSharedUpdateCountParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetSharedUpdateCountParser(Context ctx, Handler callBack, String Url, boolean isPost, String postData) {
        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","ForgotPasswordParser handleResponse errMsg: "+errMsg);
        Log.i("","ForgotPasswordParser handleResponse inputStream: "+inputStream);
        // Starts empty, so HttpStatus is sent as an empty string when errMsg is set, parsing fails
        // or the array is empty.
        String Result = "";
        if(errMsg.length()==0){
            try {
                JSONObject jsonObj = new JSONObject(inputStream);
                // getJSONArray throws if "Result" is missing or not an array, and the catch turns
                // that into an empty status.
                JSONArray jsonArray = jsonObj.getJSONArray("Result");
                Log.i("","ForgotPasswordParser handleResponse ResetMpinStatus:  "+jsonObj.optString("Result"));
                int lengthJsonArr = jsonArray.length();
                Log.i("","DashboardParser handleResponse lengthJsonArr: "+lengthJsonArr);
                // Each element overwrites Result, so the last one wins: for
                // [{"ReponseCode":"A"},{"ReponseCode":"B"}] HttpStatus is "B".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("","ForgotPasswordParser handleResponse DirectIncome:  "+jsonChildNode.optString("RESULT"));
                    Result=jsonChildNode.optString("ReponseCode");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what is 1 for an empty errMsg and 11 otherwise; the parse outcome does not affect it.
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
