// Stand-in for the maker's BaseCommonConstant: shared constants; hosts and SDK keys it held are not known and stay empty.
package com.chad.library.adapter.base.constant;

public class BaseCommonConstant {

    // Monitor SDK key pairs per environment (test, beta, release, other): not known.
    public static final String a = "";
    public static final String b = "";
    public static final String c = "";
    public static final String d = "";
    public static final String e = "";
    public static final String f = "";
    public static final String g = "";
    public static final String h = "";

    /** Name of the HTTP cache directory. */
    public static final String j = "http_cache";

    /** Day pattern whose text reads as a number, for comparing days. */
    public static final String n = "yyyyMMdd";
    /** Day pattern. */
    public static final String p = "yyyy-MM-dd";

    /** Intent extra key of the package info. */
    public static final String u0 = "pkgInfo";
    /** Intent action that opens a link. */
    public static final String v0 = "android.intent.action.VIEW";
    /** Categories of the intent that opens an .apk link. */
    public static final String w0 = "android.intent.category.DEFAULT";
    public static final String x0 = "android.intent.category.BROWSABLE";

    // API / H5 / other hosts per environment and the path after the host: not known.
    public static final String n1 = "";
    public static final String o1 = "";
    public static final String p1 = "";
    public static final String q1 = "";
    public static final String r1 = "";
    public static final String s1 = "";
    public static final String t1 = "";
    public static final String u1 = "";
    public static final String v1 = "";
    public static final String l2 = "";

    /** Link prefix handed to another app. */
    public static final String h2 = "market://";
    /** Link prefixes loaded in the same web view. */
    public static final String j1 = "http://";
    public static final String k1 = "https://";

    /** Message for HTTP 416. */
    public static final String p2 = "Request refused by the server";
    /** Message for an answer without data. */
    public static final String q2 = "No data";

    /** Chooser title when sharing. */
    public static final String E2 = "Share";
    /** Two-character label put before a pinned title. */
    public static final String G3 = "置顶";

    // Texts shown when saving an image.
    public static final String s3 = "Storage permission is needed to save the image";
    public static final String t3 = "Asking for storage permission";
    public static final String u3 = "Allow";
    public static final String v3 = "Storage permission denied";
    public static final String w3 = "Image saved";
}
