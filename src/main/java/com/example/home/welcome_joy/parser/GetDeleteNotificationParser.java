/*
 * Calls the inherited execute() during construction. In handleResponse it reads "ResponseCode" and
 * "ResponseMsg" from the objects of the response's "Result" array. It sends both values, with the
 * error text, to the caller's Handler as "HttpStatus" and "HttpResponseMsg".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeleteNotificationParser extends HttpLoaderAsync  {
    private Handler responseHandler;
    public GetDeleteNotificationParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetDeleteNotificationParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetDeleteNotificationParser handleResponse inputStream: " + inputStream);
        // Both values stay "" when errMsg is non-empty, the JSON is malformed, or the "Result"
        // array is missing or empty.
        String  Result = "";
        String ResponseMsg="";

        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("Result");
                // Logs a root-level "ResponseCode" for tracing only. The value placed in the
                // Bundle comes from the array elements.
                Log.i("", "GetDeleteNotificationParser handleResponse ResponseCode:  " + jsonObject.optString("ResponseCode"));
                int lengthJsonArr = 0;

                lengthJsonArr = jsonArray.length();
                Log.i("", "GetDeleteNotificationParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Later elements overwrite earlier ones, so for
                // [{ResponseCode:1},{ResponseCode:2}] the Bundle gets "2". A missing key yields
                // "".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GetDeleteNotificationParser handleResponse DirectIncome:  " + jsonChildNode.optString("ResponseCode"));
                    Result = jsonChildNode.optString("ResponseCode");
                    ResponseMsg = jsonChildNode.optString("ResponseMsg");
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent=new Message();
        Bundle  messageData=new Bundle();
        // what is 1 whenever errMsg is empty, so a failed parse still arrives as what = 1 with an
        // empty HttpStatus.
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpStatus", Result);
        messageData.putSerializable("HttpResponseMsg", ResponseMsg);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
