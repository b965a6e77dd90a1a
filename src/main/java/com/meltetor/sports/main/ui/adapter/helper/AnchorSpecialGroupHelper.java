/*
 * Shows a horizontal row of banners, one image per item, snapping one item at a time with a
 * PagerSnapHelper; tapping a banner reports the item and its position to the listener.
 */
package com.meltetor.sports.main.ui.adapter.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorSpecial;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

public class AnchorSpecialGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorSpecial> {


  public AnchorSpecialGroupHelper(RecyclerView recyclerView, List<AnchorSpecial> data,
      OnAnchorItemClickListener<AnchorSpecial> listener) {
    super(recyclerView, data, listener);
    // attachToRecyclerView throws if the view already has an OnFlingListener, so a reused
    // RecyclerView that carries a snap helper does not get a second one.
    if (recyclerView.getOnFlingListener() == null) { // SnapHelper只能被RecyclerView附加一次，所以如果复用的话需要进行判断。
      PagerSnapHelper snapHelper = new PagerSnapHelper();
      snapHelper.attachToRecyclerView(recyclerView);
    }
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.ojg;
  }

  @Override
  public int getHeaderLayoutId() {
    return 0;
  }

  @Override
  public void initHeaderView(View view) {

  }

  @Override
  public void bindItem(BaseViewHolder holder, AnchorSpecial item, final int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        listener.onItemClick(item, position);
      }
    });
    // The item layout's root view must be an ImageView because it is cast directly; the
    // placeholder shows until the image loads.
    ImageView imageView = (ImageView) holder.itemView;
    ImgLoadUtil
        .loadWithPlaceholder(recyclerView.getContext(), item.getImage(), imageView, R.mipmap.oo5);
  }
}
