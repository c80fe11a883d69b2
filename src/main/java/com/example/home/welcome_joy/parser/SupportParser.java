/*
 * Issues an HTTP request on construction and extracts a response code and message from the reply's
 * lowercase "result" array. It keeps ResponseCode and ResponseMsg from the array's last element.
 * handleResponse sends one Message to the caller's Handler, with what 1 for an empty error string
 * and 11 otherwise. The code goes under "HttpStatus", the text under "HttpResponseMsg" and the
 * error under "HttpError".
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

public class SupportParser extends HttpLoaderAsync {

    private Handler responseHandler;


    /**
     * execute() runs in the constructor, so instantiating this class is what sends the request.
     */
    public SupportParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "MpinCreateParser handleResponse errMsg: " + err);
        Log.i("", "MpinCreateParser handleResponse inputStream: " + res);
        String status="";
        String ResponseMsg="";
        // Nothing is parsed when a transport error is reported; both values then stay "".
        if (err.length() == 0) {
            try {
                int lengthJsonArr = 0;

                JSONObject job = new JSONObject(res);
                // The array key is lowercase "result" here; JSON keys are case-sensitive, so a
                // reply using "Result" would throw and fall to the catch.
                JSONArray jsonArray = job.getJSONArray("result");


                lengthJsonArr = jsonArray.length();
                Log.i("","MpinCreateParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Code and message are overwritten together on each pass, so they always describe
                // the same, last, element.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "MpinCreateParser handleResponse MEMBERID:  " + jsonChildNode.optString("ResponseCode"));
                    status = jsonChildNode.optString("ResponseCode");
                    ResponseMsg = jsonChildNode.optString("ResponseMsg");
                }


            } catch (Exception e) {

                // On a parse failure the message below still reports what = 1 with empty code and
                // text.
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
        // The server's ResponseCode is passed on unchanged as a string under "HttpStatus";
        // interpreting it is left to the caller.
        data.putSerializable("HttpStatus",status);
        data.putSerializable("HttpResponseMsg",ResponseMsg);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
