package com.meltetor.sports.common.webview;

public class MatchWebView extends android.webkit.WebView {
    public MatchWebView(android.content.Context context) {
        super(context);
    }

    public MatchWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public interface OnSwitchListener {
        void onSwitch(android.widget.TextView textView);
    }
    private boolean loaded;
    private android.view.View.OnClickListener backListener;
    private android.view.View.OnClickListener clickViewListener;
    private OnSwitchListener onSwitchListener;
    private android.view.View.OnClickListener pageErrorRetryListener;
    private boolean pipMode;
    private boolean showLoading;
    private java.lang.Object signalName;
    private boolean switchVisible;
    private java.lang.Object videoController;

    public java.lang.Object p0;
    public void attachActivity(boolean p0, android.app.Activity p1) {
    }
    public boolean isLoaded() {
        return loaded;
    }
    public void loadAnim(java.lang.String p0, int p1, boolean p2) {
    }
    public void loadAnimUrl(java.lang.String p0, int p1, boolean p2) {
    }
    public void loadAnimation(java.lang.String p0, int p1, boolean p2) {
    }
    public void preloadAnim(java.lang.String p0, int p1, boolean p2) {
    }
    public void reset() {
    }
    public void setBackListener(android.view.View.OnClickListener p0) {
        this.backListener = p0;
    }
    public void setClickViewListener(android.view.View.OnClickListener p0) {
        this.clickViewListener = p0;
    }
    public void setLayerType(int p0, java.lang.Object p1) {
    }
    public java.lang.Object setOnSwitchListener(OnSwitchListener p0) {
        this.onSwitchListener = p0;
        return null;
    }
    public void setPageErrorRetryListener(android.view.View.OnClickListener p0) {
        this.pageErrorRetryListener = p0;
    }
    public void setPipMode(boolean p0) {
        this.pipMode = p0;
    }
    public void setShowError(boolean p0, java.lang.Object p1) {
    }
    public void setShowLoading(boolean p0) {
        this.showLoading = p0;
    }
    public void setSignalName(java.lang.Object p0) {
        this.signalName = p0;
    }
    public void setSwitchVisible(boolean p0) {
        this.switchVisible = p0;
    }
    public void setVideoController(java.lang.Object p0) {
        this.videoController = p0;
    }
    public void setup(boolean p0, android.app.Activity p1) {
    }
}
