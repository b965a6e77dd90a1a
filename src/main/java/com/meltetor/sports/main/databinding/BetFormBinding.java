/*
 * Holds typed references to the views of one inflated form layout, so callers reach each child
 * through a field instead of repeated lookups. An instance comes either from inflate, which
 * inflates the layout and hands the result to bind, or from calling bind directly on a view the
 * caller already holds. bind resolves all 27 children in a fixed order and builds the object only
 * once every one is found, so every public field is set and non-null for the life of the object.
 * The root ScrollView stays private and is reached through getRoot.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.main.R;
import com.meltetor.sports.main.widget.BtTypeSelector;
import com.meltetor.sports.widget.PowerTextView;

public final class BetFormBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootAll;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Typed only as View, so it offers no widget-specific methods without a cast; bind checks only
   * that a child with this id exists.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final PowerTextView betItem10;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final PowerTextView betItem11;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final PowerTextView betItem12;

  @NonNull
  public final TextView textView20;

  /**
   * Like view, this is held as a plain View and bind checks only that it exists.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final TextView textView21;

  /**
   * The only EditText in this binding; any parsing of what the user types is left to callers.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final BtTypeSelector typeSelector;

  @NonNull
  public final PowerTextView betItem13;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView2;

  /**
   * A second BtTypeSelector, bound to a different id from typeSelector, so the two are separate
   * instances.
   */
  @NonNull
  public final BtTypeSelector typeSelector1;

  @NonNull
  public final PowerTextView betItem14;

  @NonNull
  public final TextView textView011;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final PowerTextView betItem15;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself does no checking and just stores each reference.
   */
  private BetFormBinding(@NonNull ScrollView rootAll, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull View view,
      @NonNull TextView textView17, @NonNull PowerTextView betItem10, @NonNull TextView textView18,
      @NonNull PowerTextView betItem11, @NonNull TextView textView19,
      @NonNull PowerTextView betItem12, @NonNull TextView textView20, @NonNull View view2,
      @NonNull TextView textView21, @NonNull EditText etAmount, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull BtTypeSelector typeSelector,
      @NonNull PowerTextView betItem13, @NonNull TextView textView25,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imageView21,
      @NonNull ImageView imageView2, @NonNull BtTypeSelector typeSelector1,
      @NonNull PowerTextView betItem14, @NonNull TextView textView011,
      @NonNull TextView textView26, @NonNull PowerTextView betItem15) {
    this.rootAll = rootAll;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.view = view;
    this.textView17 = textView17;
    this.betItem10 = betItem10;
    this.textView18 = textView18;
    this.betItem11 = betItem11;
    this.textView19 = textView19;
    this.betItem12 = betItem12;
    this.textView20 = textView20;
    this.view2 = view2;
    this.textView21 = textView21;
    this.etAmount = etAmount;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.typeSelector = typeSelector;
    this.betItem13 = betItem13;
    this.textView25 = textView25;
    this.contentLayout = contentLayout;
    this.imageView21 = imageView21;
    this.imageView2 = imageView2;
    this.typeSelector1 = typeSelector1;
    this.betItem14 = betItem14;
    this.textView011 = textView011;
    this.textView26 = textView26;
    this.betItem15 = betItem15;
  }

  /**
   * Returns the ScrollView that bind received, which is the object inflate created when inflate
   * was used.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootAll;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BetFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the explicit addView below, so the root is added only once.
    View root = inflater.inflate(R.layout.o8d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, not only one produced by inflate;
   * rootView itself must be a ScrollView, since the cast on return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static BetFormBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error below can name the missing view.
    int id;
    // Each step writes id before searching, so when a search returns null and breaks out of this
    // block, id still holds the id that failed. Lookups stop at the first miss: if the views for
    // R.id.lB and R.id.lG were both absent, R.id.lB is checked first and only its name reaches the
    // exception.
    missingId: {
      id = R.id.l49;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches.
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.lB;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.lB0;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.lB2;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.lB5;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.lBh;
      PowerTextView betItem10 = ViewBindings.findChildViewById(rootView, id);
      if (betItem10 == null) {
        break missingId;
      }

      id = R.id.lBi;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.lBm;
      PowerTextView betItem11 = ViewBindings.findChildViewById(rootView, id);
      if (betItem11 == null) {
        break missingId;
      }

      id = R.id.lBq;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.lBs;
      PowerTextView betItem12 = ViewBindings.findChildViewById(rootView, id);
      if (betItem12 == null) {
        break missingId;
      }

      id = R.id.lG;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.lGg;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.lGh;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.lGm;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.lGq;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.lS4;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.lS7;
      BtTypeSelector typeSelector = ViewBindings.findChildViewById(rootView, id);
      if (typeSelector == null) {
        break missingId;
      }

      id = R.id.lS8;
      PowerTextView betItem13 = ViewBindings.findChildViewById(rootView, id);
      if (betItem13 == null) {
        break missingId;
      }

      id = R.id.lS9;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.lSg;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lSo;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.lSu;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lSv;
      BtTypeSelector typeSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (typeSelector1 == null) {
        break missingId;
      }

      id = R.id.lSx;
      PowerTextView betItem14 = ViewBindings.findChildViewById(rootView, id);
      if (betItem14 == null) {
        break missingId;
      }

      id = R.id.lSy;
      TextView textView011 = ViewBindings.findChildViewById(rootView, id);
      if (textView011 == null) {
        break missingId;
      }

      id = R.id.oJ1;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.t;
      PowerTextView betItem15 = ViewBindings.findChildViewById(rootView, id);
      if (betItem15 == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed.
      return new BetFormBinding((ScrollView) rootView, textView14, textView15, textView16, view,
          textView17, betItem10, textView18, betItem11, textView19, betItem12, textView20, view2,
          textView21, etAmount, textView22, textView23, typeSelector, betItem13, textView25,
          contentLayout, imageView21, imageView2, typeSelector1, betItem14, textView011, textView26,
          betItem15);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning a partial binding means callers never receive an object
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
