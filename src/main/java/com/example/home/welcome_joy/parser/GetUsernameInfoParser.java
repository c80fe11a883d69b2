/*
 * Parses a member lookup response and reports the member id, name and mobile number to a caller's
 * Handler. The constructor passes the URL, POST flag and JSON body to HttpLoaderAsync and then
 * calls execute(). Later, handleResponse receives the body text and an error message, reads the
 * "Result" array, and posts one Message whose what code and Bundle carry the outcome. The three
 * values start as empty strings, so a failed request or an unparsable body still sends a message,
 * with empty fields.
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

/**
 * To get the details of the member based on username
 */
public class GetUsernameInfoParser extends HttpLoaderAsync {

    /**
     * Target for the single Message that handleResponse sends; it is set from the constructor
     * argument.
     */
    private Handler responseHandler;

    public GetUsernameInfoParser(Context ctx, Handler handler, String url, boolean isPost,
                                 String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetUsernameInfoParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetUsernameInfoParser handleResponse inputStream: " + inputStream);

        String HttpResponseMemberId = "", HttpResponseMemberName = "", HttpResponseMobileNumber = "";

        // An empty errMsg marks success, and errMsg must be non-null because length() is called on
        // it.
        if (errMsg.length() == 0) {

            try {
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObject.getJSONArray("Result");

                int lengthJsonArr = jsonArray.length();
                Log.i("", "GetUsernameInfoParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each row overwrites the three values, so only the last row counts: with two
                // rows, the id, name and mobile number all come from the second row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GetUsernameInfoParser handleResponse Walletbalance: " + " " + jsonChildNode.optString("Walletbalance"));
                    Log.i("", "GetUsernameInfoParser handleResponse ReferralIncome: " + " " + jsonChildNode.optString("ReferralIncome"));

                    HttpResponseMemberId = jsonChildNode.optString("MEMBERID");
                    HttpResponseMemberName = jsonChildNode.optString("MEMBERNAME");
                    HttpResponseMobileNumber = jsonChildNode.optString("MOBILENO");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The what code depends on errMsg alone: it is 1 on success and 11 on error, even if JSON
        // parsing threw above.
        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);

        bundle.putSerializable("HttpResponseMemberId", HttpResponseMemberId);
        bundle.putSerializable("HttpResponseMemberName", HttpResponseMemberName);
        bundle.putSerializable("HttpResponseMobileNumber", HttpResponseMobileNumber);


        msgToParent.setData(bundle);

        responseHandler.sendMessage(msgToParent);
    }
}
