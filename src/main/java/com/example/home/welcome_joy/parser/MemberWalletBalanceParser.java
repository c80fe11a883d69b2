/*
 * Fetches a member's wallet balance and reports it to the caller's Handler as a string. The
 * constructor starts the request. handleResponse reads the "Result" array, keeps a BALANCE value
 * and posts it with the error text in a single Message.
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

public class MemberWalletBalanceParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public MemberWalletBalanceParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MemberWalletBalanceParser handleResponse errMsg: " + errMsg);
        Log.i("", "MemberWalletBalanceParser handleResponse inputStream: " + inputStream);

        // Starts empty, so an error, a parse failure or an empty array all send "" as the balance.
        String walletbalance = "";
        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObject.getJSONArray("Result");


                int lengthJsonArr = jsonArray.length();
                Log.i("", "MemberWalletBalanceParser handleResponse lengthJsonArr: " + lengthJsonArr);


                // Each element overwrites the previous value, so the last one wins:
                // [{"BALANCE":"50"},{"BALANCE":"75"}] gives "75".
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);

                    Log.i("", "MemberWalletBalanceParser handleResponse Walletbalance:  " + jsonChildNode.optString("Walletbalance"));

                    walletbalance = jsonChildNode.optString("BALANCE");

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        // what depends only on errMsg; a body that fails to parse still gives 1 with an empty
        // balance.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;


        }
        messageData.putString("HttpError", errMsg);
        // Stored under its own key, HttpResponseWalletBalance, so the receiver reads a String here
        // rather than a list.
        messageData.putSerializable("HttpResponseWalletBalance", walletbalance);

        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);


    }

}
