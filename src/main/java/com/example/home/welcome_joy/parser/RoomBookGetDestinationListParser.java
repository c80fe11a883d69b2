/*
 * Requests the destination list on construction and sends it to the caller's Handler as
 * RoomBookHistoryModel entries holding ID, DESTINATION and PINCODE. Parsing runs only when errMsg
 * is empty; bankID and Bankname are read just for logging. The Bundle carries errMsg and the list,
 * and what is 1 or 11 by errMsg alone.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.RoomBookHistoryModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomBookGetDestinationListParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;
    /**
     * Assigned only on the success path, so on an HTTP error the handler receives its prior value,
     * null on a first call.
     */
    private ArrayList<RoomBookHistoryModel> mDestinationList;

    public RoomBookGetDestinationListParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "WalletGetBankListParser handleResponse errMsg: " + errMsg);
        Log.i("", "WalletGetBankListParser handleResponse inputStream: " + inputStream);
        // Parser
        if (errMsg.length() == 0) {
            try {
                // Created before parsing, so a malformed body still delivers an empty, non-null
                // list.
                mDestinationList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // Throws when Result is absent or not an array; the list then stays empty.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "WalletGetBankListParser handleResponse BankID:  " + jsonChildNode.optString("bankID"));
                        Log.i("", "WalletGetBankListParser handleResponse Bankname:  " + jsonChildNode.optString("Bankname"));
                        RoomBookHistoryModel destinationModel = new RoomBookHistoryModel();
                        // Keys are matched exactly by optString, so ID, DESTINATION and PINCODE
                        // must be upper case in the reply, or the field gets "".
                        destinationModel.setID(jsonChildNode.optString("ID"));
                        destinationModel.setDESTINATION(jsonChildNode.optString("DESTINATION"));
                        destinationModel.setPINCODE(jsonChildNode.optString("PINCODE"));


                        mDestinationList.add(destinationModel);
                    }
                }
            } catch (Exception e) {
                // Entries added before a failure stay in the list, and what is still 1.
                e.printStackTrace();
            }
        }
        // Send message to parent
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        if (errMsg.length() == 0)
            messageToParent.what = 1;
        else
            messageToParent.what = 11;

        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", mDestinationList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
