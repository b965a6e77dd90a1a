/*
 * One group within a season stage: groupId, groupName and a promotionFlag that reads false unless
 * filled from outside the class.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class SeasonStageGroup implements Serializable {
    private boolean promotionFlag;
    private String groupId;
    private String groupName;

    public boolean isPromotionFlag() {
        return promotionFlag;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
