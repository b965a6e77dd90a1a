/*
 * Exposes the views of the R.layout.o62 layout as typed final fields. inflate creates the view
 * tree, optionally adds it to a parent, and hands its root to bind. bind looks up each required
 * child id in a fixed order and stops at the first one that is absent, throwing an error that
 * names it. Only when every lookup succeeds does bind call the private constructor, which stores
 * the root and the children. The fields are never reassigned after construction.
 */
package com.meltetor.sports.sdty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.common.widget.PointsView;
import com.meltetor.sports.common.widget.RecordDetails;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.common.widget.SelectorView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.widget.PeriodResultView;
import com.meltetor.sports.widget.PowerTextView;
import com.meltetor.sports.widget.RangeSeekBar;
import com.meltetor.sports.widget.TextArrayLineView;

/**
 * Implements ViewBinding by returning the stored ConstraintLayout from getRoot; instances come
 * only from bind, because the constructor is private.
 */
public final class O62Binding implements ViewBinding {
    /**
     * The layout's root, kept private and reached through getRoot; the cast in bind makes sure it
     * is a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecordDetails recordDetails1;
    @NonNull
    public final PointsView pointsView1;
    @NonNull
    public final RecordDetails recordDetails2;
    @NonNull
    public final RecordDetails recordDetails3;
    @NonNull
    public final PointsView pointsView2;
    @NonNull
    public final PointsView pointsView3;
    @NonNull
    public final PointsView pointsView4;
    @NonNull
    public final PointsView pointsView5;
    @NonNull
    public final PowerTextView powerTextView1;
    /**
     * Typed only as View, so the lookup for this id accepts any view class, while the typed fields
     * need their declared class or a subclass.
     */
    @NonNull
    public final View childView1;
    @NonNull
    public final SelectorView selectorView1;
    @NonNull
    public final PointsView pointsView6;
    @NonNull
    public final PowerTextView powerTextView2;
    @NonNull
    public final PeriodResultView periodResultView1;
    @NonNull
    public final PowerTextView powerTextView3;
    @NonNull
    public final PowerTextView powerTextView4;
    @NonNull
    public final View childView2;
    @NonNull
    public final PointsView pointsView7;
    @NonNull
    public final PointsView pointsView8;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final View childView3;
    @NonNull
    public final SelectorView selectorView2;
    @NonNull
    public final PowerTextView powerTextView5;
    @NonNull
    public final PointsView pointsView9;
    @NonNull
    public final PointsView pointsView10;
    @NonNull
    public final PowerTextView powerTextView6;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final PointsView pointsView11;
    @NonNull
    public final PowerTextView powerTextView7;
    @NonNull
    public final TextArrayLineView textArrayLineView;
    @NonNull
    public final PeriodResultView periodResultView2;
    @NonNull
    public final PointsView pointsView12;
    @NonNull
    public final PowerTextView powerTextView8;
    @NonNull
    public final RangeSeekBar rangeSeekBar;
    @NonNull
    public final SelectorView selectorView3;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final Selector selector;
    @NonNull
    public final PowerTextView powerTextView9;
    @NonNull
    public final View childView4;
    @NonNull
    public final View childView5;
    /**
     * Only stores its arguments and checks nothing itself, so every argument must come from bind's
     * null checks; each argument is paired by position with the field of the same name.
     */
    private O62Binding(@NonNull ConstraintLayout rootView, @NonNull RecordDetails recordDetails1,
            @NonNull PointsView pointsView1, @NonNull RecordDetails recordDetails2, @NonNull RecordDetails recordDetails3,
            @NonNull PointsView pointsView2, @NonNull PointsView pointsView3, @NonNull PointsView pointsView4,
            @NonNull PointsView pointsView5, @NonNull PowerTextView powerTextView1, @NonNull View childView1,
            @NonNull SelectorView selectorView1, @NonNull PointsView pointsView6, @NonNull PowerTextView powerTextView2,
            @NonNull PeriodResultView periodResultView1, @NonNull PowerTextView powerTextView3, @NonNull PowerTextView powerTextView4,
            @NonNull View childView2, @NonNull PointsView pointsView7, @NonNull PointsView pointsView8,
            @NonNull TextView textView1, @NonNull View childView3, @NonNull SelectorView selectorView2,
            @NonNull PowerTextView powerTextView5, @NonNull PointsView pointsView9, @NonNull PointsView pointsView10,
            @NonNull PowerTextView powerTextView6, @NonNull TextView textView2, @NonNull PointsView pointsView11,
            @NonNull PowerTextView powerTextView7, @NonNull TextArrayLineView textArrayLineView,
            @NonNull PeriodResultView periodResultView2, @NonNull PointsView pointsView12, @NonNull PowerTextView powerTextView8,
            @NonNull RangeSeekBar rangeSeekBar, @NonNull SelectorView selectorView3, @NonNull TextView textView3,
            @NonNull Selector selector, @NonNull PowerTextView powerTextView9, @NonNull View childView4,
            @NonNull View childView5) {
        this.rootView = rootView;
        this.recordDetails1 = recordDetails1;
        this.pointsView1 = pointsView1;
        this.recordDetails2 = recordDetails2;
        this.recordDetails3 = recordDetails3;
        this.pointsView2 = pointsView2;
        this.pointsView3 = pointsView3;
        this.pointsView4 = pointsView4;
        this.pointsView5 = pointsView5;
        this.powerTextView1 = powerTextView1;
        this.childView1 = childView1;
        this.selectorView1 = selectorView1;
        this.pointsView6 = pointsView6;
        this.powerTextView2 = powerTextView2;
        this.periodResultView1 = periodResultView1;
        this.powerTextView3 = powerTextView3;
        this.powerTextView4 = powerTextView4;
        this.childView2 = childView2;
        this.pointsView7 = pointsView7;
        this.pointsView8 = pointsView8;
        this.textView1 = textView1;
        this.childView3 = childView3;
        this.selectorView2 = selectorView2;
        this.powerTextView5 = powerTextView5;
        this.pointsView9 = pointsView9;
        this.pointsView10 = pointsView10;
        this.powerTextView6 = powerTextView6;
        this.textView2 = textView2;
        this.pointsView11 = pointsView11;
        this.powerTextView7 = powerTextView7;
        this.textArrayLineView = textArrayLineView;
        this.periodResultView2 = periodResultView2;
        this.pointsView12 = pointsView12;
        this.powerTextView8 = powerTextView8;
        this.rangeSeekBar = rangeSeekBar;
        this.selectorView3 = selectorView3;
        this.textView3 = textView3;
        this.selector = selector;
        this.powerTextView9 = powerTextView9;
        this.childView4 = childView4;
        this.childView5 = childView5;
    }
    /**
     * Returns the view that was passed to bind, which inflate creates from R.layout.o62; the
     * ConstraintLayout return type narrows ViewBinding's View as a covariant override.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Creates the o62 view tree and binds it. parent may be null only when attachToParent is
     * false; if attachToParent is true and parent is null, parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static O62Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // root from the parent without adding it. The inflater then returns the inflated root
        // rather than the parent, and attaching stays under this method's control.
        View root = inflater.inflate(R.layout.o62, parent, false);
        if (attachToParent) {
            // The root is added before binding, so if a child is missing, bind throws after the
            // root is already inside parent.
            parent.addView(root);
        }
        // Lookups work the same on an attached or detached tree, because they only search below
        // root.
        return bind(root);
    }
    /**
     * Finds each required child of rootView by id and returns a binding that holds them all, or
     * throws NullPointerException naming the first id not found. rootView must be a
     * ConstraintLayout, and each id must resolve to a view of its field's type.
     */
    @NonNull
    public static O62Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each step assigns it before searching, so after
        // a break it names exactly the view that was missing.
        int id;
        // Labeled block used as a shared failure exit: any break jumps past the return to the
        // error code below, so the success path needs no flag and the error message is built in
        // one place.
        missingId: {
            id = R.id.g24;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when none has the id or when rootView is not a ViewGroup,
            // so such a root fails here first. Its generic result is cast to the local's type, so
            // a view of another class under this id throws ClassCastException instead of taking
            // the break.
            RecordDetails recordDetails1 = ViewBindings.findChildViewById(rootView, id);
            if (recordDetails1 == null) {
                // Stops at the first absence, so later ids are not checked and each call reports
                // only one missing view.
                break missingId;
            }
            id = R.id.g27;
            PointsView pointsView1 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView1 == null) {
                break missingId;
            }
            id = R.id.g29;
            RecordDetails recordDetails2 = ViewBindings.findChildViewById(rootView, id);
            if (recordDetails2 == null) {
                break missingId;
            }
            id = R.id.g2g;
            RecordDetails recordDetails3 = ViewBindings.findChildViewById(rootView, id);
            if (recordDetails3 == null) {
                break missingId;
            }
            id = R.id.g2o;
            PointsView pointsView2 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView2 == null) {
                break missingId;
            }
            id = R.id.g2p;
            PointsView pointsView3 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView3 == null) {
                break missingId;
            }
            id = R.id.g2u;
            PointsView pointsView4 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView4 == null) {
                break missingId;
            }
            id = R.id.g2v;
            PointsView pointsView5 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView5 == null) {
                break missingId;
            }
            id = R.id.g2y;
            PowerTextView powerTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView1 == null) {
                break missingId;
            }
            id = R.id.gH;
            // Plain View locals such as this one accept whatever class is found, so for them only
            // absence can fail the step.
            View childView1 = ViewBindings.findChildViewById(rootView, id);
            if (childView1 == null) {
                break missingId;
            }
            // Example: if every view through gH is present but gH0 is absent, this assignment
            // leaves id equal to R.id.gH0. The null check breaks, and the thrown message ends with
            // that id's resource name in the form package:id/gH0.
            id = R.id.gH0;
            SelectorView selectorView1 = ViewBindings.findChildViewById(rootView, id);
            if (selectorView1 == null) {
                break missingId;
            }
            id = R.id.gH1;
            PointsView pointsView6 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView6 == null) {
                break missingId;
            }
            id = R.id.gH2;
            PowerTextView powerTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView2 == null) {
                break missingId;
            }
            // No lookup uses the result of an earlier one, so this order only decides which id is
            // reported when several views are missing.
            id = R.id.gH4;
            PeriodResultView periodResultView1 = ViewBindings.findChildViewById(rootView, id);
            if (periodResultView1 == null) {
                break missingId;
            }
            id = R.id.gH5;
            PowerTextView powerTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView3 == null) {
                break missingId;
            }
            id = R.id.gH7;
            PowerTextView powerTextView4 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView4 == null) {
                break missingId;
            }
            id = R.id.gH9;
            View childView2 = ViewBindings.findChildViewById(rootView, id);
            if (childView2 == null) {
                break missingId;
            }
            id = R.id.gHb;
            PointsView pointsView7 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView7 == null) {
                break missingId;
            }
            id = R.id.gHf;
            PointsView pointsView8 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView8 == null) {
                break missingId;
            }
            id = R.id.gHg;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }
            id = R.id.gHh;
            View childView3 = ViewBindings.findChildViewById(rootView, id);
            if (childView3 == null) {
                break missingId;
            }
            id = R.id.gHi;
            SelectorView selectorView2 = ViewBindings.findChildViewById(rootView, id);
            if (selectorView2 == null) {
                break missingId;
            }
            id = R.id.gHj;
            PowerTextView powerTextView5 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView5 == null) {
                break missingId;
            }
            id = R.id.gHm;
            PointsView pointsView9 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView9 == null) {
                break missingId;
            }
            id = R.id.gHn;
            PointsView pointsView10 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView10 == null) {
                break missingId;
            }
            id = R.id.gHo;
            PowerTextView powerTextView6 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView6 == null) {
                break missingId;
            }
            id = R.id.gHp;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            id = R.id.gHs;
            PointsView pointsView11 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView11 == null) {
                break missingId;
            }
            id = R.id.gHt;
            PowerTextView powerTextView7 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView7 == null) {
                break missingId;
            }
            id = R.id.gHu;
            TextArrayLineView textArrayLineView = ViewBindings.findChildViewById(rootView, id);
            if (textArrayLineView == null) {
                break missingId;
            }
            id = R.id.gHv;
            PeriodResultView periodResultView2 = ViewBindings.findChildViewById(rootView, id);
            if (periodResultView2 == null) {
                break missingId;
            }
            id = R.id.gHw;
            PointsView pointsView12 = ViewBindings.findChildViewById(rootView, id);
            if (pointsView12 == null) {
                break missingId;
            }
            id = R.id.gHx;
            PowerTextView powerTextView8 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView8 == null) {
                break missingId;
            }
            id = R.id.gHy;
            RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBar == null) {
                break missingId;
            }
            id = R.id.gM0;
            SelectorView selectorView3 = ViewBindings.findChildViewById(rootView, id);
            if (selectorView3 == null) {
                break missingId;
            }
            id = R.id.gM5;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.lO4;
            Selector selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }
            id = R.id.lOv;
            PowerTextView powerTextView9 = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView9 == null) {
                break missingId;
            }
            id = R.id.oUu;
            View childView4 = ViewBindings.findChildViewById(rootView, id);
            if (childView4 == null) {
                break missingId;
            }
            id = R.id.oUv;
            View childView5 = ViewBindings.findChildViewById(rootView, id);
            if (childView5 == null) {
                break missingId;
            }
            // Reached only after every check passes. rootView is cast to ConstraintLayout only
            // here, so a wrong root class is detected after all the children and throws
            // ClassCastException rather than the missing-view error.
            return new O62Binding((ConstraintLayout) rootView, recordDetails1, pointsView1, recordDetails2,
                    recordDetails3, pointsView2, pointsView3, pointsView4, pointsView5, powerTextView1,
                    childView1, selectorView1, pointsView6, powerTextView2, periodResultView1,
                    powerTextView3, powerTextView4, childView2, pointsView7, pointsView8, textView1,
                    childView3, selectorView2, powerTextView5, pointsView9, pointsView10, powerTextView6,
                    textView2, pointsView11, powerTextView7, textArrayLineView, periodResultView2,
                    pointsView12, powerTextView8, rangeSeekBar, selectorView3, textView3, selector,
                    powerTextView9, childView4, childView5);
        }
        // Runs only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if
        // rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view is reported as a NullPointerException. The String
        // missingId here is unrelated to the block label of the same name, because Java keeps
        // labels and variables in separate namespaces.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
