package com.meltetor.sports.sdty.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark over a playing match video: the image the channel config names (SP
 * "SP_Water_Mark"). It shows while a video plays and is announced again on each timer tick, so a
 * player opened later picks it up; it hides when playing stops.
 */
public class WaterMarkMatchManager {

    public static final WaterMarkMatchManager INSTANCE = new WaterMarkMatchManager();
    public static final WaterMarkMatchManager instance = INSTANCE;

    /** Told when the watermark should show or hide, and which image it shows. */
    public interface StatusChance {
        void onStatusChanged(boolean show, @Nullable String url);
    }

    private final List<StatusChance> listeners = new ArrayList<>();
    private String url;
    private boolean playing;
    private boolean showing;

    private WaterMarkMatchManager() {
    }

    /** Reads the watermark the channel config saved. */
    public void init() {
        url = SpUtil.getString("SP_Water_Mark", "");
    }

    public void addStatusListener(StatusChance listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onStatusChanged(showing, url);
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        update();
    }

    public void onTimerTick() {
        if (url == null) {
            init();
        }
        update();
    }

    private void update() {
        boolean show = playing && !TextUtils.isEmpty(url);
        showing = show;
        for (StatusChance listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(show, url);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The match screen closed: its listeners go, and nothing plays. */
    public void release() {
        listeners.clear();
        playing = false;
        showing = false;
    }
}
