/*
 * Serializable parameter holding only an anchor id, which can be set but not read through this
 * class.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LiveActivitiesParam implements Serializable {
    private String anchorId;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
