/*
 * Web fragment created with a URL argument that tints its placeholder background from a color
 * argument and routes certain links and file uploads out of the WebView. When the page asks for a
 * file, onFileChooser stores the WebView's callback and starts an image chooser with request code
 * 1001. onActivityResult then turns the returned intent into URIs, hands them back through that
 * callback and clears it. shouldOverrideUrl picks, by prefix or suffix, whether a link opens in
 * another app, loads in place, or is left to the WebView.
 */
package com.meltetor.sports.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

/**
 * H5 webFragment
 */
public class H5WebFragment extends BaseWebFragment {

    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Pending callback from onFileChooser; non-null only while a chooser result is awaited.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop = null;

    public H5WebFragment() {
    }

    public static H5WebFragment newInstance(String url) {
        H5WebFragment webFragment = new H5WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WEB_URL", url);
        bundle.putInt("KEY_WEB_JS_TYPE", 201);
        webFragment.setArguments(bundle);
        bundle.putString("WEB_FRAGMENT_COLOR", "#8A1639");
        return webFragment;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Results stay null when the user cancels or no intent comes back, and null is still
        // delivered so the WebView's pending request completes.
        if (requestCode == 1001 && uploadMessageLollipop != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple picks arrive as ClipData; a non-null data string found afterwards
                    // replaces that array with a single URI.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < results.length; i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageLollipop.onReceiveValue(results);
            // Cleared after delivery so the same callback is never answered twice.
            uploadMessageLollipop = null;
        }
    }

    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1001);
    }

    @Override
    protected boolean shouldShowProgress() {
        return false;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry clears the loading placeholder and reruns initData, which also
                    // reapplies the background color.
                    hidePageLoading();
                    initData();
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing arguments bundle or an unparsable color string lands in the catch and leaves
        // the default background.
        try {
            String color = getArguments().getString("WEB_FRAGMENT_COLOR");
            if (getPlaceholderView() != null && !TextUtils.isEmpty(color)) {
                getPlaceholderView().setBgColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback) {
        super.onFileChooser(view, filePathCallback);
        uploadMessageLollipop = filePathCallback;
        openFileChooser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001) {
            if (null == uploadMessage && null == uploadMessageLollipop) {
                return;
            }
            // Only used by the single-URI callback; the array callback takes precedence and builds
            // its own result.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
                    : intent.getData();
            if (uploadMessageLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Returning true means the link was handled here; false lets the WebView load it normally,
        // which is also the answer for a null view or an empty URL.
        if (view != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith(BaseCommonConstant.h2)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else {
                // A URL ending in .apk is handed to an ACTION_VIEW activity with the two
                // categories added, rather than loaded in the page.
                if (url.endsWith(".apk")) {
                    Intent apkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    apkIntent.addCategory(BaseCommonConstant.w0);
                    apkIntent.addCategory(BaseCommonConstant.x0);
                    startActivity(apkIntent);
                    return true;
                } else if (url.startsWith(BaseCommonConstant.j1) || url.startsWith(BaseCommonConstant.k1)) {
                    // URLs with these prefixes are loaded into the same WebView directly.
                    view.loadUrl(url);
                    return true;
                }
            }
        }
        return false;
    }
}
