package com.meltetor.sports.common.support;

import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.baseapp.EnvModel;
import com.meltetor.sports.common.baseapp.LoaderClassFactory;

/**
 * The Application of the common tests: BaseApplication's own start (MMKV, SP, app context, Glide...) runs,
 * the app-specific main-process start does not. Page classes are the ones SportsApplication names.
 */
public class CommonTestApplication extends BaseApplication {

    @Override
    public void initMainProcess() {
    }

    @Override
    public int getCurrentEnvModel() {
        return EnvModel.DEV.getValue();
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        return new LoaderClassFactory() {
            @Override public String loadCsDetailActivity() { return "com.meltetor.sports.sdty3.ui.activity.SysMLiActivity"; }
            @Override public String loadDotaDetailActivity() { return "com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity"; }
            @Override public String loadLolDetailActivity() { return "com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity"; }
            @Override public String loadKogDetailActivity() { return "com.meltetor.sports.sdty3.ui.activity.MentionUserActivity"; }
            @Override public String loadFootballMatchActivity() { return "com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity"; }
            @Override public String loadBasketballMatchActivity() { return "com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity"; }
            @Override public String loadTennisballMatchActivity() { return "com.meltetor.sports.sdty.ui.detail.activity.RConActivity"; }
            @Override public String loadBaseballMatchActivity() { return "com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity"; }
            @Override public String loadPCLiveActivity() { return "com.meltetor.sports.main.liveroom.activity.PlayDetailActivity"; }
            @Override public String loadMainActivity() { return "com.meltetor.sports1.app.ui.main.ExploreActivity"; }
        };
    }

    @Override
    public boolean isEnvLog() {
        return false;
    }

    @Override
    public boolean isEnvSwitch() {
        return false;
    }

    @Override
    public boolean showEuropeanCup() {
        return false;
    }
}
