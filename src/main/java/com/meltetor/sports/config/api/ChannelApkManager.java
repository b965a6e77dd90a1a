/*
 * Decides at start-up whether to show a full-screen APK dialog and raise a switch-open event. The
 * decision rests on the channel, a persisted menu-visible flag and a server toast flag. init
 * stores the activity weakly, creates a Handler and fetches the toast flag. On "1" it may schedule
 * the dialog, marks the config as loaded, posts the event and saves the switch state. Its records
 * live in SpUtil under keys scoped by channel and version. launchTargetActivity persists the
 * menu-visible flag, so later init calls skip the whole flow.
 */
package com.meltetor.sports.config.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.activity.FullApkDialogActivity;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;

import java.lang.ref.WeakReference;

public class ChannelApkManager {
    private static ChannelApkManager instance;
    /**
     * Held weakly so the activity is not kept alive; the dialog is skipped once the activity has
     * been collected.
     */
    private WeakReference<Activity> activityRef;
    private Class<? extends Activity> targetActivityClass;
    private Handler handler;
    /**
     * Set only after a "1" toast response, so isApkPromptEnabled stays false until then.
     */
    private boolean configLoaded;
    /**
     * A copy of the stored flag taken in init; markMenuVisible writes only the stored flag and
     * does not change this field.
     */
    private boolean menuVisible;

    private ChannelApkManager() {
    }

    /**
     * Lazily creates a single shared instance, so every caller sees the same fields.
     */
    public static ChannelApkManager getInstance() {
        if (instance == null) {
            synchronized (ChannelApkManager.class) {
                if (instance == null) {
                    instance = new ChannelApkManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化管理器并根据渠道和配置状态决定是否展示全量的APK
     *
     * @param activity 当前的Activity
     */
    public void init(Activity activity, Class<? extends Activity> targetActivityClass) {
        menuVisible = readMenuVisibleSetting();
        this.targetActivityClass = targetActivityClass;
        activityRef = new WeakReference<>(activity);
        // new Handler() binds to the calling thread's looper, so init must run on a thread that
        // has one; both delayed posts run there.
        handler = new Handler();

        // On channel F0, or when the menu is already visible, no request is sent, so configLoaded
        // stays false and neither the dialog nor the event follows.
        if ("F0".equals(AppUtils.getChannel()) || menuVisible) {
            return;
        }

        MenuConfigApi menuConfigApi = new MenuConfigApi();
        menuConfigApi.fetchToastFlag(new OnUICallback<String>() {
            @Override
            public void onUISuccess(String data) {
                // 根据返回结果决定是否展示APK更新提示
                if ("1".equals(data)) { // 当返回数据为"1"时，表示可以显示APK更新提示
                    // The first eligible response only sets the second-show flag, and the dialog
                    // is scheduled from the next eligible one on. Nothing here records today; the
                    // saved day changes only through recordToday.
                    if(shouldShowDailyDialog()){
                        //二次弹出逻辑
                        if(isSecondShow()){
                            scheduleFullApkDialog();
                        }
                        markSecondShown();
                    }
                    configLoaded = true; // 标记配置已加载完成

                    // Reads the value saved by the previous response before overwriting it, so the
                    // event is posted only if the switch was already on.
                    if(isSwitchOpen()){
                        LiveEventBus.get("KEY_SwitchOpenEvent").post(new SwitchOpenEvent());
                    }

                    saveSwitchOpen(true); // 保存switch_open_show 的开闭状态
                } else {
                    saveSwitchOpen(false); // 保存switch_open_show 的开闭状态
                }
            }

            // A failure leaves configLoaded and the saved switch state unchanged.
            @Override
            public void onUIFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 判断菜单可见标记是否已设置
     *
     * @return true如果菜单可见标记为true；否则false。
     */
    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * 判断Switch开关是否打开
     *
     * @return 返回是否打开
     */
    public boolean isSwitchOpen() {
        // The key carries the channel suffix, so each channel keeps its own state; it reads false
        // until a toast response has been saved.
        return SpUtil.getBoolean("switch_open_show" + AppUtils.getChannel(), false);
    }

    /**
     * 记录当天的日期到SharedPreferences
     */
    public void recordToday() {
        // Once today is stored, shouldShowDailyDialog returns false until the date changes.
        SpUtil.putString(buildPrefKey("day"), getToday());
    }

    /**
     * 标记菜单可见后，退出应用并启动指定的目标Activity
     */
    public void launchTargetActivity() {
        // Does nothing before init, because the handler is created there.
        if (handler != null) {
            getInstance().markMenuVisible();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Exits first, then starts the target through the application context with
                    // FLAG_ACTIVITY_NEW_TASK, so the start does not depend on a live activity.
                    AppUtils.exitApp();
                    // 启动指定的目标Activity
                    getInstance().startTargetActivity(ChannelApkManager.this.targetActivityClass);
                }
            }, 500);
        }
    }

    /**
     * 判断是否应该显示apk提示
     *
     * @return 如果不是特定渠道、菜单不可见且配置已加载则返回true
     */
    public boolean isApkPromptEnabled() {
        // 如果是特定渠道或者菜单可见，则不显示
        if ("F0".equals(AppUtils.getChannel()) ||  menuVisible) {
            return false;
        }

        // 检查配置是否已加载
        if (!configLoaded) {
            return false;
        }


        return true;
    }

    /**
     * 构建用于存储数据的键名
     * 根据当前渠道和版本构建唯一的键名
     *
     * @param baseKey 基本键名
     * @return 唯一的键名
     */
    private String buildPrefKey(String baseKey) {
        // For channel c1, version 2.0 and base key day, the result is
        // menu_config_dialog_c1_2.0_day. The day and second-show records therefore reset when the
        // channel or the version changes.
        return String.format("%s_%s_%s_%s", "menu_config_dialog", AppUtils.getChannel(), AppUtils.getVersionName(), baseKey);
    }

    /**
     * 获取当前日期的字符串表示
     *
     * @return 以"yyyyMMdd"格式表示的当前日期
     */
    private String getToday() {
        return TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
    }

    /**
     * 读取保存的日期
     *
     * @return 保存在SharedPreferences中的日期
     */
    private String getSavedDay() {
        return SpUtil.getString(buildPrefKey("day"), "");
    }

    /**
     * 判断是否第二次展示,
     *
     * @return 如果是则返回true
     */
    private boolean isSecondShow() {
        return SpUtil.getBoolean(buildPrefKey("isSecond"), false);
    }

    /**
     * 判断是否应该显示每日对话框
     *
     * @return 如果菜单不可见、菜单数据已加载成功且今天晚于保存的日期则返回true
     */
    private boolean shouldShowDailyDialog() {
        if (menuVisible) {
            return false;
        }
        // 判断Menu数据是否加载成功。
        if(! MenuConfigHelper.getInstance().isLoaded()){
            return false;
        }

        String today = getToday();
        String savedDay = getSavedDay();
        // A yyyyMMdd string grows with each later day, so a numeric comparison works. The
        // first-run case depends on what parseNumber returns for the empty default.
        return StringParser.parseNumber(today) > StringParser.parseNumber(savedDay);
    }

    /**
     * 安排全屏APK对话框显示
     * 延迟1秒后显示全屏APK对话框
     */
    private void scheduleFullApkDialog() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dialog if the activity was collected during the delay.
                    if (activityRef != null && activityRef.get() != null) {
                        // 跳转到弹出apk页面
                        FullApkDialogActivity.start(activityRef.get());
                    }
                }
            }, 1000);
        }
    }

    /**
     * 启动目标Activity
     *
     * @param targetActivityClass 目标Activity的类对象
     */
    private void startTargetActivity(Class<? extends Activity> targetActivityClass) {
        if (targetActivityClass == null) {
            return;
        }
        try {
            Intent intent = new Intent(AppUtils.getApplication(), targetActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getApplication().startActivity(intent);
        } catch (Exception e) {
            // A failed start is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 设置菜单可见标记为true
     */
    private void markMenuVisible() {
        SpUtil.putBoolean("menu_config_dialog_menu_is_visible", true);
    }

    /**
     * 标记为第二次展示
     */
    private void markSecondShown() {
        SpUtil.putBoolean(buildPrefKey("isSecond"), true);
    }


    /**
     * 保存switch_open_show的开闭状态
     *
     * @param state switch_open_show的开闭状态
     */
    private void saveSwitchOpen(boolean state) {
        SpUtil.putBoolean("switch_open_show" + AppUtils.getChannel(), state);  // 保存switch_open_show 的开闭状态
    }

    /**
     * 读取菜单可见标记。
     *
     * @return true 如果菜单可见标记为true；否则false。
     */
    private boolean readMenuVisibleSetting() {
        // 读取菜单可见标记的key
        return SpUtil.getBoolean("menu_config_dialog_menu_is_visible", false);
    }
}
