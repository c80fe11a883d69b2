/*
 * Carries seven text values through one getter and setter per value. Nothing is computed or
 * checked, and no setter depends on another, so calls may come in any order.
 */
package com.example.home.welcome_joy.models;

public class BonanzaModel {
    /**
     * Every field starts as "", so a getter returns an empty string rather than null for any value
     * never set; a setter given null stores null.
     */
    String date="";
    String pairs="";
    String grossamount="";
    String reward="";
    String NOTIFICATIONTEXT="";
    String DELIVERTIME="";
    String ID="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getNOTIFICATIONTEXT() {
        return NOTIFICATIONTEXT;
    }

    public void setNOTIFICATIONTEXT(String NOTIFICATIONTEXT) {
        this.NOTIFICATIONTEXT = NOTIFICATIONTEXT;
    }

    public String getDELIVERTIME() {
        return DELIVERTIME;
    }

    public void setDELIVERTIME(String DELIVERTIME) {
        this.DELIVERTIME = DELIVERTIME;
    }
}
