/*
 * Starts an HTTP request as soon as it is constructed and turns the reply into a list of
 * ProfileModel entries, each filled with only ID, PACKAGE and AMOUNT. handleResponse parses the
 * body only when errMsg is empty. It then packs errMsg and the list into one Message for the
 * caller's Handler, with what set to 1 or 11 by errMsg alone.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the package list when constructed and reports it to the caller's Handler as ProfileModel
 * entries, each holding only ID, PACKAGE and AMOUNT.
 */
public class PurchasePackageListParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;
    /**
     * Assigned only on the success path. When errMsg is non-empty it is not touched, so the Bundle
     * carries its prior value, which is null on a first call.
     */
    private ArrayList<ProfileModel> mProfileList;

    /**
     * Constructing the parser is enough to start the request, so callers need no separate
     * execute() call.
     */
    public PurchasePackageListParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "ProfileParser handleResponse errMsg: " + errMsg);
        Log.i("", "ProfileParser handleResponse inputStream: " + inputStream);
        // Parser
        if (errMsg.length() == 0) {
            try {
                // Created before parsing, so a malformed body or a missing Result array still
                // sends an empty, non-null list.
                mProfileList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // getJSONArray throws when Result is absent or not an array, and control jumps
                // straight to the catch below.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "ProfileParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "ProfileParser handleResponse MEMBERID:  " + jsonChildNode.optString("ID"));
                        Log.i("", "ProfileParser handleResponse MEMNAME:  " + jsonChildNode.optString("PACKAGE"));
                        ProfileModel profileModel = new ProfileModel();
                        // optString yields "" for an absent key, so a record lacking AMOUNT is
                        // still added, with AMOUNT as "".
                        profileModel.setID(jsonChildNode.optString("ID"));
                        profileModel.setPACKAGE(jsonChildNode.optString("PACKAGE"));
                        profileModel.setAMOUNT(jsonChildNode.optString("AMOUNT"));

                        mProfileList.add(profileModel);
                    }
                }
            } catch (Exception e) {
                // Parse failures are swallowed. Records added before the failing one stay in the
                // list, and what is still 1.
                e.printStackTrace();
            }
        }
        // Send message to parent
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what reflects only the HTTP error string, not whether the JSON parsed.
        if (errMsg.length() == 0)
            messageToParent.what = 1;
        else
            messageToParent.what = 11;

        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mProfileList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
