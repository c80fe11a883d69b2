/*
 * Issues a user-name lookup request when constructed and passes one string result to the caller's
 * Handler. handleResponse parses the Result array of the JSON body. It posts a Message whose what
 * is 1 for an empty errMsg or 11 otherwise, carrying the error text under HttpError and the
 * extracted value under HttpStatus.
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

public class WalletUserNameParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public WalletUserNameParser(final Context ctx, final Handler handle,
                                final String url, final boolean bLoading, final String jsonObj) {

        super(ctx, url, bLoading, jsonObj, true);
        execute();
        responseHandler = handle;
    }

    @Override
    public void handleResponse(final String inputStream, final String errMsg) {

        Log.i("", "WalletUserNameParser handleResponse errMsg: " + errMsg);
        Log.i("", "WalletUserNameParser handleResponse inputStream: " + inputStream);

        // Defaults to empty so the HttpStatus entry is a string even on an error or an empty
        // Result array.
        String userNameFlag = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jsonRootNode = new JSONObject(inputStream);
                JSONArray jsonArray = jsonRootNode.getJSONArray("Result");
                int lengthJsonArr = jsonArray.length();
                Log.i("", "WalletUserNameParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each element replaces userNameFlag, so only the RESULT of the last element
                // reaches the Handler; with two elements whose RESULT is 0 and then 1, HttpStatus
                // is 1.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "WalletUserNameParser handleResponse WALLETBALANCE:  " + jsonChildNode.optString("WALLETBALANCE"));
                    userNameFlag = jsonChildNode.optString("RESULT");

                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, leaving userNameFlag at its last
                // assigned value while what remains 1.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle bundleResponse = new Bundle();
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        bundleResponse.putString("HttpError", errMsg);
        bundleResponse.putSerializable("HttpStatus", userNameFlag);
        messageToParent.setData(bundleResponse);
        responseHandler.sendMessage(messageToParent);
    }
}
