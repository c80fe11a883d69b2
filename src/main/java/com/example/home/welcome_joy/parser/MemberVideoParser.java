/*
 * Requests a member's video links and passes them to the caller's Handler as a list of
 * CouponsCodeListModel objects in which only the URL is set. The constructor starts the HTTP load,
 * and HttpLoaderAsync then calls handleResponse. That method reads the lowercase "result" array,
 * collects one URL per element, and sends a Message with the list and any error text.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberVideoParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Holds the URL entries; null until a successful response has been parsed.
     */
    private ArrayList<CouponsCodeListModel> mCouponCodesList;
    public MemberVideoParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MemberCoupanCodeParser handleResponse errMsg: " + errMsg);
        Log.i("", "MemberCoupanCodeParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                mCouponCodesList = new ArrayList<CouponsCodeListModel>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // The key is lowercase here, unlike the "Result" used by the other parsers.
                // JSONObject lookups are case-sensitive, so a response keyed "Result" throws, and
                // the list is sent empty.
                JSONArray resultsArray = jsonObject.getJSONArray("result");


                int resultsSize = resultsArray.length();
                android.util.Log.i("", "MemberBrouchersParser handleResponse resultsArray size: " + resultsSize);

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {

                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        android.util.Log.i("", "MemberBrouchersParser handleResponse SerialId:  " + jsonChildNode.optString("URL"));


                        CouponsCodeListModel couponsCodeListModel = new CouponsCodeListModel();
                        // Only URL is filled; the model's other setters are never called for these
                        // entries.
                        couponsCodeListModel.setURL(jsonChildNode.optString("URL"));


                        mCouponCodesList.add(couponsCodeListModel);

                    }
                }


            } catch (Exception e) {
                // A parse failure still sends a Message with what = 1, carrying whatever URLs were
                // collected before the failure.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        if (errMsg.length() == 0) {
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;


        }
        messageData.putString("HttpError", errMsg);
        // The key names HttpError and HttpResponse match the coupon parser's, so a receiver reads
        // both in the same way.
        messageData.putSerializable("HttpResponse", mCouponCodesList);
        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);

    }

}
