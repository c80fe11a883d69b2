/*
 * Fetches dated incentive rows and hands them to a Handler as a list of MatchingIncentiveModel.
 * The constructor configures HttpLoaderAsync with link, isPost and value and calls execute().
 * handleResponse maps each element of the "Result" array into one model, reading several keys that
 * differ from the setter names. It posts the list under "HttpResponse" in a Message whose what
 * code depends only on errMsg.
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

public class WalletTopUpStatussDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Rebuilt on each call with an empty errMsg and left untouched when errMsg is non-empty, so it
     * is null until a successful-status call.
     */
    private ArrayList<MatchingIncentiveModel> mMatchingIncentiveList;

    public WalletTopUpStatussDatesParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; parsing happens only when it is empty.
     */
    public void handleResponse(String response, String errMsg)
    {
        Log.i("", "MatchingIncentivesDatesParser handleResponse errMsg: "+errMsg);
        Log.i("", "MatchingIncentivesDatesParser handleResponse inputStream: "+response);

        if(errMsg.length() == 0 )
        {
            try
            {
                // The list is created before parsing, so a bad body sends an empty list and a
                // mid-array failure sends the rows added so far.
                mMatchingIncentiveList = new ArrayList<>();

                JSONObject obj = new JSONObject(response);
                JSONArray contacts = obj.getJSONArray("Result");

                int lengthJsonArr = contacts.length();
                Log.i("", "ReferralIncentiveActivityDatesParser handleResponse resultsArray size: "+lengthJsonArr);

                // An empty array skips the loop and sends an empty, non-null list.
                if(lengthJsonArr > 0)
                {
                    for(int i=0; i < contacts.length(); i++)
                    {
                        JSONObject childJSONObject = contacts.getJSONObject(i);



                        // These logged keys are not copied into the model.
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse SerialId:  "+childJSONObject.optString("SerialId"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberName:  "+childJSONObject.optString("MemberName"));
                        Log.i("", "ReferralIncentiveActivityDatesParser handleResponse MemberId:  "+childJSONObject.optString("MemberId"));

                        MatchingIncentiveModel infoModel = new MatchingIncentiveModel();

                        infoModel.setDate(childJSONObject.optString("date"));
                        // setDeducted is called again below with "totdeductions", and that later
                        // value replaces the "deducted" one: {deducted:"5", totdeductions:"8"}
                        // leaves "8".
                        infoModel.setDeducted(childJSONObject.optString("deducted"));
                        infoModel.setGrossamount(childJSONObject.optString("grossamount"));
                        infoModel.setNetamount(childJSONObject.optString("netamount"));
                        infoModel.setOpeningBalance(childJSONObject.optString("OPENINGBALANCE"));
                        // Payment, opening balance and current balance come from
                        // "totmatchingamount", "OPENINGBALANCE" and "closingbalance"; any missing
                        // key gives "".
                        infoModel.setPayment(childJSONObject.optString("totmatchingamount"));
                        infoModel.setDeducted(childJSONObject.optString("totdeductions"));
                        infoModel.setCurrentBalance(childJSONObject.optString("closingbalance"));
                        mMatchingIncentiveList.add(infoModel);

                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();


        // Example: errMsg "" gives what 1 even for an empty list; any other errMsg gives 11.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // On a non-empty errMsg this sends whatever the field already holds, which is null if no
        // earlier call has built it.
        args.putSerializable("HttpResponse", mMatchingIncentiveList);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);
    }



}
