/*
 * Carries three read-only strings, reason, type and remark, with no parsing or checks.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorApplyResult implements Serializable {
    private String reason;
    private String type;
    private String remark;

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
