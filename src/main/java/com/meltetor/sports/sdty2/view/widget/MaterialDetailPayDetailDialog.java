/*
 * Dialog at the bottom of the screen listing the buyers of a material: a centered title with the
 * buyer count above a RecyclerView fed by MaterialDetailPayDetailAdapter. The views and the
 * adapter are built once in the constructor. setData only updates the title and hands the new list
 * to the adapter, so the dialog can be refilled and shown again.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty2.model.entity.MaterialBuy;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialDetailPayDetailAdapter;

import java.util.List;

/**
 * Bottom dialog with the buyers of a material (ticket or coin payment).
 */
public class MaterialDetailPayDetailDialog extends Dialog {
    private final TextView titleView;
    /**
     * Starts with no data, and setData hands it each new list.
     */
    private final MaterialDetailPayDetailAdapter adapter = new MaterialDetailPayDetailAdapter(null);

    public MaterialDetailPayDetailDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        // 12 dp in pixels for every side of the title, so 36 px at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
        // getWindow may return null, and the gravity and size settings are skipped then.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A bottom sheet across the screen; the buyer rows' names take the room left of time and price.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** payType "1" is paid with tickets, anything else with coins. */
    public void setData(List<MaterialBuy> buyers, String payType) {
        // Null buyers count as 0. For five buyers, payType "1" gives the title "5人使用球票购买" and any
        // other payType gives "5人购买".
        int count = buyers == null ? 0 : buyers.size();
        titleView.setText(count + ("1".equals(payType) ? "人使用球票购买" : "人购买"));
        adapter.setNewData(buyers);
    }
}
