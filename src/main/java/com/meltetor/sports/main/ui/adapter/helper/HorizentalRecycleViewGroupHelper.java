/*
 * Base for horizontal RecyclerView rows: the constructor either reuses the AnchorGroupAdapter
 * already on the RecyclerView, handing it the new listener and data, or sets up a horizontal
 * LinearLayoutManager, a new adapter and an optional header. The adapter's convert calls back into
 * bindItem, which subclasses override to fill each row.
 */
package com.meltetor.sports.main.ui.adapter.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.common.utils.DisplayUtil;

import java.util.List;

public abstract class HorizentalRecycleViewGroupHelper<T> {

  protected RecyclerView recyclerView;
  protected Context context;
  protected OnAnchorItemClickListener<T> listener;
  protected AnchorGroupAdapter adapter;

  public HorizentalRecycleViewGroupHelper(RecyclerView recyclerView, List<T> data,
      OnAnchorItemClickListener<T> listener) {
    this.recyclerView = recyclerView;
    context = recyclerView.getContext();
    this.listener = listener;
    //不再新建adapter  而是取原有adapter 重新赋值
    if (recyclerView.getAdapter() != null) {
      // The existing adapter must be an AnchorGroupAdapter or this cast throws. Its convert still
      // calls bindItem on the helper that created it, so setOwnerListener moves the new listener
      // onto that helper.
      adapter = (AnchorGroupAdapter) recyclerView.getAdapter();
      adapter.setOwnerListener(listener);
      adapter.setNewData(data);
    } else {
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
      mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recyclerView.setLayoutManager(mLayoutManager);
      adapter = new AnchorGroupAdapter(getItemLayoutId(), data);

      // Zero means no header; the header is only added when the adapter is first created.
      if (getHeaderLayoutId() != 0) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headerView = layoutInflater.inflate(getHeaderLayoutId(), recyclerView, false);
        initHeaderView(headerView);
        if (headerView != null) {
          adapter.addHeaderView(headerView);
        }
      }
      recyclerView.setAdapter(adapter);
    }
  }

  public void bindItem(BaseViewHolder holder, T item, final int position) {
//RecyclerView 添加item margin
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int padding = DisplayUtil.dpToPx(24);
    // One fifth of the screen width less 24dp, minus 54dp, split over both sides: with a 1080 px
    // screen, 72 px for 24dp and 162 px for 54dp, 1008 / 5 − 162 = 39.6, cast to 39, halved by
    // integer division to 19 px per side.
    int margin = (int) (((screenWidth - padding) * 1.0f / 5) - DensityUtil.dp2px(54)) / 2;
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    lp.rightMargin = margin;
    lp.leftMargin = margin;
    holder.itemView.setLayoutParams(lp);
  }

  public abstract int getItemLayoutId();

  public abstract int getHeaderLayoutId();

  public abstract void initHeaderView(View view);

  public class AnchorGroupAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

    public AnchorGroupAdapter(int layoutResId, @Nullable List<T> data) {
      super(layoutResId, data);
    }

    private void setOwnerListener(OnAnchorItemClickListener<T> newListener) {
      HorizentalRecycleViewGroupHelper.this.listener = newListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item, int position) {
      bindItem(helper, item, position);

    }
  }
}
