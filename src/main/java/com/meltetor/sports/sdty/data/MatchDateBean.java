package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** A day in a date strip and whether it is the chosen one. */
public class MatchDateBean implements Serializable {
    public java.util.Date date;
    public boolean selected;

    public java.util.Date getDate() { return date; }
    public void setDate(java.util.Date date) { this.date = date; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public MatchDateBean() {}
    public MatchDateBean(java.util.Date date, boolean selected) { this.date = date; this.selected = selected; }
}

