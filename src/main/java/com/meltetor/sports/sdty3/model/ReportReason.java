package com.meltetor.sports.sdty3.model;

/** A report reason that can be picked in the report dialog. */
public class ReportReason {
    private String reason;
    private boolean selected;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
