package com.meltetor.sports.common.data.bean;

public class MissionAuthorBean {
    private boolean author;
    private boolean content;
    private java.lang.String name;
    private int totalNumberOfGoals;
    private int value;

    public boolean getAuthor() {
        return author;
    }
    public boolean getContent() {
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
