package com.meltetor.sports.baselib.utils;

/** The picture to show for a gift: its static image, else its animation (older gifts have only one). */
public class GiftCompatUrl {

    private GiftCompatUrl() {
    }

    public static String resolveUrl(String animationUrl, String imgUrl) {
        if (imgUrl != null && !imgUrl.trim().isEmpty()) {
            return imgUrl;
        }
        return animationUrl == null ? "" : animationUrl;
    }
}
