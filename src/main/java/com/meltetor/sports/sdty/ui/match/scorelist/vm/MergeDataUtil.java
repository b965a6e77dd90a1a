/*
 * Copies values between objects by reflection: copyFields pairs the fields of the source and the
 * target by name through fieldsOf, which builds each class's name-to-field map once and keeps it
 * in FIELDS. The merge methods only choose which source object goes with which match. For a
 * response they gather its matches with matchesOf and look each match up by matchId in the sent
 * dataList. Because matchesOf returns the response's own match objects, merging changes the
 * response in place.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.data.response.MathScheduleTodayResponseItem;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the matches of a list with the parts sent or cached apart (static info, extends, odds,
 * period scores). Odds replace the match's odds whole; the other parts' fields are copied onto the
 * match fields of the same name and type, and empty values (null, 0, false) never overwrite what
 * the match has.
 */
public class MergeDataUtil {

    /**
     * Name-to-field map per class, filled by fieldsOf and never cleared, so each class is scanned
     * only once.
     */
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    public static void mergeStaticInfo(Object staticInfo, MatchScheduleListItemBean match) {
        copyFields(staticInfo, match);
    }

    public static void mergeExtends(Object extendsEntity, MatchScheduleListItemBean match) {
        copyFields(extendsEntity, match);
    }

    public static void mergeOdsInto(MatchScheduleTodayResponse response, MatchListOdsResponse ods) {
        if (ods == null || ods.dataList == null) {
            return;
        }
        // A match with no entry in dataList gets null from the lookup, and setOds leaves its odds
        // as they are.
        for (MatchScheduleListItemBean match : matchesOf(response)) {
            setOds(ods.dataList.get(match.matchId), match);
        }
    }

    public static void mergePeriodAndStats(MatchScheduleTodayResponse response, MatchListPeriodAndStatsResponse stats) {
        if (stats == null || stats.dataList == null) {
            return;
        }
        for (MatchScheduleListItemBean match : matchesOf(response)) {
            // A missing entry gives null, and copyFields then returns without changing the match.
            copyFields(stats.dataList.get(match.matchId), match);
        }
    }

    /** Odds into hot or searched matches. */
    public static void mergeHotMatchOds(List<HotMatchScoreBean> matches, MatchListOdsResponse ods) {
        if (matches == null || ods == null || ods.dataList == null) {
            return;
        }
        for (HotMatchScoreBean bean : matches) {
            // Null beans and beans without a match are skipped, so one bad entry does not stop the
            // rest.
            if (bean != null && bean.getMatch() != null) {
                setOds(ods.dataList.get(bean.getMatch().matchId), bean.getMatch());
            }
        }
    }

    /** Period scores and stats into hot or searched matches. */
    public static void mergeHotMatchPeriodAndStats(List<HotMatchScoreBean> matches, MatchListPeriodAndStatsResponse stats) {
        if (matches == null || stats == null || stats.dataList == null) {
            return;
        }
        for (HotMatchScoreBean bean : matches) {
            if (bean != null && bean.getMatch() != null) {
                copyFields(stats.dataList.get(bean.getMatch().matchId), bean.getMatch());
            }
        }
    }

    private static List<MatchScheduleListItemBean> matchesOf(MatchScheduleTodayResponse response) {
        List<MatchScheduleListItemBean> list = new ArrayList<>();
        // Matches are gathered in the order going, uncoming, unknown, and a null response gives an
        // empty list.
        if (response != null) {
            add(list, response.getGoing());
            add(list, response.uncoming);
            add(list, response.unknown);
        }
        return list;
    }

    private static void add(List<MatchScheduleListItemBean> list, MathScheduleTodayResponseItem item) {
        if (item == null || item.getMatches() == null) {
            return;
        }
        for (Object o : item.getMatches()) {
            // Entries of any other type in a section's matches are skipped.
            if (o instanceof MatchScheduleListItemBean) {
                list.add((MatchScheduleListItemBean) o);
            }
        }
    }

    /** A match's odds are replaced whole by the ones sent for it, if any. */
    static void setOds(MatchOdsBean ods, MatchScheduleListItemBean match) {
        if (ods != null) {
            match.setOds(ods);
        }
    }

    public static void copyFields(Object from, Object to) {
        if (from == null || to == null) {
            return;
        }
        Map<String, Field> targets = fieldsOf(to.getClass());
        for (Field source : fieldsOf(from.getClass()).values()) {
            Field target = targets.get(source.getName());
            // The target's type must accept the source's type exactly. For example, an Integer
            // field copies into an Object field, but an int field is skipped for an Integer field,
            // because Integer.class.isAssignableFrom(int.class) is false.
            if (target == null || !target.getType().isAssignableFrom(source.getType())) {
                continue;
            }
            try {
                Object value = source.get(from);
                // matchId is never copied, so the key used to find the entry is never changed. A
                // source score of 0 leaves a target score of 3 as it is.
                if (!isEmpty(value) && !"matchId".equals(source.getName())) {
                    target.set(to, value);
                }
            } catch (IllegalAccessException ignored) {
                // fields are made accessible when collected
            }
        }
    }

    /** null, 0 and false count as not sent. */
    private static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Number) {
            // 0, 0.0 and 0L all count as empty, so a real zero that was sent never replaces a
            // non-zero value.
            return ((Number) value).doubleValue() == 0;
        }
        // Strings and other non-null objects count as set and are always copied.
        return Boolean.FALSE.equals(value);
    }

    /**
     * synchronized guards the shared HashMap, because several threads can call the merges at once.
     */
    private static synchronized Map<String, Field> fieldsOf(Class<?> cls) {
        Map<String, Field> map = FIELDS.get(cls);
        if (map != null) {
            return map;
        }
        map = new HashMap<>();
        // The walk goes from the class up to its superclasses. Because of the containsKey check, a
        // subclass field hides a superclass field with the same name.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Static and final fields are left out, so set is never called on them.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || map.containsKey(f.getName())) {
                    continue;
                }
                // Making the field accessible once here lets get and set work on private fields
                // later.
                f.setAccessible(true);
                map.put(f.getName(), f);
            }
        }
        FIELDS.put(cls, map);
        return map;
    }
}
