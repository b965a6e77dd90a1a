package com.meltetor.sports.sdty1.utils;

import android.text.TextUtils;
import com.meltetor.sports.sdty1.data.InfoNews;

public class WebViewUtils {
    /**
     * Fits the news body into the detail web view: images are scaled to the screen width.
     */
    public static String parseHtml(InfoNews news) {
        if (news == null || TextUtils.isEmpty(news.getContent())) {
            return "";
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + news.getContent() + "</body></html>";
    }
}
