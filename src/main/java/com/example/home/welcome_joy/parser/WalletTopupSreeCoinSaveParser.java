/*
 * Sends a request through HttpLoaderAsync as soon as it is constructed and hands the raw response
 * string back to the caller's Handler in a Message. The Message's what is 1 when errMsg is empty
 * and 11 otherwise. Its Bundle carries the error text under HttpError and the body under
 * HttpResult.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

public class WalletTopupSreeCoinSaveParser extends HttpLoaderAsync{

    private Handler responseHandler;

    public WalletTopupSreeCoinSaveParser(final Context ctx, final Handler handle,
                                         final String url, final boolean bLoading, final String jsonObj) {

        super(ctx, url, bLoading, jsonObj, true);
        execute();
        responseHandler = handle;
    }

    @Override
    public void handleResponse(final String inputStream, final String errMsg) {

        Log.i("", "WalletTopupSreeCoinSaveParser handleResponse errMsg: " + errMsg);
        Log.i("", "WalletTopupSreeCoinSaveParser handleResponse inputStream: " + inputStream);

        String stringResult = "";

        // errMsg must be non-null; an empty errMsg marks success, and on any error the body is
        // dropped so HttpResult holds the empty string.
        if (errMsg.length() == 0) {
            stringResult = inputStream;
        }

        Message messageToParent = new Message();
        Bundle bundleResponse = new Bundle();
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        bundleResponse.putString("HttpError", errMsg);
        bundleResponse.putSerializable("HttpResult", stringResult);
        messageToParent.setData(bundleResponse);
        responseHandler.sendMessage(messageToParent);
    }
}
