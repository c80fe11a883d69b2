/*
 * Asks the server about a genealogy member and passes back its "MATCH" answer as text. The
 * constructor starts the request through execute(). handleResponse reads the "Result" array and
 * keeps the MATCH value. It sends that value under "HttpStatus" with the error under "HttpError",
 * and what 1 when errMsg is empty or 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.GenealogyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenealogyIsMemberParser extends HttpLoaderAsync {
    private Handler responseHandler;
    private ArrayList<GenealogyModel> mGenealogyList;

    public GenealogyIsMemberParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "GenealogyParser handleResponse errMsg: " + errMsg);
        Log.i("", "GenealogyParser handleResponse inputStream: " + inputStream);
        // Result stays "" after an error, an empty array or a parse failure, so callers get an
        // empty status rather than null.
        String Result = "";

        if (errMsg.length() == 0) {
            try {
                JSONObject jObject = new JSONObject(inputStream);
                JSONArray jsonArray = jObject.getJSONArray("Result");
                Log.i("", "GenealogyParser handleResponse ResetMpinStatus:  " + jObject.optString("Result"));
                int lengthJsonArr = jsonArray.length();
                Log.i("", "GenealogyParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each element overwrites Result, so the last one decides. For example, MATCH
                // values "0" then "1" send "1".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "ForgotPasswordParser handleResponse MATCH:  " + jsonChildNode.optString("MATCH"));
                    Result = jsonChildNode.optString("MATCH");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // The what value tracks only errMsg. A body that fails to parse still sends 1, with an
        // empty status.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpStatus", Result);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
