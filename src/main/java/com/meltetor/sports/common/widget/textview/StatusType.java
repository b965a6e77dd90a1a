package com.meltetor.sports.common.widget.textview;

/** Whether an ExpandableTextView shows all its text (expanded) or its first lines (contracted). */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
