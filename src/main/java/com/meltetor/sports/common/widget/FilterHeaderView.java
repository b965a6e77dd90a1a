package com.meltetor.sports.common.widget;

public class FilterHeaderView extends android.widget.LinearLayout {
    public FilterHeaderView(android.content.Context context) {
        super(context);
    }

    public FilterHeaderView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public static class MatchDateBean implements java.io.Serializable {



    }

    public interface OnDateItemClickListener {
        void onDateItemClick(FilterHeaderView.MatchDateBean data, int position);
    }
    private android.view.View filterHintView;
    private java.lang.Object onDateItemClickListener;
    private OnClickListener selectDateListener;

    public android.view.View getFilterHintView() {
        return filterHintView;
    }
    public void init() {
    }
    public void initDateBar() {
    }
    public void initDates() {
    }
    public void initView() {
    }
    public void refreshSkin() {
    }
    public void selectDate(java.util.Date p0) {
    }
    public void setDateList(java.util.List p0, java.lang.String p1) {
    }
    public void setDates(java.util.List p0, java.lang.String p1) {
    }
    public void setOnDateItemClickListener(java.lang.Object p0) {
        this.onDateItemClickListener = p0;
    }
    public java.lang.Object setSelectDateListener(OnClickListener p0) {
        this.selectDateListener = p0;
        return null;
    }
}
