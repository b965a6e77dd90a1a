/*
 * Read-only details of a bound account: id, account number, bank name, bank type, id card and
 * holder name, all strings.
 */
package com.meltetor.sports.user.data;

/**
 * A bound withdrawal account (Alipay bankType 1, bank card 2).
 */
public class WdAccount {

    private String id;
    private String account;
    private String bankName;
    /**
     * This is a string, so compare it with "1" or "2" rather than with ints.
     */
    private String bankType;
    private String idCard;
    private String name;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }
}
