package com.meltetor.sports.common.manager.levitation.suspension;

/**
 * One badge of the floating window: the page it reopens (id and type: a match of a sport, a post…),
 * its icon, its text and when it was added (the list is sorted by that time).
 */
public class SuspensionData {
    public String id;
    private String iconUrl;
    private String text;
    private int type;
    public long sortTime;
    public Object extra;

    public SuspensionData() {
    }

    public SuspensionData(String id, String iconUrl, String text, int type, long sortTime) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.text = text;
        this.type = type;
        this.sortTime = sortTime;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }
}
