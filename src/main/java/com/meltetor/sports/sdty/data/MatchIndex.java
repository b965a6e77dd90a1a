/*
 * Holds one bookmaker's odds row for a match as Gson maps it from JSON, with every odds value kept
 * as a string. Display getters replace a null or empty value with "-" (or "" for ids and times).
 * The ForEurope getters add one to a value unless typeId is "2" or "128". doChuChange and
 * doJiChange compare this row against an earlier snapshot and write the three change fields read
 * by getHomeOdsChange, getAwayOdsChange and getDrawOdsChange. The same object also acts as a
 * Comparator on createTime, as a wheel picker entry labelled by getBookName, and as an adapter
 * item of type 0.
 */
package com.meltetor.sports.sdty.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.widget.picker.wheel.IWheelEntity;
import com.meltetor.sports.sdty.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 赔率盘口
 */
public class MatchIndex implements Comparator<MatchIndex>,Serializable , IWheelEntity, MultiItemEntity {

    /**
     * Public and not read by any method here; callers set and test it directly.
     */
    public boolean isSelected;

    @SerializedName(value = "createTime")
    private String createTime;
    @SerializedName(value = "matchId")
    private String matchId;
    @SerializedName(value = "typeId")
    private String typeId;
    @SerializedName(value = "bookId")
    private String bookId;
    @SerializedName(value = "bookName")
    private String bookName;
    @SerializedName(value = "valueForType1")
    public String valueForType1;
    @SerializedName(value = "value0ForType1")
    public String value0ForType1;
    @SerializedName(value = "valueForType2")
    public String valueForType2;
    @SerializedName(value = "value0ForType2")
    public String value0ForType2;
    @SerializedName(value = "valueForTypeX")
    public String valueForTypeX;
    @SerializedName(value = "value0ForTypeX")
    public String value0ForTypeX;
    @SerializedName(value = "oddTime")
    private String oddTime;
    @SerializedName(value = "oddType")
    private String oddType;
    @SerializedName(value = "ovalue")
    public String ovalue;
    @SerializedName(value = "ovalue0")
    private String ovalue0;
    @SerializedName(value = "ovalue0Num")
    private String ovalue0Num;
    @SerializedName(value = "ovalue0Slash")
    private String ovalue0Slash;
    @SerializedName(value = "ovalueNum")
    private String ovalueNum;
    @SerializedName(value = "ovalueSlash")
    private String ovalueSlash;
    /**
     * Has no SerializedName annotation, unlike the fields around it; getRetrunRate returns "-"
     * when it is null or empty.
     */
    private String retrunRate;
    private String retrunRate0;
    /**
     * Field initialisers run because Gson builds the object through the implicit no-argument
     * constructor, so showIcon and fisertJS stay false when their keys are absent.
     */
    @SerializedName(value = "showIcon")
    private boolean showIcon = false;
    @SerializedName(value = "fisertJS")
    private boolean fisertJS = false;
    /**
     * getValue2 returns this raw, so unlike the other string getters it can yield null.
     */
    private String value2;
    @SerializedName(value = "isMinBookId")
    private boolean isMinBookId;
    @SerializedName(value = "isMaxBookId")
    private boolean isMaxBookId;
    @SerializedName(value = "isAvgBookId")
    private boolean isAvgBookId;
    @SerializedName(value = "isSort")
    private boolean isSort;
    @SerializedName(value = "vsScore")
    private String vsScore;
    private boolean majorFlag;

    /**
     * 动画相关变量
     */
    public boolean flashing1 = false;
    public boolean flashing2 = false;
    public boolean flashing3 = false;
    /**
     * Like the flashing flags above, startTime and stepNum are public, start at zero and are never
     * changed by any method in this class.
     */
    public long startTime = 0;
    public int stepNum = 0;

    /**
     * Written only by doChuChange and doJiChange, so it keeps 0 until one of them compares the
     * home values successfully.
     */
    private int homeOdsChange = 0;//主队变化类型(0不变，-1下降，1上升)
    private int awayOdsChange = 0;//客队变化类型(0不变，-1下降，1上升)
    private int drawOdsChange = 0;//和变化类型(0不变，-1下降，1上升)
    /**
     * Defaults to true and is not read or written anywhere else in this class.
     */
    public boolean isLock = true;

    /**
     * Compares this row's value0 fields with those of before and records the direction for each
     * side; before must be non-null because its fields are read outside the try blocks. A side is
     * skipped when before's value is null. If this row's value is null or not a number, the parse
     * throws, the exception is swallowed and that side keeps its previous result.
     */
    public void doChuChange(MatchIndex before) {
        if (null != before.value0ForType1) {
            try {
                // Floats are widened to double for Double.compare; for example, this "1.95"
                // against before "2.05" gives -1, a drop, while equal values such as "2.0" and
                // "2.00" give 0.
                homeOdsChange = Double.compare(Float.parseFloat(value0ForType1), Float.parseFloat(before.value0ForType1));
            } catch (Exception e) {
            }
        }

        if (null != before.value0ForType2) {
            try {
                awayOdsChange = Double.compare(Float.parseFloat(value0ForType2), Float.parseFloat(before.value0ForType2));
            } catch (Exception e) {
            }
        }

        if (null != before.value0ForTypeX) {
            try {
                drawOdsChange = Double.compare(Float.parseFloat(value0ForTypeX), Float.parseFloat(before.value0ForTypeX));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same comparison as doChuChange, but on the valueFor fields. Both methods write the same
     * three change fields, so whichever runs last decides what the getters report.
     */
    public void doJiChange(MatchIndex before) {
        if (null != before.valueForType1) {
            try {
                homeOdsChange = Double.compare(Float.parseFloat(valueForType1), Float.parseFloat(before.valueForType1));
            } catch (Exception e) {
            }
        }

        if (null != before.valueForType2) {
            try {
                awayOdsChange = Double.compare(Float.parseFloat(valueForType2), Float.parseFloat(before.valueForType2));
            } catch (Exception e) {
            }
        }

        if (null != before.valueForTypeX) {
            try {
                drawOdsChange = Double.compare(Float.parseFloat(valueForTypeX), Float.parseFloat(before.valueForTypeX));
            } catch (Exception e) {
            }
        }
    }

    public int getAwayOdsChange() {
        return awayOdsChange;
    }

    public String getBookId() {
        // Null becomes an empty string so callers can compare or concatenate without a null check.
        return bookId == null ? "" : bookId;
    }

    /**
     * Masks the last character with * unless the name contains "最高", "最低", "平局" or "平均"; names
     * containing one of these are returned whole. For example, "ABCD" becomes "ABC*" and a
     * one-character name becomes just "*". Null and empty names go to DefaultV.orEmpty.
     */
    public String getBookName() {
        if (bookName != null && bookName.length() > 0) {
            if (bookName.contains("最高")
                    || bookName.contains("最低")
                    || bookName.contains("平局")
                    || bookName.contains("平均")) {
                return bookName;
            }
            return (bookName.substring(0, bookName.length() - 1) + "*");
        }

        return DefaultV.orEmpty(bookName);
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getDrawOdsChange() {
        return drawOdsChange;
    }

    public int getHomeOdsChange() {
        return homeOdsChange;
    }

    public String getMatchId() {
        return matchId == null ? "" : matchId;
    }

    /**
     * Returns null, not zero, when matchId is missing or not a valid int: "105" gives 105, while
     * "10a" or a value above Integer.MAX_VALUE gives null.
     */
    public Integer getMatchIdForInt() {
        if (matchId == null) return null;
        try {
            return Integer.parseInt(matchId);
        }catch (Exception ignored){}

        return null;
    }
    public String getOddTime() {
        return StringUtils.emptyIfNull(oddTime);
    }

    public String getOddType() {
        return oddType == null ? "" : oddType;
    }

    /**
     * TextUtils.isEmpty treats only null and zero length as empty, so a blank " " is returned as
     * is; the same "-" rule applies to the other ovalue and rate getters below.
     */
    public String getOvalue() {
        return TextUtils.isEmpty(ovalue) ? "-" : ovalue;
    }

    public String getOvalue0() {
        return TextUtils.isEmpty(ovalue0) ? "-" : ovalue0;
    }

    public String getOvalue0Num() {
        return TextUtils.isEmpty(ovalue0Num) ? "-" : ovalue0Num;
    }

    public String getOvalue0Slash() {
        return TextUtils.isEmpty(ovalue0Slash) ? "-" : ovalue0Slash;
    }

    public String getOvalueNum() {
        return TextUtils.isEmpty(ovalueNum) ? "-" : ovalueNum;
    }

    public String getOvalueSlash() {
        return TextUtils.isEmpty(ovalueSlash) ? "-" : ovalueSlash;
    }

    public String getRetrunRate() {
        return TextUtils.isEmpty(retrunRate) ? "-" : retrunRate;
    }

    public String getRetrunRate0() {
        return TextUtils.isEmpty(retrunRate0) ? "-" : retrunRate0;
    }

    public String getTypeId() {
        return StringUtils.emptyIfNull(typeId);
    }

    /**
     * Maps each known type id, in either of its two forms, to the id used for a query, choosing
     * the second form when isOdd is true. For example, typeId "121" or "1" gives "13" with isOdd
     * and "1" without. Any unlisted id, including null, is returned unchanged.
     */
    public String getTypeId4Query(boolean isOdd) {

        if ("121".equals(typeId) || "1".equals(typeId)) {
            return isOdd ? "13" : "1";
        } else if ("122".equals(typeId) || "3".equals(typeId)) {
            return isOdd ? "14" : "3";
        } else if ("128".equals(typeId) || "2".equals(typeId)) {
            return isOdd ? "12" : "2";
        } else if ("130".equals(typeId) || "9".equals(typeId)) {
            return isOdd ? "26" : "9";
        }
        return typeId;
    }

    public String getValue0ForType1() {
        return TextUtils.isEmpty(value0ForType1) ? "-" : value0ForType1;
    }

    /**
     * Returns "-" when the value is empty, and the value untouched when typeId is "2" or "128".
     * Otherwise it returns the value plus one, computed in BigDecimal so that no binary rounding
     * creeps in: "0.85" becomes "1.85". A value BigDecimal cannot parse is returned as it came.
     */
    public String getValue0ForType1ForEurope() {
        if (TextUtils.isEmpty(value0ForType1)) return "-";
        if (TextUtils.equals(typeId, "2") || TextUtils.equals(typeId, "128")) return value0ForType1;

        try {
            return (new BigDecimal(value0ForType1).add(BigDecimal.ONE).toString());
        }catch (Exception ignore){}

        return value0ForType1;
    }

    public String getValue0ForType2() {
        return TextUtils.isEmpty(value0ForType2) ? "-" : value0ForType2;
    }

    /**
     * Same rule as getValue0ForType1ForEurope, applied to value0ForType2.
     */
    public String getValue0ForType2ForEurope() {
        if (TextUtils.isEmpty(value0ForType2)) return "-";
        if (TextUtils.equals(typeId, "2") || TextUtils.equals(typeId, "128")) return value0ForType2;

        try {
            return (new BigDecimal(value0ForType2).add(BigDecimal.ONE).toString());
        }catch (Exception ignore){}

        return value0ForType2;
    }

    public String getValue0ForTypeX() {
        return TextUtils.isEmpty(value0ForTypeX) ? "-" : value0ForTypeX;
    }

    public String getValue2() {
        return value2;
    }

    public String getValueForType1() {
        return TextUtils.isEmpty(valueForType1) ? "-" : valueForType1;
    }
    /**
     * Same rule as getValue0ForType1ForEurope, applied to valueForType1; for example, "0.9"
     * becomes "1.9" unless typeId is "2" or "128".
     */
    public String getValueForType1ForEurope() {
        if(TextUtils.isEmpty(valueForType1)) return "-";
        if(TextUtils.equals(typeId,"2") || TextUtils.equals(typeId,"128")) return valueForType1;

        try {
            return (new BigDecimal(valueForType1).add(BigDecimal.ONE).toString());
        }catch (Exception ignore){}

        return valueForType1;
    }

    public String getValueForType2() {
        return TextUtils.isEmpty(valueForType2) ? "-" : valueForType2;
    }

    /**
     * Same rule again, applied to valueForType2.
     */
    public String getValueForType2ForEurope() {
        if(TextUtils.isEmpty(valueForType2)) return "-";
        if(TextUtils.equals(typeId,"2") || TextUtils.equals(typeId,"128")) return valueForType2;

        try {
            return (new BigDecimal(valueForType2).add(BigDecimal.ONE).toString());
        }catch (Exception ignore){}

        return valueForType2;
    }

    public String getValueForTypeX() {
        return TextUtils.isEmpty(valueForTypeX) ? "-" : valueForTypeX;
    }

    /**
     * Null or empty gives "-"; any other value is passed through DefaultV.orEmpty.
     */
    public String getVsScore() {
        return TextUtils.isEmpty(vsScore)? "-" : DefaultV.orEmpty(vsScore);
    }

    public boolean isAvgBookId() {
        return isAvgBookId;
    }

    public boolean isFisertJS() {
        return fisertJS;
    }

    public boolean isMajorFlag() {
        return majorFlag;
    }

    public boolean isMaxBookId() {
        return isMaxBookId;
    }

    public boolean isMinBookId() {
        return isMinBookId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setAvgBookId(boolean avgBookId) {
        isAvgBookId = avgBookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFisertJS(boolean fisertJS) {
        this.fisertJS = fisertJS;
    }

    public void setMajorFlag(boolean majorFlag) {
        this.majorFlag = majorFlag;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMaxBookId(boolean maxBookId) {
        isMaxBookId = maxBookId;
    }

    public void setMinBookId(boolean minBookId) {
        isMinBookId = minBookId;
    }

    public void setOddTime(String oddTime) {
        this.oddTime = oddTime;
    }

    public void setOddType(String oddType) {
        this.oddType = oddType;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }

    public void setOvalue0Num(String ovalue0Num) {
        this.ovalue0Num = ovalue0Num;
    }

    public void setOvalue0Slash(String ovalue0Slash) {
        this.ovalue0Slash = ovalue0Slash;
    }

    public void setOvalueNum(String ovalueNum) {
        this.ovalueNum = ovalueNum;
    }

    public void setOvalueSlash(String ovalueSlash) {
        this.ovalueSlash = ovalueSlash;
    }

    public void setRetrunRate(String retrunRate) {
        this.retrunRate = retrunRate;
    }

    public void setRetrunRate0(String retrunRate0) {
        this.retrunRate0 = retrunRate0;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public void setTypeId(String typeId) {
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

    public void setValue2(String value2) {
        this.value2 = value2;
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

    public void setVsScore(String vsScore) {
        this.vsScore = vsScore;
    }

    /**
     * Uses this instance's isSort, not that of o1 or o2, so the comparator object itself picks the
     * direction: ascending by createTime when true, descending when false. Both createTime values
     * must be non-null. The string comparison is lexicographic, so times sort in time order only
     * when they share one fixed-width format.
     */
    @Override
    public int compare(MatchIndex o1, MatchIndex o2) {
        if (this.isSort)
            return o1.createTime.compareTo(o2.createTime);
        return o2.createTime.compareTo(o1.createTime);
    }

    /**
     * The wheel shows the masked name from getBookName, such as "ABC*", not the raw bookName.
     */
    @Override
    public String getWheelText() {
        return getBookName();
    }

    /**
     * Always 0, so every MatchIndex uses the same adapter view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
