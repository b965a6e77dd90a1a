/*
 * Builds a string map of tab, match id and sport type and sends it as the Umeng event
 * match_detail_tab; a null context sends nothing.
 */
package com.meltetor.sports.sdty.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Reports which tab of a match detail screen was opened (analytics). */
public class MatchDetailUtils {

    public static void trackTabSelect(Context context, String tabName, int matchId, int sportType) {
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A null tab name is sent as an empty string, so the map holds no null values.
        map.put("tab", tabName == null ? "" : tabName);
        map.put("matchId", String.valueOf(matchId));
        map.put("sportType", String.valueOf(sportType));
        MobclickAgent.onEvent(context, "match_detail_tab", map);
    }
}
