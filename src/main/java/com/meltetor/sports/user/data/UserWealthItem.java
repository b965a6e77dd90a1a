package com.meltetor.sports.user.data;

/**
 * A way to raise the wealth level, shown with its icon.
 */
public class UserWealthItem {

    private String title;
    private String hintTxt;
    private int resId;

    public String getTitle() {
        return title;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public int getResId() {
        return resId;
    }

    public UserWealthItem(String title, String hintTxt, int resId) {
        this.title = title;
        this.hintTxt = hintTxt;
        this.resId = resId;
    }
}
