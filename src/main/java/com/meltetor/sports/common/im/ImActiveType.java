/*
 * Holds a gray room id and a gray value behind getters only; nothing in this class assigns them.
 */
package com.meltetor.sports.common.im;

public class ImActiveType {
    private java.lang.String grayRoomId;
    private java.lang.String grayValue;

    public java.lang.String getGrayRoomId() {
        return grayRoomId;
    }
    public java.lang.String getGrayValue() {
        return grayValue;
    }
}
