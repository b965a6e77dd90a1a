package com.meltetor.sports.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The web view that plays a match animation page. loadAnimUrl (and its other names) loads the page; isLoaded
 * tells whether it finished without an error. A single tap goes to the click-view listener, or, after a
 * failed load shown as an error (setShowError), to the retry listener. While switchVisible, a label with the
 * signal name sits at the top end; a tap on it goes to the OnSwitchListener. A back label at the top start
 * calls the back listener (not in picture-in-picture mode).
 */
public class MatchWebView extends WebView {

    public interface OnSwitchListener {
        void onSwitch(TextView textView);
    }

    private boolean loaded;
    private boolean error;
    private boolean showError = true;
    private View.OnClickListener backListener;
    private View.OnClickListener clickViewListener;
    private OnSwitchListener onSwitchListener;
    private View.OnClickListener pageErrorRetryListener;
    private boolean pipMode;
    private boolean showLoading = true;
    private Object signalName;
    private boolean switchVisible;
    private Object videoController;
    private Activity activity;
    private String currentUrl;
    private int sportType;
    private TextView switchView;
    private TextView backView;
    private GestureDetector tapDetector;

    public MatchWebView(Context context) {
        super(context);
        init(context);
    }

    public MatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(Color.BLACK);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
                error = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = !error;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
                if (request == null || request.isForMainFrame()) {
                    error = true;
                    loaded = false;
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (error && showError && pageErrorRetryListener != null) {
                    pageErrorRetryListener.onClick(MatchWebView.this);
                } else if (clickViewListener != null) {
                    clickViewListener.onClick(MatchWebView.this);
                }
                return false;
            }
        });
        switchView = label(context);
        switchView.setOnClickListener(v -> {
            if (onSwitchListener != null) {
                onSwitchListener.onSwitch(switchView);
            }
        });
        backView = label(context);
        backView.setText("返回");
        backView.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onClick(v);
            }
        });
        updateLabels();
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (switchView != null && switchView.getVisibility() == VISIBLE) {
            int w = switchView.getMeasuredWidth();
            switchView.layout(getWidth() - w, 0, getWidth(), switchView.getMeasuredHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void updateLabels() {
        switchView.setText(signalName == null ? "" : String.valueOf(signalName));
        switchView.setVisibility(switchVisible ? VISIBLE : GONE);
        backView.setVisibility(backListener != null && !pipMode ? VISIBLE : GONE);
        requestLayout();
    }

    /** Binds the view to the screen showing it (fullScreen: the animation fills it). */
    public void attachActivity(boolean fullScreen, Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loads the animation page of a match of the sport; reload forces it even when the page is showing. */
    public void loadAnimUrl(String url, int sportType, boolean reload) {
        this.sportType = sportType;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!reload && url.equals(currentUrl) && loaded) {
            return;
        }
        currentUrl = url;
        loaded = false;
        loadUrl(url);
    }

    public void loadAnim(String url, int sportType, boolean reload) {
        loadAnimUrl(url, sportType, reload);
    }

    public void loadAnimation(String url, int sportType, boolean reload) {
        loadAnimUrl(url, sportType, reload);
    }

    public void preloadAnim(String url, int sportType, boolean reload) {
        loadAnimUrl(url, sportType, reload);
    }

    public int getSportType() {
        return sportType;
    }

    /** Stops the page and forgets it, so the next load starts fresh. */
    public void reset() {
        stopLoading();
        loaded = false;
        error = false;
        currentUrl = null;
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
        updateLabels();
    }

    public void setClickViewListener(View.OnClickListener clickViewListener) {
        this.clickViewListener = clickViewListener;
    }

    public MatchWebView setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
        return this;
    }

    public void setPageErrorRetryListener(View.OnClickListener pageErrorRetryListener) {
        this.pageErrorRetryListener = pageErrorRetryListener;
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
        updateLabels();
    }

    /** Whether a failed load is shown as an error that a tap retries; errorView is not used. */
    public void setShowError(boolean showError, Object errorView) {
        this.showError = showError;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setSignalName(Object signalName) {
        this.signalName = signalName;
        updateLabels();
    }

    public void setSwitchVisible(boolean switchVisible) {
        this.switchVisible = switchVisible;
        updateLabels();
    }

    public void setVideoController(Object videoController) {
        this.videoController = videoController;
    }

    public Object getVideoController() {
        return videoController;
    }

    /** Sets the page up for the screen (fullScreen as in attachActivity). */
    public void setup(boolean fullScreen, Activity activity) {
        attachActivity(fullScreen, activity);
    }
}
