/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltetor.sports.user.ui.areano;

public class Type {
}
