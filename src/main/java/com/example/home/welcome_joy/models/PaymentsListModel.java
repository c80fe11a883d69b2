/*
 * Holds five text values for one payment row, each with a getter and setter and no checks.
 */
package com.example.home.welcome_joy.models;

public class PaymentsListModel {
   /**
    * Date is a String field, not java.util.Date. Its setter assigns it without this because the
    * parameter name date differs in case.
    */
   String Date="";
    String ReceivedAcNo="";
    String Amount="";
    String TransId="";
    String Remarks="";

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getReceivedAcNo() {
        return ReceivedAcNo;
    }

    public void setReceivedAcNo(String receivedAcNo) {
        ReceivedAcNo = receivedAcNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
