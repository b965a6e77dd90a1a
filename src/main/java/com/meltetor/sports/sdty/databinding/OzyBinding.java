/*
 * Binds the inflated R.layout.ozy tree, which has a LinearLayout root, to typed fields for a
 * placeholder, a pager, a tab strip, a title and two images. inflate creates the tree and passes
 * it to bind. bind looks up six children by id in a fixed order and builds the instance only when
 * all of them are found; otherwise it throws, naming the first absent id. Every public field is
 * therefore non-null on any instance that exists, and contentLayout is the same LinearLayout as
 * the private rootView.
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

public final class OzyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PlaceholderView placeholderView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    private OzyBinding(@NonNull LinearLayout rootView, @NonNull PlaceholderView placeholderView,
                       @NonNull LinearLayout contentLayout, @NonNull ViewPager viewPager,
                       @NonNull SlidingTabLayout tabLayout, @NonNull TextView titleView,
                       @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
        this.rootView = rootView;
        this.placeholderView = placeholderView;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OzyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OzyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the view is added by hand below, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ozy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OzyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in the order m12, m1h, m1s, oFj, oNq, zP1. The first null stops the
            // chain and leaves its id in id for the error below.
            id = R.id.m12;
            PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            // The root cast comes after the first lookup, so a missing m12 is reported before a
            // wrong root type would raise ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.m1h;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.m1s;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.oFj;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.oNq;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.zP1;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            return new OzyBinding((LinearLayout) rootView, placeholderView, contentLayout, viewPager,
                    tabLayout, titleView, firstImage, secondImage);
        }
        // getResourceName turns the numeric id held in id into its full resource name, so the
        // NullPointerException message identifies which view is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
