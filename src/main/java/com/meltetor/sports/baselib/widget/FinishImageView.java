/*
 * Installs a default click listener that finds the hosting Activity and finishes it; a later
 * setOnClickListener replaces it.
 */
package com.meltetor.sports.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A back button: a tap closes the activity it is in, unless a screen sets its own click listener. */
public class FinishImageView extends AppCompatImageView {

    public FinishImageView(Context context) {
        super(context);
        init();
    }

    public FinishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            // When no Activity is found, the tap does nothing.
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private static Activity findActivity(Context context) {
        // A view's context can be a wrapper, such as a theme wrapper, around the Activity. The
        // loop walks the base contexts until it meets an Activity, or until a context that is not
        // a wrapper ends the walk and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
