// Stand-in for the app's dkplayer control component NewsPrepareView: the news video cover (a thumb image and a play button) shown before playback.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsPrepareView extends FrameLayout implements IControlComponent {

    /** Loads the cover image for this address into the thumb. */
    public interface OnLoadThumbCallback {
        void onLoadThumb(ImageView thumb, String url);
    }

    /** Told when the play button is tapped, with the thumb and its address. */
    public interface OnClickPlayListener {
        void onClickPlay(ImageView thumb, String url);
    }

    private final ImageView thumb;
    private final ImageView startPlay;
    private ControlWrapper controlWrapper;
    private String thumbUrl;
    private OnLoadThumbCallback onLoadThumbCallback;
    private OnClickPlayListener onClickPlayListener;
    private boolean clickStart;

    public NewsPrepareView(Context context) {
        this(context, null);
    }

    public NewsPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The library's layout gives the thumb the merged id "oBj", which callers look it up by.
        int thumbId = getResources().getIdentifier("oBj", "id", context.getPackageName());
        if (thumbId != 0) {
            thumb.setId(thumbId);
        }
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startPlay = new ImageView(context);
        startPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(startPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startPlay.setOnClickListener(v -> {
            if (onClickPlayListener != null) {
                onClickPlayListener.onClickPlay(thumb, thumbUrl);
            }
            if (clickStart) {
                startPlayer();
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == DKVideoView.STATE_IDLE ? VISIBLE : GONE);
    }

    /** The cover address; the thumb callback loads it. */
    public void setThumbURL(String url) {
        thumbUrl = url;
        if (onLoadThumbCallback != null) {
            onLoadThumbCallback.onLoadThumb(thumb, url);
        }
    }

    /** Sets the loader and loads the cover already set. */
    public void setOnLoadThumbCallback(OnLoadThumbCallback callback) {
        onLoadThumbCallback = callback;
        if (callback != null && thumbUrl != null) {
            callback.onLoadThumb(thumb, thumbUrl);
        }
    }

    public void setOnClickPlayListener(OnClickPlayListener listener) {
        onClickPlayListener = listener;
    }

    /** Makes a tap on the cover start the player. */
    public void setClickStart() {
        clickStart = true;
        setOnClickListener(v -> startPlayer());
    }

    /** A tap on the cover goes to this listener instead. */
    public void setOnSimpleModeClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    private void startPlayer() {
        if (controlWrapper != null && controlWrapper.getPlayer() != null) {
            controlWrapper.getPlayer().start();
        }
    }
}
