/*
 * Holds fifteen text values: eight behind getter and setter pairs, and seven bank fields with no
 * accessors.
 */
package com.example.home.welcome_joy.models;

public class WalletTransactionModel {
    /**
     * Each field starts as "", so getters return an empty string for anything not set.
     */
    String date="";
    String PARTICULARS="";
    String Receipt="";
    String Payment="";
    /**
     * CURRENTBALANCE is kept as given, not computed from OPENINGBALANCE, RECEIPTDURING and
     * PAYMENTDURING, so each must be set separately.
     */
    String OPENINGBALANCE="";
    String RECEIPTDURING="";
    String PAYMENTDURING="";
    String CURRENTBALANCE="";
    /**
     * The fields from bankID to accountname have no accessors and are package-private. Only code
     * in the same package can read or set them, and it must do so directly through the fields.
     */
    String bankID="";
    String bankname="";
    String branchNAME="";
    String accountnumber="";
    String accounttype="";
    String ifsccode="";
    String accountname="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPARTICULARS() {
        return PARTICULARS;
    }

    public void setPARTICULARS(String PARTICULARS) {
        this.PARTICULARS = PARTICULARS;
    }

    public String getReceipt() {
        return Receipt;
    }

    public void setReceipt(String receipt) {
        Receipt = receipt;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getOPENINGBALANCE() {
        return OPENINGBALANCE;
    }

    public void setOPENINGBALANCE(String OPENINGBALANCE) {
        this.OPENINGBALANCE = OPENINGBALANCE;
    }

    public String getRECEIPTDURING() {
        return RECEIPTDURING;
    }

    public void setRECEIPTDURING(String RECEIPTDURING) {
        this.RECEIPTDURING = RECEIPTDURING;
    }

    public String getPAYMENTDURING() {
        return PAYMENTDURING;
    }

    public void setPAYMENTDURING(String PAYMENTDURING) {
        this.PAYMENTDURING = PAYMENTDURING;
    }

    public String getCURRENTBALANCE() {
        return CURRENTBALANCE;
    }

    public void setCURRENTBALANCE(String CURRENTBALANCE) {
        this.CURRENTBALANCE = CURRENTBALANCE;
    }
}
