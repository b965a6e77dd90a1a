/*
 * Keeps the app-wide set of floating badges in memory, keyed by id, and mirrors it to SpUtil under
 * one key. load replaces the map from the stored JSON list. save and remove each change one entry,
 * rewrite the whole list, then post true on the bus key that SuspensionWindow observes in order to
 * redraw.
 */
package com.meltetor.sports.common.manager.levitation.suspension;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuspensionManager {
    private static final SuspensionManager instance = new SuspensionManager();
    private final Map<String, SuspensionData> dataMap = new HashMap<>();

    private SuspensionManager() {
    }

    public boolean contains(String id) {
        return dataMap.containsKey(id);
    }

    public static SuspensionManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map, not a copy; the activity and the window iterate it directly.
     */
    public Map<String, SuspensionData> getDataMap() {
        return dataMap;
    }

    public int count() {
        return dataMap.size();
    }

    public void load() {
        dataMap.clear();
        String json = SpUtil.getString("SUSPENSION_DATA");
        if (TextUtils.isEmpty(json)) return;
        List<SuspensionData> dataList = JsonUtil.parseList(json, SuspensionData.class);
        if (dataMap == null || dataList == null) return;
        // For duplicate ids in the stored list, the last one wins.
        for (SuspensionData data : dataList) {
            dataMap.put(data.id, data);
        }
    }

    /**
     * Removing an id that is absent still rewrites storage and posts the event.
     */
    public void remove(String id) {
        dataMap.remove(id);
        List<SuspensionData> dataList = new ArrayList<>();
        for (Map.Entry<String, SuspensionData> temp : dataMap.entrySet()) {
            dataList.add(temp.getValue());
        }
        // Stored order follows HashMap iteration, not insertion order; the list screen re-sorts by
        // sortTime.
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(dataList));

        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(true);
    }

    public void save(SuspensionData data) {
        // An existing id is overwritten in place.
        dataMap.put(data.id, data);
        List<SuspensionData> dataList = new ArrayList<>();
        for (Map.Entry<String, SuspensionData> temp : dataMap.entrySet()) {
            dataList.add(temp.getValue());
        }
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(dataList));
        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(true);
    }

    // The names other callers use for count and save.
    public int size() {
        return count();
    }

    public void add(SuspensionData data) {
        save(data);
    }
}
