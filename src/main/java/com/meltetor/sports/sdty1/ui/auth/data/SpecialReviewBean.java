/*
 * Serializable form data of an authentication application. The same type carries the loaded
 * application and a new submission. Fields are plain get/set pairs with no checks.
 */
package com.meltetor.sports.sdty1.ui.auth.data;

import java.io.Serializable;

public class SpecialReviewBean implements Serializable {
    private String id;
    private String name;
    private String idCard;
    private String bankCard;
    private String bankName;
    /**
     * RegisterActivity shows this masked and sends the full number back unless the user edits it.
     */
    private String phoneNum;
    private String code;
    private String idUrl;
    private String imgUrl;
    private String submitType;
    /**
     * Application type; RegisterActivity sets 1 for a news author.
     */
    private int type;
    /**
     * Review state read by RegisterActivity: 0 under review, 1 passed, 2 refused. As an int it
     * defaults to 0, so a bean whose status was never set reads as under review.
     */
    private int reviewStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdUrl() {
        return idUrl;
    }

    public void setIdUrl(String idUrl) {
        this.idUrl = idUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
}
