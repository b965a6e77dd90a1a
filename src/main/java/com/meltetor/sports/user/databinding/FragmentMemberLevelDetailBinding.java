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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.user.R;

/**
 * Holds the views of R.layout.lu4, found once in bind so callers use these fields instead of
 * repeated lookups. All six child views are required, and no instance exists without them.
 */
public final class FragmentMemberLevelDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView secondListView;

  @NonNull
  public final ImageView imageView;

  private FragmentMemberLevelDetailBinding(@NonNull RelativeLayout rootView, @NonNull PlaceholderView placeholderView,
      @NonNull TextView titleView, @NonNull RecyclerView listView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView secondListView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.titleView = titleView;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.secondListView = secondListView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberLevelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberLevelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout params. Attaching
    // happens separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lu4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberLevelDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the first null breaks out with id naming that
    // view. Views after it are never looked up.
    missingId: {
      id = R.id.hM;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.oFj;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.qV;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.qV2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.qVq;
      RecyclerView secondListView = ViewBindings.findChildViewById(rootView, id);
      if (secondListView == null) {
        break missingId;
      }

      id = R.id.xX4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new FragmentMemberLevelDetailBinding((RelativeLayout) rootView, placeholderView, titleView, listView,
          contentLayout, secondListView, imageView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
