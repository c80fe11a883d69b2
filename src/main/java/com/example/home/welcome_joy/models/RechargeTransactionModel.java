/*
 * Bean for one recharge transaction, with every value a String that defaults to "". It has the
 * same first five fields as MatchingIncentiveModel but is an unrelated class, so an object of one
 * type cannot stand in for the other.
 */
package com.example.home.welcome_joy.models;

/**
 * One recharge transaction row. Every field defaults to "".
 */
public class RechargeTransactionModel {

    /**
     * Amounts and dates stay as the strings that were set. Anyone doing arithmetic on them must
     * parse them first.
     */
    private String date = "";
    private String deducted = "";
    private String grossamount = "";
    private String netamount = "";
    private String openingBalance = "";
    /**
     * txid, msisdn, operator and status are stored exactly as received. Nothing here checks status
     * against a fixed set of values.
     */
    private String txid = "";
    private String msisdn = "";
    private String operator = "";
    private String status = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeducted() {
        return deducted;
    }

    public void setDeducted(String deducted) {
        this.deducted = deducted;
    }

    public String getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(String grossamount) {
        this.grossamount = grossamount;
    }

    public String getNetamount() {
        return netamount;
    }

    public void setNetamount(String netamount) {
        this.netamount = netamount;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
