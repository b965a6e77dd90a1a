package com.meltetor.sports.common.widget.shinebutton;

public class ShineButton extends androidx.appcompat.widget.AppCompatImageView {
    public ShineButton(android.content.Context context) {
        super(context);
    }

    public ShineButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean checked;

    public void setChecked(boolean p0) {
        this.checked = p0;
    }
}
