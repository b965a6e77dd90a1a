package com.meltetor.sports1.app.support;

import android.widget.NumberPicker;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinearLayout;

/**
 * Robolectric's own NumberPicker shadow keeps the displayed values to itself, so a wheel shows its
 * positions (0, 1, ...); with this one the picker runs as on a device and shows its items' texts.
 */
@Implements(NumberPicker.class)
public class ShadowNumberPickerTexts extends ShadowLinearLayout {
}
