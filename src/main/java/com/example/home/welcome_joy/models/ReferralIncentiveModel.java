/*
 * Holds nine text values behind getters and setters. They form two groups: per-row values from
 * date to netamount, and balance values from OPENINGBALANCE to CURRENTBALANCE.
 */
package com.example.home.welcome_joy.models;

public class ReferralIncentiveModel {
    /**
     * Each field starts as "", so a getter for a value never set yields an empty string instead of
     * null.
     */
    String date="";
    String member="";
    String refamount="";
    String deduction="";
    String netamount="";

    /**
     * No code ties the balance fields together, so each must be set on its own. CURRENTBALANCE is
     * not computed from OPENINGBALANCE, RECEIPTDURING and PAYMENTDURING; a caller wanting 100 + 40
     * - 25 = 115 has to parse the strings and add them itself.
     */
    String OPENINGBALANCE="";

    String RECEIPTDURING="";
    String PAYMENTDURING="";
    String CURRENTBALANCE="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getRefamount() {
        return refamount;
    }

    public void setRefamount(String refamount) {
        this.refamount = refamount;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getNetamount() {
        return netamount;
    }

    public void setNetamount(String netamount) {
        this.netamount = netamount;
    }

    public String getOPENINGBALANCE() {
        return OPENINGBALANCE;
    }

    public void setOPENINGBALANCE(String OPENINGBALANCE) {
        this.OPENINGBALANCE = OPENINGBALANCE;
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

    public String getRECEIPTDURING() {
        return RECEIPTDURING;
    }

    public void setRECEIPTDURING(String RECEIPTDURING) {
        this.RECEIPTDURING = RECEIPTDURING;
    }
}
