/*
 * Answers menu on/off checks by asking the shared MenuConfigHelper instance. The defaulting
 * variant forces a default of true when the channel is "F0", and otherwise passes the caller's
 * default through.
 */
package com.meltetor.sports.config;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.config.api.MenuConfigHelper;

/**
 *  菜单开关配置
 */
public class BaseConfig {
    /**
     *
     * @param key 开关的key
     * @return 对应开关是否开启，true打开，false关闭
     */
    public static boolean isMenuEnabled(String key){
        return MenuConfigHelper.getInstance().isMenuShown(key);
    }

    public static boolean isMenuEnabledOrDefault(String key, boolean defaultValue){
        if (AppUtils.getChannel().equals("F0")){
            return MenuConfigHelper.getInstance().checkMenuShown(key, true);
        }else {
            return MenuConfigHelper.getInstance().checkMenuShown(key, defaultValue);
        }
    }

}
