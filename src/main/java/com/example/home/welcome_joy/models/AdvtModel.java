/*
 * Plain bean for one advert or video entry, with every value held as a String that starts empty
 * instead of null. Because it is Serializable, whole instances can be passed between screens as a
 * single Intent extra.
 */
package com.example.home.welcome_joy.models;

import java.io.Serializable;

/**
 * One advert or video entry. It travels in an Intent extra, so it is Serializable.
 * Every field defaults to "".
 */
public class AdvtModel implements Serializable {

    /**
     * The getters return null only when a setter was handed null, since every field starts as "".
     * The setters store their argument exactly as passed, with no trimming or checks.
     */
    private String fileURL = "";
    private String title = "";
    private String description = "";
    private String advtID = "";
    private String advtType = "";
    private String text = "";
    /**
     * youtubeUrl is a separate field from fileURL, so each one is set and read on its own.
     */
    private String youtubeUrl = "";

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdvtID() {
        return advtID;
    }

    public void setAdvtID(String advtID) {
        this.advtID = advtID;
    }

    public String getAdvtType() {
        return advtType;
    }

    public void setAdvtType(String advtType) {
        this.advtType = advtType;
    }

    public String getText() {
        return text;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
