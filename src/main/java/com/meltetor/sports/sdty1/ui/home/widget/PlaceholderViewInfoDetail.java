/*
 * Placeholder shown in place of the info detail content. Each constructor first lets
 * PlaceholderView initialise, then sets a light grey background, removes any children already
 * present and inflates this class's own layout straight into the view. As a result, every
 * construction path ends with the same background and a single inflated layout.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderViewInfoDetail extends PlaceholderView {
    public PlaceholderViewInfoDetail(@NotNull Context context) {
        super(context);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        // Drops any children already present, so that only the layout inflated next remains.
        removeAllViews();
        // Passing this as the root attaches the inflated layout directly to this view.
        LayoutInflater.from(context).inflate(R.layout.oww,this);
    }

    public PlaceholderViewInfoDetail(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.oww,this);
    }

    public PlaceholderViewInfoDetail(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.oww,this);
    }

}
