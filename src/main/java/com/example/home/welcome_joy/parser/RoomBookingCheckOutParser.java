/*
 * Issues an HTTP request on construction and reduces the JSON reply to two strings, a status and a
 * first-booking flag, for the caller's Handler. handleResponse walks the "Result" array and keeps
 * STATUS and isfirstbooking from its last element. It then sends one Message: what is 1 for an
 * empty error string and 11 otherwise. The bundle carries the error under "HttpError", the status
 * under "HttpStatus" and the flag under "HttpBookingFirstStatus".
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

public class RoomBookingCheckOutParser extends HttpLoaderAsync {

    private Handler responseHandler;


    /**
     * The request starts inside the constructor through execute(); the handler given here is where
     * the reply is delivered.
     */
    public RoomBookingCheckOutParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "RoomBookingCheckOutParser handleResponse errMsg: " + err);
        Log.i("", "RoomBookingCheckOutParser handleResponse inputStream: " + res);
        String Result="";
        String BookingFirstStatus="";
        // Both strings stay "" unless the error string is empty and the body parses.
        if (err.length() == 0) {
            try {
                int lengthJsonArr = 0;

                JSONObject job = new JSONObject(res);
                JSONArray jsonArray = job.getJSONArray("Result");

                Log.i("", "RoomBookingCheckOutParser handleResponse ResetMpinStatus:  " + job.optString("Result"));

                lengthJsonArr = jsonArray.length();
                Log.i("","RoomBookingCheckOutParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Both values are overwritten together on each pass, so they always come from the
                // same element, the last one; an empty array leaves both "".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "RoomBookingCheckOutParser handleResponse DirectIncome:  " + jsonChildNode.optString("STATUS"));
                    Result = jsonChildNode.optString("STATUS");
                    BookingFirstStatus= jsonChildNode.optString("isfirstbooking");
                }


            } catch (Exception e) {

                // A parse failure is only printed; the caller still gets what = 1 with whatever
                // values were read before the exception, often "".
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        Bundle data = new Bundle();
        if(err.length() == 0) {
            msg.what = 1;
        }
        else {
            msg.what = 11;
        }
        data.putString("HttpError", err);
        data.putSerializable("HttpStatus",Result);
        // The flag is passed on exactly as the server wrote it; optString gives "" when an element
        // lacks the key.
        data.putSerializable("HttpBookingFirstStatus",BookingFirstStatus);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
