package com.meltetor.sports.common.widget;

public class SuperTextView extends androidx.appcompat.widget.AppCompatTextView {
    public SuperTextView(android.content.Context context) {
        super(context);
    }

    public SuperTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private java.lang.Object rightTextView;
    private java.lang.String leftString;
    private Object onSwitchCheckedChangeListener;
    private java.lang.String rightString;
    private java.lang.String rightText;
    private boolean switchChecked;

    public java.lang.Object getRightTextView() {
        return rightTextView;
    }
    public void setLeftString(java.lang.String p0) {
        this.leftString = p0;
    }
    public java.lang.Object setOnSwitchCheckedChangeListener(Object p0) {
        this.onSwitchCheckedChangeListener = p0;
        return null;
    }
    public void setRightString(java.lang.String p0) {
        this.rightString = p0;
    }
    public void setRightText(java.lang.String p0) {
        this.rightText = p0;
    }
    public void setSwitchChecked(boolean p0) {
        this.switchChecked = p0;
    }
}
