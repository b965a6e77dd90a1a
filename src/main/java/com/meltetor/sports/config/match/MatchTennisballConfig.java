package com.meltetor.sports.config.match;

import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * Each flag reads one menu switch through isMenuEnabled. Nothing is stored here.
 */
public class MatchTennisballConfig extends BaseConfig {
    public static boolean isTennisballFlag1() {
        return isMenuEnabled(ConfigId.getConfigId73());
    }

    public static boolean isTennisballFlag2() {
        return isMenuEnabled(ConfigId.getConfigId68());
    }

    public static boolean isTennisballFlag3() {
        return isMenuEnabled(ConfigId.getConfigId30());
    }

    public static boolean isTennisballFlag4() {
        return isMenuEnabled(ConfigId.getConfigId31());
    }

    /**
     * Flags 5 to 9 read ids 273, 277, 276, 274 and 275, which is out of id order.
     */
    public static boolean isTennisballFlag5() {
        return isMenuEnabled(ConfigId.getConfigId273());
    }

    public static boolean isTennisballFlag6() {
        return isMenuEnabled(ConfigId.getConfigId277());
    }

    public static boolean isTennisballFlag7() {
        return isMenuEnabled(ConfigId.getConfigId276());
    }

    public static boolean isTennisballFlag8() {
        return isMenuEnabled(ConfigId.getConfigId274());
    }

    public static boolean isTennisballFlag9() {
        return isMenuEnabled(ConfigId.getConfigId275());
    }

    public static boolean isTennisballFlag10() {
        return isMenuEnabled(ConfigId.getConfigId29());
    }

    public static boolean isTennisballFlag11() {
        return isMenuEnabled(ConfigId.getConfigId278());
    }

    /**
     * Always off when the repository restricts the given id.
     */
    public static boolean isTennisballFlag12(String userId){
        // The restriction check runs before the menu switch. A restricted id always returns false,
        // even when the switch is on.
        if(UserResourceRepository.isRestricted(userId)){
            return false;
        }
        return isMenuEnabled(ConfigId.getConfigId67());
    }
}
