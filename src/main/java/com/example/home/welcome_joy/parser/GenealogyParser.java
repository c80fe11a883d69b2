/*
 * Loads genealogy records over HTTP and passes them to a caller's Handler. The constructor starts
 * the request through execute(). handleResponse maps each element of the "Result" array to a
 * GenealogyModel holding serial id, parent serial id, member name and id, payout level, image name
 * and mobile. It then sends a Message with what 1 when errMsg is empty and 11 otherwise, the error
 * under "HttpError" and the list under "HttpResponse". The records stay flat; no tree is built
 * here.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.GenealogyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenealogyParser extends HttpLoaderAsync {
    private Handler responseHandler;
    private ArrayList<GenealogyModel> mGenealogyList;

    public GenealogyParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "GenealogyParser handleResponse errMsg: " + errMsg);
        Log.i("", "GenealogyParser handleResponse inputStream: " + inputStream);

        if (errMsg.length() == 0) {
            try {
                // A fresh list is made only on success. After an error, "HttpResponse" carries the
                // previous field value, which is null if no response has parsed yet.
                mGenealogyList = new ArrayList<GenealogyModel>();
                JSONObject jObject = new JSONObject(inputStream);
                JSONArray resultsArray = jObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "Geneoalogy handleResponse resultsArray size: " + resultsSize);
                // repeating with the size of result object
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "GenealogyParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "GenealogyParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "GenealogyParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        Log.i("", "GenealogyParser handleResponse MemberImageName:  " + jsonChildNode.optString("MemberImageName"));
                        GenealogyModel genealogyModel = new GenealogyModel();
                        // optString gives "" for a missing key. Every field is stored as a string
                        // exactly as received, with no parsing or validation.
                        genealogyModel.setSerialID(jsonChildNode.optString("SerialId"));
                        genealogyModel.setMemberName(jsonChildNode.optString("MemberName"));
                        genealogyModel.setMemberID(jsonChildNode.optString("MemberId"));
                        // ParentSerialId is copied as given. Nothing checks that it matches
                        // another element's SerialId.
                        genealogyModel.setParentSerialID(jsonChildNode.optString("ParentSerialId"));
                        genealogyModel.setPayoutLevel(jsonChildNode.optString("PayoutLevel"));
                        genealogyModel.setMemberImageName(jsonChildNode.optString("MemberImageName"));
                        genealogyModel.setMobile(jsonChildNode.optString("Mobile"));


                        // The list keeps the server's array order.
                        mGenealogyList.add(genealogyModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // The what value follows errMsg only. If parsing throws midway, 1 is still sent, with the
        // records read so far.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mGenealogyList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
