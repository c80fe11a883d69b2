/*
 * Holds nine text values behind getter and setter pairs, and no value is derived from another.
 */
package com.example.home.welcome_joy.models;

public class SalariesModel {
    /**
     * Every field defaults to "", so an unset value reads back as an empty string.
     */
    String date="";
    String pairs="";
    String grossamount="";
    String deduction="";
    String netamount="";

    /**
     * The totals and balances are stored, not calculated. closingbalance is not derived from
     * OPENINGBALANCE, totsalariesamount and totdeductions here, so whoever fills the object must
     * set each one.
     */
    String OPENINGBALANCE="";
    String totsalariesamount="";
    String totdeductions="";
    String closingbalance="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPairs() {
        return pairs;
    }

    public void setPairs(String pairs) {
        this.pairs = pairs;
    }

    public String getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(String grossamount) {
        this.grossamount = grossamount;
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

    /**
     * The accessors for the last three fields keep lower case after get and set, as in
     * gettotsalariesamount. Code that calls getTotsalariesamount will therefore not compile
     * against this class.
     */
    public String gettotsalariesamount() {
        return totsalariesamount;
    }

    public void settotsalariesamount(String totsalariesamount) {
        this.totsalariesamount = totsalariesamount;
    }

    public String gettotdeductions() {
        return totdeductions;
    }

    public void settotdeductions(String totdeductions) {
        this.totdeductions = totdeductions;
    }

    public String getclosingbalance() {
        return closingbalance;
    }

    public void setclosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }


}
