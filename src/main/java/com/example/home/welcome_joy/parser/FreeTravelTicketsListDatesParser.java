/*
 * Fetches free travel ticket entries over HTTP and passes them to a caller's Handler. The
 * constructor starts the request through execute(), and handleResponse turns each element of the
 * "Result" array into a FreeTarvelTicketsModel. It then sends a Message with what 1 when errMsg is
 * empty and 11 otherwise. The error goes under "HttpError" and the list under "HttpResponse".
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

public class FreeTravelTicketsListDatesParser extends HttpLoaderAsync {
    private Handler responseHandler;
    private ArrayList<FreeTarvelTicketsModel> mFreeTravelTicketsList;

    public FreeTravelTicketsListDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "SalariesListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "SalariesListDatesParser handleResponse inputStream: " + inputStream);

        // errMsg must be non-null, and being empty means the request succeeded.
        if (errMsg.length() == 0) {
            try {
                // The list is created only on success. After an error, "HttpResponse" holds the
                // earlier field value, which is null if nothing has parsed yet.
                mFreeTravelTicketsList = new ArrayList<>();
                JSONObject jObject = new JSONObject(inputStream);
                JSONArray resultsArray = jObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "SalariesListDatesParser handleResponse resultsArray size: " + resultsSize);
                // repeating with the size of result object
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);
                        Log.i("", "SalariesListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        FreeTarvelTicketsModel freeTarvelTicketsModel = new FreeTarvelTicketsModel();
                        // optString turns missing keys into "". Only Date, Pairs and TicketsNo are
                        // kept; the logged SerialId, MemberName and MemberId are not stored.
                        freeTarvelTicketsModel.setDate(jsonChildNode.optString("Date"));
                        freeTarvelTicketsModel.setPairs(jsonChildNode.optString("Pairs"));
                        // The server's "TicketsNo" becomes the model's ticket number.
                        freeTarvelTicketsModel.setTicketnumber(jsonChildNode.optString("TicketsNo"));
                        mFreeTravelTicketsList.add(freeTarvelTicketsModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // Only errMsg decides what. An exception caught above still gives 1, and the list holds
        // the elements added before the failure.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mFreeTravelTicketsList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
