/*
 * Small horizontal badge with an icon and a white 10 sp name over the label's background. setLabel
 * hides the whole view for a null label and otherwise shows it filled from the label.
 */
package com.meltetor.sports.sdty2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty2.entity.MaterialLabel;

/**
 * An expert's badge: icon and name on its background; hidden without a label.
 */
public class MaterialLabelView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;

    public MaterialLabelView(Context context) {
        this(context, null);
    }

    public MaterialLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(10);
        addView(nameView);
    }

    public void setLabel(MaterialLabel label) {
        if (label == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A zero icon or background id is skipped, so the one from an earlier label stays in place
        // when the view is reused.
        if (label.getIcon() != 0) {
            iconView.setImageResource(label.getIcon());
        }
        if (label.getBackground() != 0) {
            setBackgroundResource(label.getBackground());
        }
        nameView.setText(label.getName());
    }
}
