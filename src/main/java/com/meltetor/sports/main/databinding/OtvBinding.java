/*
 * Binds the views of the R.layout.otv layout, whose root is itself a SmartRefreshLayout. bind
 * looks up only the placeholder and the RecyclerView among the root's descendants and throws a
 * NullPointerException naming the first one missing. The refresh layout comes from casting the
 * root, so rootView and refreshLayout end up as the same object.
 */
package com.meltetor.sports.main.databinding;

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
import com.meltetor.sports.main.R;

/**
 * Class to hold a 'View-Binding' for R.layout.otv.xml
 */
public final class OtvBinding
        implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView listView;

  private OtvBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PlaceholderView placeholderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.otv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // No lookup here because the refresh layout is the root; since this cast runs before the
      // list lookup, a root of another type throws ClassCastException even when the list view is
      // also absent.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.lOy;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new OtvBinding((SmartRefreshLayout) rootView, placeholderView, refreshLayout, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
