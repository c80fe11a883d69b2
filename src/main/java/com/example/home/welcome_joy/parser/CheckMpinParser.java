/*
 * Sends an MPIN check request and passes the returned member record to a caller's Handler. The
 * constructor starts the request through execute(). handleResponse reads "Result" as a single
 * object, not an array, and extracts four strings. It sends them under "HttpMemberID",
 * "HttpAccessLevel", "HttpMobileNumber" and "HttpMpin", with what set to 1 when errMsg is empty
 * and 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class CheckMpinParser extends HttpLoaderAsync {
    private Handler responseHandler;

    public CheckMpinParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "CheckMpinParser handleResponse errMsg: " + errMsg);
        // All four values start as "". After an error or a parse failure the bundle still carries
        // empty strings rather than nulls.
        String memberID = "", accessLevel = "", mobileNumber = "", mpin = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jObject = new JSONObject(inputStream);
                JSONObject jsonChildNode = jObject.getJSONObject("Result");
                memberID = jsonChildNode.optString("MemberId");
                accessLevel = jsonChildNode.optString("ACCESSLVL");
                mobileNumber = jsonChildNode.optString("MOBILENO");
                // optString returns "" for any missing key, so a partial Result object yields some
                // empty fields without an exception.
                mpin = jsonChildNode.optString("MPIN");
                Log.i("", "CheckMpinParser handleResponse lengthJsonArr: " + memberID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what is decided by errMsg alone. A malformed body still reports 1, with empty values.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpMemberID", memberID);
        messageData.putSerializable("HttpAccessLevel", accessLevel);
        messageData.putSerializable("HttpMobileNumber", mobileNumber);
        messageData.putSerializable("HttpMpin", mpin);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
