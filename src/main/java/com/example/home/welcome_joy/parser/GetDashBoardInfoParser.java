package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderAsync;
import com.example.home.welcome_joy.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the dashboard figures and sends each one as a String under its own key to the caller's
 * Handler.
 */
public class GetDashBoardInfoParser extends HttpLoaderAsync {

    private Handler responseHandler;
    /**
     * Unlike the other values, this is a field rather than a local. It stays null until a row sets
     * it, and it keeps the last value set on this instance.
     */
    private String PackageAmount;

    public GetDashBoardInfoParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "GetDashBoardInfoParser handleResponse errMsg: " + errMsg);
        Log.i("", "GetDashBoardInfoParser handleResponse inputStream: " + inputStream);
        String walletBalance="";
        String referralIncentive="";
        String matchingIncentive="";
        String salaries="";
        String bonanza="";
        String freeTravelTickets="";
        String joiningDate="";
        String remainingDays="";
        String myPackage="";
        String totalIncentive="";
        String myReferrals="";
        String thisMonthSalary="";
        String shareHolderROI="";
        String shareHolderMatching="";
        String sleepingShareHolder="";
        String fundsReceived="";
        String dashboardMessage="";
        String TotalReceived="";
        String TotalPaid="";
        String FreeBinary="";
        String Businessbinary="";
        String PaymentDate="";
        String MemberName="";
        String ValidTilldate="";
        String FutureIncome="";
        String EarnedIncome="";
        String MonthCount="";

        if (errMsg.length() == 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(inputStream);

                JSONArray jsonArray;
                // The key here is capital "Result". If it is missing this throws, leaving every
                // local "" and PackageAmount as it was.
                jsonArray = jsonObject.getJSONArray("Result");
                int lengthJsonArr = 0;

                lengthJsonArr = jsonArray.length();
                Log.i("", "LoginParser handleResponse lengthJsonArr: " + lengthJsonArr);
                // Only the last row's values are sent. The log lines cover just some fields and do
                // not change what is sent.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    Log.i("", "GetDashBoardParser handleResponse Walletbalance:  " + jsonChildNode.optString("Walletbalance"));
                    Log.i("", "GetDashBoardParser handleResponse ReferralIncome:  " + jsonChildNode.optString("ReferralIncome"));
                    Log.i("", "GetDashBoardParser handleResponse MatchingIncentive:  " + jsonChildNode.optString("MatchingIncentive"));
                    Log.i("", "GetDashBoardParser handleResponse Salaries:  " + jsonChildNode.optString("Salaries"));
                    Log.i("", "GetDashBoardParser handleResponse Bonanza:  " + jsonChildNode.optString("Bonanza"));
                    Log.i("", "GetDashBoardParser handleResponse FreeTravelTickets:  " + jsonChildNode.optString("FreeTravelTickets"));
                    Log.i("", "GetDashBoardParser handleResponse JoininigDate:  " + jsonChildNode.optString("JoininigDate"));
                    Log.i("", "GetDashBoardParser handleResponse Myreferrals:  " + jsonChildNode.optString("Myreferrals"));
                    Log.i("", "GetDashBoardParser handleResponse RemainingDays:  " + jsonChildNode.optString("RemainingDays"));
                    Log.i("", "GetDashBoardParser handleResponse MyPackage:  " + jsonChildNode.optString("MyPackage"));
                    Log.i("", "GetDashBoardParser handleResponse TotalIncentive:  " + jsonChildNode.optString("TotalIncentive"));
                    Log.i("", "GetDashBoardParser handleResponse TotalIncentive:  " + jsonChildNode.optString("FreeBinary"));
                    Log.i("", "GetDashBoardParser handleResponse TotalIncentive:  " + jsonChildNode.optString("Businessbinary"));

                    // The keys, including "JoininigDate" and "fundsReceived", must match the
                    // server's spelling and case exactly. optString returns "" for an absent key
                    // and gives numbers as text.
                    walletBalance=jsonChildNode.optString("Walletbalance");
                    referralIncentive=jsonChildNode.optString("ReferralIncome");
                    matchingIncentive=jsonChildNode.optString("MatchingIncentive");
                    salaries=jsonChildNode.optString("Salaries");
                    bonanza=jsonChildNode.optString("Bonanza");
                    freeTravelTickets=jsonChildNode.optString("FreeTravelTickets");
                    joiningDate=jsonChildNode.optString("JoininigDate");
                    myReferrals=jsonChildNode.optString("Myreferrals");
                    remainingDays=jsonChildNode.optString("RemainingDays");
                    myPackage=jsonChildNode.optString("MyPackage");
                    totalIncentive=jsonChildNode.optString("TotalIncentive");
                    thisMonthSalary=jsonChildNode.optString("ThisMonthSalaries");
                    shareHolderROI=jsonChildNode.optString("ShareHolderROI");
                    shareHolderMatching=jsonChildNode.optString("ShareHolderMatching");
                    sleepingShareHolder=jsonChildNode.optString("SleepingShareHolder");
                    fundsReceived=jsonChildNode.optString("fundsReceived");
                    dashboardMessage=jsonChildNode.optString("DashboardMessage");
                    TotalReceived=jsonChildNode.optString("TotalReceived");
                    TotalPaid=jsonChildNode.optString("TotalPaid");
                    FreeBinary=jsonChildNode.optString("FreeBinary");
                    Businessbinary=jsonChildNode.optString("Businessbinary");
                    PaymentDate=jsonChildNode.optString("PaymentDate");
                    MemberName=jsonChildNode.optString("MemberName");
                    ValidTilldate=jsonChildNode.optString("ValidTilldate");
                    PackageAmount=jsonChildNode.optString("PackageAmount");
                    FutureIncome=jsonChildNode.optString("FutureIncome");
                    EarnedIncome=jsonChildNode.optString("EarnedIncome");
                    MonthCount=jsonChildNode.optString("MonthCount");
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent=new Message();
        Bundle  messageData=new Bundle();
        // 1 means errMsg was blank and 11 means it was set. Receivers must check the fields
        // themselves to see whether parsing worked.
        if(errMsg.length()==0) {
            messageToParent.what = 1;
        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        // These key strings are the contract with the receiving Handler, so renaming one here
        // breaks its lookup there.
        messageData.putSerializable("HttpResponseWalletBalance", walletBalance);
        messageData.putSerializable("HttpResponseReferralIncentive", referralIncentive);
        messageData.putSerializable("HttpResponseMatchingIncentive", matchingIncentive);
        messageData.putSerializable("HttpResponseSalaries", salaries);
        messageData.putSerializable("HttpResponseBonanza", bonanza);
        messageData.putSerializable("HttpResponseFreeTravelTickets", freeTravelTickets);
        messageData.putSerializable("HttpResponseJoiningDate", joiningDate);
        messageData.putSerializable("HttpResponseRemainingDays", remainingDays);
        messageData.putSerializable("HttpResponseMyPackage", myPackage);
        messageData.putSerializable("HttpResponseTotalIncentive", totalIncentive);
        messageData.putSerializable("HttpResponseThisMonthSalary", thisMonthSalary);
        messageData.putSerializable("HttpResponseShareHolderRoi", shareHolderROI);
        messageData.putSerializable("HttpResponseShareHolderMatching", shareHolderMatching);
        messageData.putSerializable("HttpResponseSleepingShareHolder", sleepingShareHolder);
        messageData.putSerializable("HttpResponseFundsReceived", fundsReceived);
        messageData.putSerializable("HttpResponseDashboardMessage", dashboardMessage);
        messageData.putSerializable("HttpResponseTotalReceived", TotalReceived);
        messageData.putSerializable("HttpResponseTotalPaid", TotalPaid);
        messageData.putSerializable("HttpResponseFreeBinary", FreeBinary);
        messageData.putSerializable("HttpResponseBusinessbinary", Businessbinary);
        messageData.putSerializable("HttpResponsePaymentDate", PaymentDate);
        messageData.putSerializable("HttpResponseMemberName", MemberName);
        messageData.putSerializable("HttpResponseValidTilldate", ValidTilldate);
        // This may be null when no row was read, and putSerializable stores the null as given.
        messageData.putSerializable("HttpResponsePackageAmount", PackageAmount);
        // The last three keys use the shorter "Http" prefix without "Response", so receivers must
        // read them under exactly these names.
        messageData.putSerializable("HttpFutureIncome", FutureIncome);
        messageData.putSerializable("HttpEarnedIncome", EarnedIncome);
        messageData.putSerializable("HttpMonthCount", MonthCount);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}
