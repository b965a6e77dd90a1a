package com.meltetor.sports.user.data;

import android.graphics.Color;

/**
 * State of a recharge order or wallet flow, with the text and colour it is shown in.
 */
public enum BallTkStatus {
    UNPAID(0, "待支付", "#FEAE2B"),
    PAYING(1, "支付中", "#FEAE2B"),
    SUCCESS(2, "成功", "#77C48F"),
    FAILURE(3, "失败", "#E43232"),
    CLOSED(4, "已关闭", "#999999");

    private final int status;
    private final String text;
    private final String color;

    BallTkStatus(int status, String text, String color) {
        this.status = status;
        this.text = text;
        this.color = color;
    }

    /**
     * The state for a status code; an unknown code counts as unpaid.
     */
    public static BallTkStatus getStatus(int status) {
        for (BallTkStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return UNPAID;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return Color.parseColor(color);
    }
}
