/*
 * Declares an empty class with no members that extends only Object.
 */
package com.meltetor.sports.common.activity;

public class ImageViewPagerActivity {
}
