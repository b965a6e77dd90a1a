/*
 * Binds the views of the activity_score_rank layout: a LinearLayout root holding two images, a
 * title, a sliding tab strip, a ViewPager and a placeholder view. Callers either inflate the
 * layout or pass an already inflated root to bind. bind looks up each required child by id and
 * builds a binding that keeps direct references to them. If any child is absent, no binding is
 * built and a NullPointerException names the missing id.
 */
package com.meltetor.sports.sdty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty.R;

/** View binding of activity_score_rank.xml (the standings-by-league screen). */
public final class ActivityScoreRankBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final PlaceholderView placeholderView;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private ActivityScoreRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
                                     @NonNull ImageView secondImage, @NonNull TextView titleView,
                                     @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager,
                                     @NonNull PlaceholderView placeholderView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.placeholderView = placeholderView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScoreRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScoreRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates with attachToParent false and adds the root afterwards, so the binding's root
        // is the inflated view itself rather than the parent; when attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_score_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScoreRankBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that after any break it still holds the id of the view
        // that was missing, which the code below turns into a resource name for the error message.
        int id;
        missingId: {
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.placeholderView;
            PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityScoreRankBinding((LinearLayout) rootView, firstImage, secondImage, titleView,
                    tabLayout, viewPager, placeholderView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
