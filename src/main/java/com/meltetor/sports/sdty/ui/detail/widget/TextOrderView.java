/*
 * A centred text view used as a sortable column header, holding its column index, a sort state and
 * a callback. A tap moves the state to descending, or from descending to ascending, then redraws
 * the arrow suffix through refresh and invokes the callback with the index and the new state. init
 * applies an optional fixed width and draws the current state.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.functions.Function2;

/**
 * A sortable column title of a data table. Its state: 0 not sorted, 1 descending, 2 ascending.
 * A tap turns it to descending (or from descending to ascending) and reports column and state.
 */
public class TextOrderView extends AppCompatTextView {

    private int index;
    /**
     * Holds the sort state: 0 none, 1 descending, 2 ascending. setStatue does not redraw, so call
     * refresh or init afterwards.
     */
    private int statue;
    private int itemWidth;
    /**
     * Receives the column index and the new state; its return value is ignored.
     */
    private Function2<Integer, Integer, Integer> onItemClick;

    public TextOrderView(Context context) {
        this(context, null);
    }

    public TextOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            // Taps do nothing when there is no callback or the title is empty.
            if (onItemClick == null || getText().length() == 0) {
                return;
            }
            // From 0 or 2 a tap goes to 1, and from 1 to 2, so a tap never returns the column to
            // unsorted.
            statue = statue == 1 ? 2 : 1;
            refresh();
            onItemClick.invoke(index, statue);
        });
    }

    public void setIndex(int index) { this.index = index; }

    public int getIndex() { return index; }

    public void setStatue(int statue) { this.statue = statue; }

    public int getStatue() { return statue; }

    public void setItemWidth(int itemWidth) { this.itemWidth = itemWidth; }

    /**
     * These three setters all replace the same callback, so the last call wins.
     */
    public void setOnItemClick(Function2<Integer, Integer, Integer> click) { this.onItemClick = click; }

    public void setOnItemClickListener(Function2<Integer, Integer, Integer> click) { this.onItemClick = click; }

    public void setOrderClickListener(Function2<Integer, Integer, Integer> click) { this.onItemClick = click; }

    /** Applies the width and shows the sort state after the title. */
    public void init() {
        // A width of 0 or less keeps whatever layout params the view already has.
        if (itemWidth > 0) {
            setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        refresh();
    }

    public void refresh() {
        // Sets the width only when no layout params exist yet, whereas init always replaces them.
        if (itemWidth > 0 && getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        CharSequence text = getText();
        // Any existing arrow suffix is stripped first, so repeated refreshes do not stack arrows;
        // e.g. "Pts ↓" with state 2 becomes "Pts ↑".
        String base = text.toString().replace(" ↓", "").replace(" ↑", "");
        // A title that is empty after stripping is left as it is.
        if (base.isEmpty()) {
            return;
        }
        setText(statue == 1 ? base + " ↓" : statue == 2 ? base + " ↑" : base);
    }
}
