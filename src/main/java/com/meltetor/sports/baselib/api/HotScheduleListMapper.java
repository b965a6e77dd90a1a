/*
 * Cleans a hot-schedule list in place and returns the same list. It removes entries with an empty
 * id or name, then moves entries whose unEditable flag is 1 to the front in their original order.
 * Finally it puts a fixed entry with id "0" at index 0. A null input yields a new empty list,
 * without the fixed entry.
 */
package com.meltetor.sports.baselib.api;

import android.text.TextUtils;

import com.meltetor.sports.baselib.api.entity.HotSchedule;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HotScheduleListMapper implements Function<List<HotSchedule>, List<HotSchedule>> {
    @Override
    public List<HotSchedule> apply(List<HotSchedule> hotSchedules) throws Exception {
        if (hotSchedules == null) {
            return new ArrayList<>();
        }
        // Entries that cannot be edited are moved to the front, keeping their order
        List<HotSchedule> onTopList = new ArrayList<>();
        // The loop runs backwards so that remove(i) does not shift entries that have not been
        // visited yet.
        for (int i = hotSchedules.size() - 1; i >= 0; i--) {
            HotSchedule hotSchedule = hotSchedules.get(i);
            if (TextUtils.isEmpty(hotSchedule.getId()) || TextUtils.isEmpty(hotSchedule.getName())) {
                hotSchedules.remove(i);
                continue;
            } else {
                if (hotSchedule.getUnEditableFlag() == 1) {
                    onTopList.add(hotSchedule);
                    hotSchedules.remove(i);
                }
            }
        }
        // Flagged entries were collected back to front, so reversing restores their order: A at
        // index 1 and B at index 3 are collected as B, A and become A, B.
        Collections.reverse(onTopList);
        hotSchedules.addAll(0, onTopList);
        // The fixed entry is added last, so it sits ahead of the flagged entries.
        hotSchedules.add(0, new HotSchedule("0", "全部热门", -1, 1, 1));
        return hotSchedules;
    }
}
