/*
 * Fetches recharge transaction records on construction and reports them to the caller's Handler as
 * a list of RechargeTransactionModel. Each element of the reply's Result array becomes one model
 * filled from nine keys, from date through status; SerialId, MemberName and MemberId are only
 * logged. The Bundle carries errMsg under HttpError and the list under HttpResponse, and what is 1
 * when errMsg is empty, 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.RechargeTransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeTransactionDatesParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;
    /**
     * Assigned only when errMsg is empty. On an HTTP error the Bundle gets its prior value, null
     * if none was set.
     */
    private ArrayList<RechargeTransactionModel> mRechargeTransactionList;

    public RechargeTransactionDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "MatchingIncentivesDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "MatchingIncentivesDatesParser handleResponse inputStream: " + inputStream);
        // Parser
        if (errMsg.length() == 0) {
            try {
                // Allocating before the JSON is read means a bad body gives the handler an empty
                // list instead of null.
                mRechargeTransactionList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // Throws when Result is missing or not an array; the catch below then leaves the
                // list empty.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "ReferralIncentiveActivityDatesParser handleResponse resultsArray size: " + resultsSize);
                // The size check only skips an empty loop. An empty Result array still sends an
                // empty list with what 1.
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        RechargeTransactionModel rechargeTransactionModel = new RechargeTransactionModel();
                        rechargeTransactionModel.setDate(jsonChildNode.optString("date"));
                        rechargeTransactionModel.setDeducted(jsonChildNode.optString("deducted"));
                        rechargeTransactionModel.setGrossamount(jsonChildNode.optString("grossamount"));
                        rechargeTransactionModel.setNetamount(jsonChildNode.optString("netamount"));
                        // OPENINGBALANCE is upper case while the other keys are lower case.
                        // optString matches keys exactly, so a differently cased key reads as "".
                        rechargeTransactionModel.setOpeningBalance(jsonChildNode.optString("OPENINGBALANCE"));
                        rechargeTransactionModel.setTxid(jsonChildNode.optString("txid"));
                        rechargeTransactionModel.setMsisdn(jsonChildNode.optString("msisdn"));
                        rechargeTransactionModel.setOperator(jsonChildNode.optString("operator"));
                        rechargeTransactionModel.setStatus(jsonChildNode.optString("status"));


                        mRechargeTransactionList.add(rechargeTransactionModel);
                    }
                }
            } catch (Exception e) {
                // A failure part-way keeps the models added so far, and the message still reports
                // what 1.
                e.printStackTrace();
            }
        }
        // Send message to parent
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        if (errMsg.length() == 0)
            messageToParent.what = 1;
        else
            messageToParent.what = 11;

        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mRechargeTransactionList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
