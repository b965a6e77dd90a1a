/*
 * Keeps its own copy of the hot-match list and shows each match as one plain TextView row built in
 * code, with no XML layout.
 */
package com.meltetor.sports.main.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.anchor.AnchorHotInfoItem;

import java.util.ArrayList;
import java.util.List;

/** The hot matches of the live tab's bottom panel: a row per match ("host vs guest  league"). */
public class HotTeamAdapter extends RecyclerView.Adapter<HotTeamAdapter.Holder> {
    private final List<AnchorHotInfoItem> items = new ArrayList<>();

    /**
     * Copies the items in, so later changes to the caller's list do not show until the next call;
     * null just clears the rows, and then every row is rebound.
     */
    public void setDatas(List<AnchorHotInfoItem> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Padding is in pixels; the row spans the parent's width and is as tall as its text.
        tv.setPadding(24, 20, 24, 20);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // E.g. host A, guest B, league L gives "A vs B  L"; a null name prints as "null".
        AnchorHotInfoItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getHostTeamName() + " vs " + item.getGuestTeamName() + "  " + item.getLeagueName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
