/*
 * Opens a web page in its own screen. The static start and startWithOptions overloads fill in
 * defaults and pass everything to buildIntent. buildIntent packs the URL, title, flags, type,
 * extra and the fixed bridge list into intent extras. The activity then hosts a new
 * BaseWebFragment and reads the title and title-bar visibility back from the same extras for the
 * base activity's navigation bar.
 */
package com.meltetor.sports.baselib.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.meltetor.sports.baselib.base.activity.BaseNavJavaActivity;
import com.meltetor.sports.common.base.BaseWebFragment;

/**
 * An in-app web page: the page runs in a {@link BaseWebFragment} with the common and main JS
 * bridges, under a title bar that shows the given title.
 */
@Route(path = "/LIVE/WActivityNew")
public class WebActivity extends BaseNavJavaActivity {

    /**
     * These extra keys pair buildIntent with the getters below. Changing a key must be matched
     * everywhere that extra is read.
     */
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    public static final String KEY_WEB_JS_TYPE = "KEY_WEB_JS_TYPE";
    public static final String KEY_WEB_SHOW_NAV = "KEY_WEB_SHOW_NAV";
    public static final String KEY_WEB_SHOW_REFRESH = "KEY_WEB_SHOW_REFRESH";
    public static final String KEY_WEB_TYPE = "KEY_WEB_TYPE";
    public static final String KEY_WEB_EXTRA = "KEY_WEB_EXTRA";
    /** The bridges every page gets: publicInterfaceJs (201) and MatchInteract (205). */
    static final int[] JS_TYPES = {201, 205};

    public static Intent buildIntent(Context context, String url, String title, boolean showNav,
                                     boolean showRefresh, int type, String extra) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        // Every page gets the same bridge list; callers cannot choose it.
        intent.putExtra(KEY_WEB_JS_TYPE, JS_TYPES);
        intent.putExtra(KEY_WEB_SHOW_NAV, showNav);
        intent.putExtra(KEY_WEB_SHOW_REFRESH, showRefresh);
        intent.putExtra(KEY_WEB_TYPE, type);
        intent.putExtra(KEY_WEB_EXTRA, extra);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task; without this flag startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The shorter overloads default showRefresh to false and extra to an empty string.
     */
    public static void start(Context context, String url, String title, boolean showNav, int type) {
        startWithOptions(context, url, title, showNav, false, type, "");
    }

    public static void startWithOptions(Context context, String url, String title, boolean showNav,
                                        boolean showRefresh, int type) {
        startWithOptions(context, url, title, showNav, showRefresh, type, "");
    }

    public static void startWithOptions(Context context, String url, String title, boolean showNav,
                                        boolean showRefresh, int type, String extra) {
        // A null context makes the call do nothing rather than throw.
        if (context == null) {
            return;
        }
        context.startActivity(buildIntent(context, url, title, showNav, showRefresh, type, extra));
    }

    @Override
    protected Fragment createFragment() {
        return new BaseWebFragment();
    }

    @Override
    protected String getNavTitle() {
        // A missing title extra gives an empty title rather than null.
        String title = getIntent().getStringExtra(KEY_WEB_TITLE);
        return title == null ? "" : title;
    }

    @Override
    protected boolean isNavVisible() {
        // The bar shows unless the caller explicitly passed false.
        return getIntent().getBooleanExtra(KEY_WEB_SHOW_NAV, true);
    }

    /** The title bar's back arrow closes the page. */
    @Override
    protected void onNavigationClick() {
        finish();
    }

    public static void start(Context context, String url, String title, boolean showNav, int type, String extra) {
        startWithOptions(context, url, title, showNav, false, type, extra);
    }

    public static void start(Context context, String url, String title, boolean showNav, boolean showRefresh, int type) {
        startWithOptions(context, url, title, showNav, showRefresh, type, "");
    }

    public static void start(Context context, String url, String title, boolean showNav, boolean showRefresh, int type,
                             String extra) {
        startWithOptions(context, url, title, showNav, showRefresh, type, extra);
    }
}
