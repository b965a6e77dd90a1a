/*
 * Callback through which MissionListFragment reports a tapped mission row.
 */
package com.meltetor.sports.mission;

/**
 * @ClassName: MissionListDelegate
 */
public interface MissionListDelegate {
    void onMissionClick(MissionAdapterUseDataBean item);
}
