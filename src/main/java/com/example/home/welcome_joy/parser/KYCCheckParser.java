/*
 * Reads a KYC check response and passes its response code, message and KYC value to a Handler.
 * After the constructor hands the request to HttpLoaderAsync and calls execute(), handleResponse
 * takes these fields from the "Result" array. It sends them as strings in one Message. All three
 * start empty, so they stay empty on a request error or a parse failure.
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

public class KYCCheckParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public KYCCheckParser(Context ctx, Handler handler, String url, boolean isPost,
                          String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "KYCCheckParser handleResponse errMsg: " + errMsg);
        Log.i("", "KYCCheckParser handleResponse inputStream: " + inputStream);

        String HttpResponse = "", HttpErrorMessage = "", HttpKyc = "";

        if (errMsg.length() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                // When there are several rows, each one overwrites the three strings, so the last
                // row's values are sent; with no rows they stay empty.
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "WalletGetBankListParser handleResponse BankID: " + " " + jsonChildNode.optString("ResponseCode"));
                        Log.i("", "WalletGetBankListParser handleResponse Bankname: " + " " + jsonChildNode.optString("ResponseMsg"));

                        HttpResponse = jsonChildNode.optString("ResponseCode");
                        HttpErrorMessage = jsonChildNode.optString("ResponseMsg");
                        HttpKyc = jsonChildNode.optString("Kyc");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // what is 1 when errMsg is empty and 11 otherwise, and the parsed values are in the Bundle
        // either way.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        // "HttpResponse" carries the ResponseCode field and "HttpErrorMessage" carries
        // ResponseMsg.
        bundle.putString("HttpError", errMsg);
        bundle.putString("HttpResponse", HttpResponse);
        bundle.putString("HttpErrorMessage", HttpErrorMessage);
        bundle.putString("HttpKyc", HttpKyc);
        msgToParent.setData(bundle);
        responseHandler.sendMessage(msgToParent);
    }
}
