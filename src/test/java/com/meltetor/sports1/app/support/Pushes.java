package com.meltetor.sports1.app.support;

import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports1.app.service.InitDataManager;
import com.meltetor.sports1.app.service.UserReportService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Score pushes as the push service receives them: the push session starts as after the user's consent,
 * the service starts, and pushes on a sport's score topic come in through the service's callback.
 */
public final class Pushes {

    private Pushes() {
    }

    public static void deliver(int sportType, String... contents) {
        AndroidSpUtils.putBoolean("init_thirdsdk_key", true);
        InitDataManager.initPush((BaseApplication) RuntimeEnvironment.getApplication());
        Robolectric.buildService(UserReportService.class).create();
        for (String content : contents) {
            PsUtils.getInstance().getMatchCallback().onMatchMessage(PsUtils.getInstance().getTopic(sportType), content);
        }
    }
}
