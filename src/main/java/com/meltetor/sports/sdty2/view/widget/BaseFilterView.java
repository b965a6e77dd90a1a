/*
 * Drop-down filter panel: a white column with a scrolling area that subclasses fill through
 * content, above a row with a reset button and a confirm button. Subclasses build their choices
 * from button and chip views and clear them in reset. Confirm hides the panel and then calls the
 * listener with save=true. show, hide and dismiss only switch visibility, so the listener hears
 * nothing from them.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A filter panel that drops over a list. Its "确定" button closes it with save=true, "重置" clears
 * the choice.
 */
public abstract class BaseFilterView extends LinearLayout {
    /**
     * Set through setListener and may stay null, which the confirm button checks before calling
     * it.
     */
    protected OnDismissListener listener;
    /**
     * Inner column inside the ScrollView. It exists once super() returns, so subclasses add their
     * rows to it in their own constructors.
     */
    protected final LinearLayout content;

    public BaseFilterView(Context context) {
        this(context, null);
    }

    public BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        // Height 0 with weight 1 gives the scroll area whatever height the button row leaves, so
        // the buttons stay in view under long content.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView resetButton = button(context, "重置");
        resetButton.setOnClickListener(v -> reset());
        TextView okButton = button(context, "确定");
        // The panel is hidden before the listener runs. dismiss reaches no listener at all.
        okButton.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onDismiss(true);
            }
        });
        buttons.addView(resetButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(okButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
    }

    protected static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        // 10 dp in pixels, so at density 2.0 each side gets 20 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** A selectable chip; selected chips are blue. */
    protected static TextView chip(Context context, String text) {
        TextView view = button(context, text);
        // The first matching state wins: a selected chip takes the blue color and any other state
        // takes the grey one.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#1565C0"), Color.parseColor("#333333")}));
        // A plain toggle. Subclasses that need a single choice replace this listener.
        view.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        return view;
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Closes without saving. */
    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Clears the choice. */
    public abstract void reset();

    public interface OnDismissListener {
        void onDismiss(boolean save);
    }
}
