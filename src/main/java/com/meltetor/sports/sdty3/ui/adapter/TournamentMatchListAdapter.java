package com.meltetor.sports.sdty3.ui.adapter;

import android.content.Context;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.MatchStatus;
import com.meltetor.sports.sdty3.model.TournamentMatchListBean;

import java.util.ArrayList;

/**
 * Lists a tournament's matches as header rows (type 1) and match rows (type 0), choosing
 * bindHeader or bindMatch from the holder's view type. Match rows show the time, the best-of
 * count, teams, logos and scores, and they color the leading score. They also decide whether to
 * show a follow icon and a live indicator, based on status, hasFollow, hasLive and lmtMode. The
 * context passed to the constructor is used for image loading and for skin colors.
 */
public class TournamentMatchListAdapter extends BaseMultiItemQuickAdapter<TournamentMatchListBean, BaseViewHolder> {

    /**
     * Held for the life of the adapter and used by ImgLoadUtil and SkinCompatResources in
     * bindMatch.
     */
    private Context context;

    public TournamentMatchListAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        addItemType(1, R.layout.o1i);
        addItemType(0, R.layout.o10);
    }

    @Override
    protected void convert(BaseViewHolder helper, TournamentMatchListBean itemData) {
        if (itemData == null) {
            return;
        }
        // The binder is picked from the holder's view type, which comes from the layouts
        // registered with addItemType, rather than from a field on itemData.
        boolean isHeader = helper.getItemViewType() == 1;
        if (isHeader) {
            bindHeader(helper, itemData);
        } else {
            bindMatch(helper,itemData);
        }
    }

    private void bindMatch(BaseViewHolder helper, TournamentMatchListBean itemData) {
        String matchTime = TimeUtil.formatTime(TimeUtil.parseTime(itemData.matchTime), "HH:mm");
        helper.setText(R.id.v, matchTime);
        helper.setText(R.id.hWm, "BO" + itemData.bo);
        helper.setText(R.id.hW2, itemData.homeTeamName);
        helper.setText(R.id.hW0, itemData.awayTeamName);
        ImgLoadUtil.loadWithOdnPlaceholder(context, itemData.homeTeamLogo, helper.getView(R.id.hJb));
        ImgLoadUtil.loadWithOdnPlaceholder(context, itemData.awayTeamLogo, helper.getView(R.id.hJw));
        helper.setText(R.id.hW, itemData.homeTeamScore);
        helper.setText(R.id.hWi, itemData.awayTeamScore);
        // Both scores start hidden and in the normal color, so a recycled row is reset before the
        // status checks below.
        helper.setGone(R.id.hW, true);
        helper.setGone(R.id.hWi, true);
        helper.setTextColor(R.id.hW, AppUtils.getColorById(R.color.txt_normal));
        helper.setTextColor(R.id.hWi, AppUtils.getColorById(R.color.txt_normal));

        // By default the follow icon is shown only for matches that have not started, using the
        // followed or unfollowed image according to hasFollow.
        helper.setGone(R.id.lMn, itemData.status != MatchStatus.UN_START.code);
        helper.setImageResource(R.id.lMn, itemData.hasFollow == 1 ? R.drawable.l_b :
                R.drawable.l_s);
        // The icon is also hidden when kickoff is 300000 ms (five minutes) away or less, which
        // includes start times already passed. A match four minutes out loses the icon, and one
        // six minutes out keeps it.
        if (TimeUtil.parseTime(itemData.matchTime) - System.currentTimeMillis() <= 5 * 60 * 1000) {
            helper.setGone(R.id.lMn, true);
        }

        // Scores appear for live, finished and cancelled matches. The higher score gets the win
        // color and the other the skin color, while a tie keeps the normal color set above.
        if (itemData.status == MatchStatus.MATCHING.code || itemData.status == MatchStatus.FINISH.code
                || itemData.status == MatchStatus.CANCEL.code) {
            helper.setGone(R.id.hW, false);
            helper.setGone(R.id.hWi, false);
            if (StringParser.toInt(itemData.homeTeamScore) > StringParser.toInt(itemData.awayTeamScore)) {
                helper.setTextColor(R.id.hW, AppUtils.getColorById(R.color.txt_match_win));
                helper.setTextColor(R.id.hWi, SkinCompatResources.getColor(context, R.color.skin_20242D_e5FFFFFF));
            } else if (StringParser.toInt(itemData.homeTeamScore) < StringParser.toInt(itemData.awayTeamScore)) {
                helper.setTextColor(R.id.hWi, AppUtils.getColorById(R.color.txt_match_win));
                helper.setTextColor(R.id.hW,  SkinCompatResources.getColor(context, R.color.skin_20242D_e5FFFFFF));
            }

        } else {
            // For any other status the scores stay hidden, but both are still given the skin
            // color.
            helper.setTextColor(R.id.hW, SkinCompatResources.getColor(context, R.color.skin_20242D_e5FFFFFF));
            helper.setTextColor(R.id.hWi,  SkinCompatResources.getColor(context, R.color.skin_20242D_e5FFFFFF));
        }

        // The indicator is hidden unless the match is live. When it is live, hasLive takes
        // priority over lmtMode, and if neither is 1 the indicator stays hidden.
        helper.setGone(R.id.hW5, true);
        if (itemData.status == MatchStatus.MATCHING.code) {
            if (itemData.hasLive == 1) {
                helper.setGone(R.id.hW5, false);
                helper.setImageResource(R.id.hW5, R.mipmap.o4g);
            } else if (itemData.lmtMode == 1) {
                helper.setGone(R.id.hW5, false);
                helper.setImageResource(R.id.hW5, R.mipmap.ogo);
            }
        }

        // Registers lMn as a child click view on each match bind, so taps on the follow icon reach
        // the adapter's child click listener.
        addChildClickViewIds(R.id.lMn);
    }

    private void bindHeader(BaseViewHolder helper, TournamentMatchListBean itemData) {
        // The header joins the month and day of the parsed matchTime with the result of
        // formatDateTime on the raw matchTime string, separated by a space.
        String header = TimeUtil.formatTime(TimeUtil.parseTime(itemData.matchTime), "MM-dd")
                + " " + TimeUtil.formatDateTime(itemData.matchTime, "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.hBy, header);
        helper.setText(R.id.hM7, itemData.stageName);
    }
}
