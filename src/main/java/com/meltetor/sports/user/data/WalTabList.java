/*
 * Describes one recharge channel and turns its comma-separated moneyList into WalletMoneyList rows
 * for the amount grid. Only select can change after creation, through its setter.
 */
package com.meltetor.sports.user.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A recharge channel tab: channel id, amount limits and the preset amounts (comma separated).
 */
public class WalTabList {

    private String channelId;
    private String showName;
    private String logoUrl;
    private String openClient;
    private int isCustomize;
    private int maxAmount;
    private int minAmount;
    private String moneyList;
    /**
     * This is the only field with a setter and marks the chosen tab.
     */
    private boolean select;

    public String getChannelId() {
        return channelId;
    }

    public String getShowName() {
        return showName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOpenClient() {
        return openClient;
    }

    public int getIsCustomize() {
        return isCustomize;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The preset amounts as rows of the amount grid, none chosen.
     */
    public List<WalletMoneyList> replayMoneyList() {
        // A new list is built on each call, so any selection made on earlier rows is lost when
        // this is called again.
        List<WalletMoneyList> list = new ArrayList<>();
        // A null moneyList returns an empty list instead of throwing.
        if (moneyList == null) {
            return list;
        }
        // For example, "10, ,50" splits into "10", " " and "50"; the blank piece is skipped and
        // the rest are trimmed, giving rows 10 and 50, both unselected.
        for (String money : moneyList.split(",")) {
            if (!money.trim().isEmpty()) {
                list.add(new WalletMoneyList(money.trim(), false));
            }
        }
        return list;
    }
}
