/*
 * Exposes a single static switch for the material feature by passing one ConfigId id to the
 * inherited isMenuEnabled check.
 */
package com.meltetor.sports.config.Material;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 素材配置 - 保存应用素材相关的配置项
 */
public class MaterialConfig extends BaseConfig {
    
    /**
     * 素材功能是否开启
     */
    public static boolean isMaterialEnabled() {
        return isMenuEnabled(ConfigId.getConfigId4());
    }

}
