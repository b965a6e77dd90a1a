/*
 * Binds the member-centre layout to typed fields: inflate builds the view tree and bind looks up
 * each required child by id. Any missing child fails at once with that id's resource name. The
 * field names do not follow the ids: titleBar is user_member_back, subtitleText is
 * user_member_points, refreshLayout is user_member_records, tabList is user_member_gallery and
 * itemList is user_member_rights.
 */
package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.user.R;

/**
 * Binds layout user_activity_live_room (member centre): back button, level icon, points, the
 * records link, the level gallery and the rights list, all required, under a LinearLayout root.
 */
public final class ActivityLiveRoomBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleBar;

  @NonNull
  public final ImageView sxIvLevel;

  @NonNull
  public final TextView subtitleText;

  /**
   * Despite its name, this is the TextView found at user_member_records, not a refresh container.
   */
  @NonNull
  public final TextView refreshLayout;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final RecyclerView itemList;

  private ActivityLiveRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleBar,
      @NonNull ImageView sxIvLevel, @NonNull TextView subtitleText, @NonNull TextView refreshLayout,
      @NonNull RecyclerView tabList, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.sxIvLevel = sxIvLevel;
    this.subtitleText = subtitleText;
    this.refreshLayout = refreshLayout;
    this.tabList = tabList;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated without attaching, so the layout root itself is returned and
    // then added by hand. If attachToParent is true while parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.user_activity_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this labelled block, id names
    // the view that was not found.
    missingId: {
      id = R.id.user_member_back;
      ImageView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_member_level_icon;
      ImageView sxIvLevel = ViewBindings.findChildViewById(rootView, id);
      if (sxIvLevel == null) {
        break missingId;
      }

      id = R.id.user_member_points;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.user_member_records;
      TextView refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.user_member_gallery;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.user_member_rights;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new ActivityLiveRoomBinding((LinearLayout) rootView, titleBar, sxIvLevel, subtitleText,
          refreshLayout, tabList, itemList);
    }
    // Turns the numeric id into its resource name for the message; the failure is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
