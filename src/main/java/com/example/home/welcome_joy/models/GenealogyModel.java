/*
 * Bean for one genealogy member, with string fields that default to "" instead of null. The
 * members set all seven fields but expose only name, member ID and payout level for reading.
 */
package com.example.home.welcome_joy.models;

/**
 * One member of the genealogy tree. Every field defaults to "".
 */
public class GenealogyModel {

    /**
     * Only memberName, memberID and payoutLevel have getters. The other four values are held but
     * cannot be read back through this class.
     */
    private String serialID = "";
    private String memberName = "";
    private String memberID = "";
    private String parentSerialID = "";
    private String payoutLevel = "";
    private String memberImageName = "";
    private String mobile = "";

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setParentSerialID(String parentSerialID) {
        this.parentSerialID = parentSerialID;
    }

    public void setPayoutLevel(String payoutLevel) {
        this.payoutLevel = payoutLevel;
    }

    public void setMemberImageName(String memberImageName) {
        this.memberImageName = memberImageName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getPayoutLevel() {
        return payoutLevel;
    }
}
