package com.meltetor.sports.sdty.common.utils;

import android.text.TextUtils;

import com.meltetor.sports.sdty.data.MatchIndex;

/**
 * Odds type ids. Each odds type has a full-time and a half-time query id (handicap 1/13,
 * European 2/12, over/under 3/14, corners 9/26) and an in-play id (121, 128, 122, 130).
 */
public class MatchIndexUtil {

    /** The query id (forQuery) or the plain type id of an odds type, full or half time. */
    public static String buildOdsType(int type, boolean half, boolean forQuery) {
        if (!forQuery) {
            return String.valueOf(type);
        }
        switch (type) {
            case 1:
                return half ? "13" : "1";
            case 2:
                return half ? "12" : "2";
            case 3:
                return half ? "14" : "3";
            case 9:
                return half ? "26" : "9";
            default:
                return String.valueOf(type);
        }
    }

    /** Whether an ods type id belongs to the odds type (any of its ids). */
    public static boolean hasType(String odsType, int type) {
        if (TextUtils.isEmpty(odsType)) {
            return false;
        }
        for (String id : idsOf(type)) {
            if (id.equals(odsType)) {
                return true;
            }
        }
        return false;
    }

    private static String[] idsOf(int type) {
        switch (type) {
            case 1:
                return new String[]{"1", "13", "121"};
            case 2:
                return new String[]{"2", "12", "128"};
            case 3:
                return new String[]{"3", "14", "122"};
            case 9:
                return new String[]{"9", "26", "130"};
            default:
                return new String[]{String.valueOf(type)};
        }
    }

    /** Type ids are compared as three characters: "7" becomes "007"; longer ids stay as they are. */
    public static String formatTypeId(String typeId) {
        String id = typeId == null ? "" : typeId;
        StringBuilder sb = new StringBuilder(id);
        while (sb.length() < 3) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** In-play odds rows get the live icon. */
    public static boolean needsIcon(int typeId) {
        return typeId == 121 || typeId == 122 || typeId == 128 || typeId == 130;
    }

    /** A row sent with only the handicap line gets it as its middle value. */
    public static void resolveValues(MatchIndex index) {
        if (index == null) {
            return;
        }
        if (TextUtils.isEmpty(index.valueForTypeX) && !TextUtils.isEmpty(index.ovalue)) {
            index.valueForTypeX = index.ovalue;
        }
        if (TextUtils.isEmpty(index.value0ForTypeX) && !TextUtils.isEmpty(index.getOvalue0())) {
            index.value0ForTypeX = index.getOvalue0();
        }
    }
}
