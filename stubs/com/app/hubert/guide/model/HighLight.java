// Stand-in for NewbieGuide's HighLight: an area of the screen a guide page points at.
package com.app.hubert.guide.model;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
