package com.meltetor.sports.config.anchor;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 主播排序配置 - 保存主播列表排序相关的配置项
 */
public class AnchorSortConfig extends BaseConfig {

    /** 排序 C 级选项 */
    public static boolean isSortOptionCEnabled() {
        // The letters do not follow the ID order (C=46, D=44, E=43, F=45), so keep each pairing
        // when remapping.
        return isMenuEnabled(ConfigId.getConfigId46());
    }

    /** 排序 D 级选项 */
    public static boolean isSortOptionDEnabled() {
        return isMenuEnabled(ConfigId.getConfigId44());
    }

    /** 排序 E 级选项 */
    public static boolean isSortOptionEEnabled() {
        return isMenuEnabled(ConfigId.getConfigId43());
    }

    /** 排序 F 级选项 */
    public static boolean isSortOptionFEnabled() {
        return isMenuEnabled(ConfigId.getConfigId45());
    }

}
