package com.meltetor.sports.common.widget.locktableview2;

/**
 * One cell of a LockTableView: its text, and an optional second line (for example a shirt number
 * above a name).
 */
public class TableCell {
    private String text;
    private String subText;

    public TableCell(String text) {
        this.text = text;
    }

    public TableCell(String text, String subText) {
        this.text = text;
        this.subText = subText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    @Override
    public String toString() {
        return subText == null ? String.valueOf(text) : text + " " + subText;
    }
}
