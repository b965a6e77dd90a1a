package com.meltetor.sports.sdty.ui.detail.adapter;

import com.meltetor.sports.sdty.data.IndexHistoryItem;

/** A past match with the same handicap (or European odds): teams, score and the handicap result. */
public class IndexHistoryRQAdapter extends IndexHistoryDXAdapter {

    public IndexHistoryRQAdapter(int indexType) {
        super(indexType);
    }

    @Override
    protected String result(IndexHistoryItem item) {
        return item.getInitValuex() == null ? item.getResult() : item.getInitValuex() + " " + (item.getResult() == null ? "" : item.getResult());
    }
}
