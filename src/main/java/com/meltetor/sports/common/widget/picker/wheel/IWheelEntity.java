package com.meltetor.sports.common.widget.picker.wheel;

/**
 * An item a wheel shows by its own text.
 */
public interface IWheelEntity {
    String getWheelText();
}
