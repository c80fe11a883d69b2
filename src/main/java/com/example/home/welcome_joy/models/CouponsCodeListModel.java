/*
 * Stores eight text values for one list entry, each behind its own getter and setter with no
 * checks or derived values. An instance holds exactly the last value passed to each setter.
 */
package com.example.home.welcome_joy.models;

public class CouponsCodeListModel {
    /**
     * Each value starts as "" and stays raw text. Values such as VALIDITYFROM, UNUSED or URL are
     * not parsed here, so callers must parse any date, count or link.
     */
    String COUPONCODE="";
    String DESTINATION="";
    String VALIDITYFROM="";
    String VALIDITYTO="";
    String UNUSED="";
    String USED="";
    String URL="";
    String ShareImage="";


    public String getCOUPONCODE() {
        return COUPONCODE;
    }

    public void setCOUPONCODE(String COUPONCODE) {
        this.COUPONCODE = COUPONCODE;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    public String getVALIDITYFROM() {
        return VALIDITYFROM;
    }

    public void setVALIDITYFROM(String VALIDITYFROM) {
        this.VALIDITYFROM = VALIDITYFROM;
    }

    public String getVALIDITYTO() {
        return VALIDITYTO;
    }

    public void setVALIDITYTO(String VALIDITYTO) {
        this.VALIDITYTO = VALIDITYTO;
    }

    public String getUNUSED() {
        return UNUSED;
    }

    public void setUNUSED(String UNUSED) {
        this.UNUSED = UNUSED;
    }

    public String getUSED() {
        return USED;
    }

    public void setUSED(String USED) {
        this.USED = USED;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getShareImage() {
        return ShareImage;
    }

    /**
     * The field is assigned without this because the parameter name differs from it in case. If
     * the parameter were renamed to ShareImage, the line would only assign the parameter to
     * itself.
     */
    public void setShareImage(String shareImage) {
        ShareImage = shareImage;
    }
}
