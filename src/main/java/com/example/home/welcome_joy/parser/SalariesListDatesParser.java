/*
 * Issues an HTTP request on construction and turns each object in the reply's "Result" array into
 * a SalariesModel. The models are collected in order in a list field. handleResponse then sends
 * the whole list to the caller's Handler under "HttpResponse" in one Message. what is 1 for an
 * empty error string and 11 otherwise. The list is built only on the success path, so the field's
 * value at send time depends on whether parsing ran and how far it got.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.SalariesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalariesListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Filled by handleResponse and handed to the caller inside the Message bundle; it is replaced
     * with a new list on every successful call.
     */
    private ArrayList<SalariesModel>mSalariesList;


    public SalariesListDatesParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        // The request is started here by execute(), before the constructor returns.
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "SalariesListDatesParser handleResponse errMsg: " + err);
        Log.i("", "SalariesListDatesParser handleResponse inputStream: " + res);

        // On a transport error no list is created, so mSalariesList keeps its earlier value, null
        // unless a previous call set it, and that value is what gets sent.
        if (err.length() == 0) {
            try {

                int lengthJsonArr = 0;
                // Created before parsing, so a body that fails to parse still sends an empty list
                // rather than null.
                mSalariesList=new ArrayList<>();

                JSONObject job = new JSONObject(res);
                JSONArray jsonArray = job.getJSONArray("Result");

                lengthJsonArr = jsonArray.length();
                Log.i("","SalariesListDatesParser handleResponse resultsArray size: "+lengthJsonArr);

                // An empty array skips the loop and leaves the list empty.
                if (lengthJsonArr> 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChildNode = jsonArray.getJSONObject(i);

                        Log.i("", "SalariesListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "SalariesListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));

                        SalariesModel salariesModel=new SalariesModel();

                        // Every field is copied as a string via optString, so missing keys become
                        // "". Some JSON keys differ from the setter names: "deducted" feeds
                        // setDeduction and "refamount" feeds setGrossamount.
                        salariesModel.setDate(jsonChildNode.optString("date"));
                        salariesModel.setDeduction(jsonChildNode.optString("deducted"));
                        salariesModel.setGrossamount(jsonChildNode.optString("refamount"));
                        salariesModel.setNetamount(jsonChildNode.optString("netamount"));
                        salariesModel.setPairs(jsonChildNode.optString("pairs"));
                        salariesModel.setOPENINGBALANCE(jsonChildNode.optString("OPENINGBALANCE"));
                        salariesModel.settotsalariesamount(jsonChildNode.optString("totsalariesamount"));
                        salariesModel.settotdeductions(jsonChildNode.optString("totdeductions"));
                        salariesModel.setclosingbalance(jsonChildNode.optString("closingbalance"));

                        // Models are appended in array order, so list index i matches element i of
                        // the reply.
                        mSalariesList.add(salariesModel);

                    }
                }


            } catch (Exception e) {

                // An exception midway through the loop leaves the models added so far in the list,
                // and that partial list is still sent with what = 1.
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        Bundle data = new Bundle();
        if(err.length() == 0) {
            msg.what = 1;
        }
        else {
            msg.what = 11;
        }
        data.putString("HttpError", err);
        // ArrayList is Serializable, which is why putSerializable can carry the list; the caller
        // must cast it back to ArrayList<SalariesModel>.
        data.putSerializable("HttpResponse", mSalariesList);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
