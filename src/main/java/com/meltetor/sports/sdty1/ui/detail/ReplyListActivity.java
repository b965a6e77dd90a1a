/*
 * Base of the reply screens. It finds the title view and the row container in initView, and addRow
 * appends one TextView per entry. Subclasses load their data in initData and then call addRow,
 * which needs rows to be set already.
 */
package com.meltetor.sports.sdty1.ui.detail;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.R;

/**
 * A comment (or post reply) with the replies under it, one row each.
 */
public abstract class ReplyListActivity extends ScopedSystemBarActivity {
    /**
     * Subclasses send this as the page size of their single page request.
     */
    public static final int PAGE_SIZE = 50;

    protected TextView titleView;
    protected LinearLayout rows;

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_activity_replies;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.sdty1_title);
        rows = findViewById(R.id.sdty1_rows);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.sdty1_placeholder);
    }

    protected void addRow(String name, String content) {
        TextView row = new TextView(this);
        // Converts 12dp to pixels; at density 3 the padding is 36px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.parseColor("#333333"));
        // Gives "name：content". A null name drops the prefix together with its colon, and a null
        // content adds nothing.
        row.setText((name == null ? "" : name + "：") + (content == null ? "" : content));
        rows.addView(row);
    }
}
