/*
 * Lists odds-filter groups in a RecyclerView, one row per group; each row is a vertical layout
 * with the group title followed by one text line per odds item. Each bind rebuilds the row's
 * children from its group. Tapping a line flips the item's selected flag, redraws that line and
 * posts a MatchFilterSingleEvent with the item's id, count, new state and this adapter's
 * refreshType. Selection lives on the item objects themselves, so anyone holding the same items
 * sees the change.
 */
package com.meltetor.sports.sdty.ui.match.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.sdty.common.event.MatchFilterSingleEvent;
import com.meltetor.sports.sdty.data.MatchFilterOdsTitleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The odds filter: one block per group, a title and its odds lines. A tapped line flips its
 * selection and is reported on "MatchEventFilterRxBusEvent" with the adapter's refresh type.
 */
public class MatchFilterOdsAdapter extends RecyclerView.Adapter<MatchFilterOdsAdapter.GroupHolder> {

    private final Context context;
    /**
     * Passed through unchanged into every posted event, so receivers can tell which filter the tap
     * came from.
     */
    private final int refreshType;
    /**
     * Holds the same group objects passed to addDataList, since addAll copies references; flipping
     * an item here changes it in the caller's list too.
     */
    private final List<MatchFilterOdsTitleListBean> dataList = new ArrayList<>();

    public MatchFilterOdsAdapter(Context context, int refreshType) {
        this.context = context;
        this.refreshType = refreshType;
    }

    /**
     * Appends rather than replaces, so call clear first to show a new set; a null list only
     * triggers a full refresh.
     */
    public void addDataList(List<MatchFilterOdsTitleListBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public List<MatchFilterOdsTitleListBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views are built in code without inflation; the view type is ignored, so all rows
        // share one holder type.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous group's children, so they are removed before
        // rebuilding.
        layout.removeAllViews();
        MatchFilterOdsTitleListBean group = dataList.get(position);
        TextView title = new TextView(context);
        title.setPadding(24, 16, 24, 8);
        title.setText(group.getTitle());
        layout.addView(title);
        // getList() must be non-null here, as it is iterated without a check.
        for (final MatchFilterOdsTitleListBean.OdsItem item : group.getList()) {
            final TextView line = new TextView(context);
            line.setPadding(48, 12, 24, 12);
            bindItem(line, item);
            line.setOnClickListener(v -> {
                // The item is flipped before posting, so the event carries the new state.
                item.selected = !item.selected;
                bindItem(line, item);
                LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                        .post(new MatchFilterSingleEvent(item.id, refreshType, item.count, item.selected));
            });
            layout.addView(line);
        }
    }

    private static void bindItem(TextView line, MatchFilterOdsTitleListBean.OdsItem item) {
        // Example: a selected item named "2.5" with count 7 shows "[x] 2.5 (7)" in the highlight
        // colour; unselected lines are grey.
        line.setText((item.selected ? "[x] " : "[ ] ") + item.name + " (" + item.count + ")");
        line.setTextColor(item.selected ? Color.parseColor("#A84300") : Color.parseColor("#666666"));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }
}
