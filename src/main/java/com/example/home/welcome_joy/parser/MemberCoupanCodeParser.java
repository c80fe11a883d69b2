/*
 * Fetches a member's coupon codes over HTTP and hands them to the caller's Handler. Construction
 * starts the request through HttpLoaderAsync, which later calls handleResponse with the response
 * body and an error string. handleResponse turns each element of the JSON "Result" array into a
 * CouponsCodeListModel, then posts one Message carrying the list and the error text. The list
 * field is the only state the two steps share.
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

public class MemberCoupanCodeParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Rebuilt on every successful response; if the first response carries an error it is still
     * null, and the receiver gets null under HttpResponse.
     */
    private ArrayList<CouponsCodeListModel> mCouponCodesList;
    public MemberCoupanCodeParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        // The request starts here, so callers only construct the object and make no separate call
        // to begin loading.
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MemberCoupanCodeParser handleResponse errMsg: " + errMsg);
        Log.i("", "MemberCoupanCodeParser handleResponse inputStream: " + inputStream);

        // An empty errMsg is how the loader signals success; errMsg must not be null, because
        // length() is called on it.
        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                // Created before any parsing, so a malformed body still yields a list (empty or
                // partly filled) rather than null.
                mCouponCodesList = new ArrayList<CouponsCodeListModel>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // getJSONArray throws if "Result" is missing or is not an array; the catch below
                // then leaves the list empty.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");


                int resultsSize = resultsArray.length();
                android.util.Log.i("", "MemberCoupanCodeParser handleResponse resultsArray size: " + resultsSize);

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {

                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        android.util.Log.i("", "MemberCoupanCodeParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        android.util.Log.i("", "MemberCoupanCodeParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        android.util.Log.i("", "MemberCoupanCodeParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));

                        CouponsCodeListModel couponsCodeListModel = new CouponsCodeListModel();
                        // optString gives "" for an absent key, so a missing field becomes an
                        // empty string rather than an error; for example {"COUPONCODE":"A1"}
                        // yields A1 with every other field empty.
                        couponsCodeListModel.setCOUPONCODE(jsonChildNode.optString("COUPONCODE"));
                        couponsCodeListModel.setDESTINATION(jsonChildNode.optString("DESTINATION"));
                        couponsCodeListModel.setVALIDITYFROM(jsonChildNode.optString("VALIDITYFROM"));
                        couponsCodeListModel.setVALIDITYTO(jsonChildNode.optString("VALIDITYTO"));
                        couponsCodeListModel.setUNUSED(jsonChildNode.optString("UNUSED"));
                        couponsCodeListModel.setUSED(jsonChildNode.optString("USED"));




                        mCouponCodesList.add(couponsCodeListModel);

                    }
                }


            } catch (Exception e) {
                // Parse failures are only printed; the Message below is still sent, and what is 1
                // because errMsg was empty.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        // The receiver learns the outcome only from errMsg: 1 when it is empty and 11 otherwise,
        // whether or not parsing worked, so it must also check the list.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;


        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mCouponCodesList);
        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);


    }

}
