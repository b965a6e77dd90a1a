/*
 * Builds one equal-width child per item name, either a plain TextView with a selected-state colour
 * list or a view inflated from itemLayout, and routes every tap through onItemTap. Selection lives
 * in currentSelected and currentSelectedName, starting at -1 and null, and updateSelected mirrors
 * it onto each child's selected flag. setSelectItem and setSelectItemNoAction differ only in
 * whether onItemClickListener hears of the change. A tap on the choice already selected reaches
 * only the re-click listener.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of equal choices, one selected. A tap on another choice selects it and reports it to the item
 * listener; a tap on the selected one goes to the re-click listener. Choices made without an item layout read
 * red when selected, grey otherwise.
 */
public class Selector extends android.widget.LinearLayout {
    public Selector(Context context) {
        this(context, null);
    }

    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private int currentSelected = -1;
    private java.lang.String currentSelectedName;
    private final List<String> items = new ArrayList<>();
    /**
     * 0 means plain TextViews; once set by setItems(int, ...) it stays in force for later setItems
     * calls.
     */
    private int itemLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemReClickListener;

    public int getCurrentSelected() {
        return currentSelected;
    }
    public java.lang.String getCurrentSelectedName() {
        return currentSelectedName;
    }

    /** Remakes the choice views from the items. */
    public void initItems() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View itemView;
            TextView textView;
            if (itemLayout != 0) {
                // Inflating against this parent without attaching lets the layout read its XML
                // params; addView then replaces them with equal weights.
                itemView = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
                // When the layout holds no TextView the name is not shown.
                textView = itemView instanceof TextView ? (TextView) itemView : findText(itemView);
            } else {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                // State sets are matched in order: selected gives the red, and the empty set
                // matches everything else and gives the grey.
                textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFC62828, 0xFF666666}));
                itemView = textView;
            }
            if (textView != null) textView.setText(items.get(i));
            itemView.setOnClickListener(v -> onItemTap(position));
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Reapplies the kept selection to the new children.
        updateSelected();
    }

    private static TextView findText(View view) {
        // Depth-first search: the first TextView in child order wins.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setItems(java.util.List names) {
        items.clear();
        if (names != null) {
            // Each element becomes its String.valueOf text, so a null element shows as "null".
            for (Object item : names) items.add(String.valueOf(item));
        }
        initItems();
    }

    public void setItems(java.lang.String... names) {
        setItems(Arrays.asList(names));
    }

    /** The choices, each made from the layout itemLayout (its text view shows the name). */
    public void setItems(int itemLayout, java.lang.String... names) {
        this.itemLayout = itemLayout;
        setItems(Arrays.asList(names));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemReClickListener(OnItemClickListener onItemReClickListener) {
        this.onItemReClickListener = onItemReClickListener;
    }

    private void onItemTap(int position) {
        // Example: with 1 selected, tapping 1 calls only the re-click listener; tapping 2 selects
        // 2 and reports 2.
        if (position == currentSelected) {
            if (onItemReClickListener != null) onItemReClickListener.onItemClick(position);
            return;
        }
        setSelectItem(position);
    }

    /** Selects the choice and reports it. */
    public void setSelectItem(int position) {
        setSelectItemNoAction(position);
        // The same range check as setSelectItemNoAction, which ignores bad positions, so an
        // ignored position is never reported.
        if (onItemClickListener != null && position >= 0 && position < items.size()) {
            onItemClickListener.onItemClick(position);
        }
    }
    /** Selects the choice and reports it even when it is already selected. */
    public void setSelectItem2(int position) {
        setSelectItem(position);
    }
    /** Selects the choice without reporting it. */
    public void setSelectItemNoAction(int position) {
        // An out-of-range position leaves the previous selection and name as they were.
        if (position < 0 || position >= items.size()) return;
        currentSelected = position;
        currentSelectedName = items.get(position);
        updateSelected();
    }

    private void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentSelected);
        }
    }
}
