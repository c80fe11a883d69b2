/*
 * Fetches a member's payment history and hands it to the caller's Handler as a list of
 * PaymentsListModel. The constructor starts the HTTP load through HttpLoaderAsync. handleResponse
 * maps each "Result" element's Date, ReceivedAcNo, Amount, TransId and Remarks onto a model. It
 * then posts the list with the error text in one Message.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.PaymentsListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentsListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * A new list is built on each successful response; it stays null if the only response was an
     * error.
     */
    private ArrayList<PaymentsListModel> mPAymentsList;
    public PaymentsListDatesParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "PaymentsListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "PaymentsListDatesParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                // Created first, so a malformed body still sends an empty or partial list with
                // what = 1.
                mPAymentsList = new ArrayList<PaymentsListModel>();
                JSONObject jsonObject = new JSONObject(inputStream);

                JSONArray resultsArray = jsonObject.getJSONArray("Result");


                int resultsSize = resultsArray.length();
                Log.i("", "PaymentsListDatesParser handleResponse resultsArray size: " + resultsSize);

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {

                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "PaymentsListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "PaymentsListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "PaymentsListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));

                        PaymentsListModel paymentsListModel = new PaymentsListModel();
                        // Every field is kept as the raw string and Amount is not converted to a
                        // number, so {"Amount":"250.00"} arrives as "250.00" and a missing Amount
                        // as "".
                        paymentsListModel.setDate(jsonChildNode.optString("Date"));
                        paymentsListModel.setReceivedAcNo(jsonChildNode.optString("ReceivedAcNo"));
                        paymentsListModel.setAmount(jsonChildNode.optString("Amount"));
                        paymentsListModel.setTransId(jsonChildNode.optString("TransId"));
                        paymentsListModel.setRemarks(jsonChildNode.optString("Remarks"));


                        mPAymentsList.add(paymentsListModel);

                    }
                }


            } catch (Exception e) {
                // Failures are only printed, not reported; the receiver sees success because
                // errMsg was empty.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        if (errMsg.length() == 0) {
            // what follows errMsg alone: 1 for an empty error string, 11 otherwise.
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;


        }
        messageData.putString("HttpError", errMsg);
        // The receiver gets this back with getSerializable("HttpResponse") and a cast to ArrayList
        // of PaymentsListModel.
        messageData.putSerializable("HttpResponse", mPAymentsList);
        messageToParent.setData(messageData);


        responseHandler.sendMessage(messageToParent);


    }

}
