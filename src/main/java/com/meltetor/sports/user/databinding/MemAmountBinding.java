/*
 * Connects a layout with a RelativeLayout root to twenty typed child views, among them a title
 * bar, an editable amount field, two MemAmountView widgets and many TextViews. Either inflate
 * overload creates the root and passes it to bind, which finds every child by resource id in a
 * fixed order. Only when all twenty are present does it call the private constructor; otherwise it
 * throws with the name of the first id not found. Because the fields are final and set only in
 * that constructor, a binding never holds a null child.
 */
package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.weight.gally.MemAmountView;

public final class MemAmountBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTitleBar titleBalanceView;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView moneyView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView rateView;

  @NonNull
  public final TextView accountView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView accountLabelView;

  @NonNull
  public final CommonEditText etMoneyView;

  /**
   * assetTransferView and assetBalanceView share the MemAmountView type and are told apart only by
   * the ids bind uses. Swapping those ids would swap the fields without any compile or runtime
   * error.
   */
  @NonNull
  public final MemAmountView assetTransferView;

  @NonNull
  public final TextView numView;

  @NonNull
  public final TextView priceLabelView;

  @NonNull
  public final MemAmountView assetBalanceView;

  @NonNull
  public final TextView feeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView contentLabelView;

  /**
   * Twenty-one positional parameters, most of them TextView. Arguments of the same type can be
   * exchanged without a compile error, so the order must match the call at the end of bind.
   */
  private MemAmountBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitleBar titleBalanceView, @NonNull TextView tipsView,
      @NonNull ImageView logoView, @NonNull TextView statusView, @NonNull TextView moneyView,
      @NonNull LinearLayout infoContainer, @NonNull TextView amountView,
      @NonNull TextView priceView, @NonNull TextView rateView, @NonNull TextView accountView,
      @NonNull TextView countView, @NonNull TextView accountLabelView,
      @NonNull CommonEditText etMoneyView, @NonNull MemAmountView assetTransferView,
      @NonNull TextView numView, @NonNull TextView priceLabelView,
      @NonNull MemAmountView assetBalanceView, @NonNull TextView feeView,
      @NonNull TextView contentView, @NonNull TextView contentLabelView) {
    this.rootView = rootView;
    this.titleBalanceView = titleBalanceView;
    this.tipsView = tipsView;
    this.logoView = logoView;
    this.statusView = statusView;
    this.moneyView = moneyView;
    this.infoContainer = infoContainer;
    this.amountView = amountView;
    this.priceView = priceView;
    this.rateView = rateView;
    this.accountView = accountView;
    this.countView = countView;
    this.accountLabelView = accountLabelView;
    this.etMoneyView = etMoneyView;
    this.assetTransferView = assetTransferView;
    this.numView = numView;
    this.priceLabelView = priceLabelView;
    this.assetBalanceView = assetBalanceView;
    this.feeView = feeView;
    this.contentView = contentView;
    this.contentLabelView = contentLabelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent; the caller is responsible for
    // attaching getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false keeps the returned value the inflated view itself, while a
    // non-null parent still provides its layout params; the attach step is done separately below.
    View root = inflater.inflate(R.layout.lyx, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemAmountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before every lookup, so after a break it still holds the first absent view. If
    // the fee view, eighteenth of twenty, is missing, the content and content label lookups never
    // run and the message names the fee view's id.
    missingId: {
      id = R.id.hF;
      // Each assignment casts the found view to the declared type, so an id present in the layout
      // with another widget type fails with ClassCastException rather than the missing-view
      // message.
      CommonTitleBar titleBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (titleBalanceView == null) {
        break missingId;
      }

      id = R.id.iP;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.o1;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.oFj;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.oJ1;
      TextView moneyView = ViewBindings.findChildViewById(rootView, id);
      if (moneyView == null) {
        break missingId;
      }

      id = R.id.x7o;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.xGu;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.xV;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.xV0;
      TextView rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.xV1;
      TextView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.xV2;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.xV5;
      TextView accountLabelView = ViewBindings.findChildViewById(rootView, id);
      if (accountLabelView == null) {
        break missingId;
      }

      id = R.id.xVb;
      CommonEditText etMoneyView = ViewBindings.findChildViewById(rootView, id);
      if (etMoneyView == null) {
        break missingId;
      }

      id = R.id.xVf;
      MemAmountView assetTransferView = ViewBindings.findChildViewById(rootView, id);
      if (assetTransferView == null) {
        break missingId;
      }

      id = R.id.xVh;
      TextView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.xVi;
      TextView priceLabelView = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelView == null) {
        break missingId;
      }

      id = R.id.xVj;
      MemAmountView assetBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (assetBalanceView == null) {
        break missingId;
      }

      id = R.id.xVm;
      TextView feeView = ViewBindings.findChildViewById(rootView, id);
      if (feeView == null) {
        break missingId;
      }

      id = R.id.xVq;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.xVw;
      TextView contentLabelView = ViewBindings.findChildViewById(rootView, id);
      if (contentLabelView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // RelativeLayout, even when all twenty children are found.
      return new MemAmountBinding((RelativeLayout) rootView, titleBalanceView, tipsView, logoView,
          statusView, moneyView, infoContainer, amountView, priceView, rateView, accountView,
          countView, accountLabelView, etMoneyView, assetTransferView, numView, priceLabelView,
          assetBalanceView, feeView, contentView, contentLabelView);
    }
    // getResourceName converts the numeric id into its package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
