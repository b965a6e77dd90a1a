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
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;

/**
 * Holds the eight child views of layout lyf under a LinearLayout root. bind fails unless all eight
 * are present.
 */
public final class ActivityUMyPubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bottomView;

  @NonNull
  public final TextView bottomDetailView;

  private ActivityUMyPubBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull PlaceholderView placeholderView,
      @NonNull TextView headerView, @NonNull TextView footerView,
      @NonNull RecyclerView recyclerView, @NonNull TextView bottomView,
      @NonNull TextView bottomDetailView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.placeholderView = placeholderView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.recyclerView = recyclerView;
    this.bottomView = bottomView;
    this.bottomDetailView = bottomDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUMyPubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUMyPubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. Attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.lyf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUMyPubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hF;
      // A view found under this id but of another type fails with ClassCastException here.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.hS;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.lM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.v;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.xGf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.xGj;
      TextView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.xGn;
      TextView bottomDetailView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailView == null) {
        break missingId;
      }

      return new ActivityUMyPubBinding((LinearLayout) rootView, titleBar, refreshLayout, placeholderView,
          headerView, footerView, recyclerView, bottomView, bottomDetailView);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
