package com.meltetor.sports.routerApi;

public interface IReportProvider {
    void attach(android.app.Activity p0);
    void bindActivity(android.app.Activity p0);
    void init(android.app.Activity p0);
    void onDestroy();
    void report(java.lang.String p0, int p1);
    void showReport(java.lang.String p0, int p1);
}
