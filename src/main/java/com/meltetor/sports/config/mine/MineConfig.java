/*
 * Static switch for the mine centre, read through the inherited isMenuEnabled check on one config
 * id.
 */
package com.meltetor.sports.config.mine;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 「我的」中心配置开关。
 */
public class MineConfig extends BaseConfig {
    public static boolean isMineEnabled() {
        return isMenuEnabled(ConfigId.getConfigId229());
    }
}
