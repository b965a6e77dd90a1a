/*
 * Holds one static untyped object that any code may replace.
 */
package com.meltetor.sports.common.webview;

public class HtmlParseData {
    public static java.lang.Object instance;
}
