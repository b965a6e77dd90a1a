/*
 * One amount cell in the recharge grid: the money text is fixed at construction, and only select
 * can be toggled.
 */
package com.meltetor.sports.user.data;

/**
 * A preset recharge amount and whether it is chosen.
 */
public class WalletMoneyList {

    /**
     * Kept as the trimmed text that WalTabList.replayMoneyList splits out.
     */
    private String money;
    private boolean select;

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public WalletMoneyList(String money, boolean select) {
        this.money = money;
        this.select = select;
    }
}
