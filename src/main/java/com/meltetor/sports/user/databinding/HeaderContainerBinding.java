/*
 * Connects a layout with a FrameLayout root to eight typed child views, checking all of them once
 * so the public fields can be used without null checks. Both inflate overloads create the root
 * view and pass it to bind. bind finds each child by resource id in a fixed order, then either
 * calls the private constructor or throws, naming the first id it did not find.
 */
package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.user.R;

public final class HeaderContainerBinding implements ViewBinding {
  /**
   * The same View given to bind, cast to FrameLayout, and handed back by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageFilterView bgView;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final RelativeLayout parentView;

  private HeaderContainerBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarView,
      @NonNull ImageFilterView bgView, @NonNull RecyclerView headerRecyclerView,
      @NonNull FragmentContainerView containerView, @NonNull TextView titleView,
      @NonNull RecyclerView menuRecyclerView, @NonNull TextView contentView,
      @NonNull RelativeLayout parentView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bgView = bgView;
    this.headerRecyclerView = headerRecyclerView;
    this.containerView = containerView;
    this.titleView = titleView;
    this.menuRecyclerView = menuRecyclerView;
    this.contentView = contentView;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root attributes have no container to produce layout params,
    // and the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the new view itself rather than the parent. A
    // non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.lys, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the absent view. If the
    // title view (fifth of eight) is missing, the menu, content and parent lookups never run and
    // the message names the title view's id.
    missingId: {
      id = R.id.oQ8;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.xG;
      ImageFilterView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.xG0;
      RecyclerView headerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.xG5;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.xGh;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xGi;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.xGq;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.z0m;
      RelativeLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      // All eight children are non-null here; the cast throws ClassCastException if rootView is
      // not a FrameLayout.
      return new HeaderContainerBinding((FrameLayout) rootView, avatarView, bgView, headerRecyclerView,
          containerView, titleView, menuRecyclerView, contentView, parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
