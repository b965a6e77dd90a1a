/*
 * A small horizontal tag with a 16 dp icon followed by the circle name in blue. setCircle hides
 * the whole tag when there is no name and clears the icon when there is no icon address.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.utils.ImgLoadUtil;

/**
 * The circle a post belongs to: its icon and name; hidden when the post has no circle.
 */
public class CircleTag extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;

    public CircleTag(Context context) {
        this(context, null);
    }

    public CircleTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels; a quarter of it becomes the gap between the icon and the name.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#1565C0"));
        nameView.setTextSize(12);
        nameView.setPadding(size / 4, 0, 0, 0);
        addView(nameView);
    }

    public void setCircle(String name, String icon) {
        setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        nameView.setText(name);
        // Clearing the image when there is no icon stops a tag that is set again from keeping the
        // previous circle's picture.
        if (!TextUtils.isEmpty(icon)) {
            ImgLoadUtil.load(getContext(), icon, iconView);
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
