package com.meltetor.sports.routerApi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.meltetor.sports.base.event.IChatAdminManager;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.launcher.entity.LiveRoomParams;

/**
 * The live module's anchor-application service (/LIVE/AnchorApplyProvider): whether the user is an
 * anchor, the application flow and the chat admin manager of a room. The default methods are the
 * names some callers use for the same operations.
 */
public interface IAnchorApplyProvider extends IProvider {
    interface OnCallback {
        void onResult(boolean isGames);
    }

    void checkIsAnchor(OnCallback callback);

    void bindLifecycle(LifecycleOwner owner);

    void openAnchorApply(LifecycleOwner owner);

    IChatAdminManager createChatAdminManager(FragmentActivity activity, LifecycleOwner owner, LiveRoomParams roomParams, LiveChatAdminEventListener listener);

    default void checkApplyStatus(OnCallback callback) {
        checkIsAnchor(callback);
    }

    default void init(Fragment host) {
        bindLifecycle(host);
    }

    default void bindHost(Fragment host) {
        bindLifecycle(host);
    }

    default void startApply(LifecycleOwner owner) {
        openAnchorApply(owner);
    }
}
