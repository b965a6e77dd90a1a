/*
 * Binds the rows of a basketball score list by item type: type 1 is a started match, type 2 a
 * match not yet started, and types 0 and 3 are text header rows. Match rows fill a top view and a
 * started or not-started body view, then color their bottom part with the league color. A second
 * convert handles partial updates: a "ChangeTime" payload on a started match refreshes only its
 * time. The list type, the highlight flag and a single odds manager are passed to the match views
 * on each bind.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.widget.ShapeBuilder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;
import com.meltetor.sports.sdty.data.MatchTimeBean;
import com.meltetor.sports.sdty.ui.match.widget.ScoreBasketHadStartView;
import com.meltetor.sports.sdty.ui.match.widget.ScoreBasketNotStartView;
import com.meltetor.sports.sdty.ui.match.widget.ScoreBasketTopView;

import java.util.List;

public class ScoreBasketballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set in the constructor to 8.5dp converted to pixels; it is used for the two bottom corners
     * of each match row's league-colored background.
     */
    private float cornerRadius = 0;

    private int listType;
    /**
     * Matched without regard to case against the text of each payload in the partial convert.
     */
    public static String changeTimePayload = "ChangeTime";

    // 标记是否有高亮模式
    private boolean highlightEnabled;

    /**
     * One odds manager is passed to every match row's body view.
     */
    private BasketBallOdsManager oddsManager = new BasketBallOdsManager();

    /**
     * Each item type is tied to its row layout here, so an item whose getItemType returns another
     * value has no layout set by this adapter.
     */
    public ScoreBasketballAdapter(int type, List<MultiItemEntity> items) {

        super(items);
        this.listType = type;
        addItemType(1, R.layout.odp);
        addItemType(2, R.layout.od4);
        addItemType(0, R.layout.orb);
        addItemType(3, R.layout.orf);
        this.cornerRadius = ViewUtils.Companion.dp2px(8.5f);

    }

    // 按联赛颜色设置背景
    private void applyLeagueColor(BaseViewHolder helper, MatchScheduleScoreBean vm) {
        // Builds a shape with square top corners and rounded bottom corners. If the league color
        // cannot be parsed, Utils.parseColor gets grey_99 as the fallback.
        new ShapeBuilder().shape(0).topLeftRadius(0.0F).topRightRadius(0.0F).bottomLeftRadius(cornerRadius).bottomRightRadius(cornerRadius).solidColor(Utils.parseColor(vm.match.getLeagueColor(), ContextCompat.getColor(mContext, R.color.grey_99))).applyTo(helper.getView(R.id.tHw));
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int viewType) {
        switch (item.getItemType()) {
            // 开始的赛程
            case 1: {
                /**
                 * 设置赛程列表项
                 */
                if (!(item instanceof MatchScheduleScoreBean)) return;

                // The row's click area is registered with the adapter, so taps reach the adapter's
                // child-click listener.
                helper.addOnClickListener(R.id.f0f);
                MatchScheduleScoreBean vm = ((MatchScheduleScoreBean) item);

                ((ScoreBasketTopView) helper.getView(R.id.tHm)).setData(vm.match, helper, listType,
                        highlightEnabled, 1);
                ((ScoreBasketHadStartView) helper.getView(R.id.tH0)).setData(vm.match, helper, listType,

                        1, oddsManager);

                applyLeagueColor(helper, vm);
                break;
            }
            case 2: {  //页面未开始数据
                /**
                 * 设置赛程列表项
                 */
                if (!(item instanceof MatchScheduleScoreBean)) return;

                helper.addOnClickListener(R.id.f0f);
                MatchScheduleScoreBean vm = ((MatchScheduleScoreBean) item);

                ((ScoreBasketTopView) helper.getView(R.id.tHm)).setData(vm.match, helper, listType,
                        highlightEnabled, 2);

                ((ScoreBasketNotStartView) helper.getView(R.id.tHh)).setData(vm.match, helper, listType,
                        2, oddsManager);

                applyLeagueColor(helper, vm);
                break;
            }
            case 0: {
                // A type 0 item that is not a MatchScoreRootBean is left unbound; type 3 below
                // likewise sets text only for a MatchTimeBean.
                if (!(item instanceof MatchScoreRootBean)) return;
                helper.setText(R.id.zH, ((MatchScoreRootBean) item).getValue());
                break;
            }

            case 3 :{
                if (item instanceof MatchTimeBean) {
                    helper.setText(R.id.zH, ((MatchTimeBean)item).getValue());
                }
                break;
            }
            default:
        }

    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item, int position, List<Object> payloads) {
        // With no payloads this method returns at once and binds nothing.
        if (ListUtil.isEmpty(payloads))
            return;

        Logan.log("======>>>> 篮球局部刷新 payload  " + payloads);
        // Only started matches (type 1) handle payloads; every other type ignores them.
        switch (item.getItemType()) {
            case 1: {
                if (!(item instanceof MatchScheduleScoreBean)) return;
                for (Object changePayload : payloads) {
                    // Only the time in the top view is updated; the score body and the league
                    // color are left as they are.
                    if (changeTimePayload.equalsIgnoreCase(changePayload.toString())) {
                        MatchScheduleScoreBean vm = ((MatchScheduleScoreBean) item);
                        ((ScoreBasketTopView) holder.getView(R.id.tHm)).updateTime(vm.match, 1);
                    }
                }
                break;
            }

            default:
        }
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        // Only stored; rows on screen keep their old look until they are bound again.
        this.highlightEnabled = highlightEnabled;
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
