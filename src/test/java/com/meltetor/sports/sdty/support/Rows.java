package com.meltetor.sports.sdty.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports1.app.support.Waits;

/** Waits until a list on screen has laid out rows one under another. */
public final class Rows {

    private Rows() {
    }

    /** True once the list shows at least {@code count} rows of some height, each below the one before. */
    public static boolean laidOut(RecyclerView list, int count) throws InterruptedException {
        return Waits.until(() -> {
            if (!list.isShown() || list.getChildCount() < count) {
                return false;
            }
            View previous = null;
            for (int i = 0; i < count; i++) {
                View row = list.getChildAt(i);
                if (row.getHeight() <= 0 || (previous != null && row.getTop() < previous.getBottom())) {
                    return false;
                }
                previous = row;
            }
            return true;
        });
    }
}
