/*
 * One group tab with its name and id behind getters, plus a public promotionFlag that defaults to
 * false.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class IntegralTabBean implements Serializable {
    private String groupName;
    public boolean promotionFlag;
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }
}
