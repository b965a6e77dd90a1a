/*
 * Binds the inflated R.layout.ock view tree to typed fields. inflate creates the tree and hands it
 * to bind, which casts the root and looks up three required children by id. bind either returns a
 * fully populated instance through the private constructor or throws, so every public field of an
 * existing instance is non-null. The root also serves as refreshLayout, so both fields point at
 * the same SmartRefreshLayout.
 */
package com.meltetor.sports.sdty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.widget.TabSelector;
import com.meltetor.sports.sdty.R;

public final class OckBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final PlaceholderView placeholderView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabSelector tabSelector;

    private OckBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
                       @NonNull PlaceholderView placeholderView, @NonNull RecyclerView recyclerView,
                       @NonNull TabSelector tabSelector) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.placeholderView = placeholderView;
        this.recyclerView = recyclerView;
        this.tabSelector = tabSelector;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OckBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // False is passed here and the view is added by hand below; the parent is still given so
        // that layout params are generated for the root. When attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.ock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OckBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a SmartRefreshLayout fails
            // with ClassCastException rather than with the missing-view error.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.lM;
            PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            id = R.id.q74;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.q7o;
            TabSelector tabSelector = ViewBindings.findChildViewById(rootView, id);
            if (tabSelector == null) {
                break missingId;
            }

            return new OckBinding((SmartRefreshLayout) rootView, refreshLayout, placeholderView,
                    recyclerView, tabSelector);
        }
        // This is reached only through a break, and id then holds the lookup that failed. For
        // example, if q74 is absent, the message names q74 and q7o is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
