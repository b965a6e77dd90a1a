/*
 * Keeps a long press from firing a clickable span. When the text is Spannable and holds at least
 * one ClickableSpan, the view records the time of ACTION_DOWN. On ACTION_UP it consumes the event
 * without passing it on if more than 500ms have passed. Every other case goes to the normal
 * TextView handling.
 */
package com.meltetor.sports.sdty.ui.detail.adapter.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ControlClickSpanTextView extends AppCompatTextView {
    /**
     * When true, span timing is skipped and every touch goes straight to the normal handling.
     */
    private boolean spanTouchDisabled = false;
    /**
     * The System.currentTimeMillis value at the last ACTION_DOWN, read on the next ACTION_UP.
     */
    private long touchDownTime;

    public ControlClickSpanTextView(Context context) {
        super(context);
    }

    public ControlClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text == null) {
            return super.onTouchEvent(event);
        } else {
            if (spanTouchDisabled || !(text instanceof Spannable)) {
                return super.onTouchEvent(event);
            } else {
                int length = text.length();
                // Spans are looked up over the whole text, so any ClickableSpan anywhere enables
                // the timing, whatever position is touched.
                ClickableSpan[] spans = ((Spannable) text).getSpans(0, length, ClickableSpan.class);
                if (spans == null || spans.length == 0) {
                    return super.onTouchEvent(event);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.d("robin2", "result:" + (System.currentTimeMillis() - touchDownTime));
                        // A long press is consumed so it does not fire the clickable span
                        if (System.currentTimeMillis() - touchDownTime > 500L) {
                            // Returning true here means super never sees the UP; for example, a
                            // 600ms press is swallowed, while a 300ms press reaches super and may
                            // fire the span.
                            return true;
                        }
                    }
                    // DOWN and all other actions are still forwarded, so normal press handling
                    // starts before the UP check.
                    return super.onTouchEvent(event);
                }
            }
        }
    }
}
