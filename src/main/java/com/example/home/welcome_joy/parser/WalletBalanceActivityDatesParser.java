/*
 * Fetches wallet-balance rows for a date range and hands them to a Handler as a list of
 * WalletBalanceModel. The constructor passes link, isPost and value to HttpLoaderAsync and calls
 * execute(). handleResponse turns each element of the "Result" array into one model, copying
 * eleven string fields. It then sends the list under "HttpResponse" in a Message whose what code
 * depends only on errMsg.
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

public class WalletBalanceActivityDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Built anew on each call with an empty errMsg and left untouched when errMsg is non-empty, so
     * it is null until a successful-status call builds it.
     */
    private ArrayList<WalletBalanceModel> mWalletBalanceList;

    public WalletBalanceActivityDatesParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; an empty string is the only value that starts parsing.
     */
    public void handleResponse(String response, String errMsg)
    {
        Log.i("", "WalletbalanceParser handleResponse errMsg: "+errMsg);
        Log.i("", "WalletbalanceParser handleResponse inputStream: "+response);

        if(errMsg.length() == 0 )
        {
            try
            {
                // The list is created before parsing, so a bad body sends an empty list, and a
                // failure partway through sends the rows added so far.
                mWalletBalanceList = new ArrayList<>();

                JSONObject obj = new JSONObject(response);
                JSONArray contacts = obj.getJSONArray("Result");

                int lengthJsonArr = contacts.length();
                Log.i("", "WalletbalanceParser handleResponse resultsArray size: "+lengthJsonArr);

                // The length check only guards the loop; with an empty array the list is still
                // sent, empty but non-null.
                if(lengthJsonArr > 0)
                {
                    for(int i=0; i < contacts.length(); i++)
                    {
                        JSONObject childJSONObject = contacts.getJSONObject(i);

                        // These three logged keys are not copied into the model.
                        Log.i("", "WalletbalanceParser handleResponse SerialId:  "+childJSONObject.optString("SerialId"));
                        Log.i("", "WalletbalanceParser handleResponse MemberName:  "+childJSONObject.optString("MemberName"));
                        Log.i("", "WalletbalanceParser handleResponse MemberId:  "+childJSONObject.optString("MemberId"));

                        WalletBalanceModel infoModel = new WalletBalanceModel();

                        // optString gives "" for any missing key, so a sparse row still becomes a
                        // model with empty fields instead of being skipped.
                        infoModel.setDate(childJSONObject.optString("date"));
                        infoModel.setParticulars(childJSONObject.optString("PARTICULARS"));
                        infoModel.setBank(childJSONObject.optString("Bank"));
                        infoModel.setAccountNumber(childJSONObject.optString("ACNo"));
                        infoModel.setIfsc(childJSONObject.optString("IFSC"));
                        infoModel.setCredit(childJSONObject.optString("Credit"));
                        infoModel.setDebit(childJSONObject.optString("Debit"));
                        infoModel.setOPENINGBALANCE(childJSONObject.optString("OPENINGBALANCE"));
                        infoModel.setRECEIPTDURING(childJSONObject.optString("RECEIPTDURING"));
                        infoModel.setPAYMENTDURING(childJSONObject.optString("PAYMENTDURING"));
                        infoModel.setCURRENTBALANCE(childJSONObject.optString("CURRENTBALANCE"));
                        // Rows keep the array's order, so index i in the list matches element i of
                        // "Result".
                        mWalletBalanceList.add(infoModel);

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


        // Example: errMsg "" gives what 1 even if the list is empty; any non-empty errMsg gives
        // 11.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // On a non-empty errMsg this sends whatever the field already holds, which is null if no
        // earlier call has built it.
        args.putSerializable("HttpResponse", mWalletBalanceList);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);
    }



}
