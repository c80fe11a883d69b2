/*
 * Calls the inherited execute() during construction. In handleResponse it collects the "URL" of
 * every element in the response's "result" array into an ArrayList. It sends that list, with the
 * error text, to the caller's Handler under "HttpResponse". The list keeps the array's order and
 * is sent in every case, empty when nothing could be parsed.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerImagesParser extends HttpLoaderAsync{

    private Handler responseHandler;

    public GetBannerImagesParser(Context ctx, Handler handler, String url,boolean isPost,String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetBannerImagesParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetBannerImagesParser handleResponse inputStream: " + inputStream);
        String URL="";

        // ArrayList implements Serializable, which is what lets putSerializable carry it in the
        // Bundle below.
        ArrayList<String> bannerImages=new ArrayList<>();

        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);

                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("result");

                int lengthJsonArr = 0;

                lengthJsonArr = jsonArray.length();
                Log.i("", "GetBannerImagesParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // An element without "URL" adds "" rather than being skipped, so
                // [{URL:a},{},{URL:c}] gives ["a","","c"]. A non-object element makes
                // getJSONObject throw, which ends the loop but keeps the entries already added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GetBannerImagesParser handleResponse URL:  " + jsonChildNode.optString("URL"));
                    URL=jsonChildNode.optString("URL");
                    bannerImages.add(URL);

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
        // what reflects only errMsg: 1 when it is empty, 11 otherwise, however many URLs were
        // collected.
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", bannerImages);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
