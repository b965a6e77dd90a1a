// Stand-in for NewbieGuide's GuidePage: one page of a guide, its layout and the views it points at.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public int layoutRes;
    public final List<View> views = new ArrayList<>();
    public final List<RelativeGuide> relativeGuides = new ArrayList<>();
    public final List<RectF> rects = new ArrayList<>();
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Points at the view, with a layout placed beside it. */
    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        if (view != null) {
            views.add(view);
            relativeGuides.add(relativeGuide);
        }
        return this;
    }

    /** Points at an area of the screen. */
    public GuidePage addHighLight(RectF rect, HighLight.Shape shape, int round) {
        rects.add(rect);
        return this;
    }

    /** The page's own layout. */
    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
