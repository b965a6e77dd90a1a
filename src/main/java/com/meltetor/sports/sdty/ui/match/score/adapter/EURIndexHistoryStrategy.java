/*
 * Supplies the European odds history screen and is the base of the over/under variant. That
 * variant overrides the title, name, typeText, suffixes and adapter, and inherits getTitleView and
 * getMultTV03. Both inherited methods call the protected hooks, so a subclass changes their output
 * just by overriding those hooks.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexHistoryData;
import com.meltetor.sports.sdty.data.IndexHistoryItem;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexHistoryRQAdapter;

/** IndexHistoryStrategy for European odds. */
public class EURIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public String getTitle() {
        return "Same European odds history";
    }

    @Override
    public String getName() {
        return "European";
    }

    /** The odds type shown in the title view. */
    protected String typeText() {
        return StringChartEncrypt.chartString042;
    }

    /** The win, draw and lose suffixes of the summary. */
    protected String[] suffixes() {
        return new String[]{" win", " draw", " lose"};
    }

    @Override
    public View getTitleView(Context context, ViewGroup container, int type) {
        // The view is inflated with attachToRoot false, so the caller must add it to the container
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.oar, container, false);
        TextView titleTv = view.findViewById(R.id.oJ5);
        TextView typeTv = view.findViewById(R.id.mVs);
        // typeText is virtual, so a subclass's type text shows here without overriding this
        // method.
        typeTv.setText(typeText());
        // This column label is fixed for every subclass.
        titleTv.setText("Home Score Away");
        return view;
    }

    @Override
    public String[] getMultTV03(IndexHistoryData data) {
        // Three slots are always returned, but with null data they stay null, and callers receive
        // null entries.
        String[] strings = new String[3];
        if (data != null) {
            String[] suffixes = suffixes();
            // For example, win 5, draw 2 and lose 3 give "5 win", "2 draw" and "3 lose". Any
            // override of suffixes needs at least three entries.
            strings[0] = data.getWin() + suffixes[0];
            strings[1] = data.getDraw() + suffixes[1];
            strings[2] = data.getLose() + suffixes[2];
        }
        return strings;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type) {
        // The type is passed on unchanged to the adapter.
        return new IndexHistoryRQAdapter(type);
    }
}
