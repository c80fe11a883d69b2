/*
 * Sends a mobile-number update request and passes a status string back to a Handler. The
 * constructor configures HttpLoaderAsync with link, isPost and postData, then calls execute().
 * handleResponse digs the status out of a lowercase "result" array, taking the "RESULT" field of
 * its elements. It then posts a Message whose what code reflects only whether errMsg was empty.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateMobileNUmberParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public UpdateMobileNUmberParser(Context ctx, Handler handler, String link, boolean isPost, String postData)
    {
        super(ctx, link, isPost, postData, true);

        this.execute();

        responseHandler = handler;

    }

    /**
     * errMsg must be non-null; an empty string is the only value that triggers parsing.
     */
    public void handleResponse(String response, String errMsg){

        Log.i("", "RoomBookingCheckInParser handleResponse errMsg: "+errMsg);
        Log.i("", "RoomBookingCheckInParser handleResponse inputStream: "+response);

        String Result ="";

        if(errMsg.length() == 0 ){
            try {
                JSONObject obj = new JSONObject(response);
                // getJSONArray throws when "result" is missing or is not an array, and the catch
                // then leaves Result as "".
                JSONArray jsonArray = obj.getJSONArray("result");


                // Logs the capitalised "Result" key, a different key from the array above because
                // org.json keys are case-sensitive.
                Log.i("", "RoomBookingCheckInParser handleResponse ResetMpinStatus:  "+obj.optString("Result"));

                int lengthJsonArr = jsonArray.length();
                Log.i("", "RoomBookingCheckInParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Each element overwrites Result, so the last one wins:
                // [{RESULT:"A"},{RESULT:"B"}] yields "B", and an empty array yields "".
                for(int i=0; i < jsonArray.length(); i++) {

                    JSONObject childJSONObject = jsonArray.getJSONObject(i);

                    Log.i("", "RoomBookingCheckInParser handleResponse DirectIncome:  "+childJSONObject.optString("STATUS"));

                    Result = childJSONObject.optString("RESULT");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();


        // Example: errMsg "" gives what 1 even if parsing failed; any non-empty errMsg gives 11.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // Receivers read the status under "HttpStatus" and the error text under "HttpError".
        args.putSerializable("HttpStatus", Result);


        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }


}
