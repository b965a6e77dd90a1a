/*
 * Binds a LinearLayout that holds a Selector and an UnScrollViewPager, exposing both as fields.
 * inflate creates the layout and hands it to bind, which looks up the pager first and the selector
 * second, building the binding only when both exist; a missing view ends in a NullPointerException
 * that names its resource id.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.baselib.widget.UnScrollViewPager;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.main.R;

public final class SelectorPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootAll;

  @NonNull
  public final UnScrollViewPager viewPager;

  @NonNull
  public final Selector selector;

  /**
   * Private; bind is the single place that supplies these views after confirming each is non-null.
   */
  private SelectorPagerBinding(@NonNull LinearLayout rootAll, @NonNull UnScrollViewPager viewPager,
      @NonNull Selector selector) {
    this.rootAll = rootAll;
    this.viewPager = viewPager;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootAll;
  }

  @NonNull
  public static SelectorPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the addView below is the only
    // attach step.
    View root = inflater.inflate(R.layout.ot4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorPagerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error below can name the missing view.
    int id;
    // Because the pager is looked up first, a layout lacking both views reports R.id.l4u, not
    // R.id.l4y.
    missingId: {
      id = R.id.l4u;
      UnScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.l4y;
      Selector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new SelectorPagerBinding((LinearLayout) rootView, viewPager, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
