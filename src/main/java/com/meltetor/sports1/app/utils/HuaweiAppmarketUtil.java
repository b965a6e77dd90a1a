package com.meltetor.sports1.app.utils;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

/**
 * 华为应用市场归因: reads the install track id that the Huawei AppGallery keeps for this package.
 */
public class HuaweiAppmarketUtil {

    private static final Uri TRACK_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");

    /**
     * Returns the track id, or "" when the market is absent or has none.
     */
    public static String getTrackId(String packageName, Application application) {
        try (Cursor cursor = application.getContentResolver().query(TRACK_URI, null, null, new String[]{packageName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String trackId = cursor.getString(0);
                return trackId == null ? "" : trackId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
