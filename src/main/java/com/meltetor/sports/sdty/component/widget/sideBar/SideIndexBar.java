/*
 * Draws a column of index entries, each in an equal share of the view's height, and turns a
 * touch's vertical position into an entry. A press or drag marks that entry, shows it in the
 * optional overlay text view and reports it to the listener. Lifting or cancelling hides the
 * overlay. The marked entry can also be set from outside through setScrollPosition, and both paths
 * redraw.
 */
package com.meltetor.sports.sdty.component.widget.sideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A letter index along the side of a list: touching a letter shows it and reports it. */
public class SideIndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    /**
     * Defaults to "#" then A to Z, 27 entries in all; setIndexItems replaces them.
     */
    private final List<String> indexes = new ArrayList<>(Arrays.asList(
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlayTextView;
    private OnIndexChangedListener listener;
    /**
     * Index of the highlighted entry; -1 highlights none.
     */
    private int current = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is in raw pixels, at most 28; onDraw shrinks it to fit short slots.
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SideIndexBar setOverlayTextView(TextView view) {
        this.overlayTextView = view;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void setIndexItems(List<String> items) {
        indexes.clear();
        indexes.addAll(items);
        invalidate();
    }

    /** Marks the letter of the list position now on top. */
    public void setScrollPosition(int position) {
        // onDraw compares this value with entry indexes, so it highlights the entry at that index.
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        // With a height of 540 and 27 entries, each slot is 20 px tall and the text size becomes
        // 20. The first baseline then sits at 15, three quarters of the way down its slot.
        float h = (float) getHeight() / indexes.size();
        paint.setTextSize(Math.min(28, h));
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == current ? Color.parseColor("#A84300") : Color.DKGRAY);
            canvas.drawText(indexes.get(i), getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty() || getHeight() == 0) {
            return false;
        }
        // A y of 100 on a 540 px bar with 27 entries maps to 5, which is "E". Clamping keeps a
        // drag past either end on the first or last entry.
        int i = (int) (event.getY() / getHeight() * indexes.size());
        i = Math.max(0, Math.min(indexes.size() - 1, i));
        switch (event.getAction()) {
            // Consuming the down event lets this view receive the move and up events that follow.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                current = i;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(VISIBLE);
                    overlayTextView.setText(indexes.get(i));
                }
                if (listener != null) {
                    // The listener is called on every move event, even when the entry has not
                    // changed.
                    listener.onIndexChanged(indexes.get(i), i);
                }
                invalidate();
                return true;
            // Up and cancel land here. The highlight stays on the last touched entry.
            default:
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
        }
    }
}
