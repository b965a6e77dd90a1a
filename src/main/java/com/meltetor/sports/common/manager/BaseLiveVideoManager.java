package com.meltetor.sports.common.manager;

import android.text.TextUtils;

import com.meltetor.sports.common.data.bean.RangeL;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stream urls of a live room by definition name (原画质, 高清, ...) and the automatic choice ("自动")
 * among them by the measured network speed.
 */
public class BaseLiveVideoManager {
    public static final String AUTO = "自动";
    public static final String ORIGINAL = "原画质";
    public static final String HIGH = "高清";
    public static final String STANDARD = "标清";

    /** Speeds (bytes per second) each definition plays smoothly at. */
    private static final Map<String, RangeL> SPEED_RANGES = new LinkedHashMap<>();

    static {
        SPEED_RANGES.put(ORIGINAL, new RangeL(500 * 1024L, Long.MAX_VALUE));
        SPEED_RANGES.put(HIGH, new RangeL(250 * 1024L, 500 * 1024L));
        SPEED_RANGES.put(STANDARD, new RangeL(0L, 250 * 1024L));
    }

    /** The url of each definition, in the order they came. */
    protected final LinkedHashMap<String, String> urls = new LinkedHashMap<>();
    private String defaultUrl;
    private String playAddress;
    private long speed = -1;

    /** The speed range of a definition, or null for a name without one (e.g. 自动). */
    public static RangeL getSpeedRange(String definitionName) {
        return definitionName == null ? null : SPEED_RANGES.get(definitionName);
    }

    /**
     * The room's play address: a JSON object of definition name to url, or one url (the original
     * quality).
     */
    public void setPlayAddress(String address) {
        this.playAddress = address;
        urls.clear();
        defaultUrl = null;
        if (TextUtils.isEmpty(address)) return;
        String trimmed = address.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    String url = json.optString(name);
                    if (!TextUtils.isEmpty(url)) putUrl(name, url);
                }
                return;
            } catch (Exception ignored) {
            }
        }
        putUrl(ORIGINAL, trimmed);
    }

    public void setPlayAddr(String address) {
        setPlayAddress(address);
    }

    public String getPlayAddress() {
        return playAddress;
    }

    protected void putUrl(String name, String url) {
        urls.put(name, url);
        if (defaultUrl == null) defaultUrl = url;
    }

    /** Adds a fetched url; it becomes the high definition and the one played first. */
    public void addUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        urls.put(HIGH, url);
        defaultUrl = url;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getPlayUrl() {
        return getDefaultUrl();
    }

    /** The names to choose from: 自动 first when there is more than one definition. */
    public List<String> getDefinitionList() {
        List<String> names = new ArrayList<>();
        if (urls.size() > 1) names.add(AUTO);
        names.addAll(urls.keySet());
        return names;
    }

    /** The definition name of a url, or "" when it is none of them. */
    public String getDefinitionName(String url) {
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            if (entry.getValue().equals(url)) return entry.getKey();
        }
        return "";
    }

    /** The url of a definition ("" when missing); 自动 picks the best one the last measured speed carries. */
    public String getUrl(String name) {
        if (AUTO.equals(name)) {
            return autoUrl();
        }
        String url = urls.get(name);
        return url == null ? "" : url;
    }

    public String getUrlByName(String name) {
        return getUrl(name);
    }

    public void updateSpeed(long speed) {
        this.speed = speed;
    }

    private String autoUrl() {
        if (urls.isEmpty()) return "";
        if (speed < 0) return defaultUrl;
        String lowest = null;
        for (Map.Entry<String, RangeL> entry : SPEED_RANGES.entrySet()) {
            String url = urls.get(entry.getKey());
            if (url == null) continue;
            if (speed >= entry.getValue().x) return url;
            lowest = url;
        }
        return lowest != null ? lowest : defaultUrl;
    }
}
