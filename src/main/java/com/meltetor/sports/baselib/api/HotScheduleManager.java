package com.meltetor.sports.baselib.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own tournament list as last saved, kept in SP "KEY_HOT_SCHEDULE_LIST" as JSON: the
 * hot match list asks for these leagues.
 */
public class HotScheduleManager {

    public static final String KEY_HOT_SCHEDULE_LIST = "KEY_HOT_SCHEDULE_LIST";

    private HotScheduleManager() {
    }

    public static synchronized void saveCacheList(List<MatchLib> libs) {
        SpUtil.putString(KEY_HOT_SCHEDULE_LIST, new Gson().toJson(libs == null ? new ArrayList<MatchLib>() : libs));
    }

    public static void updateHotSchedule(List<MatchLib> libs) {
        saveCacheList(libs);
    }

    /** The saved list; empty when nothing (or nothing readable) was saved. */
    public static synchronized List<MatchLib> selectCacheList() {
        String json = SpUtil.getString(KEY_HOT_SCHEDULE_LIST);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<MatchLib> list = new Gson().fromJson(json, new TypeToken<List<MatchLib>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The tournament ids of the saved list, in order. */
    public static String[] getLeagueIds() {
        List<MatchLib> libs = selectCacheList();
        List<String> ids = new ArrayList<>();
        for (MatchLib lib : libs) {
            if (lib != null && lib.getTournamentId() > 0) {
                ids.add(String.valueOf(lib.getTournamentId()));
            }
        }
        return ids.toArray(new String[0]);
    }
}
