package com.meltetor.sports.common.widget;

public class TableList extends android.widget.LinearLayout {
    public TableList(android.content.Context context) {
        super(context);
    }

    public TableList(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }



}
