/*
 * Draws an on/off switch as a rounded track with a round thumb and flips its state on every tap.
 * The click listener set in the constructor toggles checked through setChecked, which redraws, and
 * then calls the OnClickCheckedListener. A direct call to setChecked redraws without calling that
 * listener.
 */
package com.meltetor.sports.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/** An on/off switch: a tap flips it and then calls the OnClickCheckedListener. */
public class SwitchView extends android.view.View {

    /** Called after a tap has flipped the switch. */
    public interface OnClickCheckedListener {
        void onClickChecked();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(android.content.Context context) {
        this(context, null);
    }

    public SwitchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
        // The lambda reads checked and the listener only when the tap happens, so a listener set
        // after construction is still called.
        setOnClickListener(v -> {
            setChecked(!checked);
            if (onClickCheckedListener != null) {
                onClickCheckedListener.onClickChecked();
            }
        });
    }


    private boolean checked;
    private OnClickCheckedListener onClickCheckedListener;

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
    public void setOnClickCheckedListener(OnClickCheckedListener onClickCheckedListener) {
        this.onClickCheckedListener = onClickCheckedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is never wider than twice the height. For a 200 by 48 view it is 96 wide with
        // a 24-pixel corner radius. The thumb sits 2 px inside the track edge, at the left end
        // when off and the right end when on.
        float h = getHeight();
        float w = Math.min(getWidth(), 2 * h);
        paint.setColor(checked ? 0xFF2E7D32 : 0xFF9E9E9E);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
