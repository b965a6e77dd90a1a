/*
 * Keeps the picked moment in the Calendar selected, held between min and max, and mirrors it in
 * five NumberPicker wheels added to the dialog's root. Any wheel change calls readWheels, which
 * rebuilds selected from all the wheels, clamps it and calls refreshWheels, which resets every
 * wheel's range and value from selected. setDateRange and setSelectedDate take the same
 * clamp-and-refresh path, and the buttons read the result through getSelectedDate.
 */
package com.meltetor.sports.baselib.widget.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.meltetor.sports.baselib.widget.BottomBarDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog picking a date with wheels (NumberPickers) within a range. Show type 1 shows
 * year and month, 2 year, month and day, any other also hour and minute. The buttons hand the
 * picked date to their callback; a callback returning true keeps the dialog open.
 */
public class DateTimeWheelDialog extends BottomBarDialog {

    public interface OnClickCallBack {
        boolean onClick(View v, Date selectedDate);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();

    public DateTimeWheelDialog(Context context) {
        super(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        yearWheel = wheel(context, wheels);
        monthWheel = wheel(context, wheels);
        dayWheel = wheel(context, wheels);
        hourWheel = wheel(context, wheels);
        minuteWheel = wheel(context, wheels);
        root.addView(wheels);
        // Default range: 1 January 1970 at midnight up to ten years after construction; selected
        // starts at the current time.
        min.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        max.add(Calendar.YEAR, 10);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> readWheels();
        for (NumberPicker p : new NumberPicker[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            p.setOnValueChangedListener(listener);
        }
        setShowType(0);
        refreshWheels();
    }

    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker p = new NumberPicker(context);
        // Keeps the wheels' inner text field from taking focus, so values change by scrolling and
        // no keyboard opens.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void setShowType(int type) {
        // Hidden wheels keep their values and readWheels still reads them, so hiding the day keeps
        // the day already picked.
        dayWheel.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        int time = type == 1 || type == 2 ? View.GONE : View.VISIBLE;
        hourWheel.setVisibility(time);
        minuteWheel.setVisibility(time);
    }

    public void setItemHeight(int height) {
        for (NumberPicker p : new NumberPicker[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            p.setMinimumHeight(height * 3);
        }
    }

    /** The dates that can be picked; with selectMax the picked date moves to the latest one. */
    public void setDateRange(Date minDate, Date maxDate, boolean selectMax) {
        min.setTime(minDate);
        max.setTime(maxDate);
        if (selectMax) {
            selected.setTime(maxDate);
        }
        clamp();
        refreshWheels();
    }

    public void setSelectedDate(Date date) {
        selected.setTime(date);
        clamp();
        refreshWheels();
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    private void clamp() {
        if (selected.before(min)) selected.setTime(min.getTime());
        if (selected.after(max)) selected.setTime(max.getTime());
    }

    private void readWheels() {
        // Day goes to 1 before year and month change so the lenient Calendar cannot roll over:
        // with 31 January picked and month set to 2, day 31 would push into March, while this path
        // gives min(31, 28) = 28 in 2023.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, yearWheel.getValue());
        selected.set(Calendar.MONTH, monthWheel.getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
        selected.set(Calendar.MINUTE, minuteWheel.getValue());
        // The range check comes after every field is read, and refreshWheels then rebuilds the
        // month and day ranges, which depend on the new year and month.
        clamp();
        refreshWheels();
    }

    private void refreshWheels() {
        set(yearWheel, min.get(Calendar.YEAR), max.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        // Months are limited only in the boundary years: with min 15 March 2020 and selected in
        // 2020 the month wheel runs 3 to 12.
        boolean minYear = selected.get(Calendar.YEAR) == min.get(Calendar.YEAR);
        boolean maxYear = selected.get(Calendar.YEAR) == max.get(Calendar.YEAR);
        set(monthWheel, minYear ? min.get(Calendar.MONTH) + 1 : 1, maxYear ? max.get(Calendar.MONTH) + 1 : 12,
                selected.get(Calendar.MONTH) + 1);
        // Days are limited only in the boundary months, otherwise they run to the month's length,
        // 29 for February 2024; hours and minutes are never limited, so clamp holds them in range.
        boolean minMonth = minYear && selected.get(Calendar.MONTH) == min.get(Calendar.MONTH);
        boolean maxMonth = maxYear && selected.get(Calendar.MONTH) == max.get(Calendar.MONTH);
        set(dayWheel, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        set(hourWheel, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        set(minuteWheel, 0, 59, selected.get(Calendar.MINUTE));
    }

    private static void set(NumberPicker p, int from, int to, int value) {
        p.setMinValue(from);
        // Max never drops below min, and the value is pulled into the range, so an outside value
        // shows the nearest end.
        p.setMaxValue(Math.max(from, to));
        p.setValue(Math.max(from, Math.min(value, to)));
    }

    private void bind(Button button, String text, OnClickCallBack callBack) {
        // A null callback answers false; the button and text go to the dialog's other bind.
        bind(button, text, v -> callBack != null && callBack.onClick(v, getSelectedDate()));
    }

    public void setCancelButton(String text, OnClickCallBack callBack) {
        bind(cancelButton, text, callBack);
    }

    public void setOkButton(String text, OnClickCallBack callBack) {
        bind(okButton, text, callBack);
    }
}
