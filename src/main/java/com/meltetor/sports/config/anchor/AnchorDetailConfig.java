/*
 * Static switches and stored values for the anchor detail screen. Some switches use ConfigId ids
 * and others pass fixed string keys to the inherited isMenuEnabled. The private link and the
 * private chat flag are read straight from SpUtil, each with its own default.
 */
package com.meltetor.sports.config.anchor;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 主播详情配置 - 保存主播详情相关的配置项
 */
public class AnchorDetailConfig extends BaseConfig {

    /** 私有链接 */
    public static String getPrivateLink() {
        // Returns the empty string when no private link has been stored.
        return SpUtil.getString("privateLink", "");
    }

    /** 主播详情 D 级选项 */
    public static boolean isDetailOptionDEnabled() {
        // This is the only switch here that names its own fallback, false, through
        // isMenuEnabledOrDefault; the others take whatever isMenuEnabled decides.
        return isMenuEnabledOrDefault(ConfigId.getConfigId363(), false);
    }

    /** 主播详情 E 级选项 */
    public static boolean isDetailOptionEEnabled() {
        return isMenuEnabled(ConfigId.getConfigId294());
    }

    /** 是否显示私聊 */
    public static boolean isShowPrivateChat() {
        // Reads a local flag that defaults to false, kept apart from the menu-driven
        // showPrivateChat switch below.
        return SpUtil.getBoolean("show_private_chat", false);
    }

    /** 主播详情 G 级选项 */
    public static boolean isDetailOptionGEnabled() {
        return isMenuEnabled(ConfigId.getConfigId293());
    }

    /** 主播详情 H 级选项 */
    public static boolean isDetailOptionHEnabled() {
        return isMenuEnabled(ConfigId.getConfigId238());
    }


    public static boolean showMatchDetail() {
        return isMenuEnabled("anchor_detail_match_detail");
    }

    public static boolean showChat() {
        return isMenuEnabled("anchor_detail_chat");
    }

    public static boolean showPrivateChat() {
        return isMenuEnabled("anchor_detail_private_chat");
    }

    public static boolean showGs() {
        return isMenuEnabled("anchor_detail_gs");
    }

    public static boolean showMaterial() {
        return isMenuEnabled("anchor_detail_material");
    }

    /** The private chat page's url, the stored private link. */
    public static String getPrivateChatParams() {
        return getPrivateLink();
    }
}
