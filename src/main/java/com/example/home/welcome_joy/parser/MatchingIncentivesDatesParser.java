/*
 * Builds a list of MatchingIncentiveModel rows from a matching incentive response and delivers it
 * to a Handler. The constructor passes the request settings to HttpLoaderAsync and calls
 * execute(). handleResponse maps each element of the "Result" array to one model and sends the
 * list with the error text in one Message. The list field is assigned only when errMsg is empty,
 * so an error message arrives with a null list.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.MatchingIncentiveModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchingIncentivesDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Rows of the latest successful response, sent as "HttpResponse".
     */
    private ArrayList<MatchingIncentiveModel> mMatchingIncentiveList;

    public MatchingIncentivesDatesParser(Context ctx, Handler handler, String url, boolean isPost,
                                         String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "MatchingIncentivesDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "MatchingIncentivesDatesParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) {
            try {
                // A new list is made for each response before parsing, so bad JSON yields an empty
                // list.
                mMatchingIncentiveList = new ArrayList<MatchingIncentiveModel>();
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray resultsArray = jsonObject.getJSONArray("Result");

                int resultsSize = resultsArray.length();
                Log.i("", "ReferralIncentiveActivityDatesParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        // The logged keys are not stored; only the keys read below go into the
                        // model.
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse SerialId: " + " " + jsonChildNode.optString("SerialId"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberName: " + " " + jsonChildNode.optString("MemberName"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberId: " + " " + jsonChildNode.optString("MemberId"));

                        MatchingIncentiveModel matchingIncentiveModel = new MatchingIncentiveModel();
                        // The JSON keys mix lower and upper case and must match the server's
                        // spelling exactly, because optString is case-sensitive and returns an
                        // empty string for an unknown key. For example, "OPENINGBALANCE" and
                        // "REMARK" are upper case while "date" is lower case.
                        matchingIncentiveModel.setDate(jsonChildNode.optString("date"));
                        matchingIncentiveModel.setDeducted(jsonChildNode.optString("deducted"));
                        matchingIncentiveModel.setGrossamount(jsonChildNode.optString("grossamount"));
                        matchingIncentiveModel.setNetamount(jsonChildNode.optString("netamount"));
                        matchingIncentiveModel.setOpeningBalance(jsonChildNode.optString("OPENINGBALANCE"));
                        // Several setters take keys with different names: payment comes from
                        // "totmatchingamount", total deducted from "totdeductions", and current
                        // balance from "closingbalance".
                        matchingIncentiveModel.setPayment(jsonChildNode.optString("totmatchingamount"));
                        matchingIncentiveModel.setTotalDeducted(jsonChildNode.optString("totdeductions"));
                        matchingIncentiveModel.setCurrentBalance(jsonChildNode.optString("closingbalance"));
                        matchingIncentiveModel.setRemarks(jsonChildNode.optString("REMARK"));

                        mMatchingIncentiveList.add(matchingIncentiveModel);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // The code is 1 on success and 11 on error, based only on errMsg.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);
        bundle.putSerializable("HttpResponse", mMatchingIncentiveList);
        msgToParent.setData(bundle);
        responseHandler.sendMessage(msgToParent);
    }
}
