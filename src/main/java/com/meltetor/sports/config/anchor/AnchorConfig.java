/*
 * Static switches for the anchor page options. Each of the eight methods passes a different
 * ConfigId id to the inherited isMenuEnabled check and returns its answer. The class keeps no
 * state of its own.
 */
package com.meltetor.sports.config.anchor;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 主播相关配置 - 保存主播功能相关的配置项
 */
public class AnchorConfig extends BaseConfig {

    /** 主播页面主选项 */
    public static boolean isAnchorPrimaryEnabled() {
        // The ids do not follow the order of the level names. Changing the id in one method moves
        // only that single switch.
        return isMenuEnabled(ConfigId.getConfigId2());
    }

    /** 主播页面次选项 */
    public static boolean isAnchorSecondaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId290());
    }

    /** 主播页面三级选项 */
    public static boolean isAnchorTertiaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId41());
    }

    /** 主播页面四级选项 */
    public static boolean isAnchorQuaternaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId38());
    }

    /** 主播页面五级选项 */
    public static boolean isAnchorQuinaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId39());
    }

    /** 主播页面六级选项 */
    public static boolean isAnchorSenaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId37());
    }

    /** 主播页面七级选项 */
    public static boolean isAnchorSeptenaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId36());
    }

    /** 主播页面八级选项 */
    public static boolean isAnchorOctonaryEnabled() {
        return isMenuEnabled(ConfigId.getConfigId40());
    }


}
