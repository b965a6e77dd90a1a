package com.meltetor.sports.common.widget.calendar;

public class CalendarDialog extends android.app.Dialog {
    public CalendarDialog(android.content.Context context) {
        super(context);
    }


    private java.lang.Object onDateSelectListener;

    public void setDateRange(long p0, long p1) {
    }
    public void setOnDateSelectListener(java.lang.Object p0) {
        this.onDateSelectListener = p0;
    }
}
