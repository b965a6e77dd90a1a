/*
 * Declares the ViewScreenUtil class, which holds no fields or methods.
 */
package com.meltetor.sports.sdty2.util;

public class ViewScreenUtil {
}
