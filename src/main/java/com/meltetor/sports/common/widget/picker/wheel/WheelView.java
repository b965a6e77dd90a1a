/*
 * Keeps a copy of the item list and uses the NumberPicker value as the index into it, because the
 * range always starts at 0. setData rebuilds the range and the shown texts through textOf. The
 * selection methods convert between that index and the item, and give -1 or null while the list is
 * empty.
 */
package com.meltetor.sports.common.widget.picker.wheel;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel column over a list of items, shown by their text (IWheelEntity, jsc IWheel or toString).
 */
public class WheelView<T> extends NumberPicker {
    private final List<T> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // wheel is only scrolled and never typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // The old text array is dropped before the range changes, so a shorter array from earlier
        // data is never read against the new, larger range.
        setDisplayedValues(null);
        setMinValue(0);
        // For example, 3 items give the range 0..2, and an empty list gives 0..0.
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            String[] texts = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                texts[i] = textOf(data.get(i));
            }
            setDisplayedValues(texts);
        }
        // Every setData turns wrapping off, so call setCyclic after setData.
        setWrapSelectorWheel(false);
    }

    public List<T> getData() {
        return data;
    }

    /** A cyclic wheel goes round from the last item to the first. */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public int getSelectedItemPosition() {
        // Because the minimum is 0, the picker value is the list index.
        return data.isEmpty() ? -1 : getValue();
    }

    public T getSelectedItemData() {
        int position = getSelectedItemPosition();
        return position < 0 ? null : data.get(position);
    }

    public void setSelectedItemPosition(int position) {
        // Positions outside the list are ignored and the current value is kept.
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    /**
     * An IWheelEntity's text comes first, then an IWheel's show text, then String.valueOf, which
     * gives "null" for a null item.
     */
    static String textOf(Object item) {
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        if (item instanceof jsc.kit.wheel.base.IWheel) {
            return ((jsc.kit.wheel.base.IWheel) item).getShowText();
        }
        return String.valueOf(item);
    }
}
