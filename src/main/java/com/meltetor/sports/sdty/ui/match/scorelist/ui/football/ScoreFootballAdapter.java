/*
 * Binds football score rows of five item types: a root header, a time header, league headers, and
 * started and not-started match rows. Each match row fills a top view, then either the plain item
 * view or, when the f_score_model preference is above 0, the model data view, and ends with
 * MatchAdapterHelper.bindMatchItem. Started rows may also show an event timeline taken from
 * MatchEventDataManager. A league header folds and unfolds its matches by removing them from, or
 * inserting them into, the adapter data just below itself, sorted by status and time. listType,
 * highlightIndex and compact are passed to the top view of each match row.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.LeagueListItem;
import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;
import com.meltetor.sports.sdty.data.MatchTimeBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchEventDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchAdapterHelper;
import com.meltetor.sports.sdty.ui.match.widget.ScoreFootHadStartItemView;
import com.meltetor.sports.sdty.ui.match.widget.ScoreFootNotStartView;
import com.meltetor.sports.sdty.ui.match.widget.ScoreFootTopView;
import com.meltetor.sports.sdty.ui.match.widget.ScoreListEventLayout;
import com.meltetor.sports.sdty.ui.match.widget.ScoreModelItemDataView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 足球比分列表 adapter
 */
public class ScoreFootballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Passed unchanged to the top, item and model data views of every match row.
     */
    private int listType;
    private Paint textPaint;

    /**
     * Uses -1 as highlightIndex, so compact stays off unless setCompact turns it on.
     */
    public ScoreFootballAdapter(int listType, List<MultiItemEntity> data, Context context) {
        this(listType, data, context, -1);
    }

    /**
     * Forwarded to ScoreFootTopView. The four-argument constructor turns it on whenever
     * highlightIndex is not -1, and setCompact can change it later.
     */
    private boolean compact;
    /**
     * -1 means no highlight. Any other value is forwarded to ScoreFootTopView and also switches
     * the rows to compact.
     */
    private int highlightIndex = -1;


    public void setCompact(boolean flag) {
        this.compact = flag;
    }

    /**
     * Registers one layout per type number: 10 league header, 1 started match, 2 not-started
     * match, 0 root header and 3 time header. The switch in convert uses the same numbers.
     */
    public ScoreFootballAdapter(int listType, List<MultiItemEntity> data, Context context, int highlightIndex) {
        super(data);
        this.listType = listType;
        this.highlightIndex = highlightIndex;
        textPaint = new Paint();
        textPaint.setTextSize(AppUtils.getDimension2(R.dimen.sp_14));
        addItemType(10, R.layout.item_score_league);    //联赛
        addItemType(1, R.layout.item_score_football_started);     //比赛（已开）
        addItemType(2, R.layout.item_score_football_not_started);     //比赛（未开）
        addItemType(0, R.layout.item_score_root_header);     // headerView
        addItemType(3, R.layout.item_score_time);     // 时间

        if (highlightIndex != -1) {
            setCompact(true);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Dispatches on the type number alone. The instanceof checks below skip binding when an
        // item's class does not fit its type.
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
            {
                if (item instanceof MatchScoreRootBean) {
                    MatchScoreRootBean matchScoreRootBean = (MatchScoreRootBean) item;
                    helper.setText(R.id.tv_header_value, matchScoreRootBean.getValue());
                }
            }
            break;
            case 2: {

                // A type 2 item of another class returns here, so the recycled row keeps whatever
                // it showed before.
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                MatchScheduleListItemBean match = ((MatchScheduleScoreBean) item).getMatch();
                ScoreFootTopView scoreFootTopView = helper.getView(R.id.score_foot_top_view);
                scoreFootTopView.setData(match, helper, listType, highlightIndex, compact, 1);
                ScoreFootNotStartView footballNotStartItemView = helper.getView(R.id.score_foot_not_start_view);
                ScoreModelItemDataView scoreModelItemDataView = helper.getView(R.id.score_model_data_view);
                // The f_score_model preference (default 0) is read on every bind. Any value above
                // 0 hides the plain view and shows the model data view instead.
                boolean yijian = SpUtil.getInt("f_score_model", 0) > 0;
                if (yijian) {
                    ViewUtils.INSTANCE.setVisible(footballNotStartItemView, false);
                    ViewUtils.INSTANCE.setVisible(scoreModelItemDataView, true);
                    if (scoreModelItemDataView != null) {
                        scoreModelItemDataView.setData(match, listType);
                    }
                } else {
                    footballNotStartItemView.setData(match, helper, listType, 2);
                    ViewUtils.INSTANCE.setVisible(footballNotStartItemView, true);
                    ViewUtils.INSTANCE.setVisible(scoreModelItemDataView, false);
                }

                // Registers these two child ids for the adapter's item child click handling.
                helper.addOnClickListener(R.id.f0f, R.id.zWo);

                MatchAdapterHelper.bindMatchItem(match, helper, mContext);
            }
            break;
            case 1: {
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                MatchScheduleListItemBean match = ((MatchScheduleScoreBean) item).getMatch();
                ScoreFootTopView scoreFootTopView = helper.getView(R.id.score_foot_top_view);
                scoreFootTopView.setData(match, helper, listType, highlightIndex, compact, 1);
                ScoreFootHadStartItemView hadStartFootNotStartItemView = helper.getView(R.id.score_foot_had_start_view);
                ScoreModelItemDataView scoreModelItemDataView = helper.getView(R.id.score_model_data_view);
                boolean yijian = SpUtil.getInt("f_score_model", 0) > 0;
                if (yijian) {
                    ViewUtils.INSTANCE.setVisible(hadStartFootNotStartItemView, false);
                    ViewUtils.INSTANCE.setVisible(scoreModelItemDataView, true);
                    if (scoreModelItemDataView != null) {
                        scoreModelItemDataView.setData(match, listType);
                    }
                } else {
                    hadStartFootNotStartItemView.setData(match, helper, listType, 1);
                    ViewUtils.INSTANCE.setVisible(hadStartFootNotStartItemView, true);
                    ViewUtils.INSTANCE.setVisible(scoreModelItemDataView, false);
                }
                helper.addOnClickListener(R.id.f0f, R.id.zWo);

                // The event layout may be absent from the row. When it is present, it shows only
                // if the match is playing, its focus is 1 and the f_Axis preference (default true)
                // is on.
                ScoreListEventLayout scoreListEventLayout = helper.getView(R.id.score_list_event_layout);
                if (scoreListEventLayout != null) {
                    boolean axis = SpUtil.getBoolean("f_Axis", true);
                    if (match.isPlaying() && match.focus == 1 && axis) {
                        // The fetched event is also stored on the match as matchEventBean. A null
                        // bean, or one with no host and no guest events, hides the layout again
                        // after setData.
                        MatchEventBean bean = MatchEventDataManager.getInstance().getMatchEvent(match.matchId);
                        match.matchEventBean = bean;
                        scoreListEventLayout.setVisibility(View.VISIBLE);
                        scoreListEventLayout.setData(match.hostTeamLogo, match.guestTeamLogo, match.matchId, match.timePlayed, bean);
                        if (bean == null || (ListUtil.isEmpty(bean.guestEvents) && ListUtil.isEmpty(bean.hostEvents))) {
                            scoreListEventLayout.setVisibility(View.GONE);
                        }
                    } else {
                        scoreListEventLayout.setVisibility(View.GONE);
                    }
                }

                MatchAdapterHelper.bindMatchItem(match, helper, mContext);
            }
            break;
            case 3: {
                if (item instanceof MatchTimeBean) {
                    MatchTimeBean matchTimeBean = (MatchTimeBean) item;
                    helper.setText(R.id.tv_header_value, matchTimeBean.getValue());
                }
            }
            break;
            case 10: {
                if (item instanceof LeagueListItem) {
                    LeagueListItem leagueListItem = (LeagueListItem) item;
                    helper.setText(R.id.tv_league_name,
                            leagueListItem.getAllLeagueName());
                    TextView matchCount = helper.getView(R.id.tv_match_count);
                    // Shows a count only for leagues with more than one match. For example, 3
                    // matches give "3场" and a single match gives empty text.
                    if (leagueListItem.itemList.size() > 1) {
                        matchCount.setText(leagueListItem.itemList.size() + "场");
                    } else {
                        matchCount.setText("");
                    }
                    ImageView iconView = helper.getView(R.id.iv_league_logo);
                    ImgLoadUtil.loadImage(mContext, leagueListItem.getLeagueLogo(), iconView);
                    ImageView chevron = helper.getView(R.id.iv_league_arrow);
                    if (leagueListItem.isOpen) {
                        chevron.setImageResource(R.mipmap.ic_league_open);
                    } else {
                        chevron.setImageResource(R.mipmap.ic_league_close);
                    }

                    // A new listener is set on each bind, so a click always toggles the league
                    // bound to this row.
                    helper.getView(R.id.layout_league_header).setOnClickListener(view -> onLeagueClick(leagueListItem, view));
                }
            }
            break;
        }
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void onLeagueClick(LeagueListItem leagueListItem, View view) {
        toggleLeague(leagueListItem);
    }

    /**
     * Collapsing removes each of the league's matches from the data by object, then notifies the
     * header change and a removal of itemList.size() rows right after it. This matches the data
     * only when those rows sat directly below the header. Expanding sorts the matches and inserts
     * them at that spot.
     */
    private void toggleLeague(LeagueListItem leagueListItem) {
        if (leagueListItem.isOpen) {
            // isOpen is flipped before notifyItemChanged, so the header rebinds with the matching
            // arrow.
            leagueListItem.isOpen = false;

            for (Map.Entry<Integer, MatchScheduleScoreBean> entry : leagueListItem.itemList.entrySet()) {
                getData().remove(entry.getValue());
            }

            // When the header is no longer in the data, nothing is notified.
            int i = getData().indexOf(leagueListItem);
            if (i != -1) {
                notifyItemChanged(i);
                notifyItemRangeRemoved(i + 1, leagueListItem.itemList.size());
            }
        } else {
            leagueListItem.isOpen = true;
            List<MatchScheduleScoreBean> list = new ArrayList<>();

            for (Map.Entry<Integer, MatchScheduleScoreBean> entry : leagueListItem.itemList.entrySet()) {
                list.add(entry.getValue());
            }

            // 按状态 2、1、3 排序，同状态按比赛时间升序
            Collections.sort(list, new Comparator<MatchScheduleScoreBean>() {
                @Override
                public int compare(MatchScheduleScoreBean scheduleScoreBean, MatchScheduleScoreBean t2) {
                    if (scheduleScoreBean.getMatch().getStatus() == t2.getMatch().getStatus()) {
                        return (int) (scheduleScoreBean.match.matchTime - t2.match.matchTime);
                    }
                    if (scheduleScoreBean.getMatch().getStatus() == 2)
                    {
                        return -1;
                    }
                    if (t2.getMatch().getStatus() == 2) {
                        return 1;
                    }
                    if (scheduleScoreBean.getMatch().getStatus() == 1) {
                        return -1;
                    }
                    if (t2.getMatch().getStatus() == 1) {
                        return 1;
                    }
                    if (scheduleScoreBean.getMatch().getStatus() == 3) {
                        return -1;
                    }
                    if (t2.getMatch().getStatus() == 3) {
                        return 1;
                    }
                    // Reached only when the two statuses differ and neither is 2, 1 or 3. Such
                    // matches count as equal, and because Collections.sort is stable they keep
                    // their itemList iteration order.
                    return 0;
                }
            });

            // The sorted matches go right after the header, and the inserted count equals
            // itemList.size() because list holds every value of the map.
            int i = getData().indexOf(leagueListItem);
            if (i != -1) {
                notifyItemChanged(i);
                getData().addAll(i + 1, list);
                notifyItemRangeInserted(i + 1, leagueListItem.itemList.size());
            }
        }
    }



    /** Whether the list is shown in a dialog (a group's matches) rather than on the score page. */
    private boolean dialogMode;

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }
}
