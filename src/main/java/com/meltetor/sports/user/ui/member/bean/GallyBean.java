/*
 * Holds one card for MemberGllayLoopAdapter, which shows level, needValue, currentProgress and
 * dwonString.
 */
package com.meltetor.sports.user.ui.member.bean;

/**
 * A member level card in the level gallery: its label, the points it needs and how far the user got.
 */
public class GallyBean {

    /**
     * Shown directly as the card's level text.
     */
    private String level;
    private int needValue;
    /**
     * Passed as-is to the card's ProgressBar, so it is read on that bar's scale.
     */
    private int currentProgress;
    /**
     * MemberGllayLoopAdapter dims the card to 0.75 alpha when this is 1.
     */
    private int getThisLevel;
    private int toNextVlue;
    /**
     * Shown as the note line under the progress bar.
     */
    private String dwonString;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getNeedValue() {
        return needValue;
    }

    public void setNeedValue(int needValue) {
        this.needValue = needValue;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getGetThisLevel() {
        return getThisLevel;
    }

    public void setGetThisLevel(int getThisLevel) {
        this.getThisLevel = getThisLevel;
    }

    public int getToNextVlue() {
        return toNextVlue;
    }

    public void setToNextVlue(int toNextVlue) {
        this.toNextVlue = toNextVlue;
    }

    public String getDwonString() {
        return dwonString;
    }

    public void setDwonString(String dwonString) {
        this.dwonString = dwonString;
    }
}
