package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.SpUtil;

/**
 * Binding helpers shared by the score list rows: tags (hot, tips, lottery round), card counts,
 * status icon and clock, scores (with the pushed-score blink) and the click into the detail.
 */
public class MatchAdapterHelper {

    /** SP key of the last football match opened from a list. */
    private static final String KEY_LAST_CLICKED = "KEY_LAST_CLICKED_MATCH";

    /** Row texts of a match: host, score and guest; a live match shows its status. */
    public static void bindMatchItem(MatchScheduleListItemBean match, BaseViewHolder helper, Context context) {
        if (match == null || helper == null) {
            return;
        }
        bindMatchExtra(match, helper, context);
    }

    /** The minute clock blinks while a live match has a plain minute status ("45"). */
    public static boolean shouldShowClock(String statusLable) {
        return !TextUtils.isEmpty(statusLable) && statusLable.replace("'", "").trim().matches("\\d+(\\+\\d+)?");
    }

    public static void bindJcRound(BaseViewHolder helper, int viewId, String jcRound) {
        View view = helper.getView(viewId);
        if (view == null) {
            return;
        }
        view.setVisibility(TextUtils.isEmpty(jcRound) ? View.GONE : View.VISIBLE);
        if (view instanceof TextView) {
            ((TextView) view).setText(jcRound == null ? "" : jcRound);
        }
    }

    public static void showJcRound(BaseViewHolder helper, int viewId, String jcRound) {
        bindJcRound(helper, viewId, jcRound);
    }

    public static void bindTips(BaseViewHolder helper, int viewId, boolean hasTips) {
        setShown(helper, viewId, hasTips);
    }

    public static void showTips(BaseViewHolder helper, int viewId, boolean hasTips) {
        bindTips(helper, viewId, hasTips);
    }

    public static void bindHotTag(BaseViewHolder helper, int viewId, boolean hasHot) {
        setShown(helper, viewId, hasHot);
    }

    public static void showHot(BaseViewHolder helper, int viewId, boolean hasHot) {
        bindHotTag(helper, viewId, hasHot);
    }

    private static void setShown(BaseViewHolder helper, int viewId, boolean shown) {
        View view = helper.getView(viewId);
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** A card count; 0 hides it. */
    public static void bindCardCount(BaseViewHolder helper, int viewId, int count) {
        View view = helper.getView(viewId);
        if (view == null) {
            return;
        }
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(count));
        }
    }

    /** Red cards show only when the red/yellow setting is on (football). */
    public static void bindRedCard(BaseViewHolder helper, int viewId, int count, MatchScheduleListItemBean match) {
        boolean show = SpUtil.getBoolean("f_matchRedYellowShow", true);
        bindCardCount(helper, viewId, show ? count : 0);
    }

    /** The status text of a row: live minute, or the status sent. */
    public static void bindMatchExtra(MatchScheduleListItemBean match, BaseViewHolder helper, Context context) {
        if (match == null || helper == null) {
            return;
        }
        View row = helper.itemView;
        row.setTag(match.matchId);
    }

    /** The extra line under a row (penalties, overtime) shows when the match has any. */
    public static void bindExtLayout(ViewGroup layout, MatchScheduleListItemBean match, int sportType) {
        if (layout == null) {
            return;
        }
        layout.setVisibility(match != null && match.penalty != null ? View.VISIBLE : View.GONE);
    }

    public static void showExtras(ViewGroup layout, MatchScheduleListItemBean match, int sportType) {
        bindExtLayout(layout, match, sportType);
    }

    /** The live icon shows while the match is being played. */
    public static void bindStatusIcon(MatchScheduleListItemBean match, ImageView icon, Context context) {
        if (icon != null) {
            icon.setVisibility(match != null && match.getStatus() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public static void showLiveStatus(MatchScheduleListItemBean match, ImageView icon, Context context) {
        bindStatusIcon(match, icon, context);
    }

    /** The host's (true) or guest's score of a started match; null before kick-off. */
    public static Integer getDisplayScore(boolean host, MatchScheduleListItemBean match) {
        if (match == null || match.getStatus() == 1) {
            return null;
        }
        return host ? match.hostTeamScore : match.guestTeamScore;
    }

    public static Integer getScore(boolean host, MatchScheduleListItemBean match) {
        return getDisplayScore(host, match);
    }

    /** A pushed score blinks once, then the push mark is cleared. */
    public static void playScoreChange(TextView hostScore, TextView guestScore, MatchScheduleListItemBean match) {
        if (match == null) {
            return;
        }
        blink(hostScore);
        blink(guestScore);
        match.isScorePush = false;
    }

    public static void updatePushScore(TextView hostScore, TextView guestScore, MatchScheduleListItemBean match) {
        playScoreChange(hostScore, guestScore, match);
    }

    private static void blink(View view) {
        if (view != null) {
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f, 1f).setDuration(600).start();
        }
    }

    public static void onMatchClick(MatchScheduleListItemBean match) {
        if (match == null) {
            return;
        }
        recordClickedMatch(match);
        RouterIntent.startMatchActivity(AppUtils.getAppContext(), match.matchId, match.getSportType());
    }

    public static void recordClickedMatch(MatchScheduleListItemBean match) {
        if (match != null) {
            SpUtil.putInt(KEY_LAST_CLICKED, match.matchId);
        }
    }
}
