/*
 * Fetches room booking history on construction and reports it to the caller's Handler as a list of
 * RoomBookHistoryModel. Each element of the reply's Result array fills eleven fields, from
 * BookingDate through isfirstbooking, while SerialId, MemberName and MemberId are only logged. The
 * Bundle carries errMsg under HttpError and the list under HttpResponse; what is 1 for an empty
 * errMsg and 11 otherwise.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.RoomBookHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomBookHistoryListDatesParser extends HttpLoaderAsync {

    // Object holders
    private Handler responseHandler;
    /**
     * Assigned only when errMsg is empty. On an HTTP error the Bundle carries its earlier value,
     * null on a first call.
     */
    private ArrayList<RoomBookHistoryModel> mRoomBookHistoryList;

    public RoomBookHistoryListDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {

        Log.i("", "RoomBookHistoryListDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "RoomBookHistoryListDatesParser handleResponse inputStream: " + inputStream);
        // Parser
        if (errMsg.length() == 0) {
            try {
                // Allocated before parsing, so a bad body still yields an empty, non-null list
                // rather than null.
                mRoomBookHistoryList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);

                // A missing or non-array Result throws and lands in the catch below with the list
                // still empty.
                JSONArray resultsArray = jsonObject.getJSONArray("Result");
                int resultsSize = resultsArray.length();
                Log.i("", "RoomBookHistoryListDatesParser handleResponse resultsArray size: " + resultsSize);
                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        Log.i("", "RoomBookHistoryListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "RoomBookHistoryListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "RoomBookHistoryListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));
                        RoomBookHistoryModel roomBookHistoryModel = new RoomBookHistoryModel();
                        // The keys are copied verbatim in mixed case, such as CheckIndate and
                        // AjourneyType. optString returns "" for any key the reply spells
                        // differently, leaving that field empty rather than failing.
                        roomBookHistoryModel.setBookingDate(jsonChildNode.optString("BookingDate"));
                        roomBookHistoryModel.setDestination(jsonChildNode.optString("Destination"));
                        roomBookHistoryModel.setCheckIndate(jsonChildNode.optString("CheckIndate"));
                        roomBookHistoryModel.setAjourneyType(jsonChildNode.optString("AjourneyType"));
                        roomBookHistoryModel.setCheckOutdate(jsonChildNode.optString("CheckOutdate"));
                        roomBookHistoryModel.setDJourneyType(jsonChildNode.optString("DJourneyType"));
                        roomBookHistoryModel.setFood(jsonChildNode.optString("Food"));
                        roomBookHistoryModel.setRemark(jsonChildNode.optString("Remark"));
                        roomBookHistoryModel.setStatus(jsonChildNode.optString("Status"));
                        roomBookHistoryModel.setBookingId(jsonChildNode.optString("BookingId"));
                        // Kept as a string; optString renders a JSON true as "true".
                        roomBookHistoryModel.setIsfirstbooking(jsonChildNode.optString("isfirstbooking"));


                        mRoomBookHistoryList.add(roomBookHistoryModel);
                    }
                }
            } catch (Exception e) {
                // Records parsed before the failure stay in the list, and the handler still sees
                // what 1.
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
        messageData.putSerializable("HttpResponse", mRoomBookHistoryList);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
