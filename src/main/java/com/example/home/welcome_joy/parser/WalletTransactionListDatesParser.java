/*
 * Fetches wallet transaction rows and turns them into WalletTransactionModel objects for a
 * Handler. The constructor starts the request with execute() and keeps the Handler. handleResponse
 * later parses the JSON body's Result array into one model per element. It then posts a Message
 * whose what is 1 on success or 11 on error, with the list under HttpResponse and the error text
 * under HttpError.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.WalletTransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletTransactionListDatesParser extends HttpLoaderAsync {
    /**
     * Assigned only when errMsg is empty, so after an error the message carries whatever this
     * field held before, which is null for the first response.
     */
    private ArrayList<WalletTransactionModel> mWalletTransactionList;
    private Handler responseHandler;

    public WalletTransactionListDatesParser(final Context ctx, final Handler handle,
                                            final String url, final boolean bLoading, final String jsonObj) {

        super(ctx, url, bLoading, jsonObj, true);
        execute();
        responseHandler = handle;
    }

    @Override
    public void handleResponse(final String inputStream, final String errMsg) {

        Log.i("", "WalletTransactionListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "WalletTransactionListDatesParser handleResponse inputStream: " + inputStream);

        WalletTransactionModel walletTransactionModel;
        // errMsg must be non-null; an empty string is the only case in which the body is parsed.
        if (errMsg.length() == 0) {
            try {
                // A new list is made for each successful response; if parsing throws partway, the
                // rows added before the failure are still sent.
                mWalletTransactionList = new ArrayList<>();
                JSONObject jsonRootNode = new JSONObject(inputStream);
                JSONArray resultsArray = jsonRootNode.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "WalletTransactionListDatesParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    // Each element maps field by field, and optString gives an empty string for a
                    // missing key, so an element holding only a date still yields a model with its
                    // other fields empty; a Result of three elements gives a list of size 3.
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "WalletTransactionListDatesParser handleResponse OPENINGBALANCE:  " + jsonChildNode.optString("OPENINGBALANCE"));
                        Log.i("", "WalletTransactionListDatesParser handleResponse RECEIPTDURING:  " + jsonChildNode.optString("RECEIPTDURING"));
                        Log.i("", "WalletTransactionListDatesParser handleResponse PAYMENTDURING:  " + jsonChildNode.optString("PAYMENTDURING"));
                        walletTransactionModel = new WalletTransactionModel();
                        walletTransactionModel.setOPENINGBALANCE(jsonChildNode.optString("OPENINGBALANCE"));
                        walletTransactionModel.setRECEIPTDURING(jsonChildNode.optString("RECEIPTDURING"));
                        walletTransactionModel.setPAYMENTDURING(jsonChildNode.optString("PAYMENTDURING"));
                        walletTransactionModel.setCURRENTBALANCE(jsonChildNode.optString("CURRENTBALANCE"));
                        walletTransactionModel.setDate(jsonChildNode.optString("date"));
                        walletTransactionModel.setPARTICULARS(jsonChildNode.optString("PARTICULARS"));
                        walletTransactionModel.setReceipt(jsonChildNode.optString("Receipt"));
                        walletTransactionModel.setPayment(jsonChildNode.optString("Payment"));
                        mWalletTransactionList.add(walletTransactionModel);

                    }
                }
            } catch (Exception e) {
                // A malformed body or a missing Result array lands here and is only printed, so
                // the Handler still receives what 1.
                e.printStackTrace();
            }
        }


        Message messageToParent = new Message();
        Bundle bundleResponse = new Bundle();
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        bundleResponse.putString("HttpError", errMsg);
        bundleResponse.putSerializable("HttpResponse", mWalletTransactionList);
        messageToParent.setData(bundleResponse);
        responseHandler.sendMessage(messageToParent);
    }
}
