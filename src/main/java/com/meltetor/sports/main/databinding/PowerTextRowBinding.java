/*
 * Binds a small row layout: a PowerTextView and two TextViews under a ConstraintLayout root.
 * Either inflate overload inflates the layout and delegates to bind, which resolves the three
 * children in declared order and throws NullPointerException naming the first id it cannot find,
 * so a constructed binding always has all three fields filled.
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
import com.meltetor.sports.widget.PowerTextView;

public final class PowerTextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootAll;

  @NonNull
  public final PowerTextView powerText;

  @NonNull
  public final TextView textView1721;

  @NonNull
  public final TextView textView1724;

  /**
   * Only bind calls this, after checking each view, so no null test is needed here.
   */
  private PowerTextRowBinding(@NonNull ConstraintLayout rootAll, @NonNull PowerTextView powerText,
      @NonNull TextView textView1721, @NonNull TextView textView1724) {
    this.rootAll = rootAll;
    this.powerText = powerText;
    this.textView1721 = textView1721;
    this.textView1724 = textView1724;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootAll;
  }

  /**
   * Shortcut for inflating without a parent; the returned root is detached and has no
   * parent-derived layout params.
   */
  @NonNull
  public static PowerTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.o86, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerTextRowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error below can name the missing view.
    int id;
    // Leaving this labelled block early skips the constructor and falls through to the error path
    // with id set to the lookup that returned null.
    missingId: {
      id = R.id.lB8;
      PowerTextView powerText = ViewBindings.findChildViewById(rootView, id);
      if (powerText == null) {
        break missingId;
      }

      id = R.id.lB9;
      TextView textView1721 = ViewBindings.findChildViewById(rootView, id);
      if (textView1721 == null) {
        break missingId;
      }

      id = R.id.lBt;
      TextView textView1724 = ViewBindings.findChildViewById(rootView, id);
      if (textView1724 == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new PowerTextRowBinding((ConstraintLayout) rootView, powerText, textView1721, textView1724);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
