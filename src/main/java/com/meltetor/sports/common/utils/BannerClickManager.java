package com.meltetor.sports.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.web.WebActivity;

/**
 * Opens what a banner links to: an http(s) link in the in-app web page (titled with the banner's title),
 * an app path ("/MODULE/Page") through the router. A banner without a link does nothing.
 */
public class BannerClickManager {
    public static void handleBannerClick(Activity activity, CommonBannerInfo banner) {
        onBannerClick(activity, banner);
    }

    public static void handleClick(Activity activity, CommonBannerInfo banner) {
        onBannerClick(activity, banner);
    }

    public static void onBannerClick(Activity activity, CommonBannerInfo banner) {
        if (activity == null || banner == null) {
            return;
        }
        open(activity, banner.getLink(), banner.getTitle(), null, false);
    }

    /**
     * A banner of an H5 page: pageUrl opens in the web page (webSite "1": in the browser); with no page URL,
     * type is the app path to open, with the sport type passed along.
     */
    public static void onClick(Activity activity, String type, String sportType, String titleName, String pageUrl, String webSite) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            open(activity, pageUrl, titleName, sportType, "1".equals(webSite));
        } else {
            open(activity, type, titleName, sportType, false);
        }
    }

    private static void open(Activity activity, String link, String title, String sportType, boolean browser) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String lower = link.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            if (browser) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())));
                } catch (Exception ignored) {
                }
            } else {
                WebActivity.start(activity, link.trim(), title == null ? "" : title, true, 0);
            }
        } else if (link.startsWith("/")) {
            ARouter.getInstance().build(link.trim()).withString("sportType", sportType).navigation(activity);
        }
    }
}
