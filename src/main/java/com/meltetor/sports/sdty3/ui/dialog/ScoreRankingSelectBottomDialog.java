package com.meltetor.sports.sdty3.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.meltetor.sports.common.widget.xpopup.BottomPopupView;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.CompetitionTeamWorldRankingType;
import com.meltetor.sports.sdty3.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing CompetitionTeamWorldRankingType entries by their value text, under one of
 * two fixed titles. onContentViewCreated builds the views and adapter. updateList then sets the
 * title, sizes the list, highlights the current entry and scrolls to it. A row click stores the
 * new index, tells the listener, dismisses when autoDismiss is set, and redraws the rows. tF
 * closes the sheet.
 */
public class ScoreRankingSelectBottomDialog extends BottomPopupView implements View.OnClickListener {


    private RecyclerView recyclerView;
    private EasyAdapter<CompetitionTeamWorldRankingType> adapter;

    private TextView titleView;
    private IndexSelectListener listener;
    /**
     * Shared by updateList, bind and the click handler. It is not checked against the list size.
     */
    private int selectedIndex = 0;

    public ScoreRankingSelectBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Views are created in onContentViewCreated(), so this must only be called after it has run. Returns true when
     * the list is empty. A null list throws.
     */
    public boolean updateList(List types, int currentIndex, boolean byTime) {
        // byTime picks which of the two fixed titles is shown.
        titleView.setText(byTime ? "时间" : "赛区");
        this.selectedIndex = currentIndex;
        // With 6 entries the list wraps its content; with 7 or
        // more it is capped at 315dp and scrolls.
        if (types.size() <= 6) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            recyclerView.getLayoutParams().height = DpUtil.dp2px(315.0F);
        }
        // notifyDataSetChanged after setData makes every row rebind with the new selectedIndex.
        adapter.setData(types);
        adapter.notifyDataSetChanged();
        // Scrolling to currentIndex keeps the selected row in view when the list is capped at
        // 315dp.
        recyclerView.scrollToPosition(currentIndex);
        return types.size() == 0;
    }

    @Override
    public void onClick(View v) {
        // Only tF closes the sheet here; rows are handled by the adapter's item click listener.
        if (v.getId() == R.id.tF) dismiss();
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.on9, container, false);
    }

    @Override
    protected void onContentViewCreated(@NonNull View contentView) {
        super.onContentViewCreated(contentView);
        contentView.findViewById(R.id.tF).setOnClickListener(this);
        titleView = contentView.findViewById(R.id.k);
        recyclerView = contentView.findViewById(R.id.hPx);
        adapter = new EasyAdapter<CompetitionTeamWorldRankingType>(new ArrayList<>(), R.layout.o1n) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull CompetitionTeamWorldRankingType s, int i) {
                TextView tvTitle = holder.getView(R.id.wQ);
                tvTitle.setText(s.value);
                // The selected row is shown in #67b6ff and every other row in #333333.
                tvTitle.setTextColor(Color.parseColor(selectedIndex == i ? "#67b6ff" : "#333333"));
                // The divider is hidden only on the last row, so a single entry shows none.
                holder.getView(R.id.n).setVisibility(i == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedIndex = position;
                // A missing listener is skipped, so clicks still move the highlight.
                if (listener != null) listener.onIndexSelected(position);
                // The sheet closes on a row click only when popupInfo.autoDismiss is true; otherwise it stays open
                // with the new highlight.
                if (ScoreRankingSelectBottomDialog.this.popupInfo.autoDismiss) dismiss();
                // The redraw runs even after dismiss, so the highlight is current if this sheet is
                // shown again.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface IndexSelectListener {
        void onIndexSelected(int idx);
    }
}
