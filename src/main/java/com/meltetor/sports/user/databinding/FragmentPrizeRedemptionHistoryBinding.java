package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.user.R;

/**
 * Holds the seven required child views of R.layout.lu8, with a LinearLayout root. If any one is
 * absent, bind throws instead of returning a partial binding.
 */
public final class FragmentPrizeRedemptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView countView;

  private FragmentPrizeRedemptionHistoryBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull PlaceholderView placeholderView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull RecyclerView listView, @NonNull TextView amountView,
      @NonNull TextView countView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.placeholderView = placeholderView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.listView = listView;
    this.amountView = amountView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrizeRedemptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrizeRedemptionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent but never attached by the inflater, so it gets parent's
    // layout params. When attachToParent is true, parent must not be null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.lu8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrizeRedemptionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup fails the break carries out exactly
    // the id that failed. The order below only decides which missing view gets reported first.
    missingId: {
      id = R.id.hS;
      // SmartRefreshLayout comes from the smartrefresh library, so the layout must declare that
      // same class for this id.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.lM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.mY7;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.mYg;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.q74;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.t59;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.t5x;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentPrizeRedemptionHistoryBinding((LinearLayout) rootView, refreshLayout, placeholderView, titleView,
          subtitleView, listView, amountView, countView);
    }
    // The id is resolved to its resource name so the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
