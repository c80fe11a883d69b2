/*
 * Loads a member's notifications and delivers them to the caller's Handler as BonanzaModel
 * objects. The constructor starts the request. When HttpLoaderAsync calls handleResponse, each
 * element of the "Result" array becomes one model holding text, delivery time and id. The
 * resulting list and the error text then go out in one Message.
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

public class NotificationListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Replaced by a new list on each successful response; null until the first one.
     */
    private ArrayList<BonanzaModel> mBonanzaList;

    public NotificationListDatesParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "BonanzaListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "BonanzaListDatesParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                // Allocated before the JSON is read, so bad JSON produces an empty list rather
                // than null, and what is still 1.
                mBonanzaList = new ArrayList<BonanzaModel>();
                JSONObject jsonObject = new JSONObject(inputStream);

                JSONArray resultsArray = jsonObject.getJSONArray("Result");


                int resultsSize = resultsArray.length();
                Log.i("", "BonanzaListDatesParser handleResponse resultsArray size: " + resultsSize);

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {

                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "BonanzaListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "BonanzaListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));

                        BonanzaModel bonanzaModel = new BonanzaModel();
                        // All three values are copied as strings, with DELIVERTIME and ID left
                        // unconverted, so any date or number parsing is up to the receiver; absent
                        // keys become "".
                        bonanzaModel.setNOTIFICATIONTEXT(jsonChildNode.optString("NOTIFICATIONTEXT"));
                        bonanzaModel.setDELIVERTIME(jsonChildNode.optString("DELIVERTIME"));
                        bonanzaModel.setID(jsonChildNode.optString("ID"));




                        mBonanzaList.add(bonanzaModel);

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        // The outcome code follows errMsg alone. On 11, the list sent is null unless an earlier
        // response on this object filled it.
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
