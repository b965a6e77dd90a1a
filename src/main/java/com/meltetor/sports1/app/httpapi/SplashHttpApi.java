/*
 * Fetches the server's permission switch for the current app channel and caches it in SpUtil, and
 * reads or sets a separate per-channel flag for whether the permission dialog is needed. Both keys
 * add AppUtils.getChannel() as a suffix, so each channel keeps its own values. A network failure
 * stores false, the same as any server answer other than "1".
 */
package com.meltetor.sports1.app.httpapi;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.SpUtil;

import rxhttp.RxHttp;

/**
 * 开屏权限网络请求接口
 */
public class SplashHttpApi extends BaseHttpApi {
    /**
     * 应用渠道开关
     */
    private static final String CHANNEL_AUTHORITY_URL = StringChartEncrypt.PATH_PREFIX + "-support/v1/app/getAppChannelAuthority";

    /**
     * 获取应用渠道开关
     */
    public void getPermissionSwitch() {
        // Nothing is returned; callers read the outcome through getPermissionSwitchCache after the
        // request finishes.
        getApi(RxHttp.get(getBaseUrl() + CHANNEL_AUTHORITY_URL))
                .asResponse(String.class)
                .subscribe(result -> {
                            String channel = AppUtils.getChannel();
                            // Only the exact string "1" enables the switch; null, "0" or any other
                            // text stores false.
                            if (result != null && "1".equals(result)) {
                                SpUtil.putBoolean("key_permission_" + channel, true);
                            } else {
                                SpUtil.putBoolean("key_permission_" + channel, false);
                            }
                        }
                        , (OnError) SplashHttpApi::onPermissionSwitchFailed);
    }

    /**
     * A failed request overwrites any earlier true with false, so a network error turns the switch
     * off.
     */
    private static void onPermissionSwitchFailed(ErrorInfo errorInfo) {
        SpUtil.putBoolean("key_permission_" + AppUtils.getChannel(), false);
    }

    //获得开关
    public static boolean getPermissionSwitchCache() {
        // Before any fetch has finished the switch reads as false.
        return SpUtil.getBoolean("key_permission_" + AppUtils.getChannel(), false);
    }

    public static boolean checkNeedPermissionDialog() {
       // This flag defaults to true, so the dialog counts as needed until
       // setNeedPermissionDialog(false) is stored for this channel.
       return SpUtil.getBoolean("key_need_" + AppUtils.getChannel(), true);
    }

    public static void setNeedPermissionDialog(boolean isNeed) {
        SpUtil.putBoolean("key_need_" + AppUtils.getChannel(), isNeed);
    }


}
