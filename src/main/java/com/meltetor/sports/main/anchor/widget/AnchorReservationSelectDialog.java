/*
 * Builds the whole dialog in code, a title above a vertical list, backed by one adapter that lives
 * as long as the dialog. Callers fill it with setData and reach the tapped anchor through
 * getAdapter().
 */
package com.meltetor.sports.main.anchor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.main.anchor.adapter.AnchorReservationSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/** Lets the user pick which anchor of a reserved match to watch; a tap goes to the given listener. */
public class AnchorReservationSelectDialog extends Dialog {
    private final AnchorReservationSelectAdapter adapter;

    public AnchorReservationSelectDialog(Activity activity, BaseQuickAdapter.OnItemClickListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, so the same 24 looks smaller on denser screens.
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(activity);
        title.setText("选择主播");
        root.addView(title);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts empty so the dialog can be shown before data arrives; "1" is passed as the
        // adapter's sourceType.
        adapter = new AnchorReservationSelectAdapter(new ArrayList<>(), "1");
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        setContentView(root);
    }

    public void setData(List<AnchorInfo2> anchors) {
        // Null becomes an empty list so setNewData always gets a list; a non-null list is passed
        // straight on.
        adapter.setNewData(anchors == null ? new ArrayList<>() : anchors);
    }

    public AnchorReservationSelectAdapter getAdapter() {
        return adapter;
    }
}
