package com.meltetor.sports.common.data.bean;

/**
 * A live video stream whose definition (clarity) can be switched.
 */
public interface LiveVideo {

    /** Asked to switch to the named definition; type tells why (0 chosen by the viewer, 1 forced). */
    interface OnDefinitionChangeListener {
        boolean onChange(String definition, int type);
    }
}
