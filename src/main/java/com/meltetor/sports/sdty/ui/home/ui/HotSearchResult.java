/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltetor.sports.sdty.ui.home.ui;

public class HotSearchResult {
}
