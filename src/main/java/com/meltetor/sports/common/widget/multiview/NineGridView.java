/*
 * Shows the adapter's images in a three-column grid that this view measures and lays out itself.
 * setAdapter rebuilds the children: one CENTER_CROP ImageView per image, nine at most, each
 * loading its thumbnail and passing its index to the adapter on tap. onMeasure gives every child
 * the same square size and sets this view's height to fit the rows. onLayout places the children
 * row by row, using each child's measured width.
 */
package com.meltetor.sports.common.widget.multiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltetor.sports.common.utils.ImgLoadUtil;

import java.util.List;

/**
 * Up to nine images in a grid of three columns (one image takes two thirds of the width); a tap is
 * handed to the adapter.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    /**
     * The gap between cells, used directly as pixels with no dp conversion.
     */
    private int spacing = 8;
    private NineGridViewClickAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        List<ImageInfo> images = adapter.getImageInfo();
        for (int i = 0; i < Math.min(MAX, images.size()); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tap reads the adapter field when it happens, so it reaches whichever adapter is
            // set at that time.
            image.setOnClickListener(v -> this.adapter.onImageItemClick(position));
            addView(image);
            ImgLoadUtil.loadPlain(getContext(), images.get(i).thumbnailUrl, image);
        }
        requestLayout();
    }

    public NineGridViewClickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // A single image takes two thirds of the width. Otherwise three cells and two gaps share
        // the width; for example, width 1000 and spacing 8 give (1000-16)/3 = 328.
        int cell = count == 1 ? width * 2 / 3 : (width - spacing * (COLUMNS - 1)) / COLUMNS;
        // Rows round up: 4 images give 2 rows and 9 images give 3.
        int rows = count == 0 ? 0 : (count == 1 ? 1 : (count + COLUMNS - 1) / COLUMNS);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Height example: 5 images with cells of 328 give 2*328+8 = 664. No children gives a
        // height of 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            // Positions are relative to this view: the column or row index times the cell size
            // plus the gap.
            int left = column * (cell + spacing);
            int top = row * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
