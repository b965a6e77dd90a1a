/*
 * Holds the single home-page micro-video switch, read through isMenuEnabled, which
 * IndexConfig.isIndexFlag5 forwards to.
 */
package com.meltetor.sports.config.index;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 首页 微视频配置
 */
public class IndexMicroVideoConfig extends BaseConfig {

    public static boolean isMicroVideoFlag1() {
        return isMenuEnabled(ConfigId.getConfigId50());
    }

}
