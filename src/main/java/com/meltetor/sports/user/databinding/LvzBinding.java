/*
 * Wraps the lvz layout, rooted at a RelativeLayout, with a title TextView, an ImageView and a
 * second TextView. Unlike the other bindings here, it offers only the three-argument inflate, so
 * callers must always pass a possibly null ViewGroup and a flag. bind resolves the three children
 * in order and throws on the first one missing.
 */
package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.user.R;

public final class LvzBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  private LvzBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so inflating without a parent means passing null and
   * false explicitly. Passing true with a null viewGroup fails at addView.
   */
  @NonNull
  public static LvzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup) {
    // attachToRoot is false here so that viewGroup only supplies layout parameters. The inflater
    // then returns the lvz root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.lvz, viewGroup, false);
    if (attachToViewGroup) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvzBinding bind(@NonNull View rootView) {
    // Updated before each lookup, this variable names the first missing view when the labelled
    // block is left early.
    int id;
    missingId: {
      id = R.id.h41;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.h4j;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.h4n;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // All three children were found. The cast assumes the root is a RelativeLayout and throws
      // ClassCastException otherwise.
      return new LvzBinding((RelativeLayout) rootView, titleView, iconView, subtitleView);
    }
    // Converts the numeric id into its readable resource name so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
