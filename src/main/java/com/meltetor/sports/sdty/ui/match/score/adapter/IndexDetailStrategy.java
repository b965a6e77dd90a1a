package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.ArrayList;
import java.util.List;

/** Columns of one company's odds history for one sport and odds type. */
public abstract class IndexDetailStrategy {

    protected final Context context;
    protected final String odsType;
    protected final boolean half;
    protected final long matchTime;

    public IndexDetailStrategy(Context context, String odsType, boolean half, long matchTime) {
        this.context = context;
        this.odsType = odsType == null ? "" : odsType;
        this.half = half;
        this.matchTime = matchTime;
    }

    /** Column titles: time, score, then the three odds values. */
    protected abstract String[] titles();

    public List<StyleString> getHeadTitle() {
        List<StyleString> list = new ArrayList<>();
        for (String title : titles()) {
            list.add(new StyleString(title));
        }
        return list;
    }

    /** Cells of one odds change, in the order of the titles. */
    public String[] getRowCells(MatchIndex index) {
        return new String[]{index.getOddTime(), index.getVsScore(), index.getValueForType1(),
                index.getValueForTypeX(), index.getValueForType2()};
    }

    public String getOdsType() {
        return odsType;
    }
}
