package com.meltetor.sports.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.widget.MyHorizontalScrollView;
import com.meltetor.sports.common.widget.TabSelector;
import com.meltetor.sports.user.R;

/**
 * Holds the six required child views of R.layout.lu9. The root is a LinearLayoutCompat, not a
 * plain LinearLayout, and the types of getRoot and the cast depend on that.
 */
public final class FragmentMyMemberTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TabSelector tabSelector;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MyHorizontalScrollView horizontalScrollView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView gridListView;

  private FragmentMyMemberTaskBinding(@NonNull LinearLayoutCompat rootView, @NonNull TabSelector tabSelector,
      @NonNull TextView titleView, @NonNull RecyclerView listView,
      @NonNull MyHorizontalScrollView horizontalScrollView,
      @NonNull PlaceholderView placeholderView, @NonNull RecyclerView gridListView) {
    this.rootView = rootView;
    this.tabSelector = tabSelector;
    this.titleView = titleView;
    this.listView = listView;
    this.horizontalScrollView = horizontalScrollView;
    this.placeholderView = placeholderView;
    this.gridListView = gridListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMemberTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMemberTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the inflater only supplies layout params from parent.
    // Attaching is done by hand below, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.lu9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMemberTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces six nested ifs: any null lookup jumps past the return. At that
    // point id still holds the id that was being searched for.
    missingId: {
      id = R.id.e;
      TabSelector tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.lOw;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xGf;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.xXf;
      // The layout must declare MyHorizontalScrollView itself for this id, not just any
      // HorizontalScrollView, or the lookup's generic return type mismatches at runtime.
      MyHorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.xXh;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.xXs;
      RecyclerView gridListView = ViewBindings.findChildViewById(rootView, id);
      if (gridListView == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayoutCompat; another root type throws
      // ClassCastException.
      return new FragmentMyMemberTaskBinding((LinearLayoutCompat) rootView, tabSelector, titleView, listView,
          horizontalScrollView, placeholderView, gridListView);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
