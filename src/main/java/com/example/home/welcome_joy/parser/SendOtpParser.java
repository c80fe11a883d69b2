/*
 * Issues an HTTP request on construction and extracts a member id and a mobile number from the
 * reply's "Result" array. It reads "memberid" and "MOBILENO" from the last element. handleResponse
 * sends one Message to the caller's Handler, with what 1 for an empty error string and 11
 * otherwise. The bundle carries the error under "HttpError" and the two values under
 * "HttpMemberID" and "HttpMobileNumber".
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

public class SendOtpParser extends HttpLoaderAsync {

    private Handler responseHandler;


    /**
     * The request is issued through execute() during construction, and the handler stored
     * afterwards receives the result.
     */
    public SendOtpParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

@Override
    public void handleResponse(String res, String err) {
    Log.i("", "SendOtpParser handleResponse errMsg: " + err);
    Log.i("", "SendOtpParser handleResponse inputStream: " + res);
    String memberID="";
    String MOBILENUMBER="";
    // Both values default to "" and change only when the error string is empty and the body
    // parses.
    if (err.length() == 0) {
        try {
            int lengthJsonArr = 0;

            JSONObject jsonObject = new JSONObject(res);
            JSONArray jsonArray = jsonObject.getJSONArray("Result");


            lengthJsonArr = jsonArray.length();
            Log.i("","SendOtpParser handleResponse lengthJsonArr: "+lengthJsonArr);

            // Both strings are reassigned together on each pass, so the pair always comes from one
            // element, the last; keys are case-sensitive, lowercase "memberid" versus uppercase
            // "MOBILENO".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                Log.i("", "SendOtpParser handleResponse MEMBERID:  " + jsonChildNode.optString("memberid"));
                Log.i("", "SendOtpParser handleResponse MOBILENO:  " + jsonChildNode.optString("MOBILENO"));
                memberID = jsonChildNode.optString("memberid");
                MOBILENUMBER = jsonChildNode.optString("MOBILENO");
            }


        } catch (Exception e) {

            // A parse failure is only printed; the caller gets what = 1 with empty id and number.
            e.printStackTrace();
        }
    }

    Message msg = new Message();
    Bundle data = new Bundle();
    // The caller distinguishes success only by what, 1 or 11; an empty HttpMemberID is the sign
    // that parsing yielded nothing.
    if(err.length() == 0) {
        msg.what = 1;
    }
    else {
        msg.what = 11;
    }
    data.putString("HttpError", err);
    data.putSerializable("HttpMemberID",memberID);
    data.putSerializable("HttpMobileNumber",MOBILENUMBER);
    msg.setData(data);
    responseHandler.sendMessage(msg);

}
}
