package com.meltetor.sports.cast.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting to DLNA (UPnP) devices. The UPnP stack is a stand-in in this build, so no device is ever
 * found or connected: nothing is cast and the listeners hear no connection.
 */
public class DlnaManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    public interface OnConnectListener {
        void onConnectStateChanged(org.cybergarage.upnp.Device device, int state);
    }

    private static final DlnaManager INSTANCE = new DlnaManager();
    private final List<OnConnectListener> listeners = new ArrayList<>();
    private Context context;
    private boolean casting;
    private String castingId;

    public static DlnaManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init() {
    }

    public void addOnConnectListener(OnConnectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isCasting() {
        return casting;
    }

    /** Whether the room or match with this id is being cast. */
    public boolean isCasting(String id) {
        return casting && id != null && id.equals(castingId);
    }

    public void stopCast() {
        casting = false;
    }

    public void stopPlay() {
        casting = false;
    }

    public void release() {
        casting = false;
        listeners.clear();
    }
}
