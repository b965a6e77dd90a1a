package com.meltetor.sports.common.support;

import com.meltetor.sports.common.baseapp.EnvModel;
import com.meltetor.sports1.app.SportsApplication;

/**
 * The Application of the common tests: the app's own (its page classes, its network set-up, BaseApplication's
 * start of MMKV, SP, app context, Glide...), in the dev environment and without the main-process start.
 */
public class CommonTestApplication extends SportsApplication {

    @Override
    public void initMainProcess() {
    }

    @Override
    public int getCurrentEnvModel() {
        return EnvModel.DEV.getValue();
    }
}
