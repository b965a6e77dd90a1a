/*
 * Holds a read-only author flag, a list of content strings, a name, a goal total and a value. It
 * has no setters or constructor arguments, so only code outside these methods fills the fields.
 */
package com.meltetor.sports.common.data.bean;

public class MissionAuthorBean {
    private boolean author;
    private java.util.List<String> content;
    private java.lang.String name;
    private int totalNumberOfGoals;
    private int value;

    public boolean getAuthor() {
        return author;
    }
    public java.util.List<String> getContent() {
        return content;
    }
    public java.lang.String getName() {
        return name;
    }
    public int getTotalNumberOfGoals() {
        return totalNumberOfGoals;
    }
    public int getValue() {
        return value;
    }
}
