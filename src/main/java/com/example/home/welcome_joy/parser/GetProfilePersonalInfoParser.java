/*
 * Sends an HTTP request when constructed and copies seven profile fields from the top-level JSON
 * object of the reply into a Message for the caller's Handler. handleResponse reads each field
 * with optString and stores it with putString under a key prefixed HttpResponse, next to the error
 * text under HttpError.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONObject;

public class GetProfilePersonalInfoParser extends HttpLoaderAsync{
    private Handler responseHandler;

    public GetProfilePersonalInfoParser(Context ctx, Handler callBack, String Url,
                                 boolean isPost, String postData) {

        super(ctx, Url, isPost , postData, true);
        this.execute();
        this.responseHandler = callBack;
    }
    @Override
    public void handleResponse(final String inputStream, final String errMsg) {
        Log.i("","GetProfilePersonalInfoParser handleResponse errMsg: "+errMsg);
        Log.i("","GetProfilePersonalInfoParser handleResponse inputStream: "+inputStream);
        // All seven start empty, so every key is present in the Bundle even when errMsg is set or
        // parsing fails.
        String UserName = "";
        String Gender = "";
        String DOB = "";
        String EmailId = "";
        String Gardian = "";
        String Nomimee = "";
        String Relation = "";
        if (errMsg.length() == 0) {
            try {

                // Only this constructor can throw here, since the optString reads below do not
                // throw on absent keys. So either no field is read or all seven are, and each
                // missing one becomes an empty string.
                JSONObject jsonObject = new JSONObject(inputStream);

                UserName   = jsonObject.optString("UserName");
                Gender     = jsonObject.optString("Gender");
                DOB        = jsonObject.optString("DOB");
                EmailId    = jsonObject.optString("EmailId");
                Gardian    = jsonObject.optString("Gardian");
                Nomimee    = jsonObject.optString("Nomimee");
                Relation   = jsonObject.optString("Relation");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what is 1 for an empty errMsg and 11 otherwise, whether or not the body parsed.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }

        // Keys follow the reply's field names with an HttpResponse prefix, e.g. DOB is sent as
        // HttpResponseDOB.
        messageData.putString("HttpError", errMsg);
        messageData.putString("HttpResponseUserName", UserName);
        messageData.putString("HttpResponseGender", Gender);
        messageData.putString("HttpResponseDOB", DOB);
        messageData.putString("HttpResponseEmailId", EmailId);
        messageData.putString("HttpResponseGardian", Gardian);
        messageData.putString("HttpResponseNomimee", Nomimee);
        messageData.putString("HttpResponseRelation", Relation);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
