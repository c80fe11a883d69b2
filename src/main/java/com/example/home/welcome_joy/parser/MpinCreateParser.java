/*
 * Sends an MPIN creation request and reports the server's STATUS string to the caller's Handler.
 * The constructor starts the HTTP load. handleResponse extracts the status from the "Result" array
 * and posts it, with the error text, in one Message.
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

public class MpinCreateParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public MpinCreateParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MpinCreateParser handleResponse errMsg: " + errMsg);
        Log.i("", "MpinCreateParser handleResponse inputStream: " + inputStream);

        // Defaults to "", so the receiver always gets a String, even on an error or an empty
        // array.
        String status = "";
        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObject.getJSONArray("Result");


                int lengthJsonArr = jsonArray.length();
                Log.i("", "MpinCreateParser handleResponse lengthJsonArr: " + lengthJsonArr);


                // If several elements come back, the last element's STATUS is the one kept.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);

                    Log.i("", "MpinCreateParser handleResponse status:  " + jsonChildNode.optString("STATUS"));

                    status = jsonChildNode.optString("STATUS");

                }


            } catch (Exception e) {
                // After a parse failure, status stays "" or the last value read, and what is still
                // 1 because errMsg was empty.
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
        // Sent under HttpStatus; this class passes the value on without checking it, and the
        // receiver interprets it.
        messageData.putSerializable("HttpStatus", status);

        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);


    }

}
