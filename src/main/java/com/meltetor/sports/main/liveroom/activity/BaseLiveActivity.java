package com.meltetor.sports.main.liveroom.activity;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.launcher.entity.LiveRoomParams;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the live room screens. It reads the room's LiveParams from the "params" extra, gives the
 * room a liveUUID that tags its bus events, and keeps each open room's ILiveProvider (weakly) under
 * that id so the room's fragments can ask it; the entry goes when the room is destroyed.
 */
public abstract class BaseLiveActivity extends SystemBarActivity {
    public static final Map<String, WeakReference<ILiveProvider>> liveProviders = new ConcurrentHashMap<>();

    protected LiveParams liveParams;
    protected LiveRoomParams roomParams;
    protected String liveUUID;
    /** Set while the room must not shrink into the float window when left. */
    protected boolean floatWindowDisabled;
    /** Back presses shortly after this time (ms) are ignored. */
    protected long backGuardTime;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Serializable params = getIntent() == null ? null : getIntent().getSerializableExtra("params");
        liveParams = params instanceof LiveParams ? (LiveParams) params : new LiveParams();
        liveUUID = UUID.randomUUID().toString();
    }

    public String getLiveUUID() {
        return liveUUID;
    }

    @Override
    protected void onDestroy() {
        if (liveUUID != null) {
            liveProviders.remove(liveUUID);
        }
        super.onDestroy();
    }
}
