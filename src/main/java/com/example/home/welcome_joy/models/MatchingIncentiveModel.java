/*
 * Bean for one matching-incentive row. It holds the row's own values (date, deducted, gross, net,
 * remarks) and also the period totals, all as Strings that default to "".
 */
package com.example.home.welcome_joy.models;

/**
 * One matching-incentive row plus the period totals (opening balance, payment, total deduction,
 * current balance).
 * Every field defaults to "".
 */
public class MatchingIncentiveModel {

    /**
     * Every value, the amounts included, is kept as the exact string that was set. Any sum or
     * comparison has to parse these strings first, and an amount that was never set reads as ""
     * rather than "0".
     */
    private String date = "";
    private String deducted = "";
    private String grossamount = "";
    private String netamount = "";
    /**
     * The four period totals live on every row object alongside that row's own values. The class
     * does nothing to keep them consistent between rows.
     */
    private String openingBalance = "";
    private String payment = "";
    private String totalDeducted = "";
    private String currentBalance = "";
    private String remarks = "";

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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getTotalDeducted() {
        return totalDeducted;
    }

    public void setTotalDeducted(String totalDeducted) {
        this.totalDeducted = totalDeducted;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
