/*
 * Reads a login response object and sends its token, status code and member details to a Handler.
 * The constructor passes the request settings to HttpLoaderAsync and calls execute().
 * handleResponse reads the fields straight from the top-level JSON object, with no "Result" array,
 * and puts eleven strings plus the error text into one Message Bundle. Every field starts empty,
 * so callers get empty strings when the request fails or the body cannot be parsed.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

/**
 * To get the details of the Login
 */
public class LoginParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public LoginParser(Context ctx, Handler handler, String url, boolean isPost,
                       String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "LoginParser handleResponse errMsg: " + errMsg);

        String HttpResponse = "", HttpStatusCode = "", HttpToken = "";
        String HttpMemberID = "", HttpMobileNumber = "", HttpMpin = "", HttpPaylevel = "";
        String HttpMemberName = "", HttpAccessLevel = "", HttpUsername = "", HttpDesgination = "";
        // An empty errMsg is treated as success, and errMsg must not be null.
        if (errMsg.length() == 0) {

            try {
                JSONObject jsonObject = new JSONObject(inputStream);
                // optString returns an empty string for a missing key, so absent fields reach the
                // Bundle as empty strings.
                HttpToken = jsonObject.optString("Token");
                HttpStatusCode = jsonObject.optString("StatusCode");
                // The "Username" value is sent twice, under "HttpResponse" and under
                // "HttpUsername".
                HttpResponse = jsonObject.optString("Username");

                HttpMemberID = jsonObject.optString("MemberId");
                HttpMobileNumber=jsonObject.optString("MOBILENO");
                HttpMpin=jsonObject.optString("MPIN");
                HttpPaylevel=jsonObject.optString("PAYLEVEL");
                HttpMemberName=jsonObject.optString("Membername");
                HttpAccessLevel = jsonObject.optString("ACCESSLVL");
                HttpUsername = jsonObject.optString("Username");

                HttpDesgination=jsonObject.optString("DESIGNATION");
                HttpPaylevel = jsonObject.optString("PAYLEVEL");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // what is 1 for success and 11 for an error reported by the loader.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);
        bundle.putString("HttpResponse", HttpResponse);
        bundle.putString("HttpStatusCode", HttpStatusCode);
        bundle.putString("HttpToken", HttpToken);
        bundle.putString("HttpMemberID", HttpMemberID);
        bundle.putString("HttpMobileNumber", HttpMobileNumber);
        bundle.putString("HttpMpin", HttpMpin);
        bundle.putString("HttpPaylevel", HttpPaylevel);
        bundle.putString("HttpMemberName", HttpMemberName);
        bundle.putString("HttpAccessLevel", HttpAccessLevel);
        bundle.putString("HttpUsername", HttpUsername);
        bundle.putString("HttpDesgination", HttpDesgination);

        msgToParent.setData(bundle);

        responseHandler.sendMessage(msgToParent);
    }
}
