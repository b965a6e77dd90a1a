/*
 * Routes to the login screen through ARouter, posts a TaskIntegralEvent on LiveEventBus, and holds
 * main-tab titles read from string resources; toLogin and goLogin forward to navigateToLogin.
 */
package com.meltetor.sports.common.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.entity.TaskIntegralEvent;
import com.meltetor.sports.common.baseapp.BaseApplication;

/**
 * 跳转工具类
 */
public class NavigationUtils {

    // 登录页
    public static void navigateToLogin(Activity activity) {
        // The route path must match the one the login activity registers; the result comes back to
        // this activity's onActivityResult with request code 3000.
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(activity, 3000);
    }

    // The names other callers use for navigateToLogin.
    public static void toLogin(Activity activity) {
        navigateToLogin(activity);
    }

    public static void goLogin(Activity activity) {
        navigateToLogin(activity);
    }

    @SuppressWarnings("unchecked")
    public static void postTaskIntegralEvent(String msg) {
        // Only observers of this same key and the TaskIntegralEvent type receive it; the message
        // text travels inside the event.
        LiveEventBus
                .get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class)
                .post(new TaskIntegralEvent(msg));
    }

    public interface MainTab {
        /**
         * Interface fields are static and final and are filled once when MainTab is first used.
         * The application must exist by then, and the titles keep that moment's resources even
         * after a language change.
         */
        String firstTabTitle = BaseApplication.getApplication().getResources().getString(R.string.d);

        String secondTabTitle = BaseApplication.getApplication().getResources().getString(R.string.ou);

        String thirdTabTitle = BaseApplication.getApplication().getResources().getString(R.string.p);

        String fourthTabTitle = BaseApplication.getApplication().getResources().getString(R.string.r);

        String fifthTabTitle = BaseApplication.getApplication().getResources().getString(R.string.oy);
    }

}
