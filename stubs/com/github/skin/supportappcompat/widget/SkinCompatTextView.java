// Stand-in for the skin-support SkinCompatTextView (repackaged): a TextView that takes part in skinning.
package com.github.skin.supportappcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.skin.support.widget.SkinCompatSupportable;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    public SkinCompatTextView(Context context) {
        super(context);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text colour from a colour resource. */
    public void setTextColorResource(int resId) {
        setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), resId));
    }

    @Override
    public void applySkin() {
        invalidate();
    }
}
