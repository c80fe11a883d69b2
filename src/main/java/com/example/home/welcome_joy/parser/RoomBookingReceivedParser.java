/*
 * Issues an HTTP request on construction and reduces the JSON reply to one string taken from the
 * RESULT field of the last entry in the "Result" array. handleResponse always sends one Message to
 * the caller's Handler: what is 1 for an empty error string and 11 otherwise. The error text goes
 * under "HttpError" and the value under "HttpStatus".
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

public class RoomBookingReceivedParser extends HttpLoaderAsync {

    private Handler responseHandler;


    /**
     * execute() runs inside the constructor, so building the object sends the request; the handler
     * receives the reply.
     */
    public RoomBookingReceivedParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "RoomBookingCheckInParser handleResponse errMsg: " + err);
        Log.i("", "RoomBookingCheckInParser handleResponse inputStream: " + res);
        String Result="";
        // Without an empty error string the body is ignored and Result stays "".
        if (err.length() == 0) {
            try {
                int lengthJsonArr = 0;


                JSONObject job = new JSONObject(res);
                JSONArray jsonArray = job.getJSONArray("Result");

                Log.i("", "RoomBookingCheckInParser handleResponse ResetMpinStatus:  " + job.optString("Result"));

                lengthJsonArr = jsonArray.length();
                Log.i("","RoomBookingCheckInParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Result is overwritten with each element's RESULT field, so only the last element
                // counts; for example [{"RESULT":"1"},{"RESULT":"2"}] yields "2".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "RoomBookingCheckInParser handleResponse DirectIncome:  " + jsonChildNode.optString("STATUS"));
                    Result = jsonChildNode.optString("RESULT");
                }

            } catch (Exception e) {

                // A malformed body or a missing array is only printed; the message still goes out
                // with what = 1.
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
        // The RESULT value travels under the "HttpStatus" key, which is also the key the check-in
        // parser uses for its STATUS value.
        data.putSerializable("HttpStatus",Result);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
