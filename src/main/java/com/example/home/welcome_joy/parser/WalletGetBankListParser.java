/*
 * Fetches the user's bank accounts and hands them to a Handler as a list of
 * WalletGetBankListModel. The constructor passes link, isPost and value to HttpLoaderAsync and
 * calls execute(). handleResponse maps each element of the "Result" array to one model with eight
 * string fields. It posts the list under "HttpResponse" in a Message whose what code reflects only
 * errMsg.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.WalletGetBankListModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletGetBankListParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Recreated on each call with an empty errMsg; when errMsg is non-empty it is not touched, so
     * it stays null until a successful-status call.
     */
    private ArrayList<WalletGetBankListModel> mWalletGetBankList;

    public WalletGetBankListParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; only an empty value triggers parsing.
     */
    public void handleResponse(String response, String errMsg)
    {
        Log.i("", "WalletGetBankListParser handleResponse errMsg: "+errMsg);
        Log.i("", "WalletGetBankListParser handleResponse inputStream: "+response);

        if(errMsg.length() == 0 )
        {
            try
            {
                // Because the list exists before parsing starts, an unparsable body sends an empty
                // list, and a mid-array failure sends the accounts added so far.
                mWalletGetBankList = new ArrayList<>();

                JSONObject obj = new JSONObject(response);
                JSONArray contacts = obj.getJSONArray("Result");

                int lengthJsonArr = contacts.length();

                // With a zero-length array the loop is skipped and an empty list is sent.
                if(lengthJsonArr > 0)
                {
                    for(int i=0; i < contacts.length(); i++)
                    {
                        JSONObject childJSONObject = contacts.getJSONObject(i);

                        Log.i("", "WalletGetBankListParser handleResponse BankID:  "+childJSONObject.optString("bankID"));
                        // The log reads "Bankname" while the model takes "bankname" below; these
                        // are different keys because org.json keys are case-sensitive.
                        Log.i("", "WalletGetBankListParser handleResponse Bankname:  "+childJSONObject.optString("Bankname"));


                        WalletGetBankListModel infoModel = new WalletGetBankListModel();

                        // optString gives "" for absent keys, so every array element becomes a
                        // model even when fields are missing.
                        infoModel.setBankID(childJSONObject.optString("bankID"));
                        infoModel.setBankname(childJSONObject.optString("bankname"));
                        infoModel.setBranchNAME(childJSONObject.optString("branchNAME"));
                        infoModel.setAccountnumber(childJSONObject.optString("accountnumber"));
                        infoModel.setAccounttype(childJSONObject.optString("accounttype"));
                        infoModel.setPan(childJSONObject.optString("pan"));
                        infoModel.setIfsccode(childJSONObject.optString("ifsccode"));
                        infoModel.setAccountname(childJSONObject.optString("accountname"));

                        mWalletGetBankList.add(infoModel);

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


        // Example: errMsg "" gives what 1, and "timeout" gives 11.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // On a non-empty errMsg the sent value is whatever the field already holds, which is null
        // if no earlier call has built it.
        args.putSerializable("HttpResponse", mWalletGetBankList);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);
    }



}
