/*
 * Retrieves a member's full profile and passes it to the caller's Handler as a list of
 * ProfileModel objects, one per element of the "Result" array. Construction starts the HTTP load.
 * handleResponse copies about forty string fields from each JSON element into a model, then posts
 * one Message with the list and the error text. The JSON keys mix upper, lower and mixed case and
 * often differ from the setter names, so the mapping below is what ties server field names to
 * model properties.
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.models.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Rebuilt on each successful response; null if the loader reported an error before any
     * success.
     */
    private ArrayList<ProfileModel> mProfileList;


    public ProfileParser(Context context, Handler responseHandler, String baseUrl, boolean isPOST, String postData) {
        super(context, baseUrl, isPOST, postData, true);
        this.execute();

        this.responseHandler = responseHandler;
    }


    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "ProfileParser handleResponse errMsg: " + errMsg);
        // The raw response carries the member's password, so only its size is logged
        Log.i("", "ProfileParser handleResponse inputStream length: " + (inputStream == null ? 0 : inputStream.length()));

        if (errMsg.length() == 0) // if success, parse the input
        {
            try {

                // Allocated before parsing, so a malformed body still yields an empty list with
                // what = 1.
                mProfileList = new ArrayList<ProfileModel>();
                JSONObject jsonObject = new JSONObject(inputStream);

                JSONArray resultsArray = jsonObject.getJSONArray("Result");


                int resultsSize = resultsArray.length();
                Log.i("", "ProfileParser handleResponse resultsArray size: " + resultsSize);

                if (resultsSize > 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {

                        JSONObject jsonChildNode = resultsArray.getJSONObject(i);

                        // The name stored below is read from "Name", not MEMNAME, so the logged
                        // and stored names can differ.
                        Log.i("", "ProfileParser handleResponse MEMBERID:  " + jsonChildNode.optString("MEMBERID"));
                        Log.i("", "ProfileParser handleResponse MEMNAME:  " + jsonChildNode.optString("MEMNAME"));

                        ProfileModel profileModel = new ProfileModel();
                        // Keys are case-sensitive and absent ones become "", so a renamed key on
                        // the server empties that field instead of failing.
                        profileModel.setMemberID(jsonChildNode.optString("MEMBERID"));
                        // Setter names don't always match the keys: "Name" fills setName and
                        // "Gender" fills setSex.
                        profileModel.setName(jsonChildNode.optString("Name"));
                        profileModel.setSex(jsonChildNode.optString("Gender"));
                        profileModel.setDob(jsonChildNode.optString("DOB"));
                        profileModel.setOccupation(jsonChildNode.optString("OCCUPATION"));
                        profileModel.setMobileNumber(jsonChildNode.optString("MOBILENO"));
                        profileModel.setMailID(jsonChildNode.optString("EmailId"));
                        profileModel.setFacebookID(jsonChildNode.optString("FACEBOOKID"));
                        profileModel.setCity(jsonChildNode.optString("CITY"));
                        profileModel.setDistrict(jsonChildNode.optString("DISTRICT"));
                        profileModel.setState(jsonChildNode.optString("STATE"));
                        profileModel.setPin(jsonChildNode.optString("PINCODE"));
                        // Bank data maps across names: ACCNO goes to setBankNumber and BANKTYPE to
                        // setBankName.
                        profileModel.setBankNumber(jsonChildNode.optString("ACCNO"));
                        profileModel.setBankName(jsonChildNode.optString("BANKTYPE"));
                        profileModel.setBranchName(jsonChildNode.optString("BRANCH"));
                        profileModel.setIfscCode(jsonChildNode.optString("IFSCCODE"));
                        profileModel.setPanCard(jsonChildNode.optString("PANNO"));
                        profileModel.setPayoutLevel(jsonChildNode.optString("PAYOUTLVL"));
                        profileModel.setDor(jsonChildNode.optString("DOR"));
                        // ADDOPTION here and "addoption" further down are distinct keys because
                        // lookups are case-sensitive, and they fill setAddOption and setaddoption
                        // separately.
                        profileModel.setAddOption(jsonChildNode.optString("ADDOPTION"));
                        // ACCTYPE fills setAccountType while accounttype1 fills setAccountTypeOne;
                        // likewise ACCOUNTNAME and ACCHOLDER feed setAccountName and
                        // setAccountNameOne.
                        profileModel.setAccountType(jsonChildNode.optString("ACCTYPE"));
                        profileModel.setAadhaarNumber(jsonChildNode.optString("AADHAARNO"));
                        profileModel.setAccountName(jsonChildNode.optString("ACCOUNTNAME"));
                        profileModel.setAddress(jsonChildNode.optString("ADDRESS1"));
                        profileModel.setAddress2(jsonChildNode.optString("ADDRESS2"));
                        // sponsorid and parentid are read in lowercase, so a response sending
                        // SPONSORID or PARENTID would leave these empty.
                        profileModel.setSponsorID(jsonChildNode.optString("sponsorid"));
                        profileModel.setParentID(jsonChildNode.optString("parentid"));
                        profileModel.setPosition(jsonChildNode.optString("Position"));
                        profileModel.setUpgradeDate(jsonChildNode.optString("UpgradeDate"));
                        profileModel.setNomineeName(jsonChildNode.optString("Nominee"));
                        profileModel.setNomineeRelation(jsonChildNode.optString("Relation"));
                        profileModel.setAccountNameOne(jsonChildNode.optString("ACCHOLDER"));
                        profileModel.setAccountTypeOne(jsonChildNode.optString("accounttype1"));
                        profileModel.setAadhaarFileType(jsonChildNode.optString("ADHAARFILETYPE"));
                        profileModel.setProfileFileType(jsonChildNode.optString("PROFILEFILETYPE"));
                        profileModel.setPanFileType(jsonChildNode.optString("PANFILETYPE"));
                        // The password is copied into the model with the other fields, so it
                        // reaches the receiver inside the Bundle.
                        profileModel.setPassword(jsonChildNode.optString("Password"));
                        profileModel.setFather(jsonChildNode.optString("Father"));
                        profileModel.setaddoption(jsonChildNode.optString("addoption"));
                        profileModel.setRefferText(jsonChildNode.optString("RefferText"));
                        profileModel.setAScontactustext(jsonChildNode.optString("AScontactustext"));
                        // PAYOUTLVL is read a second time here, so setPayoutLevel and setPAYOUTLVL
                        // always carry the same value.
                        profileModel.setPAYOUTLVL(jsonChildNode.optString("PAYOUTLVL"));
                        profileModel.setRefferSubject(jsonChildNode.optString("RefferSubject"));








                        mProfileList.add(profileModel);

                    }
                }


            } catch (Exception e) {
                // Parse errors are only printed; the Message still goes out with what = 1 and
                // whatever models were built before the failure.
                e.printStackTrace();
            }
        }

        Message messageToParent = new Message();
        Bundle messageData = new Bundle();

        if (errMsg.length() == 0) {
            // what reflects only whether the loader reported an error, so a receiver must also
            // check the list before using it.
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        // The whole list goes under HttpResponse; on an error response it is null unless an
        // earlier call on this object filled it.
        messageData.putSerializable("HttpResponse", mProfileList);
        messageToParent.setData(messageData);

        responseHandler.sendMessage(messageToParent);
    }

}
