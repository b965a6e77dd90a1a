/*
 * Holds the invite summary on top of TemplateBean: the invited count, three int money fields and
 * the invite link, each read through a getter.
 */
package com.meltetor.sports.user.data;

import com.meltetor.sports.common.base.template.TemplateBean;

/**
 * Invitation summary: invited count and commission, amounts in cents.
 */
public class InviteBean extends TemplateBean {

    private int totalCount;
    /**
     * The money fields are whole ints, so a value of 150 reads as 1.50 once shown in whole units.
     */
    private int alreadyMoney;
    private int totalMoney;
    private int totalCommiss;
    private String inviteUrl;

    public int getTotalCount() {
        return totalCount;
    }

    public int getAlreadyMoney() {
        return alreadyMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getTotalCommiss() {
        return totalCommiss;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
