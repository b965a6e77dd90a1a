package com.meltetor.sports.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import jsc.kit.wheel.base.IWheel;

/**
 * A bottom dialog with a title, a cancel and a confirm button and one wheel of items (a
 * NumberPicker showing each item's text). The buttons hand the selected item to their callback;
 * a callback returning true keeps the dialog open.
 */
public class ColumnWheelDialog<T extends IWheel> extends Dialog {

    public interface OnClickCallBack<D extends IWheel> {
        boolean onClick(View v, D item);
    }

    private final TextView titleView;
    private final Button cancelButton;
    private final Button okButton;
    private final NumberPicker wheel;
    private T[] items;
    private List<T> itemList;

    public ColumnWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItems(T[] items) {
        this.items = items;
        this.itemList = null;
        String[] texts = new String[items == null ? 0 : items.length];
        for (int i = 0; i < texts.length; i++) {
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
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        wheel.setValue(0);
    }

    /** The item the wheel stands on, null when there are none. */
    public T getSelectedItem() {
        int index = wheel.getValue();
        if (items != null) {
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
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            boolean keep = callBack != null && callBack.onClick(v, getSelectedItem());
            if (!keep) {
                dismiss();
            }
        });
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
        setWheelHeight(count * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getContext().getResources().getDisplayMetrics()));
    }

    public void setWheelHeight(int height) {
        ViewGroup.LayoutParams lp = wheel.getLayoutParams();
        lp.height = height;
        wheel.setLayoutParams(lp);
    }

    public void setItemVerticalSpace(int space) {
        wheel.setPadding(wheel.getPaddingLeft(), space / 2, wheel.getPaddingRight(), space / 2);
    }

    public void setItemSpacing(int space) {
        setItemVerticalSpace(space);
    }

    /** Text size in pixels. */
    public void setTextSize(float px) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            wheel.setTextSize(px);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
