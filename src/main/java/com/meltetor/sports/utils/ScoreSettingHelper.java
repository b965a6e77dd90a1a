package com.meltetor.sports.utils;

public class ScoreSettingHelper {
    public static java.lang.String countTennisPushSwitches() {
        return "";
    }
    public static androidx.collection.SimpleArrayMap getBaseSettings() {
        return null;
    }
    public static androidx.collection.SimpleArrayMap getBasketballSettings() {
        return null;
    }
    public static androidx.collection.SimpleArrayMap getFootballSettings() {
        return null;
    }
    public static java.lang.String getPushCount() {
        return "";
    }
    public static java.lang.String getPushSettingCount() {
        return "";
    }
    public static java.lang.Object getPushSettings() {
        return null;
    }
    public static java.lang.String getTennisPushSwitchCount() {
        return "";
    }
    public static androidx.collection.SimpleArrayMap getTennisSettings() {
        return null;
    }
    public static void saveBaseSettings(java.util.List p0) {
    }
    public static void saveBasketballSettings(java.util.List p0) {
    }
    public static void saveFootballSettings(java.util.List p0) {
    }
    public static void saveTennisSettings(java.util.List p0) {
    }
    public static void updateSettingsType1(androidx.collection.SimpleArrayMap p0) {
    }
    public static void updateSettingsType2(androidx.collection.SimpleArrayMap p0) {
    }
    public static void updateSettingsType3(androidx.collection.SimpleArrayMap p0) {
    }
    public static void updateSettingsType5(androidx.collection.SimpleArrayMap p0) {
    }
}
