package com.meltetor.sports.common.widget.shinebutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow star of a match row: checked shows it filled (the view's selected state drives the drawable),
 * unchecked hollow. A tap goes to the row's own click listener, which decides the new state.
 */
public class ShineButton extends androidx.appcompat.widget.AppCompatImageView {
    private boolean checked;

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isChecked() {
        return checked;
    }
}
