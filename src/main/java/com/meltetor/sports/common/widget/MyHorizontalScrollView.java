/*
 * A HorizontalScrollView with only the two standard constructors, usable from code or from layout
 * XML.
 */
package com.meltetor.sports.common.widget;

public class MyHorizontalScrollView extends android.widget.HorizontalScrollView {
    public MyHorizontalScrollView(android.content.Context context) {
        super(context);
    }

    public MyHorizontalScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
