/*
 * Sends an option-update request and returns a single status string to a Handler. The constructor
 * passes link, isPost and value to HttpLoaderAsync and calls execute(). handleResponse expects a
 * "Result" array and keeps the "RESULT" field of its last element. It then sends that value
 * together with the error text in a Message.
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

public class UpdateOptionParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public UpdateOptionParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; parsing runs only when it is empty.
     */
    public void handleResponse(String response, String errMsg){

        Log.i("", "ReferralFragment handleResponse errMsg: "+errMsg);
        Log.i("", "ReferralFragment handleResponse inputStream: "+response);

        String Result ="";

        if(errMsg.length() == 0 ){
            try {
                JSONObject obj = new JSONObject(response);
                // A missing or non-array "Result" throws here, so Result stays "" and the Message
                // is still sent.
                JSONArray resultArray = obj.getJSONArray("Result");


                int lengthJsonArr = resultArray.length();
                Log.i("", "ReferralFragment handleResponse lengthJsonArr: "+lengthJsonArr);

                // Later elements overwrite earlier ones: [{RESULT:"ok"},{RESULT:"fail"}] leaves
                // "fail"; an element without RESULT sets "".
                for(int i=0; i < resultArray.length(); i++) {

                    JSONObject childJSONObject = resultArray.getJSONObject(i);

                    Log.i("", "ReferralFragment handleResponse RESULT:  "+childJSONObject.optString("RESULT"));

                    Result = childJSONObject.optString("RESULT");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();


        // The what code ignores parse outcome: 1 for empty errMsg, 11 otherwise.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // The same "HttpStatus" key carries the status whether or not parsing succeeded, so an
        // empty value can mean either a failed parse or an empty field.
        args.putSerializable("HttpStatus", Result);


        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }


}
