/*
 * Binds each hot-match item by the type of its wrapped data. A JumpLinkItem is a header whose "更多
 * >" sub text gets the item's own click listener. A MatchLiveEntity shows the anchor nickname and
 * room title. A HotMatchEntity shows the teams and league. Any other data shows the heading "热门推荐"
 * with an empty sub text.
 */
package com.meltetor.sports.main.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.HotMatchEntity;
import com.meltetor.sports.baselib.data.live.data.entity.MatchLiveEntity;
import com.meltetor.sports.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.meltetor.sports.baselib.data.live.data.itemdata.JumpLinkItem;
import com.meltetor.sports.main.R;

import java.util.List;

/**
 * The hot-matches grid: section headers with their "more" link, live rooms (anchor and title) and
 * matches (teams and league). Rows are rooted at hW so the screen's item click knows them.
 */
public class HotMatchItemQuickAdapter extends BaseQuickAdapter<HotMatchDataItem, BaseViewHolder> {
    private final Context context;

    /**
     * The context is kept apart from mContext and returned by getContext.
     */
    public HotMatchItemQuickAdapter(Context context, List<HotMatchDataItem> data) {
        super(R.layout.main_item_hot_match, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotMatchDataItem item, int position) {
        Object data = item.getData();
        // The sub text is reset first because holders are recycled; otherwise a reused header row
        // would keep its "more" link. Per Android, setOnClickListener makes the view clickable
        // even with null, so setClickable(false) has to come after it.
        helper.getView(R.id.main_hot_match_sub).setOnClickListener(null);
        helper.getView(R.id.main_hot_match_sub).setClickable(false);
        if (data instanceof JumpLinkItem) {
            JumpLinkItem jump = (JumpLinkItem) data;
            helper.setText(R.id.main_hot_match_title, jump.getTitle());
            helper.setText(R.id.main_hot_match_sub, "更多 >");
            // Only header rows get a click listener here, which also makes the sub text clickable
            // again.
            helper.getView(R.id.main_hot_match_sub).setOnClickListener(jump.getOnClickListener());
        } else if (data instanceof MatchLiveEntity) {
            MatchLiveEntity live = (MatchLiveEntity) data;
            helper.setText(R.id.main_hot_match_title, live.getNickName());
            helper.setText(R.id.main_hot_match_sub, live.getTitle());
        } else if (data instanceof HotMatchEntity) {
            HotMatchEntity match = (HotMatchEntity) data;
            helper.setText(R.id.main_hot_match_title, match.getHostTeamName() + " vs " + match.getGuestTeamName());
            helper.setText(R.id.main_hot_match_sub, match.getLeagueName());
        } else {
            helper.setText(R.id.main_hot_match_title, "热门推荐");
            helper.setText(R.id.main_hot_match_sub, "");
        }
    }

    public Context getContext() {
        return context;
    }
}
