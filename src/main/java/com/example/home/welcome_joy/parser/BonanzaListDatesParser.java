/*
 * Fetches bonanza entries over HTTP and passes them to a caller's Handler. The constructor starts
 * the request through the inherited execute(), and the loader then calls handleResponse with the
 * body and an error text. handleResponse turns each element of the "Result" array into a
 * BonanzaModel. It then sends a Message whose what is 1 when errMsg is empty and 11 otherwise,
 * with the error under "HttpError" and the list under "HttpResponse".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.BonanzaModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonanzaListDatesParser extends HttpLoaderAsync {
    private Handler responseHandler;
    private ArrayList<BonanzaModel> mBonanzaList;

    public BonanzaListDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        // handleResponse is the only reader of responseHandler, so the handler has to be set
        // before the loader delivers its result.
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "BonanzaListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "BonanzaListDatesParser handleResponse inputStream: " + inputStream);

        // An empty errMsg is the success signal. errMsg must not be null, since length() is called
        // on it directly.
        if (errMsg.length() == 0) {
            try {
                // The list is created only on this path. After an error, "HttpResponse" carries
                // whatever the field held before, which is null if no response has parsed yet.
                mBonanzaList = new ArrayList<>();
                JSONObject jObject = new JSONObject(inputStream);
                JSONArray resultsArray = jObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "BonanzaListDatesParser handleResponse resultsArray size: " + resultsSize);
                // repeating with the size of result object
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "BonanzaListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "BonanzaListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "BonanzaListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        BonanzaModel bonanzaModel = new BonanzaModel();
                        // optString gives "" for a missing key instead of throwing. The logged
                        // SerialId, MemberName and MemberId are not stored; "Amount" goes into the
                        // gross amount.
                        bonanzaModel.setDate(jsonChildNode.optString("Date"));
                        bonanzaModel.setPairs(jsonChildNode.optString("Pairs"));
                        bonanzaModel.setReward(jsonChildNode.optString("Reward"));
                        bonanzaModel.setGrossamount(jsonChildNode.optString("Amount"));
                        mBonanzaList.add(bonanzaModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what depends only on errMsg. A JSON failure caught above still reports 1, with an empty
        // or partly filled list.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mBonanzaList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
