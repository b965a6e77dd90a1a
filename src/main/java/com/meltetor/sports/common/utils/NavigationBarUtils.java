/*
 * Declares no fields or methods.
 */
package com.meltetor.sports.common.utils;

public class NavigationBarUtils {
}
