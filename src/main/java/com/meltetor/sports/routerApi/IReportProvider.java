package com.meltetor.sports.routerApi;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The report (tip-off) service at /INFORMATION/ireport_provider: bound to a screen, it shows the report
 * reasons for a target id of a type (4 anchor, 6 video, 7 match) and sends the one chosen.
 */
public interface IReportProvider extends IProvider {
    void attach(Activity activity);

    void bindActivity(Activity activity);

    void init(Activity activity);

    void onDestroy();

    void report(String targetId, int type);

    void showReport(String targetId, int type);
}
