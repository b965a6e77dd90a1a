/*
 * Reads and writes per-sport push switches through SpUtil. Each sport has an ordered key array in
 * which the index plus one is the SettingData type. settingsOf and countOn read the switches using
 * the sport's default, and the save and update methods write them and then rewrite that sport's
 * "on/total" counter string.
 */
package com.meltetor.sports.utils;

import androidx.collection.SimpleArrayMap;

import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.List;

/**
 * The push items of followed matches per sport, kept in SP as one boolean per item, and their
 * "n/total" counters. A SettingData's type is the item's number (football 1 line-up, 2 start,
 * 3 finish, 4 goal, 5 red card, 6 yellow card, 7 corner; other sports 1 start, 2 each period,
 * 3 finish) and its value 1 on, 0 off. Football items are off until set, the others on.
 */
public class ScoreSettingHelper {

    /**
     * Order matters: position i holds the switch for type i+1, so reordering an array remaps every
     * stored and received type.
     */
    private static final String[] FOOTBALL_KEYS = {"f_attPushLiveup", "f_attPushStart", "f_attPushFinish",
            "f_attPushScore", "f_attPushRedcard", "f_attPushYellowcard", "f_attPushJiaoQiu"};
    private static final String[] BASKETBALL_KEYS = {"b_attPushStarting_basket", "b_attPushPeriod_basket",
            "b_attPushFinish_basket"};
    private static final String[] TENNIS_KEYS = {"t_attPushStarting_tenis", "t_attPushPeriod_tenis",
            "t_attPushFinish_tenis"};
    private static final String[] BASEBALL_KEYS = {"base_t_attPushStarting_Base", "base_t_attPushPeriod_Base",
            "base_t_attPushFinish_Base"};

    public static SimpleArrayMap<String, SettingData> getFootballSettings() {
        // Football defaults to off, so with nothing stored all seven entries come back with value
        // 0.
        return settingsOf(FOOTBALL_KEYS, false);
    }

    public static SimpleArrayMap<String, SettingData> getBasketballSettings() {
        return settingsOf(BASKETBALL_KEYS, true);
    }

    public static SimpleArrayMap<String, SettingData> getTennisSettings() {
        return settingsOf(TENNIS_KEYS, true);
    }

    public static SimpleArrayMap<String, SettingData> getBaseSettings() {
        return settingsOf(BASEBALL_KEYS, true);
    }

    /** The football push items as stored now; the push dialog records its toggles into this map. */
    public static SimpleArrayMap<String, SettingData> getPushSettings() {
        return getFootballSettings();
    }

    /** Basketball items on. */
    public static String getPushSettingCount() {
        // Counts with the default on, so with nothing stored the result is "3".
        return String.valueOf(countOn(BASKETBALL_KEYS, true));
    }

    /** Tennis items on. */
    public static String getTennisPushSwitchCount() {
        return String.valueOf(countOn(TENNIS_KEYS, true));
    }

    public static String countTennisPushSwitches() {
        return getTennisPushSwitchCount();
    }

    /** Baseball items on. */
    public static String getPushCount() {
        return String.valueOf(countOn(BASEBALL_KEYS, true));
    }

    /** Stores a list of settings (as the server sends them) for football. */
    public static void saveFootballSettings(List<SettingData> settings) {
        save(FOOTBALL_KEYS, settings);
        // The count is taken from SP after saving, so switches missing from the list keep their
        // stored state in it. Saving only type 4 as on, with nothing else stored, writes "1/7".
        SpUtil.putString("f_attPushSwitchNum", countOn(FOOTBALL_KEYS, false) + "/" + FOOTBALL_KEYS.length);
    }

    public static void saveBasketballSettings(List<SettingData> settings) {
        save(BASKETBALL_KEYS, settings);
        SpUtil.putString("b_attPushSwitchNum_basket", countOn(BASKETBALL_KEYS, true) + "/" + BASKETBALL_KEYS.length);
    }

    public static void saveTennisSettings(List<SettingData> settings) {
        save(TENNIS_KEYS, settings);
        SpUtil.putString("t_attPushSwitchNum_tenis", countOn(TENNIS_KEYS, true) + "/" + TENNIS_KEYS.length);
    }

    public static void saveBaseSettings(List<SettingData> settings) {
        save(BASEBALL_KEYS, settings);
        SpUtil.putString("base_t_attPushSwitchNum_Base", countOn(BASEBALL_KEYS, true) + "/" + BASEBALL_KEYS.length);
    }

    /** Stores settings the server accepted, keyed by their SP key, for football. */
    public static void updateSettingsType1(SimpleArrayMap<String, SettingData> settings) {
        // update stores every key in the map whatever its sport; only the football keys feed this
        // counter.
        update(settings);
        SpUtil.putString("f_attPushSwitchNum", countOn(FOOTBALL_KEYS, false) + "/" + FOOTBALL_KEYS.length);
    }

    public static void updateSettingsType2(SimpleArrayMap<String, SettingData> settings) {
        update(settings);
        SpUtil.putString("b_attPushSwitchNum_basket", countOn(BASKETBALL_KEYS, true) + "/" + BASKETBALL_KEYS.length);
    }

    /**
     * Type 3 refreshes the baseball counter, while type 5 refreshes the tennis one.
     */
    public static void updateSettingsType3(SimpleArrayMap<String, SettingData> settings) {
        update(settings);
        SpUtil.putString("base_t_attPushSwitchNum_Base", countOn(BASEBALL_KEYS, true) + "/" + BASEBALL_KEYS.length);
    }

    public static void updateSettingsType5(SimpleArrayMap<String, SettingData> settings) {
        update(settings);
        SpUtil.putString("t_attPushSwitchNum_tenis", countOn(TENNIS_KEYS, true) + "/" + TENNIS_KEYS.length);
    }

    private static SimpleArrayMap<String, SettingData> settingsOf(String[] keys, boolean defaultOn) {
        SimpleArrayMap<String, SettingData> map = new SimpleArrayMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Each entry's type is its index plus one, and its value is 1 or 0. The third
            // basketball key stored as false gives SettingData(3, 0).
            map.put(keys[i], new SettingData(i + 1, SpUtil.getBoolean(keys[i], defaultOn) ? 1 : 0));
        }
        return map;
    }

    private static int countOn(String[] keys, boolean defaultOn) {
        int count = 0;
        for (String key : keys) {
            count += SpUtil.getBoolean(key, defaultOn) ? 1 : 0;
        }
        return count;
    }

    private static void save(String[] keys, List<SettingData> settings) {
        // A null list stores nothing, but the caller still rewrites the counter from what is
        // already stored.
        if (settings == null) {
            return;
        }
        for (SettingData data : settings) {
            // Null entries and types outside 1..keys.length are skipped. Any value other than 1
            // stores false, so a value of 2 turns a switch off.
            if (data != null && data.getType() >= 1 && data.getType() <= keys.length) {
                SpUtil.putBoolean(keys[data.getType() - 1], data.getValue() == 1);
            }
        }
    }

    private static void update(SimpleArrayMap<String, SettingData> settings) {
        if (settings == null) {
            return;
        }
        for (int i = 0; i < settings.size(); i++) {
            // keyAt and valueAt share index i, which pairs each key with its data.
            SettingData data = settings.valueAt(i);
            if (data != null) {
                // Writes under the map's own keys without checking them against any key array.
                SpUtil.putBoolean(settings.keyAt(i), data.getValue() == 1);
            }
        }
    }
}
