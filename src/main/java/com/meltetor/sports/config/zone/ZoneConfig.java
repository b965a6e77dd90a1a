/*
 * Answers whether each zone entry is shown, always through the inherited isMenuEnabled check on
 * that entry's key. Several entries also require parent features from other config classes, joined
 * with && so the result is true only when every condition holds. Six keys come from ConfigId
 * getters and five are literal strings.
 */
package com.meltetor.sports.config.zone;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;
import com.meltetor.sports.config.Material.MaterialConfig;
import com.meltetor.sports.config.anchor.AnchorConfig;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.config.index.IndexConfig;
import com.meltetor.sports.config.index.IndexInfoConfig;
import com.meltetor.sports.config.index.IndexMicroVideoConfig;

/**
 * 圈子（Zone）相关功能开关。
 */
public class ZoneConfig extends BaseConfig {
    public static boolean isZoneEnabled() {
        return isMenuEnabled(ConfigId.getConfigId5());
    }

    /** 主播圈入口，需主播功能开启。 */
    public static boolean isAnchorZoneEnabled() {
        // && short-circuits, so when the anchor feature is off the zone's own key is never read
        // and the result is false.
        return AnchorConfig.isAnchorPrimaryEnabled()
                && isMenuEnabled(ConfigId.getConfigId66());
    }

    /**
     * 首页社区圈子入口，需首页与社区均开启。
     * @return 是否可见
     */
    public static boolean isIndexCommunityZoneEnabled() {
        // Checked left to right, stopping at the first false; with the index flag off, for
        // example, the community and key checks are skipped. The two methods below follow the same
        // order.
        return IndexConfig.isIndexFlag1() && IndexCommunityConfig.isCommunityFlag1() && isMenuEnabled(ConfigId.getConfigId63());
    }
    /**
     * 首页资讯圈子入口，需首页与资讯均开启。
     * @return 是否可见
     */
    public static boolean isIndexInfoZoneEnabled() {
        return IndexConfig.isIndexFlag1() && IndexInfoConfig.isIndexInfoFlag1() && isMenuEnabled(ConfigId.getConfigId62());
    }

    /**
     * 首页小视频圈子入口，需首页与小视频均开启。
     * @return 是否可见
     */
    public static boolean isIndexMicroVideoZoneEnabled() {
        return IndexConfig.isIndexFlag1() && IndexMicroVideoConfig.isMicroVideoFlag1() && isMenuEnabled(ConfigId.getConfigId64());
    }

    /**
     * 素材圈子入口，需素材功能开启。
     * @return 是否可见
     */
    public static boolean isMaterialZoneEnabled() {
        return MaterialConfig.isMaterialEnabled() && isMenuEnabled(ConfigId.getConfigId65());
    }

    /**
     * These five switches depend on their own string key alone, with no parent feature condition.
     */
    public static boolean isCommunityZoneEnabled() {
        return isMenuEnabled("zone_community_zone");
    }

    public static boolean isEntryEnabled() {
        return isMenuEnabled("zone_entry");
    }

    public static boolean isInfoZoneEnabled() {
        return isMenuEnabled("zone_info_zone");
    }

    public static boolean isVideoZoneEnabled() {
        return isMenuEnabled("zone_video_zone");
    }

    public static boolean isUserModuleEnabled() {
        return isMenuEnabled("zone_user_module");
    }
}
