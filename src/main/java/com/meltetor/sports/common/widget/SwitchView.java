package com.meltetor.sports.common.widget;

public class SwitchView extends android.view.View {
    public SwitchView(android.content.Context context) {
        super(context);
    }

    public SwitchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean checked;
    private java.lang.Object onClickCheckedListener;

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean p0) {
        this.checked = p0;
    }
    public void setOnClickCheckedListener(java.lang.Object p0) {
        this.onClickCheckedListener = p0;
    }
}
