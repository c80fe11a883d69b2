/*
 * Sends a recharge request when constructed and returns the fields of the JSON reply to the
 * caller's Handler. The constructor gives the URL, method flag and body to HttpLoaderAsync and
 * calls execute(). handleResponse reads eleven values from the top-level reply object and sends
 * them, with the loader's error text, in one Message.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class GetRechargePostPaidSubmitParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetRechargePostPaidSubmitParser(Context ctx, Handler callBack, String Url,
                                       boolean isPost, String postData) {

        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","GetRechargeDataCardSubmitParser handleResponse errMsg: "+errMsg);
        Log.i("","GetRechargeDataCardSubmitParser handleResponse inputStream: "+inputStream);
        // All eleven start empty, so every HttpResponseRecharge key is present in the Bundle,
        // including when errMsg is set and the body is never parsed.
        String status = "";
        String error = "";
        String txid = "";
        String operator = "";
        String service = "";
        String amount = "";
        String orderid = "";
        String operatorid = "";
        String balance = "";
        String margin = "";
        String time = "";
        if (errMsg.length() == 0) {
            try {

                // This constructor throws on a malformed body before any field is read, so all
                // eleven stay empty. A missing key just yields an empty string from optString.
                JSONObject jsonObject = new JSONObject(inputStream);
                status   = jsonObject.optString("status");
                error    = jsonObject.optString("error");
                txid     = jsonObject.optString("txid");
                operator = jsonObject.optString("operator");
                service  = jsonObject.optString("service");
                amount   = jsonObject.optString("amount");
                orderid  = jsonObject.optString("orderid");
                operatorid = jsonObject.optString("operatorid");
                balance = jsonObject.optString("balance");
                margin = jsonObject.optString("margin");
                time   = jsonObject.optString("time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what follows errMsg alone: 1 when empty, 11 otherwise. A parse failure still sends 1.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }

        // HttpError carries errMsg, whereas HttpResponseRechargeError holds the reply body's
        // "error" field, which is filled only when errMsg was empty.
        messageData.putString("HttpError", errMsg);
        messageData.putString("HttpResponseRechargeStatus", status);
        messageData.putString("HttpResponseRechargeError", error);
        messageData.putString("HttpResponseRechargeTxid", txid);
        messageData.putString("HttpResponseRechargeOperator", operator);
        messageData.putString("HttpResponseRechargeService", service);
        messageData.putString("HttpResponseRechargeAmount", amount);
        // Key case differs from the JSON names: orderid goes out as HttpResponseRechargeOrderId
        // and operatorid as HttpResponseRechargeOperatorId.
        messageData.putString("HttpResponseRechargeOrderId", orderid);
        messageData.putString("HttpResponseRechargeOperatorId", operatorid);
        messageData.putString("HttpResponseRechargeBalance", balance);
        messageData.putString("HttpResponseRechargeMargin", margin);
        messageData.putString("HttpResponseRechargeTime", time);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
