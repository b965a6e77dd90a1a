package com.meltetor.sports.user.data;

import com.meltetor.sports.user.R;

/**
 * State of a withdrawal, with its text and the colour resource it is shown in.
 */
public enum QzWdStatus {
    PROCESSING(0, "处理中", R.color.user_status_pending),
    SUCCESS(1, "成功", R.color.user_status_success),
    FAILURE(2, "失败", R.color.user_status_failure);

    private final int status;
    private final String text;
    private final int color;

    QzWdStatus(int status, String text, int color) {
        this.status = status;
        this.text = text;
        this.color = color;
    }

    /**
     * The state for a status code; an unknown code counts as processing.
     */
    public static QzWdStatus getStatus(int status) {
        for (QzWdStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return PROCESSING;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
