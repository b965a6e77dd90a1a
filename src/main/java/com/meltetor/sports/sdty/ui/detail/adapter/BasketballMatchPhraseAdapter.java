/*
 * Binds a mixed list of match rows into the same five-cell row layout: a period-picker row, team
 * headings, live text lines and statistic beans. convert picks the row's cells and writes them
 * with RowCells, then hides the unused cells and sets their widths; the picker row takes its own
 * path through bindPeriods. Rows are recycled across these kinds, so every bind resets the click
 * listeners, colours, visibility and weights that another kind may have left. The header and
 * footer helpers first pull a view out of any parent it still has before handing it on.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.common.im.entity.EventPhraseBean;
import com.meltetor.sports.sdty.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The live text of a basketball match, or its statistics. A row of item type 1 is the period
 * picker: tapping a period reports it to the period listener. Other rows show their values.
 */
public class BasketballMatchPhraseAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives the period value of the tapped picker cell; its return value is ignored, and with
     * no listener set, taps do nothing.
     */
    private Function1<Integer, Integer> onPeriodSelectListener;

    public BasketballMatchPhraseAdapter(List<MultiItemEntity> data) {
        super(R.layout.sdty_item_cells, data);
    }

    public void setOnPeriodSelectListener(Function1<Integer, Integer> listener) {
        this.onPeriodSelectListener = listener;
    }

    public int setHeaderView(View header) {
        // An Android view can have only one parent, so re-adding a header that still sits in a
        // layout would fail; detaching first lets this be called repeatedly.
        detach(header);
        return addHeaderView(header);
    }

    public int setFooterView(View footer) {
        detach(footer);
        return addFooterView(footer);
    }

    public void removeHeaderView(View header) {
        // Refreshes only when the view was actually attached to a parent.
        if (detach(header)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (detach(footer)) {
            notifyDataSetChanged();
        }
    }

    private static boolean detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof MatchPhraseBean && item.getItemType() == 1) {
            bindPeriods(helper, (MatchPhraseBean) item);
            return;
        }
        // A recycled picker row may still carry click listeners and a highlight colour, so they
        // are cleared before ordinary values are shown.
        for (int id : RowCells.IDS) {
            helper.getView(id).setOnClickListener(null);
            ((TextView) helper.getView(id)).setTextColor(Color.DKGRAY);
        }
        Object cells = cells(item);
        RowCells.bind(helper.itemView, cells);
        // For a generic bean the count comes from its plain fields, e.g. four fields leave the
        // fifth cell hidden; more than five keeps all five visible.
        layCells(helper, RowCells.of(cells).length, item instanceof MatchPhraseBean);
    }

    /** Only the used cells share the row; a live text's own cell takes three shares, so the text has room. */
    private static void layCells(BaseViewHolder helper, int used, boolean liveText) {
        for (int i = 0; i < RowCells.IDS.length; i++) {
            View cell = helper.getView(RowCells.IDS[i]);
            cell.setVisibility(i < used ? View.VISIBLE : View.GONE);
            ((LinearLayout.LayoutParams) cell.getLayoutParams()).weight = liveText && i == 1 ? 3 : 1;
        }
    }

    /** A heading names the teams, a live text gives its time, text and score; a statistic shows its own values. */
    private static Object cells(MultiItemEntity item) {
        if (item instanceof EventPhraseBean) {
            return new String[]{"", ((EventPhraseBean) item).getGuestTeamName(), ((EventPhraseBean) item).getHostTeamName()};
        }
        if (item instanceof MatchPhraseBean) {
            MatchPhraseBean phrase = (MatchPhraseBean) item;
            return new String[]{phrase.getTime(), phrase.getCnText(), phrase.getGuestScore(), phrase.getHostScore()};
        }
        return item;
    }

    private void bindPeriods(BaseViewHolder helper, MatchPhraseBean item) {
        List<Integer> periods = item.getSelectItems();
        layCells(helper, RowCells.IDS.length, false);
        for (int i = 0; i < RowCells.IDS.length; i++) {
            TextView cell = helper.getView(RowCells.IDS[i]);
            if (periods == null || i >= periods.size()) {
                cell.setText("");
                cell.setOnClickListener(null);
                continue;
            }
            final int period = periods.get(i);
            cell.setText("Q" + period);
            // The highlight compares the period value, not the cell's position, with the selected
            // index, e.g. periods [1, 2, 3, 4] with selectIndex 3 highlight "Q3".
            cell.setTextColor(period == item.getSelectIndex() ? Color.parseColor("#A84300") : Color.DKGRAY);
            cell.setOnClickListener(v -> {
                if (onPeriodSelectListener != null) {
                    onPeriodSelectListener.invoke(period);
                }
            });
        }
    }
}
