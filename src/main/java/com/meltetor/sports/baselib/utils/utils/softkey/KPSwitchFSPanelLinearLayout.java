/*
 * A plain LinearLayout with the code and XML inflation constructors, adding no behaviour of its
 * own.
 */
package com.meltetor.sports.baselib.utils.utils.softkey;

public class KPSwitchFSPanelLinearLayout extends android.widget.LinearLayout {

    public KPSwitchFSPanelLinearLayout(android.content.Context context) {
        super(context);
    }

    public KPSwitchFSPanelLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
