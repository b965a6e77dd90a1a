/*
 * Builds a date picker with an OK button when the dialog is created, limited to the range set
 * beforehand. Tapping OK sends the picked date to the listener, if one is set, and closes the
 * dialog.
 */
package com.meltetor.sports.common.widget.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/** Picks a day between the range's ends; the chosen year, month (1-12) and day go to the listener. */
public class CalendarDialog extends android.app.Dialog {
    public CalendarDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectListener {
        /** type: 0, a day picked on the calendar. */
        void onDateSelect(int year, int month, int day, int type);
    }

    private OnDateSelectListener onDateSelectListener;
    /**
     * -1 leaves that end of the picker open, because onCreate applies only values of 0 or more.
     */
    private long minDate = -1;
    private long maxDate = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first created, so setDateRange must be called before
        // then to take effect.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(getContext());
        if (minDate >= 0) picker.setMinDate(minDate);
        if (maxDate >= 0) picker.setMaxDate(maxDate);
        root.addView(picker);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (onDateSelectListener != null) {
                // DatePicker counts months from 0, so January is sent as 0 + 1 = 1.
                onDateSelectListener.onDateSelect(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth(), 0);
            }
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
    }

    /** The first and last day (ms) that may be picked. */
    public void setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }
    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }
}
