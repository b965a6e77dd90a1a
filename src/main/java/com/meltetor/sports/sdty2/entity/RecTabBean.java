/*
 * Describes one tab as mutable, Serializable data: the text it shows, an optional title with a
 * flag for showing it, a selected flag, two oValue strings and a flag to drop the background.
 * Getters return fields as stored with no fallback, so content and title stay null unless set. The
 * booleans start false.
 */
package com.meltetor.sports.sdty2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecTabBean implements Serializable {
    /**
     * 内容
     */
    @SerializedName("content")
    private String content;
    /**
     * 选中参数
     */
    @SerializedName("isCheck")
    private boolean isCheck;
    /**
     * 内容的标题
     */
    @SerializedName("contentTitle")
    private String contentTitle;
    /**
     * 是否显示标题
     */
    @SerializedName("isShowTitle")
    private boolean isShowTitle;
    @SerializedName("oValue")
    private String oValue;
    /**
     * oValueNum is kept as a String, unlike the float ovalueNum on OdsBean, so no numeric parsing
     * happens here.
     */
    @SerializedName("oValueNum")
    private String oValueNum;
    /**
     * 不使用背景色
     */
    @SerializedName("NotShowBg")
    private boolean NotShowBg;

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getoValue() {
        return oValue;
    }

    public String getoValueNum() {
        return oValueNum;
    }

    /**
     * Gson maps this field by its SerializedName isCheck, so the accessor names can differ from
     * the field without affecting JSON.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public boolean isNotShowBg() {
        return NotShowBg;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * The field starts with a capital letter, but the JSON key is fixed by its annotation, so
     * renaming it to camelCase leaves serialization unchanged.
     */
    public void setNotShowBg(boolean notShowBg) {
        NotShowBg = notShowBg;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setoValue(String oValue) {
        this.oValue = oValue;
    }

    public void setoValueNum(String oValueNum) {
        this.oValueNum = oValueNum;
    }
}
