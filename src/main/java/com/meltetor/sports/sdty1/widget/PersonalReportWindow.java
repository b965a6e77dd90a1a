/*
 * Builds a popup menu in code: a white vertical LinearLayout holding a report entry above a block
 * entry, each a padded, centred TextView made by createEntry. A tap on either entry first
 * dismisses the popup, then calls onReport or onBlock on the listener if one has been set.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;

/**
 * The small menu on a user's page with the report and block entries.
 */
public class PersonalReportWindow extends PopupWindow {
    /**
     * Optional; while it is null, a tap on an entry only closes the menu.
     */
    private ClickListener clickListener;

    public PersonalReportWindow(Context context) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        TextView report = createEntry(context, R.string.sdty1_report);
        report.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onReport();
            }
        });
        TextView block = createEntry(context, R.string.sdty1_block);
        block.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onBlock();
            }
        });
        menu.addView(report);
        menu.addView(block);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a non-null background (transparent here) and outside touches
        // enabled closes when the user touches outside it or presses Back.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView createEntry(Context context, int textRes) {
        TextView entry = new TextView(context);
        entry.setText(AppUtils.getStringById(textRes));
        entry.setTextColor(Color.parseColor("#333333"));
        entry.setGravity(Gravity.CENTER);
        // This is 12dp in pixels: at density 3 it gives 36 px top and bottom and 72 px at the
        // sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        entry.setPadding(padding * 2, padding, padding * 2, padding);
        return entry;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onReport();

        void onBlock();
    }
}
