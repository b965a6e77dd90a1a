/*
 * Holds one Gson-parsed odds record for a match: a type id, the ovalue and ovalue0 strings with
 * their float counterparts, and a value and a value0 string for each of the outcomes 1, X and 2.
 * Every String getter passes through defaultValue, so callers get "" instead of null. The setters
 * store whatever they are given, null included. getTabs builds a fresh list of three RecTabBean
 * tabs from the valueForType strings, in the fixed order 1, X, 2.
 */
package com.meltetor.sports.sdty2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OdsBean implements Serializable {
    /**
     * The fields are package-private, so code in this package that reads them directly bypasses
     * the null-to-"" fallback of the getters.
     */
    @SerializedName("matchId")
    int matchId;
    @SerializedName("ovalue")
    String ovalue;
    @SerializedName("ovalue0")
    String ovalue0;
    /**
     * The float forms are primitives, so a missing JSON key leaves them at 0.0f rather than null.
     */
    @SerializedName("ovalue0Num")
    float ovalue0Num;
    @SerializedName("ovalueNum")
    float ovalueNum;
    @SerializedName("typeId")
    int typeId;
    @SerializedName("value0ForType1")
    String value0ForType1;
    @SerializedName("value0ForType2")
    String value0ForType2;
    @SerializedName("value0ForTypeX")
    String value0ForTypeX;
    @SerializedName("valueForType1")
    String valueForType1;
    @SerializedName("valueForType2")
    String valueForType2;
    @SerializedName("valueForTypeX")
    String valueForTypeX;

    public int getMatchId() {
        return matchId;
    }

    public String getOvalue() {
        return defaultValue(ovalue);
    }

    public String getOvalue0() {
        return defaultValue(ovalue0);
    }

    public float getOvalue0Num() {
        return ovalue0Num;
    }

    public float getOvalueNum() {
        return ovalueNum;
    }

    /**
     * 按 1、X、2 的顺序生成相应Tab
     */
    public List<RecTabBean> getTabs() {
        // A new list and new tabs are built on every call, so editing the result never changes
        // this object's fields.
        List<RecTabBean> tabBeans = new ArrayList<>();

        RecTabBean tabBean = new RecTabBean();
        // Content is read through the getter, so a null valueForType1 yields a tab whose content
        // is "" rather than null; only content is set on each tab.
        tabBean.setContent(getValueForType1());
        RecTabBean tabBean0 = new RecTabBean();
        tabBean0.setContent(getValueForTypeX());
        RecTabBean tabBean1 = new RecTabBean();
        tabBean1.setContent(getValueForType2());

        // Insertion order is display order: index 0 holds outcome 1, index 1 holds X and index 2
        // holds 2. The list always has exactly three entries.
        tabBeans.add(tabBean);
        tabBeans.add(tabBean0);
        tabBeans.add(tabBean1);

        return tabBeans;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * None of the value0 strings feed getTabs; only the valueForType strings do.
     */
    public String getValue0ForType1() {
        return defaultValue(value0ForType1);
    }

    public String getValue0ForType2() {
        return defaultValue(value0ForType2);
    }

    public String getValue0ForTypeX() {
        return defaultValue(value0ForTypeX);
    }

    public String getValueForType1() {
        return defaultValue(valueForType1);
    }

    public String getValueForType2() {
        return defaultValue(valueForType2);
    }

    public String getValueForTypeX() {
        return defaultValue(valueForTypeX);
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }

    public void setOvalue0Num(float ovalue0Num) {
        this.ovalue0Num = ovalue0Num;
    }

    public void setOvalueNum(float ovalueNum) {
        this.ovalueNum = ovalueNum;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setValue0ForType1(String value0ForType1) {
        this.value0ForType1 = value0ForType1;
    }

    public void setValue0ForType2(String value0ForType2) {
        this.value0ForType2 = value0ForType2;
    }

    public void setValue0ForTypeX(String value0ForTypeX) {
        this.value0ForTypeX = value0ForTypeX;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }

    public void setValueForTypeX(String valueForTypeX) {
        this.valueForTypeX = valueForTypeX;
    }

    /**
     * Only null is replaced; an empty or blank string passes through unchanged, so "" stays "" and
     * " " stays " ".
     */
    private String defaultValue(String s) {
        return s == null ? "" : s;
    }
}
