/*
 * Holds two TextViews from a LinearLayout-rooted layout as final fields. inflate produces the view
 * tree and passes it to bind, which resolves both ids in order and returns a binding only when
 * both are found, otherwise throwing a NullPointerException that names the missing id.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.main.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootAll;

  @NonNull
  public final TextView textView2321;

  @NonNull
  public final TextView textView2322;

  private TextPairBinding(@NonNull LinearLayout rootAll, @NonNull TextView textView2321,
      @NonNull TextView textView2322) {
    this.rootAll = rootAll;
    this.textView2321 = textView2321;
    this.textView2322 = textView2322;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootAll;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent when one is given; attaching happens only through the
    // explicit addView.
    View root = inflater.inflate(R.layout.o8l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error below can name the missing view.
    int id;
    // id holds whichever of the two ids was last searched, so a null result leaves it naming the
    // absent view for the message below.
    missingId: {
      id = R.id.lSb;
      TextView textView2321 = ViewBindings.findChildViewById(rootView, id);
      if (textView2321 == null) {
        break missingId;
      }

      id = R.id.lSf;
      TextView textView2322 = ViewBindings.findChildViewById(rootView, id);
      if (textView2322 == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout.
      return new TextPairBinding((LinearLayout) rootView, textView2321, textView2322);
    }
    // getResourceName turns the failed id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
