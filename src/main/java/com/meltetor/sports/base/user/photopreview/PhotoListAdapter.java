/*
 * setData replaces the list, resets current and rebuilds both rows of dots. Each time the pager
 * reports a page through setPrimaryItem, showDot makes only that page's dot visible in the
 * selected row. Pages are plain ImageViews filled by ImgLoadUtil from the source at their
 * position.
 */
package com.meltetor.sports.base.user.photopreview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.banner.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of images (by URL or path). It keeps two rows of dots in step with the
 * pager: the normal row has one dot per image, the selected row shows only the current one.
 */
public class PhotoListAdapter extends ViewListPagerAdapter {

    private final LinearLayout normalIndicator;
    private final LinearLayout selectedIndicator;
    private final List<String> photos = new ArrayList<>();
    /**
     * -1 means no page has been shown yet, so the first setPrimaryItem after setData always counts
     * as a change, even for position 0.
     */
    private int current = -1;

    public PhotoListAdapter(LinearLayout normalIndicator, LinearLayout selectedIndicator) {
        this.normalIndicator = normalIndicator;
        this.selectedIndicator = selectedIndicator;
    }

    public void setData(List<String> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        // Resetting current forces a dot refresh on the next primary item, even when the new list
        // lands on the same position.
        current = -1;
        buildDots();
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return photos;
    }

    private View dot(LinearLayout row, int color) {
        View dot = new View(row.getContext());
        // Dots are 6dp square with a 3dp margin on each side. For example, density 2.0 gives 12px
        // dots with 6px margins.
        int size = (int) (6 * row.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(size / 2, 0, size / 2, 0);
        dot.setLayoutParams(lp);
        dot.setBackgroundColor(color);
        return dot;
    }

    private void buildDots() {
        if (normalIndicator == null || selectedIndicator == null) {
            return;
        }
        normalIndicator.removeAllViews();
        selectedIndicator.removeAllViews();
        // With zero or one photo both rows stay empty, so a single image shows no indicator.
        if (photos.size() <= 1) {
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            normalIndicator.addView(dot(normalIndicator, 0x80FFFFFF));
            selectedIndicator.addView(dot(selectedIndicator, Color.WHITE));
        }
        // The first dot is selected at once, before the pager reports any primary item.
        showDot(0);
    }

    private void showDot(int position) {
        if (selectedIndicator == null) {
            return;
        }
        for (int i = 0; i < selectedIndicator.getChildCount(); i++) {
            // INVISIBLE keeps each hidden dot's space, so the selected row keeps the same width
            // and dot positions as the normal row.
            selectedIndicator.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImgLoadUtil.load(container.getContext(), photos.get(position), image);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can report the same primary item repeatedly, so the dots are redrawn only when
        // the position really changes.
        if (position != current) {
            current = position;
            showDot(position);
        }
    }
}
