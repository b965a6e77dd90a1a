/*
 * Each item is one group. convert picks the group by its runtime type, sets the row title, and
 * hands the row's inner RecyclerView to a group helper or to bindBanners. Only hot matches get a
 * visible heading. The special and hot-match listeners are handed over when a row is bound, so
 * they must be set before data arrives. The banner listener is read at tap time instead.
 */
package com.meltetor.sports.main.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorSpecial;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.helper.AnchorHotMatchGroupHelper;
import com.meltetor.sports.main.ui.adapter.helper.AnchorSpecialGroupHelper;
import com.meltetor.sports.main.ui.adapter.helper.OnAnchorItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of the recommended-anchors feed: one row per group, in the order given — banners,
 * specials and hot matches — each a horizontal list whose taps go to that group's listener.
 */
public class AnchorHeadAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Null until its setter runs. A banner tap with no listener does nothing.
     */
    private OnAnchorItemClickListener<CommonBannerInfo> bannerListener;
    /**
     * Passed by value to each new helper, so setting it later does not reach rows that are already
     * bound.
     */
    private OnAnchorItemClickListener<AnchorSpecial> specialListener;
    private OnAnchorItemClickListener<AnchorHotMatch> hotMatchListener;

    public AnchorHeadAdapter() {
        super(R.layout.main_item_anchor_head_group, new ArrayList<>());
    }

    public void setOnBannerClickListener(OnAnchorItemClickListener<CommonBannerInfo> listener) {
        this.bannerListener = listener;
    }

    public void setSpecailListener(OnAnchorItemClickListener<AnchorSpecial> listener) {
        this.specialListener = listener;
    }

    public void setHotMatchListener(OnAnchorItemClickListener<AnchorHotMatch> listener) {
        this.hotMatchListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // The same inner list view is set up again on every bind, because row holders are recycled
        // between groups.
        RecyclerView list = helper.getView(R.id.main_head_group_list);
        if (item instanceof AnchorHotMatchGroup) {
            helper.setText(R.id.main_head_group_title, "热门比赛");
            // The helper object is not kept; it is only constructed with the list, the group's
            // matches and the listener.
            new AnchorHotMatchGroupHelper(list, ((AnchorHotMatchGroup) item).getHotMatchs(), hotMatchListener);
        } else if (item instanceof AnchorSpecialGroup) {
            // The empty title also clears "热门比赛" left behind by a recycled hot-match row.
            helper.setText(R.id.main_head_group_title, "");
            new AnchorSpecialGroupHelper(list, ((AnchorSpecialGroup) item).getSpecials(), specialListener);
        } else if (item instanceof AnchorBannerBeanGroup) {
            helper.setText(R.id.main_head_group_title, "");
            bindBanners(list, ((AnchorBannerBeanGroup) item).getBannerBeans());
        }
    }

    private void bindBanners(RecyclerView list, List<CommonBannerInfo> banners) {
        // Null banners become an empty list, so the adapter and the click lambda always index a
        // non-null list.
        List<CommonBannerInfo> data = banners == null ? new ArrayList<>() : banners;
        BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> bannerAdapter =
                new BaseQuickAdapter<CommonBannerInfo, BaseViewHolder>(R.layout.main_item_anchor_simple, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, CommonBannerInfo info, int position) {
                        helper.setText(R.id.main_anchor_name, info.getTitle());
                        ImgLoadUtil.load(mContext, info.getImgUrl(), helper.getView(R.id.main_anchor_avatar));
                    }
                };
        // data.get(position) reads the same list the adapter shows. bannerListener is read at tap
        // time, so a listener set after binding still applies.
        bannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (bannerListener != null) {
                bannerListener.onItemClick(data.get(position), position);
            }
        });
        // A new horizontal layout manager is made on each bind, along with the new adapter.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(bannerAdapter);
    }
}
