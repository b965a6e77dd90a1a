package com.meltetor.sports.common.manager.levitation;

import android.view.View;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.common.webview.MatchWebView;

/** The match detail's picture-in-picture: floats the match video or its animation web view. */
public class PIPManagerMatch {
    private static final PIPManagerMatch INSTANCE = new PIPManagerMatch();
    private final FloatViewWindow window = new FloatViewWindow();
    private String tag;

    public static PIPManagerMatch getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public String getTag() {
        return tag;
    }

    public void showVideo(String key, DKVideoView<?> videoView) {
        show(key, videoView);
    }

    public void showWeb(String key, MatchWebView webView) {
        show(key, webView);
    }

    public void startVideoFloat(String key, DKVideoView<?> videoView) {
        show(key, videoView);
    }

    public void startWebFloat(String key, MatchWebView webView) {
        show(key, webView);
    }

    private void show(String key, View view) {
        if (view == null) return;
        tag = key;
        window.show(view);
    }

    /** Closes the window and gives the view back to the page. */
    public void close() {
        window.close();
        tag = null;
    }

    /** Closes the window and stops the floating player. */
    public void stop() {
        PIPManager.releasePlayer(window.close());
        tag = null;
    }
}
