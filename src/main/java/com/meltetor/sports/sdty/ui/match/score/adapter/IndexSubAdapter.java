package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.meltetor.sports.common.widget.BaseTableAdapter;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.List;

/** An odds table of one odds type: one row per company. */
public abstract class IndexSubAdapter extends BaseTableAdapter {

    public abstract List<MatchIndex> getData();

    /** Stops the flash timers of changed values. */
    public abstract void cancelAllTimers();

    /** Shows new odds; wave marks the values that changed since the last update. */
    public abstract void update(List<MatchIndex> newData, boolean isWave, boolean isHalf);

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
