/*
 * Holds one comparison row as plain state: text values for each side, their percents as text, an
 * optional centre label with a select, and four int colours giving each side's start and end
 * colour. Setters only store what they are given and getters return it unchanged. Nothing here
 * checks that the two percents add up or that a percent parses as a number. Unset strings stay
 * null and unset colours stay 0, so any caller that draws a bar or gradient must supply every
 * colour itself.
 */
package com.meltetor.sports.sdty3.model;

/** One row of the recent-record comparison: left and right values with their percents and colours. */
public class HistoryPercent {
    private String left;
    private String right;
    private String leftPercent;
    private String rightPercent;
    private String center;
    /**
     * A plain flag with no link to the other fields; setting it neither fills nor clears left,
     * right or center.
     */
    private boolean showValue;
    /**
     * showCenterSelect, centerSelectStr and centerSelectNum are set separately, so turning the
     * flag on does not fill the text or the number, and the number is kept as a String rather than
     * an int.
     */
    private boolean showCenterSelect;
    private String centerSelectStr;
    private String centerSelectNum;
    /**
     * Colours are plain ints whose default is 0, so a row built without any colour setter holds 0
     * in all four.
     */
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(String leftPercent) {
        this.leftPercent = leftPercent;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public boolean isShowCenterSelect() {
        return showCenterSelect;
    }

    public void setShowCenterSelect(boolean showCenterSelect) {
        this.showCenterSelect = showCenterSelect;
    }

    public String getCenterSelectStr() {
        return centerSelectStr;
    }

    public void setCenterSelectStr(String centerSelectStr) {
        this.centerSelectStr = centerSelectStr;
    }

    public String getCenterSelectNum() {
        return centerSelectNum;
    }

    public void setCenterSelectNum(String centerSelectNum) {
        this.centerSelectNum = centerSelectNum;
    }

    public int getLeftStartColor() {
        return leftStartColor;
    }

    public void setLeftStartColor(int leftStartColor) {
        this.leftStartColor = leftStartColor;
    }

    public int getLeftEndColor() {
        return leftEndColor;
    }

    public void setLeftEndColor(int leftEndColor) {
        this.leftEndColor = leftEndColor;
    }

    public int getRightStartColor() {
        return rightStartColor;
    }

    public void setRightStartColor(int rightStartColor) {
        this.rightStartColor = rightStartColor;
    }

    public int getRightEndColor() {
        return rightEndColor;
    }

    public void setRightEndColor(int rightEndColor) {
        this.rightEndColor = rightEndColor;
    }
}
