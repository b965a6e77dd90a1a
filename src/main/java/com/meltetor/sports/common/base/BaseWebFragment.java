/*
 * Shows a web page inside a refreshable fragment, driven by its arguments bundle. onCreate reads
 * the URL, title and JavaScript bridge types. initView finds the views, wires refresh and the
 * placeholder's retry, and configures the WebView. initData shows the loading state and loads the
 * URL once it passes validation. WebView callbacks keep the pageLoading, pageError and pageLoaded
 * flags that drive the placeholder, and onDetach detaches and destroys the WebView.
 */
package com.meltetor.sports.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.utils.WebUtils;
import com.meltetor.sports.baselib.web.interact.CommonJsInterface;
import com.meltetor.sports.baselib.web.interact.MainInteract;
import com.meltetor.sports.baselib.web.provider.AnchorApplyJsProvider;
import com.meltetor.sports.baselib.web.provider.RegisterActivitiesJsProvider;
import com.meltetor.sports.baselib.web.provider.WalletJsProvider;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.sdty.utils.StringUtils;
import com.meltetor.sports.skin.SkinUpdateManager;

public class BaseWebFragment extends BaseRefreshFragment {

    protected WebView webView;
    protected PlaceholderView placeholderView;
    private String url;
    private String title;

    private SmartRefreshLayout refreshLayout;

    /**
     * Any error callback raises pageError, and the end of onPageFinished clears it, so the flag
     * covers only the load that just finished.
     */
    private boolean pageLoaded = false;
    private boolean pageError = false;
    private boolean pageLoading = false;

    private Intent intent;
    /**
     * Set only for bridge type 204, so that onDetach can call its onDestroy.
     */
    private AnchorApplyJsProvider anchorApplyProvider;

    /**
     * 注入js
     */
    private void injectJsInterfaces(WebView webView) {
        // A non-empty jsTypes array takes precedence; otherwise the single jsType is used, and -1
        // means no bridge. An exception from one type stops the remaining types in the array, but
        // it is caught so the WebView setup continues.
        try {
            if (this.jsTypes != null && this.jsTypes.length > 0) {
                for (int jsType : this.jsTypes) {
                    addJsInterface(jsType, webView);
                }
            } else {
                if (this.jsType != -1) {
                    addJsInterface(jsType, webView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Types 202 and 203 register no interface here.
    @SuppressLint("JavascriptInterface")
    private void addJsInterface(int type, WebView webView) {
        // Types 201 and 205 build their bridges directly. Types 204, 206 and 207 are looked up
        // through ARouter paths and skipped when the lookup returns null. Each bridge is
        // registered under the name its getName() reports.
        if (type == 201) {
            CommonJsInterface cji = new CommonJsInterface();
            cji.init(mContext, webView, this);
            webView.addJavascriptInterface(cji, cji.getName());
        } else if (type == 204) {
            anchorApplyProvider = (AnchorApplyJsProvider) ARouter.getInstance()
                    .build("/LIVE/AnchorApplyJsInterface")
                    .navigation();
            if (anchorApplyProvider != null) {
                anchorApplyProvider.attach(mContext, webView);
                webView.addJavascriptInterface(anchorApplyProvider, anchorApplyProvider.getName());
            }
        } else if (type == 206) {
            WalletJsProvider provider = (WalletJsProvider) ARouter.getInstance()
                    .build("/USER/WalletJsInterface")
                    .navigation();
            if (provider != null) {
                provider.attach(mContext, webView);
                webView.addJavascriptInterface(provider, provider.getName());
            }
        } else if (type == 207) {
            RegisterActivitiesJsProvider provider = (RegisterActivitiesJsProvider) ARouter.getInstance()
                    .build("/LIVE/RegisterActivitiesJsInterface")
                    .navigation();
            if (provider != null) {
                provider.attach(mContext, webView);
                webView.addJavascriptInterface(provider, provider.getName());
            }
        } else if (type == 205) {
            MainInteract mainInteract = new MainInteract();
            mainInteract.attach(mContext,webView);
            webView.addJavascriptInterface(mainInteract,mainInteract.getName());
        }
    }

    /**
     * Applies only in the dark skin: a URL with a query gets &theme=dark and one without gets
     * ?theme=dark, so page becomes page?theme=dark and page?id=3 becomes page?id=3&theme=dark.
     * Null or empty URLs come back unchanged.
     */
    private String appendDarkTheme(String url) {
        if (SkinUpdateManager.getInstance().isDarkTheme()) {
            if (!StringUtils.isNullOrEmpty(url)) {
                if (url.contains("?")) url += "&theme=dark";
                else url += "?theme=dark";

            }
        }
        return url;
    }

    /**
     * Wrapping the arguments in an Intent gives typed getters with defaults; a null bundle yields
     * an empty Intent, so every read below falls back to null or -1.
     */
    private Intent buildIntent(Bundle bundle) {

        Intent tIntent = new Intent();

        if (null != bundle) {
            tIntent.putExtras(bundle);
        }

        return tIntent;
    }

    private int[] jsTypes = new int[0];
    private int jsType = -1;

    /**
     * 读取参数
     */
    private void readArguments() {
        WebView.setWebContentsDebuggingEnabled(
                (AppContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        intent = buildIntent(getArguments());
        url = intent.getStringExtra("KEY_WEB_URL");
        url = appendDarkTheme(url);
        title = intent.getStringExtra("KEY_WEB_TITLE");
        // Both reads use the same key, so a caller may pass either an int array or a single int.
        // Bundle returns null from getIntArrayExtra when an int is stored, and -1 from getIntExtra
        // when an array is stored; a stored 205, for example, gives jsTypes null and jsType 205.
        jsTypes = intent.getIntArrayExtra("KEY_WEB_JS_TYPE");
        jsType = intent.getIntExtra("KEY_WEB_JS_TYPE", -1);

        // This runs from onCreate, before initView has set the view fields, so an override still
        // sees them as null here; title may also be null.
        onTitleChanged(title);
    }

    /**
     * 初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webView = getWebView();
        if (null != webView) {

            webView.setLongClickable(true);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // pageLoaded becomes true only when no error arrived since the page started.
                    // The loading placeholder is hidden in both cases, and pageError is reset for
                    // the next load.
                    pageLoading = false;
                    try {
                        if (!pageError) {
                            pageLoaded = true;
                            hidePageLoading();
                        } else {
                            hidePageLoading();
                        }

                        pageError = false;

                        // When a load finishes while offline, the network error placeholder is
                        // shown (only while the fragment is active) and the title update is
                        // skipped.
                        if (!NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                            if (isActive()) showPageError(getString(R.string.oq));
                            return;
                        }

                        if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
                            onTitleChanged(view.getTitle());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    pageLoading = true;
                    super.onPageStarted(view, url, favicon);
                    onPageLoadStart(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // The request-based onReceivedError also fires for failing subresources such
                    // as images, so one broken resource marks the whole load as failed.
                    pageError = true;
                    pageLoaded = false;
                    pageLoading = false;
                    hidePageLoading();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // When the shouldOverrideUrl hook returns false, which is its default, the
                    // WebView loads the link itself.
                    return shouldOverrideUrl(view, request.getUrl().toString());
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onPermissionRequest(final PermissionRequest request) {
                    // Grants every requested resource only when the requesting origin has the same
                    // host as the fragment's current url. Other origins get the default
                    // WebChromeClient handling, which denies the request.
                    if (url != null && TextUtils.equals(Uri.parse(url).getHost(), request.getOrigin().getHost())) {
                        request.grant(request.getResources());
                    } else {
                        super.onPermissionRequest(request);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // With progress display on, the bar follows the load: at 40 it shows 40, and
                    // at 100 it is hidden.
                    if (shouldShowProgress()) {
                        getProgressBar().setProgress(newProgress);
                        if (newProgress >= 100) ViewUtils.INSTANCE.hide(getProgressBar());
                        else setVisible(getProgressBar());
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(BaseWebFragment.this.title)) {
                        onTitleChanged(title);
                    }
                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback,
                        FileChooserParams fileChooserParams
                ) {
                    // Returning true tells the WebView that the chooser is handled, so an
                    // onFileChooser override must eventually deliver a result, or null, to
                    // filePathCallback.
                    onFileChooser(webView, filePathCallback);
                    return true;
                }
            });

            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed only on key-down, when there is history to return to and
                    // the current page differs from the first entry; otherwise false lets the host
                    // handle back.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack() && !isAtFirstPage()) {
                            webView.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            intent.putExtra("KEY_WEB_LOAD_URL_TIME", System.currentTimeMillis());
            injectJsInterfaces(webView);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webSettings.setAllowContentAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(false);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setSupportMultipleWindows(true);
            WebUtils.applySettings(webSettings);

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 验证Url.失败会提示错误
     */
    public boolean validateUrl() {
        // The checks run in order: network, empty URL, then scheme prefix, and each failure shows
        // its placeholder and returns false. A URL that does not start with http, such as a file
        // path, gets the empty-page view rather than the error view; https passes because it
        // shares the prefix.
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            showPageError(getString(R.string.oq));
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            showPageError(getString(R.string.of));
            return false;
        }

        if (!url.startsWith("http")) {
            showPageEmpty(getString(R.string.ob));
            return false;
        }

        return true;
    }

    protected ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oyr;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    public boolean isLoading() {
        return pageLoading;
    }

    @Override
    protected void initData() {
        // This is also the placeholder's retry action, so a retry shows loading again, makes the
        // WebView visible and revalidates the stored url.
        showPageLoading();
        if (getWebView() != null) getWebView().setVisibility(View.VISIBLE);
        loadUrl2(url);
    }

    private ProgressBar progressBar;

    @Override
    protected void initView() {
        // The views are looked up before setupRefresh because getRefreshLayout returns the
        // refreshLayout field, which stays null until this point.
        refreshLayout = findView(R.id.hS);
        placeholderView = findView(R.id.zH);
        webView = findView(R.id.zM);
        progressBar = findView(R.id.zS);

        setupRefresh();
        setAutoLoadMoreEnabled(false);
        setLoadMoreEnabled(false);

        if (shouldShowProgress()) {
            setVisible(getProgressBar());
        } else {
            setGone(getProgressBar());
        }

        if (null != getPlaceholderView()) {
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }

        initWebView();
    }

    protected void onTitleChanged(String title) {
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }

    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    protected void onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {

    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void loadUrl2(String url) {
        // The new url is stored even when validation fails, so retries and permission checks use
        // it. It is loaded as given, without the dark-theme parameter that is added only to the
        // argument URL.
        this.url = url;
        if (validateUrl()) {
            getWebView().loadUrl(url);
        }
    }

    protected void onPageLoadStart(WebView view, String url, Bitmap favicon) {
        if (!shouldShowProgress()) {
            showPageLoading();
        }
    }

    protected boolean isAtFirstPage() {
        // Compares the first history entry with the current one by URL, so a history of A, B, A
        // counts as the first page and back is not consumed. This is reached only after
        // canGoBack(), so the history has at least two entries and index 0 exists.
        return TextUtils.equals(getWebView().copyBackForwardList().getItemAtIndex(0).getUrl(),
                getWebView().copyBackForwardList().getCurrentItem().getUrl());
    }

    protected boolean shouldShowProgress() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so that url, title and the bridge types are set
        // before the base class's creation runs.
        readArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        WebView webView = getWebView();
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), and loading is stopped and
            // JavaScript turned off first.
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
        }

        if (anchorApplyProvider != null) anchorApplyProvider.onDestroy();

        super.onDetach();
    }
}
