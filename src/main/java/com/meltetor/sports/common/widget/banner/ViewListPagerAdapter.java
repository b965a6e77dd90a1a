package com.meltetor.sports.common.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of plain views: a page is added to the pager when it is made and leaves it when it is
 * destroyed; a data change builds all pages again.
 */
public abstract class ViewListPagerAdapter extends PagerAdapter {

    /** The view of one page, added to the pager with its own layout params. */
    protected abstract View createPage(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = createPage(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
