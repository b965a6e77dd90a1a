/*
 * Wraps one WheelView that fills the width of a centred horizontal layout. setData and the
 * position setters pass straight through to the wheel. Whenever the wheel reports a value change,
 * notifySelected sends the wheel's current position and item to the listener, with -1 and null for
 * the second and third columns. The look setters convert units or resolve colour resources when
 * called and store the results in fields; of these, only the selected text colour can be read
 * back.
 */
package com.meltetor.sports.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.meltetor.sports.common.widget.picker.listener.OnOptionSelectedListener;
import com.meltetor.sports.common.widget.picker.wheel.WheelView;

import java.util.List;

/**
 * A one-column option picker: a wheel over the data, its selection reported to the listener. The
 * look setters keep their values for the wheel (text sizes in sp when the flag says so).
 */
public class OptionPickerView<T> extends android.widget.LinearLayout {
    private final WheelView<T> optionsWv1;
    private OnOptionSelectedListener<T> onOptionsSelectedListener;
    private boolean resetSelectedPosition;
    private boolean autoFitTextSize;
    private boolean showDivider;
    private float textSize;
    private float lineSpacing;
    private float textBoundaryMargin;
    private float dividerHeight;
    private int selectedItemTextColor;
    private int normalItemTextColor;
    private int dividerColor;

    public OptionPickerView(Context context) {
        this(context, null);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        optionsWv1 = new WheelView<>(context);
        // A width of 0 with weight 1 lets the wheel take the whole row.
        addView(optionsWv1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The old and new values are ignored; the listener gets what the wheel reports as selected
        // after the change.
        optionsWv1.setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    public void setData(List<T> data) {
        optionsWv1.setData(data);
        // With the flag set, new data starts at the first item; otherwise the position is left to
        // the wheel.
        if (resetSelectedPosition) {
            optionsWv1.setSelectedItemPosition(0);
        }
    }

    public void setOnOptionsSelectedListener(OnOptionSelectedListener<T> listener) {
        this.onOptionsSelectedListener = listener;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setSelectedItemPosition(position);
    }

    public int getOpt1SelectedPosition() {
        return optionsWv1.getSelectedItemPosition();
    }

    public T getOpt1SelectedData() {
        return optionsWv1.getSelectedItemData();
    }

    private void notifySelected() {
        if (onOptionsSelectedListener != null) {
            onOptionsSelectedListener.onOptionsSelected(getOpt1SelectedPosition(), getOpt1SelectedData(), -1, null, -1, null);
        }
    }

    public void setResetSelectedPosition(boolean reset) {
        this.resetSelectedPosition = reset;
    }

    public void setAutoFitTextSize(boolean autoFit) {
        this.autoFitTextSize = autoFit;
    }

    public void setTextSize(float size, boolean isSp) {
        // For example, 16 sp at a scaled density of 2.0 is stored as 32 px. With isSp false the
        // number is taken as pixels.
        this.textSize = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        // dp values are converted to pixels; any other value is stored as given.
        this.lineSpacing = isDp ? dp(spacing) : spacing;
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        this.textBoundaryMargin = isDp ? dp(margin) : margin;
    }

    public void setVisibleItems(int count) {
        // NumberPicker shows three rows whatever the count.
    }

    public void setShowDivider(boolean show) {
        this.showDivider = show;
    }

    public void setDividerHeight(float height) {
        this.dividerHeight = height;
    }

    public void setDividerColorRes(int colorRes) {
        // The resource id is resolved to an ARGB colour int now, using this view's context.
        this.dividerColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        this.selectedItemTextColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setNormalItemTextColorRes(int colorRes) {
        this.normalItemTextColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    /**
     * At density 3.0, 10 dp gives 30 px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
