/*
 * Calls the static helpers of YPanTransformation on fixed strings and compares their exact output.
 * The cases cover sign flipping, absolute value, the non-negative check and trailing-zero removal.
 * They pin the formatting as well as the value, so "-0" and "0.0" both have to come out as "0".
 */
package com.meltetor.sports.sdty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The handicap lines of the score list and the odds filter are shown from the
 * other side by flipping their sign.
 */
@RunWith(RobolectricTestRunner.class)
public class YPanTransformationTest {

    @Test
    public void handicapSignFlipsWithoutMinusZero() {
        assertEquals("-0.5", YPanTransformation.toggleSign("0.5"));
        assertEquals("trailing zeros go before the flip", "-2.5", YPanTransformation.toggleSign("2.50"));
        assertEquals("0.25", YPanTransformation.toggleSign("-0.25"));
        // Zero in any written form comes out as plain 0, never as -0.
        assertEquals("0", YPanTransformation.toggleSign("-0"));
        assertEquals("0", YPanTransformation.toggleSign("0.0"));
        assertEquals("a missing line shows a dash", "-", YPanTransformation.toggleSign(""));
        assertEquals("text in Chinese is shown as it is", "平手", YPanTransformation.toggleSign("平手"));
        // Only one minus is added, at the front, so the second part 0.5 gets no sign of its own.
        assertEquals("two-part lines flip as text", "-0/0.5", YPanTransformation.toggleSign("0/0.5"));
    }

    @Test
    public void absoluteValueAndSignCheck() {
        // -3 comes out as 3.0, so the result is more than the input with its minus removed. Text
        // that is not a number gives an empty string.
        assertEquals("3.0", YPanTransformation.toAbsoluteValueString("-3"));
        assertEquals("1.25", YPanTransformation.toAbsoluteValueString("1.25"));
        assertEquals("", YPanTransformation.toAbsoluteValueString("abc"));
        // Zero counts as non-negative, and non-numeric text gives false.
        assertTrue(YPanTransformation.isNonNegativeNumber("0"));
        assertFalse(YPanTransformation.isNonNegativeNumber("-1"));
        assertFalse(YPanTransformation.isNonNegativeNumber("受让"));
        // Zeros after the decimal point are dropped, but those of a whole number stay, so 100
        // remains 100.
        assertEquals("1.5", YPanTransformation.stripTrailingZeros2("1.500"));
        assertEquals("100", YPanTransformation.stripTrailingZeros2("100"));
    }
}
