/*
 * Calls the inherited execute() during construction with the given url, isPost flag and body. In
 * handleResponse it pulls the "URL" string out of the elements of the response's "result" array.
 * It then sends that URL, with the error text, to the caller's Handler in one Message. Only the
 * last array element's URL is kept.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAdvertisementParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public GetAdvertisementParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetDashBoardInfoParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetDashBoardInfoParser handleResponse inputStream: " + inputStream);
        // Stays "" when errMsg is non-empty, the JSON is malformed, "result" is missing or empty,
        // or the last element has no "URL".
        String advtURL = "";
        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);

                JSONArray jsonArray;
                // This key is lower-case "result", unlike the "Result" that several other parsers
                // here read. Keys are case-sensitive, so a mismatch throws JSONException and
                // leaves advtURL at "".
                jsonArray = jsonObject.getJSONArray("result");
                int lengthJsonArr = 0;

                lengthJsonArr = jsonArray.length();
                Log.i("", "LoginParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each element overwrites advtURL, so for [{URL:a},{URL:b}] the Bundle gets b.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GetDashBoardParser handleResponse URL:  " + jsonChildNode.optString("Walletbalance"));
                    advtURL = jsonChildNode.optString("URL");

                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent=new Message();
        Bundle  messageData=new Bundle();
        // what is 1 only when errMsg is empty and 11 otherwise, even if parsing failed.
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponseAdvtUrl", advtURL);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
