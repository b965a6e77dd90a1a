/*
 * Builds an eight-column GridLayout inside a ScrollView once, at construction, from the provider's
 * emoji list, and each cell's click calls insert with its emoji. insert edits the EditText set by
 * bindEditText and does nothing until one is bound.
 */
package com.meltetor.sports.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.EmojiDataProvider;

import java.util.List;

/**
 * The emoji panel: a scrolling grid of the emoji from EmojiDataProvider; a tap inserts the emoji
 * at the cursor of the bound text field.
 */
public class EmojiLayout extends LinearLayout {

    public static final int COLUMNS = 8;

    private EditText editText;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        List<String> emojis = EmojiDataProvider.providerEmoji();
        // Cells are 40 dp square, in pixels, so at density 3 each is 120 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (String emoji : emojis) {
            TextView cell = new TextView(context);
            cell.setText(emoji);
            // The single-argument setTextSize takes sp.
            cell.setTextSize(22);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(v -> insert(emoji));
            grid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
        }
        scroll.addView(grid);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    /** Puts the emoji in place of the bound field's selection (or at its cursor). */
    public void insert(String emoji) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // Selection ends are -1 when the field has no selection, so they are clamped to 0 and the
        // emoji goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Min and max handle a selection dragged backwards, so start 5 and end 2 replace
        // characters 2 to 5; equal ends simply insert at the cursor.
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
