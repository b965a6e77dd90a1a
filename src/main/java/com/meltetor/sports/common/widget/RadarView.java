/*
 * A plain View that keeps the array given to setRegionData as passed; its shown code neither reads
 * nor draws it.
 */
package com.meltetor.sports.common.widget;

public class RadarView extends android.view.View {
    public RadarView(android.content.Context context) {
        super(context);
    }

    public RadarView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private java.lang.Double[] regionData;

    public void setRegionData(java.lang.Double[] p0) {
        this.regionData = p0;
    }
}
