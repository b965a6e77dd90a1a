/*
 * Wraps the views of the R.layout.ot7 layout so callers get each one as a typed, non-null field
 * instead of searching by ID. Either inflate overload builds the view tree and passes its root to
 * bind, which looks up 23 descendants in a fixed order and stops at the first one that is absent.
 * Only when every lookup succeeds does bind call the private constructor, so a built binding never
 * holds a null view. A missing view ends in a NullPointerException naming that view's resource,
 * and the root must be a ConstraintLayout.
 */
package com.meltetor.sports.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.widget.AmountView;
import com.meltetor.sports.widget.PowerTextView;

/**
 * Class to hold a 'View-Binding' for R.layout.ot7.xml
 */
public final class Ot7Binding
        implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout; getRoot returns it, and it is the
   * ancestor of every public field below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the view that bind found under one fixed ID; bind checks each for
   * null before the constructor runs, which is what backs the NonNull annotations.
   */
  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PowerTextView powerTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AmountView amountView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final AmountView amountInputView;

  @NonNull
  public final EditText amountEdit;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final PowerTextView footerPowerText;

  /**
   * Private, so bind is the only path that builds an instance; the constructor stores the
   * references it is given and does no checks of its own.
   */
  private Ot7Binding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceholderView placeholderView, @NonNull TextView titleText,
      @NonNull PowerTextView powerTitle, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull AmountView amountView, @NonNull TextView hintText,
      @NonNull TextView infoText, @NonNull TextView noticeText, @NonNull View divider,
      @NonNull TextView balanceText, @NonNull AmountView amountInputView,
      @NonNull EditText amountEdit, @NonNull TextView feeText, @NonNull TextView limitText,
      @NonNull TextView tipText, @NonNull TextView resultText, @NonNull View separator,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull TextView footerText, @NonNull PowerTextView footerPowerText) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.titleText = titleText;
    this.powerTitle = powerTitle;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.amountView = amountView;
    this.hintText = hintText;
    this.infoText = infoText;
    this.noticeText = noticeText;
    this.divider = divider;
    this.balanceText = balanceText;
    this.amountInputView = amountInputView;
    this.amountEdit = amountEdit;
    this.feeText = feeText;
    this.limitText = limitText;
    this.tipText = tipText;
    this.resultText = resultText;
    this.separator = separator;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.footerText = footerText;
    this.footerPowerText = footerPowerText;
  }

  /**
   * Returns the same stored root on every call, typed as ConstraintLayout rather than the plain
   * View that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent the inflater creates no layout
   * params for the root, so the root gets them only once the caller adds it somewhere.
   */
  @NonNull
  public static Ot7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ot7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Handing the parent to the inflater while passing false lets it build layout params for the
    // root from that parent, and leaves attaching to the step below.
    View root = inflater.inflate(R.layout.ot7, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout that lacks any required ID fails here, at inflation
    // time.
    return bind(root);
  }

  @NonNull
  public static Ot7Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // Labeled block: every break skips the return below and lands on the throw, giving one shared
    // exit for all 23 checks.
    missingId: {
      // Lookups run in this fixed order and the first null wins: if this ID resolves but the next
      // one does not, the message names that second ID even when later views are also absent.
      id = R.id.hM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.lG;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lG0;
      PowerTextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.lG1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.lG4;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.lG8;
      AmountView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.lG9;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.lGb;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.lGf;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.lGg;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lGh;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.lGj;
      AmountView amountInputView = ViewBindings.findChildViewById(rootView, id);
      if (amountInputView == null) {
        break missingId;
      }

      id = R.id.lGm;
      EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }

      id = R.id.lGn;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.lGo;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.lGp;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.lGq;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.lGs;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.lGw;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.lGx;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.lU4;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.oJ1;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Last check; getting past it means all 23 descendants were found.
      id = R.id.t;
      PowerTextView footerPowerText = ViewBindings.findChildViewById(rootView, id);
      if (footerPowerText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new Ot7Binding((ConstraintLayout) rootView, placeholderView, titleText, powerTitle,
          subtitleText, captionText, amountView, hintText, infoText, noticeText, divider,
          balanceText, amountInputView, amountEdit, feeText, limitText, tipText, resultText,
          separator, iconOne, iconTwo, iconThree, footerText, footerPowerText);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so that is the type a caller binding a
    // layout of uncertain shape would catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
