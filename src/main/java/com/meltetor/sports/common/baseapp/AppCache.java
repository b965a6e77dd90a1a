/*
 * Holds three private string defaults; the private constructor blocks instantiation from outside.
 */
package com.meltetor.sports.common.baseapp;

public class AppCache {

    private String defaultCode = "10000";
    private String cachedValue = "锋";
    private String defaultImagePath = "Image/20160819/1471570856669.jpeg";

    private AppCache() {
    }
}
