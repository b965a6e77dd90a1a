/*
 * Shows a white dialog pinned to the bottom of its window, whose rows are rebuilt from a copied
 * list each time setReasons runs. Each row click passes its reason and its index to select, which
 * forwards them to the one stored listener. The three listener setters all write that same field,
 * so the last call wins.
 */
package com.meltetor.sports.sdty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the report reasons; picking one goes to the listener with its position.
 */
public class TipOffDialog extends Dialog {
    private final LinearLayout container;
    /**
     * This is the dialog's own copy, and both getters hand out this live list, so editing it does
     * not rebuild the rows until setReasons runs again.
     */
    private final List<ReportAuthorReason> reasons = new ArrayList<>();
    private DialogInterface<ReportAuthorReason> listener;

    public TipOffDialog(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public List<ReportAuthorReason> getReasons() {
        return reasons;
    }

    public List<ReportAuthorReason> getReasonList() {
        return reasons;
    }

    public void setReasons(List<ReportAuthorReason> list) {
        // Copies the entries, so later changes to the caller's list are not seen; a null list
        // leaves no rows.
        reasons.clear();
        if (list != null) {
            reasons.addAll(list);
        }
        // Clearing first keeps repeated calls from stacking rows.
        container.removeAllViews();
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < reasons.size(); i++) {
            final ReportAuthorReason reason = reasons.get(i);
            final int position = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(Color.parseColor("#333333"));
            // A null entry still gets a clickable row with empty text, and select then receives
            // null.
            item.setText(reason == null ? "" : reason.getReason());
            item.setOnClickListener(v -> select(reason, position));
            container.addView(item);
        }
    }

    public void setReasonList(List<ReportAuthorReason> list) {
        setReasons(list);
    }

    private void select(ReportAuthorReason reason, int position) {
        if (listener != null) {
            listener.onSelect(reason, position);
            // The same listener gets all three calls, in this order, for one tap, and the dialog
            // stays open.
            listener.onItemSelect(reason, position);
            listener.onItemClick(reason, position);
        }
    }

    public void setOnSelectListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }

    public void setOnReasonSelectListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }

    public void setDialogInterface(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }
}
