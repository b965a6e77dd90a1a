package com.meltetor.sports.user.utils;

/**
 * Guards buttons against repeated taps: a tap counts as fast when the same view was tapped shortly
 * before (the guard of common.utils.ButtonUtils).
 */
public class ButtonUtils extends com.meltetor.sports.common.utils.ButtonUtils {
}
