/*
 * Binds a layout whose root is a LinearLayout to a title bar and a FrameLayout container, both
 * required. Inflating creates the view tree, and bind verifies both children in order, title bar
 * then container, so a failed lookup reports the earlier id first.
 */
package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;

public final class TitleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBarView;

  @NonNull
  public final FrameLayout containerView;

  private TitleContentBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBarView,
      @NonNull FrameLayout containerView) {
    this.rootView = rootView;
    this.titleBarView = titleBarView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached; the caller adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated view is returned rather than parent because attachToRoot is false, while a
    // given parent still provides layout params.
    View root = inflater.inflate(R.layout.lyj, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hF;
      CommonTitleBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.l72;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      return new TitleContentBinding((LinearLayout) rootView, titleBarView, containerView);
    }
    // Reached only after a break; getResourceName turns the stored id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
