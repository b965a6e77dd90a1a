package com.meltetor.sports.sdty1.ui.community.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tells the auto-play presenter where a list row keeps its player and which video it plays.
 */
public interface PlayInfo {
    /** The container the player goes into, or null when the row has none. */
    ViewGroup findPlayerContainer(View itemView);

    /** The row's video url, or null when the row has no video. */
    String getVideoUrl(Object item);
}
