/*
 * Shows a bottom popup with cancel and confirm buttons above a NumberPicker listing a fixed set of
 * phone area codes. The wheel's value is an index into the shared AREAS list, so getSelected and
 * select translate between wheel position and UserAreaNo. Confirm closes the popup, then hands the
 * chosen area to the listener given to the Builder; cancel only closes it. Builder collects the
 * button colours and texts and whether an outside tap closes it, and its several names for each
 * setter all lead to the same two fields.
 */
package com.meltetor.sports.baselib.widget.countryCodePicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.meltetor.sports.baselib.data.UserAreaNo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom picker of phone area codes ("中国 +86" ...): a wheel with cancel and confirm; confirm
 * hands the picked area to the listener. Made through {@link Builder}.
 */
public class CountryCodePickerPopWin extends PopupWindow {

    public interface OnCodePickedListener {
        void onCodePicked(UserAreaNo code);
    }

    /**
     * Built once and shared by every picker; the list cannot be modified, so adding to
     * getAreaList's result throws UnsupportedOperationException.
     */
    private static final List<UserAreaNo> AREAS;

    static {
        List<UserAreaNo> list = new ArrayList<>();
        list.add(new UserAreaNo(86, "中国"));
        list.add(new UserAreaNo(852, "中国香港"));
        list.add(new UserAreaNo(853, "中国澳门"));
        list.add(new UserAreaNo(886, "中国台湾"));
        list.add(new UserAreaNo(1, "美国/加拿大"));
        list.add(new UserAreaNo(44, "英国"));
        list.add(new UserAreaNo(61, "澳大利亚"));
        list.add(new UserAreaNo(81, "日本"));
        list.add(new UserAreaNo(82, "韩国"));
        list.add(new UserAreaNo(65, "新加坡"));
        list.add(new UserAreaNo(60, "马来西亚"));
        list.add(new UserAreaNo(63, "菲律宾"));
        list.add(new UserAreaNo(66, "泰国"));
        list.add(new UserAreaNo(84, "越南"));
        AREAS = Collections.unmodifiableList(list);
    }

    private final NumberPicker wheel;
    private final OnCodePickedListener listener;

    private CountryCodePickerPopWin(Builder builder) {
        super(builder.activity);
        this.listener = builder.listener;
        LinearLayout root = new LinearLayout(builder.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(builder.activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(builder.activity);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        Button confirm = new Button(builder.activity);
        confirm.setText(builder.confirmText);
        confirm.setTextColor(builder.confirmColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        wheel = new NumberPicker(builder.activity);
        // Blocks focus from reaching the picker's inner text field, so the wheel scrolls only and
        // no keyboard opens for typing.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] names = new String[AREAS.size()];
        for (int i = 0; i < names.length; i++) {
            // Label for each index, e.g. index 0 reads "中国 +86".
            names[i] = AREAS.get(i).getZhName() + " +" + AREAS.get(i).getStateCode();
        }
        wheel.setMinValue(0);
        // Indices run from 0 to size-1, so the wheel value can be used directly with AREAS.get.
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        root.addView(wheel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set so that outside touches are handled and the popup can close
        // that way.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.cancelable);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // Dismissed first; the wheel still holds its value afterwards, so getSelected reads
            // the pick after closing.
            dismiss();
            if (listener != null) {
                listener.onCodePicked(getSelected());
            }
        });
    }

    /** The areas offered, in the wheel's order. */
    public List<UserAreaNo> getAreaList() {
        return AREAS;
    }

    public UserAreaNo getSelected() {
        return AREAS.get(wheel.getValue());
    }

    /** Moves the wheel to this area code; an unknown code leaves it. */
    public void select(int stateCode) {
        // The first area with a matching code wins; with the current list each code appears once.
        for (int i = 0; i < AREAS.size(); i++) {
            if (AREAS.get(i).getStateCode() == stateCode) {
                wheel.setValue(i);
                return;
            }
        }
    }

    public void showPopWin(Activity activity) {
        // Anchored to the activity's decor view at the bottom with no offset, so the popup spans
        // the screen's foot.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Builds the picker; the style setters come under the names each screen uses. */
    public static class Builder {
        private final Activity activity;
        private final OnCodePickedListener listener;
        /**
         * Defaults used when no setter is called: gray cancel text, the given confirm colour, 取消
         * and 确定 as the labels, and outside taps closing the picker.
         */
        private int cancelColor = Color.GRAY;
        private int confirmColor = 0xFF1A73E8;
        private String cancelText = "取消";
        private String confirmText = "确定";
        private boolean cancelable = true;

        public Builder(Activity activity, OnCodePickedListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder cancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder confirmColor(int color) {
            confirmColor = color;
            return this;
        }

        public Builder cancelTextColor(int color) {
            return cancelColor(color);
        }

        public Builder confirmTextColor(int color) {
            return confirmColor(color);
        }

        public Builder colorCancel(int color) {
            return cancelColor(color);
        }

        public Builder colorConfirm(int color) {
            return confirmColor(color);
        }

        public Builder setCancelColor(int color) {
            return cancelColor(color);
        }

        public Builder setConfirmColor(int color) {
            return confirmColor(color);
        }

        public Builder cancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder confirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder textCancel(String text) {
            return cancelText(text);
        }

        public Builder textConfirm(String text) {
            return confirmText(text);
        }

        public Builder setCancelText(String text) {
            return cancelText(text);
        }

        public Builder setConfirmText(String text) {
            return confirmText(text);
        }

        /** Whether a tap outside closes the picker. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOutsideDismiss(boolean dismiss) {
            return cancelable(dismiss);
        }

        public CountryCodePickerPopWin build() {
            // Each call builds a new popup from the current settings.
            return new CountryCodePickerPopWin(this);
        }
    }
}
