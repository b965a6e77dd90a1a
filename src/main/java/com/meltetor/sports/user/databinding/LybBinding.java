/*
 * Wraps the lyb layout: a LinearLayout root with a CommonTitleBar and a FrameLayout content
 * container. The ids are the same ones Ly0Binding resolves; only the inflated layout differs.
 * inflate builds the tree and bind resolves both children in order. bind returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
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

public final class LybBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final FrameLayout contentContainer;

  private LybBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBar,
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
  public static LybBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent afterwards only on request. A
   * true flag with a null parent throws at addView.
   */
  @NonNull
  public static LybBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lyb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LybBinding bind(@NonNull View rootView) {
    // The id is kept outside the labelled block so that, after an early break, it names the view
    // that was not found.
    int id;
    missingId: {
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

      // Both views were found. The unchecked cast requires the lyb root to be a LinearLayout.
      return new LybBinding((LinearLayout) rootView, titleBar, contentContainer);
    }
    // getResourceName maps the stored numeric id to its readable resource name. The exception then
    // names the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
