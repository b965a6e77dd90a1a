/*
 * Makes a short list of level cards scroll almost without end: getItemCount reports
 * Integer.MAX_VALUE for a non-empty list, and onBindViewHolder maps each position back with a
 * modulo. With three levels, position 7 shows level 7 % 3 = 1.
 */
package com.meltetor.sports.user.ui.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.GallyBean;

import java.util.List;

/**
 * Endless level cards for the member gallery: position p shows level p % size. A card shows the
 * level, the points it needs, the user's progress towards it and a short note.
 */
public class MemberGllayLoopAdapter extends RecyclerView.Adapter<MemberGllayLoopAdapter.Holder> {
    private final Context context;
    private final List<GallyBean> datas;

    /**
     * The list is kept by reference, so changes made to it later show up after a notify call.
     */
    public MemberGllayLoopAdapter(Context context, List<GallyBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.user_item_member_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Safe from division by zero, because getItemCount returns 0 for an empty list and binding
        // then never happens.
        GallyBean bean = datas.get(position % datas.size());
        holder.level.setText(bean.getLevel());
        holder.need.setText(String.valueOf(bean.getNeedValue()));
        // Progress goes into the bar unchanged; ProgressBar clamps it to the bar's range.
        holder.progress.setProgress(bean.getCurrentProgress());
        holder.note.setText(bean.getDwonString());
        // 0 = the user's level, 2 = passed, 1 = not reached yet.
        holder.itemView.setAlpha(bean.getGetThisLevel() == 1 ? 0.75f : 1f);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no cards. Otherwise the count is the largest int, and the
        // real count lives only in datas.size().
        return datas == null || datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView level;
        final TextView need;
        final ProgressBar progress;
        final TextView note;

        Holder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.user_gallery_level);
            need = itemView.findViewById(R.id.user_gallery_need);
            progress = itemView.findViewById(R.id.user_gallery_progress);
            note = itemView.findViewById(R.id.user_gallery_note);
        }
    }
}
