/*
 * Bean for one team-list member row, with every value a String that defaults to "" and getters and
 * setters for each field.
 */
package com.example.home.welcome_joy.models;

/**
 * One member row of the team list. Every field defaults to "".
 */
public class TeamListModel {

    /**
     * DOJ is the raw string as set, with no date parsing.
     */
    private String DOJ = "";
    private String username = "";
    private String name = "";
    private String city = "";
    private String district = "";
    private String state = "";
    private String sponsor = "";
    /**
     * The field is called packageName because package is a reserved word in Java, but its
     * accessors are getPackage and setPackage.
     */
    private String packageName = "";
    /**
     * MEMBERID and username are separate fields, and getMEMBERID returns only what setMEMBERID
     * stored.
     */
    private String MEMBERID = "";
    /**
     * sno is stored as text, so sorting on it as text puts "10" before "9".
     */
    private String sno = "";

    public String getDOJ() {
        return DOJ;
    }

    public void setDOJ(String DOJ) {
        this.DOJ = DOJ;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getMEMBERID() {
        return MEMBERID;
    }

    public void setMEMBERID(String MEMBERID) {
        this.MEMBERID = MEMBERID;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }
}
