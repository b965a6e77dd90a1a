/*
 * newInstance stores the room uuid and the video height in the arguments. onCreateView builds a
 * full-size layout and its LiveAnimManager from that height. onViewCreated subscribes the manager
 * to three bus keys ending in the uuid, with observers tied to the view lifecycle so they stop
 * when the view is destroyed.
 */
package com.meltetor.sports.base.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.launcher.entity.LiveRoomParams;

/**
 * The animation layer over a live room or match video: plays the gift (pro and lite) and reward
 * feedback animations posted for this room on the bus keys
 * "KEY_LIVE_ANIMATIONI_GIFT_PRO_/_LITE_" and "KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + the room's uuid.
 */
public class PCLiveAnimationFragment extends Fragment {

    public static final String KEY_LIVE_UUID = "liveUUID";
    public static final String KEY_VIDEO_HEIGHT = "videoHeight";

    private LiveAnimManager animManager;

    public static PCLiveAnimationFragment newInstance(LiveRoomParams params) {
        PCLiveAnimationFragment fragment = new PCLiveAnimationFragment();
        Bundle args = new Bundle();
        // A null params leaves both arguments absent, so the uuid reads as null and the height as
        // 0.
        if (params != null) {
            args.putString(KEY_LIVE_UUID, params.getLiveUUID());
            args.putInt(KEY_VIDEO_HEIGHT, params.getVideoHeight());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public String getLiveUUID() {
        return getArguments() == null ? null : getArguments().getString(KEY_LIVE_UUID);
    }

    public LiveAnimManager getAnimManager() {
        return animManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int height = getArguments() == null ? 0 : getArguments().getInt(KEY_VIDEO_HEIGHT);
        // Banners are placed between 0 and the video height. For example, a height of 600 puts
        // each banner at top margin 300, and a missing height puts them at 0.
        animManager = new LiveAnimManager(layout, 0, height, height);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String uuid = getLiveUUID();
        // With a null uuid each key ends in the text "null", because string concatenation writes a
        // null that way.
        for (String key : new String[]{"KEY_LIVE_ANIMATIONI_GIFT_PRO_", "KEY_LIVE_ANIMATIONI_GIFT_LITE_",
                "KEY_LIVE_GIFT_FEED_BACK_CHANGE_"}) {
            // animManager is already set here, because onCreateView always runs before
            // onViewCreated.
            LiveEventBus.get(key + uuid, Gift.class).observe(getViewLifecycleOwner(), gift -> animManager.addAnimation(gift));
        }
    }
}
