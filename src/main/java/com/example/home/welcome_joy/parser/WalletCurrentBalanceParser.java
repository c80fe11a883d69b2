/*
 * Requests the current wallet balance and reports it to a Handler as a string. The constructor
 * configures HttpLoaderAsync with link, isPost and value and calls execute(). handleResponse reads
 * the "Result" array and keeps the "WALLETBALANCE" field of its last element. It then sends that
 * value with the error text in a Message.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletCurrentBalanceParser extends HttpLoaderAsync {

    private Handler responseHandler;

    public WalletCurrentBalanceParser(Context ctx, Handler rt, String link, boolean isPost, String value)
    {
        super(ctx, link, isPost, value, true);

        this.execute();

        responseHandler = rt;

    }

    /**
     * errMsg must be non-null; parsing runs only when it is empty.
     */
    public void handleResponse(String response, String errMsg){

        Log.i("", "WalletCurrentBalanceParser handleResponse errMsg: "+errMsg);
        Log.i("", "WalletCurrentBalanceParser handleResponse inputStream: "+response);

        String WalletBalance ="";

        if(errMsg.length() == 0 ){
            try {
                JSONObject obj = new JSONObject(response);
                // If "Result" is absent or not an array, getJSONArray throws and WalletBalance
                // stays "".
                JSONArray contacts = obj.getJSONArray("Result");


                int lengthJsonArr = contacts.length();
                Log.i("", "WalletCurrentBalanceParser handleResponse lengthJsonArr: "+lengthJsonArr);

                // Each element overwrites the balance, so
                // [{WALLETBALANCE:"10"},{WALLETBALANCE:"25"}] yields "25", and an empty array
                // yields "".
                for(int i=0; i < contacts.length(); i++) {

                    JSONObject childJSONObject = contacts.getJSONObject(i);

                    Log.i("", "WalletCurrentBalanceParser handleResponse WALLETBALANCE:  "+childJSONObject.optString("WALLETBALANCE"));

                    WalletBalance = childJSONObject.optString("WALLETBALANCE");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgObj = new Message();
        Bundle args = new Bundle();


        // what is 1 for an empty errMsg even if parsing failed, and 11 otherwise.
        if(errMsg.length() == 0) {
            msgObj.what = 1;
        }
        else {
            msgObj.what = 11;
        }

        args.putString("HttpError", errMsg);
        // Callers read the balance under "HttpWalletBalance"; an empty string there can mean a
        // failed parse, an empty array or an absent field.
        args.putSerializable("HttpWalletBalance", WalletBalance);

        msgObj.setData(args);

        responseHandler.sendMessage(msgObj);

    }


}
