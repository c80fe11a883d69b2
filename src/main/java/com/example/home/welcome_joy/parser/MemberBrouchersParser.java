/*
 * Fetches a list of shareable URL and image pairs and hands them to a Handler as
 * CouponsCodeListModel objects. The constructor passes the request settings to HttpLoaderAsync and
 * calls execute(). handleResponse reads the "result" array and sends the list with the error text
 * in one Message.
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

public class MemberBrouchersParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Filled on success and sent as "HttpResponse"; it is null when the request reports an error.
     */
    private ArrayList<CouponsCodeListModel> mCouponCodesList;

    public MemberBrouchersParser(Context ctx, Handler handler, String url, boolean isPost,
                                 String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MemberCoupanCodeParser handleResponse errMsg: " + errMsg);
        Log.i("", "MemberCoupanCodeParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) {

            try {

                mCouponCodesList = new ArrayList<CouponsCodeListModel>();
                JSONObject jsonObject = new JSONObject(inputStream);
                // The key here is lower-case "result", unlike "Result" in the other parsers.
                // JSONObject lookups are case-sensitive, so if the server's case differs,
                // getJSONArray throws and the list is sent empty.
                JSONArray resultsArray = jsonObject.getJSONArray("result");

                int resultsSize = resultsArray.length();
                android.util.Log.i("", "MemberBrouchersParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    // Each element gives one model holding its "URL" and "ShareImage" values, kept
                    // in array order.
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        android.util.Log.i("", "MemberBrouchersParser handleResponse SerialId: " + " " + jsonChildNode.optString("URL"));

                        CouponsCodeListModel couponsCodeListModel = new CouponsCodeListModel();
                        couponsCodeListModel.setURL(jsonChildNode.optString("URL"));
                        couponsCodeListModel.setShareImage(jsonChildNode.optString("ShareImage"));
                        mCouponCodesList.add(couponsCodeListModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // The code is 1 for success and 11 for error, judged from errMsg alone.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);

        bundle.putSerializable("HttpResponse", mCouponCodesList);

        msgToParent.setData(bundle);

        responseHandler.sendMessage(msgToParent);
    }
}
