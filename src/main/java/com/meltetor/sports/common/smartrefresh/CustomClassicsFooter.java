package com.meltetor.sports.common.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer: the classic footer whose "no more data" text and colour the screens set.
 */
public class CustomClassicsFooter extends ClassicsFooter {
    private int textNothingColor;

    public CustomClassicsFooter(Context context) {
        super(context);
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextNothing(String text) {
        this.textNothing = text;
    }

    public String getTextNothing() {
        return textNothing;
    }

    /** The colour of the "no more data" text. */
    public void setTextNothingColor(int color) {
        this.textNothingColor = color;
        setTextColor(color);
    }
}
