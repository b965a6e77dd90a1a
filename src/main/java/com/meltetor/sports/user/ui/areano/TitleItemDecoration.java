/*
 * Draws alphabetical section headers for a RecyclerView list of area codes, plus one header pinned
 * to the top. getItemOffsets leaves headerHeight of empty space above the first item and above
 * each item whose letter differs from the one before it. onDraw paints a band with the letter into
 * that space, and onDrawOver paints the pinned band for the first visible item's letter, pushing
 * it up as the next group arrives. Layout positions index areaCodes directly, so the list must
 * hold the adapter's items in the same order. onDrawOver casts the layout manager to
 * LinearLayoutManager, so the RecyclerView must use one.
 */
package com.meltetor.sports.user.ui.areano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.user.ui.areacode.UserAreaCode;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Background of every header band, both the in-list bands and the pinned one; static, so
     * shared by all instances.
     */
    private static int dividerColor = Color.parseColor("#FFDFDFDF");
    private static int headerTextColor = Color.parseColor("#FF999999");
    /**
     * Scratch rectangle reused on each draw to measure the letter's height for vertical centering.
     */
    private Rect textBounds;
    /**
     * Header height in pixels, computed once in the constructor and used for both the reserved
     * offsets and the painted bands.
     */
    private int headerHeight;
    private Paint paint;
    /**
     * Held by reference; positions are looked up in it on every layout and draw pass.
     */
    private List<UserAreaCode> areaCodes;

    /**
     * Headers are 30dp high, their letters 14sp; areaCodes is the list the adapter shows, in its
     * order.
     */
    public TitleItemDecoration(Context context, List<UserAreaCode> areaCodes) {
        this.areaCodes = areaCodes;
        // applyDimension returns a float and the cast truncates it; for example, a density of
        // 2.625 gives 78.75, stored as 78 pixels.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        textBounds = new Rect();
    }

    /**
     * Paints into the gap that getItemOffsets reserved above child: the band runs from
     * headerHeight above the child's top margin down to that margin. The baseline is placed
     * (headerHeight/2 - textHeight/2) above the band's bottom; with headerHeight 90 and a text
     * height of 30 that is 30 pixels up, so the glyphs span 60 to 30 above the bottom, centred on
     * the band's middle. The letter starts at an x equal to the child's left padding.
     */
    private void drawSectionHeader(Canvas canvas, int left, int right, View child,
                                   RecyclerView.LayoutParams params, int position) {
        paint.setColor(dividerColor);
        canvas.drawRect(left, child.getTop() - params.topMargin - headerHeight, right,
                child.getTop() - params.topMargin, paint);
        paint.setColor(headerTextColor);
        paint.getTextBounds(areaCodes.get(position).getLetter(), 0, areaCodes.get(position).getLetter().length(), textBounds);
        canvas.drawText(areaCodes.get(position).getLetter(), child.getPaddingLeft(),
                child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An out-of-range layout position, or NO_POSITION (-1), returns early and keeps whatever
        // offsets the superclass set.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (areaCodes == null || areaCodes.isEmpty() || position > areaCodes.size() - 1 || position <= RecyclerView.NO_POSITION) {
            return;
        }
        // The first item always opens a group, so it always gets a header.
        if (position == 0) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            //与上一项分组不同时预留头部高度
            if (areaCodes.get(position).getLetter() != null) {
                // An item gets a header only when its letter is non-null and differs from the
                // previous item's letter; for letters A, A, B the top offsets are headerHeight, 0,
                // headerHeight. A null letter on the previous item counts as different.
                if (!areaCodes.get(position).getLetter()
                        .equals(areaCodes.get(position - 1).getLetter())) {
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                // A null letter never gets a header, even when the previous letter differs.
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int right = parent.getWidth() - parent.getPaddingRight();
        int left = parent.getPaddingLeft();
        int childCount = parent.getChildCount();
        // Mirrors the grouping rule in getItemOffsets, so bands are drawn exactly where space was
        // reserved; the two must change together.
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            View view = parent.getChildAt(childIndex);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // The first child past the end of the list stops the loop for all remaining children.
            if (areaCodes == null || areaCodes.isEmpty() || position > areaCodes.size() - 1) {
                break;
            }
            // A child with no layout position is skipped, but the children after it are still
            // checked.
            if (position <= -1) {
                continue;
            }
            if (position == 0) {
                drawSectionHeader(c, left, right, view, params, position);
            } else {
                //与上一项分组不同时绘制头部
                if (areaCodes.get(position).getLetter() != null) {
                    if (!areaCodes.get(position).getLetter().equals(areaCodes.get(position - 1).getLetter())) {
                        drawSectionHeader(c, left, right, view, params, position);
                    }
                }
            }
        }
    }

    /**
     * Runs after the children are drawn, so the pinned band covers whatever item content is
     * scrolled under it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取第一个可见的item
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (areaCodes == null || areaCodes.isEmpty() || position > areaCodes.size() - 1) {
            return;
        }
        //第一个可见item的分组字母
        String pinyin = areaCodes.get(position).getLetter();
        //第一个可见item的view
        View child = parent.findViewHolderForLayoutPosition(position).itemView;
        // Records whether the canvas was saved, so that restore is called only to balance a save.
        boolean flag = false;
        //如果下一个view和第一个view的头部内容一致,那么就不用移动了
        if (position + 1 < areaCodes.size() && pinyin != null && !pinyin.equals(areaCodes.get(position + 1).getLetter())) {
            //下一行绘制前一行消失变成动画吸顶的效果
            if (child.getHeight() + child.getTop() < headerHeight) {
                // When the first visible item is the last of its group and its bottom edge (top +
                // height) is above headerHeight, the canvas moves up by the shortfall. For
                // example, with headerHeight 90, top -60 and height 120, the bottom is at 60, so
                // the pinned band moves up by 30 and the next group's header appears to push it
                // out.
                c.save();
                flag = true;
                c.translate(0, child.getHeight() + child.getTop() - headerHeight);
            }
        }
        //绘制吸顶头部
        paint.setColor(dividerColor);
        // The band sits just inside the RecyclerView's top, left and right padding, headerHeight
        // pixels tall.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, paint);
        paint.setColor(headerTextColor);
        paint.getTextBounds(pinyin, 0, pinyin.length(), textBounds);
        // Uses the same centering formula as drawSectionHeader, measured from the bottom of the
        // pinned band.
        c.drawText(pinyin, child.getPaddingLeft(), parent.getPaddingTop()
                        + headerHeight - (headerHeight / 2 - textBounds.height() / 2),
                paint);
        if (flag) {
            c.restore();
        }
    }
}
