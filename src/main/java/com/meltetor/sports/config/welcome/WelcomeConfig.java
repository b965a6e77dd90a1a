/*
 * Static switch for the welcome page, read through the inherited isMenuEnabled check on one config
 * id.
 */
package com.meltetor.sports.config.welcome;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 欢迎页开关。
 */
public class WelcomeConfig extends BaseConfig {
    public static boolean isWelcomeEnabled() {
        return isMenuEnabled(ConfigId.getConfigIdMinus11800003());
    }
}
