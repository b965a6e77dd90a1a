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

/**
 * Binding for R.layout.ly0: a required CommonTitleBar above a required FrameLayout, under a
 * LinearLayout root. LybBinding looks up the same two ids in R.layout.lyb.
 */
public final class ActivityUColBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final FrameLayout contentContainer;

  private ActivityUColBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBar,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUColBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUColBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with parent only for layout params. Attaching is a separate step, and
    // it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ly0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUColBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its id first, so a failed lookup leaves that id behind for the error
      // message.
      id = R.id.hF;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.l72;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityUColBinding((LinearLayout) rootView, titleBar, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
