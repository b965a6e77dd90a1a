/*
 * Embeds the anchor's private-chat web page in the live room as a WebNavFragment with back and
 * swipe-back turned off, loading the link from AnchorDetailConfig.
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.web.WebNavFragment;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.config.anchor.AnchorDetailConfig;
import com.meltetor.sports.main.R;

public class LivePrivateChatFragment extends WebNavFragment {

    private PlaceholderView placeholderView;

    @Override
    protected void initView() {
        super.initView();
        ViewGroup rootView = (ViewGroup) getHostActivity().getWindow().findViewById(android.R.id.content);
        // Paints the activity's content root with the skin colour, behind the page.
        rootView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
    }

    @Override
    protected void initData() {
        super.initData();
        placeholderView = findViewById(R.id.zH);
        // The configured private link becomes both the page URL and the first load.
        String privateLink = AnchorDetailConfig.getPrivateLink();
        setWebUrl(privateLink);
        loadUrl(privateLink);
    }

    public static LivePrivateChatFragment newInstance(String url) {
        LivePrivateChatFragment fragment = new LivePrivateChatFragment();
        Bundle args = new Bundle();
        args.putBoolean("KEY_WEB_BACK", false);
        args.putBoolean("KEY_WEB_SWIPE_BACK", false);
        args.putString("KEY_WEB_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadUrl(@Nullable String url) {
        // An empty argument falls back to the configured link. If that is empty too, nothing
        // loads, and nothing loads while the web view is not ready.
        if (TextUtils.isEmpty(url)) {
            url = AnchorDetailConfig.getPrivateLink();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isWebViewReady()) {
            getWebView().loadUrl(url);
        }
    }

    @Override
    protected boolean isEmbeddedPage() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

}
