/*
 * Bean for one drawer entry: a title that defaults to "" and an int icon that defaults to 0.
 */
package com.example.home.welcome_joy.models;

/**
 * One drawer menu entry: an icon resource id and a title.
 */
public class SlideMenuModel {

    private String title = "";
    /**
     * SlideMenuListAdapter passes this value to setImageResource, so it must be set to a drawable
     * resource id.
     */
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
