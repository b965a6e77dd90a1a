/*
 * Holds a vote's title, its end date kept as a plain string, and its VoteItem options. Every field
 * has a getter and setter that do no checks, so null passes straight through.
 */
package com.meltetor.sports.common.data.bean;

public class Vote {
    private java.lang.String endDate;
    private java.util.List<VoteItem> optionList;
    private java.lang.String voteTitle;

    public java.lang.String getEndDate() {
        return endDate;
    }
    public java.util.List<VoteItem> getOptionList() {
        return optionList;
    }
    public java.lang.String getVoteTitle() {
        return voteTitle;
    }

    public void setEndDate(java.lang.String endDate) {
        this.endDate = endDate;
    }
    /**
     * Keeps the given list object itself, so later changes to that list show up here.
     */
    public void setOptionList(java.util.List<VoteItem> optionList) {
        this.optionList = optionList;
    }
    public void setVoteTitle(java.lang.String voteTitle) {
        this.voteTitle = voteTitle;
    }
}
