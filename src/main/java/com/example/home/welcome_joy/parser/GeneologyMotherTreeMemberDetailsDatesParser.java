/*
 * Calls the inherited execute() during construction, passing the given url, isPost flag and body.
 * When handleResponse receives the response text and an error string, it reads twelve string
 * fields from the objects of the response's "Result" array. It passes those fields to the caller's
 * Handler in one Message's Bundle. Each field starts as "" and is overwritten for every array
 * element, so only the last element's values reach the Bundle. The Message is sent on every call,
 * whether or not parsing worked, and its what code tells the outcome.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneologyMotherTreeMemberDetailsDatesParser extends HttpLoaderAsync {

    /**
     * Receives the single Message that handleResponse builds on each call; it is set from the
     * constructor's handler argument.
     */
    private Handler responseHandler;

    public GeneologyMotherTreeMemberDetailsDatesParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    /**
     * Gets the response body and an error string. An empty errMsg means success and starts
     * parsing, so errMsg must not be null, because its length is read twice.
     */
    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GeneologyMotherTreeMemberDetailsDatesParser handleResponse errMsg: " + errMsg);
        Log.i("", "GeneologyMotherTreeMemberDetailsDatesParser handleResponse inputStream: " + inputStream);
        // These "" defaults are what the Bundle carries for any field the parse never reaches: a
        // non-empty errMsg, malformed JSON, or a missing or empty "Result" array.
        String memberPackage = "";
        String registerDate = "";
        String totalLeftSleeping = "";
        String totalRightSleeping = "";
        String leftCarry = "";
        String leftMembers = "";
        String rightMembers = "";
        String rightCarry = "";
        String pleftCarry = "";
        String prightCarry = "";
        String pleftMembers = "";
        String prightMember = "";
        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);

                JSONArray jsonArray;
                // getJSONArray throws JSONException if "Result" is absent or is not an array,
                // which skips the loop and leaves every field at "". The key is case-sensitive.
                jsonArray = jsonObject.getJSONArray("Result");
                Log.i("", "GeneologyMotherTreeMemberDetailsDatesParser handleResponse ResetMpinStatus:  " + jsonObject.optString("Result"));
                int lengthJsonArr = 0;

                lengthJsonArr = jsonArray.length();
                Log.i("", "DashboardParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Each pass overwrites all twelve values. With elements [{PACKAGE:A},{PACKAGE:B}],
                // memberPackage ends as B. A key missing from the last element becomes "" through
                // optString, even if an earlier element had it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GeneologyMotherTreeMemberDetailsDatesParser handleResponse DirectIncome:  " + jsonChildNode.optString("RESULT"));
                    memberPackage = jsonChildNode.optString("PACKAGE");
                    registerDate = jsonChildNode.optString("REGISTERDATE");
                    totalLeftSleeping = jsonChildNode.optString("TOTALLEFTSLEEPING");
                    totalRightSleeping = jsonChildNode.optString("TOTALRIGHTSLEEPING");
                    leftCarry = jsonChildNode.optString("LEFTCARRY");
                    rightCarry = jsonChildNode.optString("RIGHTCARRY");
                    leftMembers = jsonChildNode.optString("LEFTMEMBERS");
                    rightMembers = jsonChildNode.optString("RIGHTMEMBERS");
                    pleftCarry = jsonChildNode.optString("PLEFTCARRY");
                    prightCarry = jsonChildNode.optString("PRIGHTCARRY");
                    pleftMembers = jsonChildNode.optString("PLEFTMEMBERS");
                    prightMember = jsonChildNode.optString("PRIGHTMEMBERS");

                }
            }

            catch (JSONException e) {
                // Parse failures are only printed. Fields set before the failure keep their
                // values, and the Message below still goes out with what = 1.
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent=new Message();
        Bundle  messageData=new Bundle();
        // what is 1 when errMsg is empty and 11 otherwise. It reflects only errMsg, not whether
        // the JSON parsed.
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        // The receiving Handler looks values up by these exact key strings, so a renamed key here
        // must also be renamed there. "HttpMemberPAckage" is spelled as given.
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpMemberPAckage", memberPackage);
        messageData.putSerializable("HttpRegisterDate", registerDate);
        messageData.putSerializable("HttpLeftSleeping", totalLeftSleeping);
        messageData.putSerializable("HttpRightSleeping", totalRightSleeping);
        messageData.putSerializable("HttpLeftCarry", leftCarry);
        messageData.putSerializable("HttpRightCarry", rightCarry);
        messageData.putSerializable("HttpLeftMembers", leftMembers);
        messageData.putSerializable("HttpRightMembers", rightMembers);
        messageData.putSerializable("HttpPLeftCarry", pleftCarry);
        messageData.putSerializable("HttpPRightCarry", prightCarry);
        messageData.putSerializable("HttpPLeftMembers", pleftMembers);
        messageData.putSerializable("HttpPRightMembers", prightMember);
        messageToParent.setData(messageData);
        // sendMessage queues the Message for the Handler's Looper thread, where the caller reads
        // the Bundle.
        responseHandler.sendMessage(messageToParent);
    }
}
