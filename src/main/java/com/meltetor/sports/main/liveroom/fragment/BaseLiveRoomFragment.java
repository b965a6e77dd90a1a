package com.meltetor.sports.main.liveroom.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.launcher.entity.LiveRoomParams;

/** A tab of a live room: the room's params travel in the arguments under "params" (empty params when absent). */
public abstract class BaseLiveRoomFragment extends BaseFragment {
    protected LiveRoomParams roomParams;

    protected static Bundle roomArgs(LiveRoomParams roomParams) {
        Bundle args = new Bundle();
        args.putSerializable("params", roomParams);
        return args;
    }

    @Override
    protected void getIntentData() {
        Object params = getArguments() == null ? null : getArguments().getSerializable("params");
        roomParams = params instanceof LiveRoomParams ? (LiveRoomParams) params : new LiveRoomParams();
    }
}
