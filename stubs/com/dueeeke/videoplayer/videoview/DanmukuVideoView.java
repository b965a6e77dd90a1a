// Stand-in for the app's DanmukuVideoView (DKPlayer fork): the player view of a live room, remembering its definition (resolution) name.
package com.dueeeke.videoplayer.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.superplayer.SuperPlayerView;

public class DanmukuVideoView extends SuperPlayerView {

    private String definitionName;
    private final java.util.List<String> danmaku = new java.util.ArrayList<>();
    private android.view.View mask;

    public DanmukuVideoView(Context context) {
        super(context);
    }

    public DanmukuVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    /** Puts a danmaku line on screen (kept as text; nothing is drawn here). */
    public void addDanmu(String content, int color) {
        danmaku.add(content);
    }

    /** Puts a danmaku bubble with up to three images on screen (kept as text). */
    public void addBubbleDanma(String content, android.graphics.Bitmap left, android.graphics.Bitmap middle, android.graphics.Bitmap right) {
        danmaku.add(content);
    }

    public void clearDanmuOnScreen() {
        danmaku.clear();
    }

    /** Lays a view (such as a web view mask) over the video. */
    public void addMask(android.view.View view) {
        if (mask != null) {
            removeView(mask);
        }
        mask = view;
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    /** Takes away the view laid over the video. */
    public void removeMask() {
        if (mask != null) {
            removeView(mask);
            mask = null;
        }
    }
}
