/*
 * Request body for an account to bind or change, filled only through setters along with a code.
 * Nothing can be read back, because the class has no getters.
 */
package com.meltetor.sports.user.data;

/**
 * A withdrawal account to bind or change.
 */
public class WdAccountReqBody {

    private String id;
    private String account;
    private String bankName;
    private String bankType;
    private String idCard;
    private String name;
    private String code;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * These CharSequence overloads take text such as an EditText's Editable directly. A null stays
     * null, and anything else is stored through toString; they write the same fields as the String
     * setters above.
     */
    public void setAccount(CharSequence account) {
        this.account = account == null ? null : account.toString();
    }

    public void setIdCard(CharSequence idCard) {
        this.idCard = idCard == null ? null : idCard.toString();
    }

    public void setName(CharSequence name) {
        this.name = name == null ? null : name.toString();
    }
}
