package com.meltetor.sports.common.widget.textview;

public class ExpandableTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ExpandableTextView(android.content.Context context) {
        super(context);
    }

    public ExpandableTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
