/*
 * Issues an HTTP request on construction and converts each object in the reply's "Result" array
 * into a TeamListModel. The models are collected in reply order in a list field. handleResponse
 * then sends that list to the caller's Handler under "HttpResponse" in one Message. what is 1 for
 * an empty error string and 11 otherwise. The list is only rebuilt on the success path, so what is
 * sent depends on whether and how far parsing got.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.TeamListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamListDatesParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Rebuilt by handleResponse on each call without a transport error and passed to the caller
     * through the Message bundle.
     */
    private ArrayList<TeamListModel> mTeamList;


    public TeamListDatesParser(Context ctx, Handler hnd, String methodPath, boolean isPostReq, String params) {
        super(ctx, methodPath, isPostReq, params, true);
        // Constructing the parser starts the request via execute().
        execute();
        this.responseHandler = hnd;
    }

    @Override
    public void handleResponse(String res, String err) {
        Log.i("", "SalariesListDatesParser handleResponse errMsg: " + err);
        Log.i("", "SalariesListDatesParser handleResponse inputStream: " + res);

        // With a transport error the list is not rebuilt, so the field's earlier value, null
        // unless a previous call set it, is sent.
        if (err.length() == 0) {
            try {

                int lengthJsonArr = 0;
                // Allocated before the body is parsed, so invalid JSON still produces an empty
                // list instead of null.
                mTeamList=new ArrayList<>();

                JSONObject job = new JSONObject(res);
                JSONArray jsonArray = job.getJSONArray("Result");

                lengthJsonArr = jsonArray.length();
                Log.i("","TeamListDatesParser handleResponse resultsArray size: "+lengthJsonArr);

                // A zero-length array leaves the list empty and skips model creation.
                if (lengthJsonArr> 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChildNode = jsonArray.getJSONObject(i);

                        Log.i("", "TeamListDatesParser handleResponse SerialId:  " + jsonChildNode.optString("SerialId"));
                        Log.i("", "TeamListDatesParser handleResponse MemberName:  " + jsonChildNode.optString("MemberName"));
                        Log.i("", "TeamListDatesParser handleResponse MemberId:  " + jsonChildNode.optString("MemberId"));

                        TeamListModel teamListModel=new TeamListModel();

                        // All values are strings from optString, so absent keys become "". The
                        // username is taken from the "MobileNo" key, and the remaining setters
                        // read keys that match their names.
                        teamListModel.setDOJ(jsonChildNode.optString("DOJ"));
                        teamListModel.setUsername(jsonChildNode.optString("MobileNo"));
                        teamListModel.setName(jsonChildNode.optString("Name"));
                        teamListModel.setCity(jsonChildNode.optString("City"));
                        teamListModel.setDistrict(jsonChildNode.optString("District"));
                        teamListModel.setState(jsonChildNode.optString("State"));
                        teamListModel.setSponsor(jsonChildNode.optString("Sponsor"));
                        teamListModel.setPackage(jsonChildNode.optString("Package"));
                        teamListModel.setMEMBERID(jsonChildNode.optString("MEMBERID"));
                        teamListModel.setSno(jsonChildNode.optString("Sno"));

                        // Appending keeps reply order, so the list index matches the array index.
                        mTeamList.add(teamListModel);

                    }
                }


            } catch (Exception e) {

                // An exception inside the loop stops parsing, and the models added up to that
                // point are still sent with what = 1.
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
        // The ArrayList is Serializable, so it can travel through putSerializable; the caller must
        // cast it back to ArrayList<TeamListModel>.
        data.putSerializable("HttpResponse", mTeamList);
        msg.setData(data);
        responseHandler.sendMessage(msg);

    }
}
