/*
 * Declares a public class with no fields, methods or supertype.
 */
package com.meltetor.sports.common.ui.activity;

public class WebViewActivity {

}
