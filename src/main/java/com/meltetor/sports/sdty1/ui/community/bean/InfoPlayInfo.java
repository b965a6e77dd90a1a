/*
 * Implements PlayInfo for news rows by searching the row's view tree for either of two video item
 * views and returning that view's player container.
 */
package com.meltetor.sports.sdty1.ui.community.bean;

import android.view.View;
import android.view.ViewGroup;

import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.widget.InfoVideoListItemView;
import com.meltetor.sports.sdty1.widget.InfoVideoListZoneItemView;

/**
 * News rows: only video news (media type 1) play, in the player container of their video item view.
 */
public class InfoPlayInfo implements PlayInfo {
    @Override
    public ViewGroup findPlayerContainer(View itemView) {
        View view = find(itemView);
        if (view instanceof InfoVideoListItemView) {
            return ((InfoVideoListItemView) view).getPlayerContainer();
        }
        if (view instanceof InfoVideoListZoneItemView) {
            return ((InfoVideoListZoneItemView) view).getPlayerContainer();
        }
        return null;
    }

    /**
     * Depth-first search that returns the first match, checking a view before its children, so a
     * video view nested inside wrapper layouts is still found. Returns null when there is none.
     */
    private View find(View view) {
        if (view instanceof InfoVideoListItemView || view instanceof InfoVideoListZoneItemView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public String getVideoUrl(Object item) {
        // A non-InfoNews item or any other media type has no video. A type-1 item's url may still
        // be empty, and play treats that as no video.
        if (item instanceof InfoNews && ((InfoNews) item).getMediaType() == 1) {
            return ((InfoNews) item).getVideoUrl();
        }
        return null;
    }
}
