/*
 * Sends a personal-details update and reports the server's "Result" string to a Handler. The
 * constructor configures HttpLoaderAsync with link, isPost and value and calls execute().
 * handleResponse parses the body as a JSON object, reads the top-level "Result" string and posts
 * it with the error text under "HttpResponseResult" and "HttpError".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class UpdatePersonalDetailsParser extends HttpLoaderAsync {

    private Handler responseHandler;
    private String walletBalance = "";
    private String sreeCoinBalance = "";

    public UpdatePersonalDetailsParser(Context ctx, Handler rt, String link, boolean isPost,
                                       String value)
    {
        super(ctx, link, isPost, value, true);


        this.execute();

        responseHandler = rt;

    }



    /**
     * errMsg must be non-null; an empty value means success and is the only case that parses the
     * body.
     */
    public void handleResponse(String response, String errMsg)
    {
        Log.i("", "UpdatePersonalDetailsParser handleResponse errMsg: "+errMsg);
        Log.i("", "UpdatePersonalDetailsParser handleResponse inputStream: "+response);

        String result = "";

        if(errMsg.length() == 0 )
        {
            try
            {
                JSONObject obj = new JSONObject(response);
                // optString returns the value as a string or "" when absent; a body that is not a
                // JSON object lands in the catch and also leaves "".
                result = obj.optString("Result");

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();


        // Example: errMsg "" gives what 1, while "no network" gives 11 with result "".
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // Callers read the server text under "HttpResponseResult", a key that differs from the one
        // used by the other update parsers.
        args.putSerializable("HttpResponseResult", result);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }
}
