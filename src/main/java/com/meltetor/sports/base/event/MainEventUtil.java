package com.meltetor.sports.base.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;

public class MainEventUtil {
    /**
     * Posters must use this exact key and UserInfo type. Observation follows the owner's
     * lifecycle.
     */
    public static void observeUserLogin(LifecycleOwner owner, Observer<UserInfo> observer) {
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(
                owner,
                observer
        );
    }

    /**
     * Posters must use this key with LogoutEvent.
     */
    public static void observeLogout(LifecycleOwner owner, Observer<LogoutEvent> observer) {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(owner, observer);
    }
}
