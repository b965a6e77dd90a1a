/*
 * A ViewPager with only the two standard constructors, so it can be built in code or from layout
 * XML.
 */
package com.meltetor.sports.common.widget;

public class CommonViewPager extends androidx.viewpager.widget.ViewPager {
    public CommonViewPager(android.content.Context context) {
        super(context);
    }

    public CommonViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }



}
