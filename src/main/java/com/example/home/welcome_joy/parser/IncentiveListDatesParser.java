/*
 * Fetches a list of incentive rows and hands them to a Handler as IncentiveListModel objects. The
 * constructor passes the request settings to HttpLoaderAsync and calls execute(). handleResponse
 * then turns each element of the "Result" array into one model, copying ten string fields, and
 * sends the list with the error text in one Message. The list field is created only on success, so
 * it stays null when errMsg is not empty.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.IncentiveListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncentiveListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Filled by handleResponse and put into the Bundle under "HttpResponse"; it is null until the
     * first successful response.
     */
    private ArrayList<IncentiveListModel> mIncentiveList;

    public IncentiveListDatesParser(Context ctx, Handler handler, String url, boolean isPost,
                                    String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "IncentiveListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "IncentiveListDatesParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) {

            try {
                // A fresh list is made for each response before parsing, so a body that fails to
                // parse still yields an empty, non-null list.
                mIncentiveList = new ArrayList<IncentiveListModel>();
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray resultsArray = jsonObject.getJSONArray("Result");

                int resultsSize = resultsArray.length();
                Log.i("", "IncentiveListDatesParser handleResponse resultsArray size: " + resultsSize);
                // The size check skips the loop when there are zero rows, which leaves the list
                // empty.
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        // The logged keys SerialId, MemberName and MemberId are not stored; the
                        // model is built only from the keys read below, and optString yields an
                        // empty string for any key a row lacks.
                        Log.i("", "IncentiveListDatesParser handleResponse SerialId: " + " " + jsonChildNode.optString("SerialId"));
                        Log.i("", "IncentiveListDatesParser handleResponse MemberName: " + " " + jsonChildNode.optString("MemberName"));
                        Log.i("", "IncentiveListDatesParser handleResponse MemberId: " + " " + jsonChildNode.optString("MemberId"));

                        IncentiveListModel incentiveListModel = new IncentiveListModel();
                        incentiveListModel.setDATE(jsonChildNode.optString("DATE"));
                        incentiveListModel.setMEMBER(jsonChildNode.optString("MEMBER"));
                        incentiveListModel.setREFAMT(jsonChildNode.optString("REFAMT"));
                        incentiveListModel.setMATCHING(jsonChildNode.optString("MATCHING"));
                        incentiveListModel.setMATCHINGAMT(jsonChildNode.optString("MATCHINGAMT"));
                        incentiveListModel.setSalaries(jsonChildNode.optString("Salaries"));
                        incentiveListModel.setBonanzas(jsonChildNode.optString("Bonanzas"));
                        incentiveListModel.setFreeTickets(jsonChildNode.optString("FreeTickets"));
                        incentiveListModel.setDeduction(jsonChildNode.optString("Deduction"));
                        incentiveListModel.setNetAmount(jsonChildNode.optString("NetAmount"));

                        // Rows are added in array order, and if a later row throws, the rows
                        // already added are still sent.
                        mIncentiveList.add(incentiveListModel);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msgToParent = new Message();
        Bundle bundle = new Bundle();
        // The code is 1 for success and 11 for error, chosen from errMsg alone.
        if (errMsg.length() == 0) {
            msgToParent.what = 1;
        } else {
            msgToParent.what = 11;
        }
        bundle.putString("HttpError", errMsg);
        bundle.putSerializable("HttpResponse", mIncentiveList);
        msgToParent.setData(bundle);

        responseHandler.sendMessage(msgToParent);
    }
}
