/*
 * Fetches referral incentive records on construction and reports them to the caller's Handler as a
 * list of WalletBalanceModel. Each element of the reply's Result array fills nine Binary-prefixed
 * fields, while SerialId, MemberName and MemberId are read only for logging. The Bundle carries
 * errMsg under HttpError and the list under HttpResponse, and what is 1 for an empty errMsg and 11
 * otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.WalletBalanceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralIncentiveActivityDatesParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;
    /**
     * Assigned only on the success path. When errMsg is non-empty the handler receives whatever
     * this held before, null on a first call.
     */
    private ArrayList<WalletBalanceModel> mReferralIncentiveList;

    public ReferralIncentiveActivityDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse inputStream: " + inputStream);
        // Parser
        if (errMsg.length() == 0) {
            try {
                // Built before the JSON is parsed, so an unparsable body still yields an empty,
                // non-null list.
                mReferralIncentiveList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // A missing or non-array Result throws here and skips the loop through the catch
                // below.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "ReferralIncentiveActivityDatesParser handleResponse resultsArray size: " + resultsSize);
                // An empty Result array just skips the loop and sends an empty list.
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        WalletBalanceModel walletBalanceModel = new WalletBalanceModel();
                        // optString returns "" for an absent key, so a record without date still
                        // becomes a model with an empty date.
                        walletBalanceModel.setBinaryDate(jsonChildNode.optString("date"));
                        walletBalanceModel.setBinaryrefamount(jsonChildNode.optString("refamount"));
                        walletBalanceModel.setBinaryREMARK(jsonChildNode.optString("REMARK"));
                        walletBalanceModel.setBinarydeducted(jsonChildNode.optString("deducted"));
                        walletBalanceModel.setBinarynetamount(jsonChildNode.optString("netamount"));

                        walletBalanceModel.setBinaryOPENINGBALANCE(jsonChildNode.optString("OPENINGBALANCE"));
                        walletBalanceModel.setBinarytotrefamount(jsonChildNode.optString("totrefamount"));
                        walletBalanceModel.setBinarytotdeductions(jsonChildNode.optString("totdeductions"));
                        // The JSON key here is closingbalance, without the tot prefix that the
                        // setter name carries.
                        walletBalanceModel.setBinarytotclosingbalance(jsonChildNode.optString("closingbalance"));


                        mReferralIncentiveList.add(walletBalanceModel);
                    }
                }
            } catch (Exception e) {
                // Exceptions are swallowed. Models added before the failure are kept, and what
                // still depends only on errMsg.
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
        messageData.putSerializable("HttpResponse", mReferralIncentiveList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
