/*
 * Sends an HTTP request as soon as it is built and turns the JSON reply into one Message for the
 * caller's Handler. The constructor passes the request settings to HttpLoaderAsync and calls
 * execute(). handleResponse reads ResponseCode and ResponseMsg from the "result" array and posts
 * them together with the error text.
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

public class GetMediaYoutubeInfoParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetMediaYoutubeInfoParser(Context ctx, Handler callBack, String Url,
                                                 boolean isPost, String postData) {

        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","MpinCreateParser handleResponse errMsg: "+errMsg);
        Log.i("","MpinCreateParser handleResponse inputStream: "+inputStream);
        String ResponseCode = "";
        String ResponseMsg = "";
        if (errMsg.length() == 0) {
            try {
                JSONObject jsonObj = new JSONObject(inputStream);
                // The JSONObject constructor throws on malformed text, and getJSONArray throws
                // when "result" is absent or not an array; in either case the catch leaves both
                // values empty.
                JSONArray jsonArray = jsonObj.getJSONArray("result");
                int lengthJsonArr = jsonArray.length();
                Log.i("","MpinCreateParser handleResponse lengthJsonArr: "+lengthJsonArr);
                // Each element overwrites both values, so the last one wins: for
                // [{"ResponseCode":"A"},{"ResponseCode":"B"}] the code sent is "B". An empty array
                // leaves both values empty.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("","MpinCreateParser handleResponse ResponseCode:  "+jsonChildNode.optString("ResponseCode"));
                    ResponseCode = jsonChildNode.optString("ResponseCode");
                    ResponseMsg = jsonChildNode.optString("ResponseMsg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what depends only on errMsg, so a body that failed to parse still goes out with what 1
        // and empty values.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }

        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponseCode",ResponseCode);
        messageData.putSerializable("HttpResponseMsg",ResponseMsg);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
