/*
 * Title and icon resource id for one row, set by the constructor; both fields stay public and
 * writable.
 */
package com.fenmevel.core.model;

/**
 * One row of the user center: its title and icon.
 */
public class UserCenterItem {
    public String mTitle;
    public int mIcon;

    public UserCenterItem(String title, int icon) {
        this.mTitle = title;
        this.mIcon = icon;
    }
}
