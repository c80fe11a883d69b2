/*
 * Turns a ledger response into a list of FreeTarvelTicketsModel rows and sends it to a Handler.
 * The constructor passes the request settings to HttpLoaderAsync and calls execute().
 * handleResponse reads each element of the "Result" array and copies its date, particulars,
 * received, paid, opening balance and closing balance into a model. It then posts the list with
 * the error text. On a request error the list field is left unset, and null is sent.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.FreeTarvelTicketsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LedgerListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Holds the rows of the latest successful response; it is sent as "HttpResponse" and is null
     * until one arrives.
     */
    private ArrayList<FreeTarvelTicketsModel> mLedgerList;

    public LedgerListDatesParser(Context ctx, Handler handler, String url, boolean isPost,
                                 String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "SalariesListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "SalariesListDatesParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) {

            try {
                // Created before the body is parsed, so a malformed body gives an empty list
                // rather than null.
                mLedgerList = new ArrayList<FreeTarvelTicketsModel>();
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray resultsArray = jsonObject.getJSONArray("Result");

                int resultsSize = resultsArray.length();
                Log.i("", "SalariesListDatesParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    // One model is made per array element, in array order, and optString gives an
                    // empty string for any key a row lacks.
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "SalariesListDatesParser handleResponse SerialId: " + " " + jsonChildNode.optString("DATE"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberName: " + " " + jsonChildNode.optString("PARTICULARS"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberId: " + " " + jsonChildNode.optString("RECEIVED"));

                        FreeTarvelTicketsModel freeTarvelTicketsModel = new FreeTarvelTicketsModel();
                        freeTarvelTicketsModel.setDATE(jsonChildNode.optString("DATE"));
                        freeTarvelTicketsModel.setPARTICULARS(jsonChildNode.optString("PARTICULARS"));
                        freeTarvelTicketsModel.setRECEIVED(jsonChildNode.optString("RECEIVED"));
                        freeTarvelTicketsModel.setPAID(jsonChildNode.optString("PAID"));
                        freeTarvelTicketsModel.setOpeningBalance(jsonChildNode.optString("OpeningBalance"));
                        freeTarvelTicketsModel.setClosingBalance(jsonChildNode.optString("ClosingBalance"));

                        // Rows added before an exception in a later row are kept and sent.
                        mLedgerList.add(freeTarvelTicketsModel);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // The code is 1 when errMsg is empty and 11 otherwise, whether or not parsing succeeded.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);
        bundle.putSerializable("HttpResponse", mLedgerList);
        msgToParent.setData(bundle);
        responseHandler.sendMessage(msgToParent);
    }
}
