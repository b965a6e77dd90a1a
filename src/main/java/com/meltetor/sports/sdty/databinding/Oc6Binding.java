/*
 * Exposes the views of R.layout.oc6, whose root is a SmartRefreshLayout, as final fields. inflate
 * creates the tree, optionally adds it to a parent, then passes the root to bind. bind looks up
 * each child id in order and throws a NullPointerException naming the first absent one; otherwise
 * it builds the binding through the private constructor. Unlike the other fields, refreshLayout is
 * not looked up, because it is the root itself.
 */
package com.meltetor.sports.sdty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty.R;

public final class Oc6Binding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;
    @NonNull
    public final TextView textView1;
    /**
     * Same object as rootView, taken from the cast in bind rather than found by id; this gives
     * public access to the root under its own type.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final PlaceholderView placeholderView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    private Oc6Binding(@NonNull SmartRefreshLayout rootView, @NonNull TextView textView1,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull PlaceholderView placeholderView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull RecyclerView recyclerView,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull TextView textView7) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.refreshLayout = refreshLayout;
        this.placeholderView = placeholderView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.recyclerView = recyclerView;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }
    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }
    /**
     * Shorthand for inflate with no parent and no attach. With no parent, the inflater has no
     * parent from which to create layout params for the root.
     */
    @NonNull
    public static Oc6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static Oc6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Here parent only supplies layout params; attaching is done by addView when requested,
        // and that requires a non-null parent.
        View root = inflater.inflate(R.layout.oc6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * rootView must be a SmartRefreshLayout whose descendants hold every id below with the
     * declared types; otherwise bind throws, naming the first missing id.
     */
    @NonNull
    public static Oc6Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.f99;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }
            // The root needs no lookup and no null check, but this cast throws ClassCastException
            // for any other root class. It runs after the f99 lookup, so a root lacking that child
            // fails with the missing-view error first.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
            id = R.id.lM;
            PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            id = R.id.mY7;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            id = R.id.mYg;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.q74;
            // If a view of another class sits under this id, the generic lookup throws
            // ClassCastException rather than taking the break.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.t59;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }
            id = R.id.t5g;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }
            id = R.id.t5t;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }
            id = R.id.t5x;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }
            // Reached only when all lookups succeed. refreshLayout and the cast rootView are the
            // same object, so the binding stores it twice.
            return new Oc6Binding((SmartRefreshLayout) rootView, textView1, refreshLayout, placeholderView,
                    textView2, textView3, recyclerView, textView4, textView5, textView6, textView7);
        }
        // id always holds a child lookup's id, never the root's, because the root step does not
        // assign id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
