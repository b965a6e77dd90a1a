package com.meltetor.sports.skin;

/**
 * One skin of the skin list: its name, where its package is, and whether it is the default or chosen one.
 */
public class SkinInfo {
    public int id;
    public String title;
    public String name;
    public String skinPath;
    public String skinUrl;
    public boolean enabled;
    public boolean selected;
    public boolean isDefault;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
