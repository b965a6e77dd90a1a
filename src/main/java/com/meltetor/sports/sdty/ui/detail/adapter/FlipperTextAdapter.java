/*
 * Supplies the pages of a text banner: each page is one TextView created in code that shows one
 * tracking item's description. The banner library calls onCreateHolder for new pages and
 * onBindView with each item as it flips.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.TeamDataTracking;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/** The data-tracking lines flipping one by one in the score home's banner. */
public class FlipperTextAdapter extends BannerAdapter<TeamDataTracking.TeamDataTrackingV3, FlipperTextAdapter.TextHolder> {

    private final Context context;

    public FlipperTextAdapter(List<TeamDataTracking.TeamDataTrackingV3> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public TextHolder onCreateHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // The text view fills the whole banner page.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps a long description on one line instead of wrapping.
        tv.setSingleLine(true);
        return new TextHolder(tv);
    }

    /**
     * A null item shows an empty page instead of failing.
     */
    @Override
    public void onBindView(TextHolder holder, TeamDataTracking.TeamDataTrackingV3 data, int position, int size) {
        ((TextView) holder.itemView).setText(data == null ? "" : data.getTypeDes());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }
}
