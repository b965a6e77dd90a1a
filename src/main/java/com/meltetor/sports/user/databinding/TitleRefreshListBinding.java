/*
 * Connects a layout with a LinearLayout root to a title bar, a SmartRefreshLayout, a
 * PlaceholderView, a RecyclerView and four TextViews. The inflate overloads create the root and
 * hand it to bind, which finds each of the eight children by id in a fixed order. It builds the
 * binding only if every one exists; otherwise it throws naming the first missing id. The fields
 * are final, so each instance keeps the children it was bound with.
 */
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

public final class TitleRefreshListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBarView;

  @NonNull
  public final SmartRefreshLayout refreshView;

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

  /**
   * Four of the parameters are TextView, so exchanging the header, footer, bottom or bottom detail
   * arguments still compiles; the order must match the call at the end of bind.
   */
  private TitleRefreshListBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBarView,
      @NonNull SmartRefreshLayout refreshView, @NonNull PlaceholderView placeholderView,
      @NonNull TextView headerView, @NonNull TextView footerView,
      @NonNull RecyclerView recyclerView, @NonNull TextView bottomView,
      @NonNull TextView bottomDetailView) {
    this.rootView = rootView;
    this.titleBarView = titleBarView;
    this.refreshView = refreshView;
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
  public static TitleRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleRefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the new view, while a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.lyf, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRefreshListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup. If the placeholder view, third of eight, is missing,
    // the five later lookups are skipped and the message names the placeholder's id.
    missingId: {
      id = R.id.hF;
      CommonTitleBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.hS;
      // The assignment casts to SmartRefreshLayout, so a view with this id but another type throws
      // ClassCastException instead of the missing-view message.
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new TitleRefreshListBinding((LinearLayout) rootView, titleBarView, refreshView, placeholderView,
          headerView, footerView, recyclerView, bottomView, bottomDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
