package com.meltetor.sports.widget;

public class TextArrayLineView extends android.widget.LinearLayout {
    public TextArrayLineView(android.content.Context context) {
        super(context);
    }

    public TextArrayLineView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
