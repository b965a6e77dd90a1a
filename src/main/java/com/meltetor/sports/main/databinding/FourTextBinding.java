/*
 * Wraps one layout holding four TextViews under a ConstraintLayout root and exposes each as a
 * final field. inflate builds the layout and passes it to bind, which looks the four children up
 * in order and constructs the binding only when all are present; otherwise it throws naming the
 * first id it could not find.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.main.R;

public final class FourTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootAll;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textViewAnim;

  private FourTextBinding(@NonNull ConstraintLayout rootAll, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textViewAnim) {
    this.rootAll = rootAll;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textViewAnim = textViewAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootAll;
  }

  /**
   * Callers pass parent and attachToParent explicitly; with attachToParent true the root is added
   * to parent after inflation.
   */
  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ojh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because the constructor call casts it; the four ids are
   * searched among its descendants.
   */
  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error below can name the missing view.
    int id;
    // id is updated before every lookup, so on a break it identifies the failed view; with both
    // R.id.h4j and R.id.lWh missing, the message names R.id.h4j because it is checked earlier.
    missingId: {
      id = R.id.h41;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.h4j;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.h4n;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.lWh;
      TextView textViewAnim = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnim == null) {
        break missingId;
      }

      return new FourTextBinding((ConstraintLayout) rootView, textView11, textView12, textView13,
          textViewAnim);
    }
    // Builds the error text from the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
