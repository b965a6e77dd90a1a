/*
 * A LinearLayout with only the two standard constructors, so it can be built in code or XML.
 */
package com.meltetor.sports.common.widget;

public class RecordDetails extends android.widget.LinearLayout {
    public RecordDetails(android.content.Context context) {
        super(context);
    }

    public RecordDetails(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
