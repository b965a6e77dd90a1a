/*
 * Adds a NumberPicker wheel to the dialog's root and fills it from either an array or a list of
 * IWheel items. Only one of the two sources is held at a time; setting one nulls the other. Both
 * setItems overloads turn the items into display texts and pass them through applyTexts.
 * getSelectedItem maps the wheel's current value back to an item in whichever source is set, and
 * the button callbacks receive that item when tapped.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import java.util.List;

import jsc.kit.wheel.base.IWheel;

/**
 * A bottom dialog with a title, a cancel and a confirm button and one wheel of items (a
 * NumberPicker showing each item's text). The buttons hand the selected item to their callback;
 * a callback returning true keeps the dialog open.
 */
public class ColumnWheelDialog<T extends IWheel> extends BottomBarDialog {

    public interface OnClickCallBack<D extends IWheel> {
        boolean onClick(View v, D item);
    }

    private final NumberPicker wheel;
    private T[] items;
    private List<T> itemList;

    public ColumnWheelDialog(Context context) {
        super(context);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel);
    }

    public void setItems(T[] items) {
        this.items = items;
        this.itemList = null;
        String[] texts = new String[items == null ? 0 : items.length];
        for (int i = 0; i < texts.length; i++) {
            // A null item shows as an empty row but keeps its index, so the wheel value still maps
            // to the same position.
            texts[i] = items[i] == null ? "" : items[i].getShowText();
        }
        applyTexts(texts);
    }

    public void setItems(List<T> items) {
        this.itemList = items;
        this.items = null;
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i) == null ? "" : items.get(i).getShowText();
        }
        applyTexts(texts);
    }

    private void applyTexts(String[] texts) {
        // Clearing the old labels first keeps NumberPicker from indexing the previous array under
        // the new range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        // With no items the wheel still gets one blank row and max stays 0, since NumberPicker
        // needs a value range.
        wheel.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        wheel.setValue(0);
    }

    /** The item the wheel stands on, null when there are none. */
    public T getSelectedItem() {
        int index = wheel.getValue();
        if (items != null) {
            // With an empty source the wheel sits on its blank row 0, and 0 < 0 fails, so null is
            // returned.
            return index < items.length ? items[index] : null;
        }
        if (itemList != null) {
            return index < itemList.size() ? itemList.get(index) : null;
        }
        return null;
    }

    public void setSelected(int index) {
        wheel.setValue(index);
    }

    private void bind(Button button, CharSequence text, OnClickCallBack<T> callBack) {
        // The selected item is read when the button is tapped, not when it is bound; with no
        // callback the lambda yields false.
        bind(button, text, v -> callBack != null && callBack.onClick(v, getSelectedItem()));
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(cancelButton, text, callBack);
    }

    public void setOKButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(okButton, text, callBack);
    }

    public void setConfirmButton(CharSequence text, OnClickCallBack<T> callBack) {
        setOKButton(text, callBack);
    }

    /** The number of rows the wheel shows at once (about 48 px each). */
    public void setShowCount(int count) {
        // Multiplies the row count by 48 dp converted to whole pixels, so 5 rows at density 2 give
        // 5 * 96 = 480 px.
        setWheelHeight(count * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getContext().getResources().getDisplayMetrics()));
    }

    public void setWheelHeight(int height) {
        ViewGroup.LayoutParams lp = wheel.getLayoutParams();
        lp.height = height;
        wheel.setLayoutParams(lp);
    }

    public void setItemVerticalSpace(int space) {
        // Splits the space between top and bottom padding by integer halving, so 7 gives 3 and 3.
        wheel.setPadding(wheel.getPaddingLeft(), space / 2, wheel.getPaddingRight(), space / 2);
    }

    public void setItemSpacing(int space) {
        setItemVerticalSpace(space);
    }

    /** Text size in pixels. */
    public void setTextSize(float px) {
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the wheel's
        // default size while the title still changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            wheel.setTextSize(px);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
