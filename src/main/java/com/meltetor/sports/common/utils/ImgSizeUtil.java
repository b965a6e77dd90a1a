/*
 * Builds image URLs that carry a resize-and-fill processing query, either from given sizes or from
 * an ImageView's current width and height; the view variant delegates to the sized one.
 */
package com.meltetor.sports.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

public class ImgSizeUtil {
    public static String buildResizeUrl(String uri, int targetWidth, int targetHeight) {
        if (TextUtils.isEmpty(uri)) return "";
        // The check is case-sensitive, so "a.gif" is returned unchanged while "a.GIF" still gets
        // the query.
        if (uri.contains(".gif")) return uri;
        String parameterW = "w_" + targetWidth;
        String parameterH = "h_" + targetHeight;
        String parameterImage = "x-image-process=image/resize,m_fill";
        StringBuilder sb = new StringBuilder(parameterImage);
        sb.append(",").append(parameterW).append(",").append(parameterH);
        String processStr = sb.toString();
        // An existing query is extended with '&': "a.jpg?v=2" at 100 by 50 becomes
        // "a.jpg?v=2&x-image-process=image/resize,m_fill,w_100,h_50".
        if (uri.contains("?")) {
            return uri.concat("&").concat(processStr);
        }
        return uri.concat("?").concat(processStr);
    }

    public static String buildViewResizeUrl(String uri, ImageView target) {
        if (target == null || TextUtils.isEmpty(uri)) {
            return "";
        }
        // The sizes are read at this moment, so a view not yet laid out yields w_0,h_0.
        return buildResizeUrl(uri, target.getWidth(), target.getHeight());
    }
}
