/*
 * Binds one tennis row of the hot-match score list. bindItem takes a HotMatchScoreBean, pulls out
 * its match record and fills the layout registered in getItemTypes: league name and colour, start
 * time, team names, logos and ranks, focus button, badges, score pair, status text, extras and hot
 * counter. The adapter sends every type 5 item to bindItem, so the row layout and that type value
 * must stay in step. The private helpers work only on views they are given or fetch from the
 * holder, and the one shared state is the static time format.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchAdapterHelper;
import com.meltetor.sports.sdty.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Uses the inherited context field for colours and image loading.
 */
public class HotMatchDataTennisHandler extends HotMatchDataHandler {
    /**
     * Shared by every instance of the class; formats the match time as 24-hour hours and minutes,
     * e.g. 14:05, in the default locale read when the class loads.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataTennisHandler(Context context) {
        super(context);
    }

    /**
     * Values above 9999 are capped to "9999+" in red, the fire icon is hidden and the Lottie
     * animation plays. Otherwise the plain number is shown, e.g. 250 as "250", in the skin colour,
     * with the icon back and the animation hidden. Both branches set the icon and the animation,
     * so a recycled row can't keep the other state.
     */
    private void showHotCount(BaseViewHolder helper, final int hot) {
        TextView tv_hot = helper.getView(R.id.zS1);
        ImageView hot_fire = helper.getView(R.id.zSf);
        LottieAnimationView live_anim = helper.getView(R.id.zSb);
        if (hot > 9999) {
            tv_hot.setText("9999+");
            tv_hot.setTextColor(Color.parseColor("#f26161"));
            hot_fire.setVisibility(View.GONE);
            live_anim.setVisibility(View.VISIBLE);
            live_anim.playAnimation();
        } else {
            tv_hot.setText(hot + "");
            tv_hot.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_67B6FF));
            tv_hot.setVisibility(View.VISIBLE);
            hot_fire.setVisibility(View.VISIBLE);
            live_anim.setVisibility(View.GONE);
        }
    }

    /**
     * Null and -1 both give an empty string, so 3 becomes "3" and a missing score leaves the field
     * blank.
     */
    private String formatScore(Integer score) {
        return score == null || score == -1 ? "" : String.valueOf(score);
    }

    /**
     * The info icon shows only for non-empty names longer than six characters, so a seven-letter
     * name shows it and a six-letter one doesn't. INVISIBLE rather than GONE keeps the icon's
     * space in the layout.
     */
    private void bindTeamName(String name, TextView team_name, ImageView iv_info, boolean hasRank) {
        try {
            team_name.setText(name);
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                iv_info.setVisibility(View.VISIBLE);
            } else {
                iv_info.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // If anything above throws, the name is set once more and the icon keeps whatever
            // visibility it had.
            team_name.setText(name);
        }
    }

    /**
     * Registers a single row type, 5, with its layout. ScoreHotMatchAdapter dispatches type 5
     * items to bindItem, so the two must change together.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> typesList = new ArrayList<>();
        typesList.add(new ItemType(5, R.layout.odv));
        return typesList;
    }

    /**
     * Returns at once when the item has no match, leaving every view of the holder as it was from
     * its last bind.
     */
    public void bindItem(BaseViewHolder helper, HotMatchScoreBean item, int position) {
        MatchScheduleListItemBean matchItem = item.getMatch();
        if (matchItem == null) {
            return;
        }
        final TextView tv_league_name = helper.getView(R.id.hJ5); //联赛名字
        final TextView tv_match_time = helper.getView(R.id.zVb); //时间期数
        final TextView mMatchStatusInfo = helper.getView(R.id.tJ5); //比赛进行时间
        final ShineButton bt_focus = helper.getView(R.id.zWo); //关注按钮
        final ImageView mIVAway = helper.getView(R.id.tN9); //客队球队logo
        final ImageView mIVHome = helper.getView(R.id.tNp); //主场球队logo
        final TextView tv_guest_team = helper.getView(R.id.tNj);  //客场球队
        final TextView tv_home_team = helper.getView(R.id.tNt);  //主场球队
        final ImageView iv_guest_team_info = helper.getView(R.id.tNn);//客场球队info
        final ImageView iv_home_team_info = helper.getView(R.id.tN8);//主场球队info
        final TextView tv_guest_rank = helper.getView(R.id.tN1); //客场球队排名
        final TextView tv_home_rank = helper.getView(R.id.tNx); //主场球队排名
        final TextView tv_guest_score = helper.getView(R.id.tNb); //客场球队比分
        final TextView tv_home_score = helper.getView(R.id.tNf); //主场球队比分
        final ImageView ivLiveStat = helper.getView(R.id.tN);

        final Constants.ScoreBasketballSet.Companion mItem = Constants.ScoreBasketballSet.Companion;
        tv_league_name.setText(Utils.getLocalizedName(mItem.getInstance(), matchItem.leagueName, matchItem.tcLeagueName, matchItem.enLeagueName, 0, 0));
        tv_league_name.setTextColor(Utils.parseColor(matchItem.getLeagueColor(),
                SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));
        ImgLoadUtil.loadImage(context, matchItem.guestTeamLogo, mIVAway);
        ImgLoadUtil.loadImage(context, matchItem.hostTeamLogo, mIVHome);
        tv_match_time.setText(TimeUtils.formatTime(matchItem.matchTime, timeFormat));//时间

        // A non-empty rank is shown in brackets, so "3" becomes "[3]". An empty one clears the
        // text, so a recycled row drops the old rank.
        boolean guestHasRank = false;
        if (!TextUtils.isEmpty(matchItem.guestTeamRank)) {
            guestHasRank = true;
            tv_guest_rank.setText("[" + matchItem.guestTeamRank + "]");
        } else {
            tv_guest_rank.setText("");
        }

        boolean hostHasRank = false;
        if (!TextUtils.isEmpty(matchItem.hostTeamRank)) {
            hostHasRank = true;
            tv_home_rank.setText("[" + matchItem.hostTeamRank + "]");
        } else {
            tv_home_rank.setText("");
        }
        // The host name goes to the home views and the guest name to the away views, each
        // localized with the arguments 1, 0 where the league used 0, 0.
        bindTeamName(Utils.getLocalizedName(mItem.getInstance(), matchItem.hostTeamName, matchItem.tcHostTeamName, matchItem.enHostTeamName, 1, 0),
                tv_home_team, iv_home_team_info, hostHasRank);
        bindTeamName(Utils.getLocalizedName(mItem.getInstance(), matchItem.guestTeamName, matchItem.tcGuestTeamName, matchItem.enGuestTeamName, 1, 0),
                tv_guest_team, iv_guest_team_info, guestHasRank);

        // Selected only when focus equals 1; any other value shows the button unselected.
        bt_focus.setSelected(matchItem.focus == 1);

        MatchAdapterHelper.showJcRound(helper, R.id.fSt, matchItem.getJcRound());
        MatchAdapterHelper.showTips(helper, R.id.n0, matchItem.getHasTips());
        MatchAdapterHelper.showHot(helper, R.id.tNu, matchItem.getHasHot());

        // Only status 1 rows show a clickable focus button. Other rows hide it with INVISIBLE and
        // clear its click listener, so a recycled row can't keep the listener from an earlier
        // bind.
        if (matchItem.getStatus() == 1) {
            bt_focus.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.zWo);
        } else {
            bt_focus.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.zWo, null);
        }

        MatchAdapterHelper.showLiveStatus(matchItem, ivLiveStat, context);

        // these states show a fixed "0" score instead of the computed one
        boolean zeroScore = false;
        if (4 == matchItem.status
                || 41 == matchItem.statusCode
                || 42 == matchItem.statusCode) {
            zeroScore = true;
        }

        // Trace: status 1 or 4 gives grey "-" in both branches. A zeroScore row with any other
        // status, e.g. status 3 with statusCode 41, shows red "0" on both sides. Every remaining
        // row shows the computed scores in red.
        if (zeroScore) {
            if (matchItem.getStatus() == 1 || matchItem.getStatus() == 4) {
                tv_home_score.setText("-");
                tv_guest_score.setText("-");
                tv_home_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tv_guest_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

            } else {
                tv_home_score.setText("0");
                tv_guest_score.setText("0");
                tv_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tv_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        } else {
            if (matchItem.getStatus() == 1 || matchItem.getStatus() == 4) {
                tv_home_score.setText("-");
                tv_guest_score.setText("-");
                tv_home_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tv_guest_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // getScore is asked for the host score with true and the guest score with false;
                // formatScore blanks a null or -1 result.
                tv_home_score.setText(formatScore(MatchAdapterHelper.getScore(true, matchItem)));
                tv_guest_score.setText(formatScore(MatchAdapterHelper.getScore(false, matchItem)));

                tv_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tv_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        }
        // The status text is built from start time, status, statusCode and timePlayed truncated to
        // int, plus the constant 5, the same value as this row's item type.
        mMatchStatusInfo.setText(ConstantStatusCode.getSCString(matchItem.matchTime, matchItem.status, matchItem.statusCode, (int) matchItem.timePlayed, 5));
        // Opaque ARGB form of the same red as #f26161. Status 2 gets this red and any other status
        // the grey skin colour.
        int color = 0xFFF26161;

        mMatchStatusInfo.setTextColor(matchItem.status == 2 ? color : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

        //处理滚球比分刷新
        if (matchItem.isScorePush && matchItem.getStatus() == 2) {
            MatchAdapterHelper.updatePushScore(tv_home_score, tv_guest_score, matchItem);
        }
        ViewGroup llExts = helper.getView(R.id.f0f);
        // The extras container and the match are passed to showExtras together with the constant
        // 3.
        MatchAdapterHelper.showExtras(llExts, matchItem, 3);


        // Routes clicks on this child view to the adapter's item-child click listener, as for the
        // focus button.
        helper.addOnClickListener(R.id.tN2);
        // Runs last and fetches its own views from the holder.
        showHotCount(helper, matchItem.getHotValue());
    }
}
