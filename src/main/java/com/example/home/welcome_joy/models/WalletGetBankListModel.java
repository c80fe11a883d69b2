/*
 * Holds eight text values in private fields with getters and setters. The class is Serializable,
 * so instances can be written and read through Java object serialization.
 */
package com.example.home.welcome_joy.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping members changes that value, and previously serialized instances will then
 * fail to deserialize.
 */
public class WalletGetBankListModel implements Serializable {
    /**
     * Unlike the other models, these fields have no initial value, so every getter returns null
     * until its setter is called.
     */
    private String BankID;
    private String Bankname;
    private String BranchNAME;
    private String Accountnumber;
    private String Accounttype;
    private String Ifsccode;
    private String Pan;

    public String getAccountname() {
        return Accountname;
    }

    public void setAccountname(String accountname) {
        Accountname = accountname;
    }

    private String Accountname;

    /**
     * The no-argument constructor leaves all eight fields null; values come afterwards through the
     * setters.
     */
    public WalletGetBankListModel() {
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getBankname() {
        return Bankname;
    }

    public void setBankname(String bankname) {
        Bankname = bankname;
    }

    public String getBranchNAME() {
        return BranchNAME;
    }

    public void setBranchNAME(String branchNAME) {
        BranchNAME = branchNAME;
    }

    public String getAccountnumber() {
        return Accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        Accountnumber = accountnumber;
    }

    public String getAccounttype() {
        return Accounttype;
    }

    public void setAccounttype(String accounttype) {
        Accounttype = accounttype;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        Pan = pan;
    }

    public String getIfsccode() {
        return Ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        Ifsccode = ifsccode;
    }
}
