/*
 * Builds, in code, the vertical header of one match-type tab. It holds a title row with a weighted
 * title and a "more" text, a horizontal RecyclerView of hot anchors, and a second horizontal
 * RecyclerView of rookies. Both adapters bind the name and avatar into the same item layout. The
 * tab pushes data through setHotGroup and setRookieList and registers the three tap listeners.
 * matchType is only stored and returned.
 */
package com.meltetor.sports.main.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHot;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotGroup;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of an anchors-by-match-type tab: a title row with "more", the hot anchors in a row,
 * and the rookie anchors in a second row. Taps go to the listeners the tab sets.
 */
public class AnchorHotLayout extends LinearLayout {
    /**
     * Not used by the layout itself; it is returned so the owner can tell which tab the header
     * belongs to.
     */
    private final String matchType;
    private final View titleLayout;
    private final BaseQuickAdapter<AnchorHot, BaseViewHolder> hotAdapter;
    /**
     * Two adapters are needed because the two rows hold different item types, AnchorHot and
     * AnchorInfo.
     */
    private final BaseQuickAdapter<AnchorInfo, BaseViewHolder> rookieAdapter;
    private final RecyclerView rookieView;
    private final TextView moreView;

    public AnchorHotLayout(Activity activity, String matchType) {
        super(activity);
        this.matchType = matchType;
        setOrientation(VERTICAL);
        LinearLayout title = new LinearLayout(activity);
        title.setOrientation(HORIZONTAL);
        TextView titleText = new TextView(activity);
        titleText.setText("热门主播");
        // A width of 0 with weight 1 makes the title take the remaining width, which pushes "more"
        // to the right end.
        title.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreView = new TextView(activity);
        moreView.setText("更多");
        title.addView(moreView);
        titleLayout = title;
        addView(title);

        // Starts with an empty list, so the row can be laid out before any data arrives.
        hotAdapter = new BaseQuickAdapter<AnchorHot, BaseViewHolder>(R.layout.main_item_anchor_simple, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorHot item, int position) {
                helper.setText(R.id.main_anchor_name, item.getNickName());
                ImgLoadUtil.load(mContext, item.getHeadImageUrl(), helper.getView(R.id.main_anchor_avatar));
            }
        };
        // Unlike the rookie row, the hot row stays visible when its list is empty.
        RecyclerView hotView = new RecyclerView(activity);
        hotView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        hotView.setAdapter(hotAdapter);
        addView(hotView);

        rookieAdapter = new BaseQuickAdapter<AnchorInfo, BaseViewHolder>(R.layout.main_item_anchor_simple, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorInfo item, int position) {
                helper.setText(R.id.main_anchor_name, item.getNickName());
                ImgLoadUtil.load(mContext, item.getHeadImageUrl(), helper.getView(R.id.main_anchor_avatar));
            }
        };
        rookieView = new RecyclerView(activity);
        rookieView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rookieView.setAdapter(rookieAdapter);
        addView(rookieView);
    }

    public String getMatchType() {
        return matchType;
    }

    public void setHotGroup(AnchorHotGroup group) {
        // A null group or a null list becomes an empty list, so setNewData clears the row instead
        // of keeping old anchors.
        List<AnchorHot> hots = group == null ? null : group.getHots();
        hotAdapter.setNewData(hots == null ? new ArrayList<>() : hots);
    }

    public void setRookieList(List<AnchorInfo> rookies) {
        rookieAdapter.setNewData(rookies == null ? new ArrayList<>() : rookies);
        // The rookie row is hidden for a null or empty list and shown again once a later call
        // brings anchors.
        rookieView.setVisibility(rookies == null || rookies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTitleLayoutVisible(boolean visible) {
        // Hides the whole title row, including the "more" button.
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Taps on the hot row and the rookie row go to separate listeners. A listener's position
        // indexes into the list of its own row.
        hotAdapter.setOnItemClickListener(listener);
    }

    public void setRookieOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        rookieAdapter.setOnItemClickListener(listener);
    }

    public void setMoreOnClickListener(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }
}
