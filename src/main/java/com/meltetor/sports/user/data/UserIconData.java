package com.meltetor.sports.user.data;

/**
 * An avatar to choose and whether it is chosen.
 */
public class UserIconData {

    private String strImage;
    private boolean click;

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
