/*
 * An empty View with the two standard constructors, so it can be built in code or XML.
 */
package com.meltetor.sports.common.widget;

public class PointsView extends android.view.View {
    public PointsView(android.content.Context context) {
        super(context);
    }

    public PointsView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
