/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltetor.sports.baselib.utils.utils;

public class TimeUtils {

}
