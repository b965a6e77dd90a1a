package com.meltetor.sports.common.glide;

public class UrlHelper {
    public static boolean isSpecialUrl(java.lang.String p0) {
        return false;
    }
    public static com.meltetor.sports.common.glide.LoaderUrl toLoaderUrl(java.lang.String p0) {
        return null;
    }
}
