/*
 * Binds the views of the R.layout.otg layout as typed, non-null fields. Either inflate overload
 * builds the tree and hands the root to bind. bind looks up eight descendants in a fixed order,
 * among them a refresh layout, a selector with two selector views and a RecyclerView, and throws
 * at the first one missing. Only after all eight are found does bind cast the root to
 * ConstraintLayout and call the private constructor.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.common.widget.SelectorView;
import com.meltetor.sports.main.R;

/**
 * Class to hold a 'View-Binding' for R.layout.otg.xml
 */
public final class OtgBinding
        implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Selector selector;

  @NonNull
  public final SelectorView firstSelectorView;

  @NonNull
  public final SelectorView secondSelectorView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View footerDivider;

  /**
   * Only bind calls this, after every lookup has passed its null check.
   */
  private OtgBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceholderView placeholderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Selector selector, @NonNull SelectorView firstSelectorView,
      @NonNull SelectorView secondSelectorView, @NonNull View divider,
      @NonNull RecyclerView listView, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.refreshLayout = refreshLayout;
    this.selector = selector;
    this.firstSelectorView = firstSelectorView;
    this.secondSelectorView = secondSelectorView;
    this.divider = divider;
    this.listView = listView;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; a null parent, as from the one-argument overload, gives none.
    View root = inflater.inflate(R.layout.otg, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtgBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw below can name the first ID that came back null.
    int id;
    missingId: {
      // Order matters only for the error: if several IDs are missing, the earliest in this
      // sequence is the one reported.
      id = R.id.hM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.hS;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.lO4;
      Selector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.lOg;
      SelectorView firstSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (firstSelectorView == null) {
        break missingId;
      }

      id = R.id.lOo;
      SelectorView secondSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (secondSelectorView == null) {
        break missingId;
      }

      id = R.id.lOv;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lOy;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.oUv;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new OtgBinding((ConstraintLayout) rootView, placeholderView, refreshLayout, selector,
          firstSelectorView, secondSelectorView, divider, listView, footerDivider);
    }
    // Converts the failed int ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
