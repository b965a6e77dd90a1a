/*
 * Binds the football hot-match row of view type 1: localized league and team names, logos, ranks,
 * focus button, live event timeline, card counts, scores, status text, flicker clock, win icons
 * for a level score, hot-count badge and odds. bindMatchItem fills each field in turn and, when
 * the match carries adO, hands off to bindOddsView. bindOddsView picks one odds item through
 * selectOdsItem and turns it into up to three texts. The shared BasketBallOdsManager gets those
 * texts for highlight colors before they are passed to updateOddsTag. A detach listener kept in
 * the row view's tag resets the colors, and the previous one is removed before a new one is added.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.match.MatchOdsItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.widget.FlickerClock;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.config.match.MatchConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchEventDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchAdapterHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.BasketBallOdsManager;
import com.meltetor.sports.sdty.ui.match.widget.ScoreListEventLayout;
import com.meltetor.sports.sdty.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballHandler extends HotMatchDataHandler{

    /**
     * One formatter for every instance of this handler; it renders start times as 24-hour hours
     * and minutes in the default locale.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm",  Locale.getDefault());
    private Paint paint = new Paint();

    /**
     * Created once per handler and used by every row this handler binds. It gives bindOddsView
     * highlight colors, receives each bind's odds texts, and resets colors when a row detaches.
     */
    private BasketBallOdsManager ballOdsManager;

    public HotMatchDataFootballHandler(Context context){
        super(context);
        paint.setTextSize(AppUtils.getDimension2(R.dimen.sp_14));
        ballOdsManager = new BasketBallOdsManager();
    }


    /**
     * Maps odds type 1, 2 or 3 to an odds item; any other type, or null odds, yields null. For
     * status 2 only the first getter of the pair (_121, _128 or _122) is returned, even when it is
     * null. Any other status falls back to _1, _2 or _3 when that getter is null. For example,
     * type 2 with status 3 and no _128 returns _2.
     */
    private MatchOdsItemBean selectOdsItem(MatchOdsBean ods, int oddsType, int status) {
        if (ods == null) {
            return null;
        }
        if (oddsType == 1) {
            if (status == 2) {
                return ods.get_121();
            }
            return ods.get_121() != null ? ods.get_121() : ods.get_1();
        }

        if (oddsType == 2) {
            if (status == 2) {
                return ods.get_128();
            }
            return ods.get_128() != null ? ods.get_128() : ods.get_2();
        }

        if (oddsType == 3) {
            if (status == 2) {
                return ods.get_122();
            }
            return ods.get_122() != null ? ods.get_122() : ods.get_3();
        }
        return null;
    }

    /**
     * Values above 9999 show '9999+' in red with the icon gone and the Lottie animation playing.
     * Lower values, for example 42, show '42' in skin grey with the icon visible and the animation
     * gone.
     */
    private void bindHotValueBadge(BaseViewHolder holder, int hotValue) {
        TextView tv_odu_score_count = holder.getView(R.id.tv_hot_count);
        ImageView v_score_icon = holder.getView(R.id.iv_hot_icon);
        LottieAnimationView v_score_animation = holder.getView(R.id.lav_hot_animation);
        if (hotValue > 9999) {
            tv_odu_score_count.setText("9999+");
            tv_odu_score_count.setTextColor(Color.parseColor("#f26161"));
            v_score_icon.setVisibility(View.GONE);
            v_score_animation.setVisibility(View.VISIBLE);
            v_score_animation.playAnimation();
        } else {
            tv_odu_score_count.setText(hotValue + "");
            tv_odu_score_count.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            tv_odu_score_count.setVisibility(View.VISIBLE);
            v_score_icon.setVisibility(View.VISIBLE);
            v_score_animation.setVisibility(View.GONE);
        }
    }

    /**
     * Both null and -1 become an empty text, so a missing score shows nothing; 3 becomes '3'.
     */
    private String formatScore(Integer score) {
        if (score == null || score.intValue() == -1) {
            return "";
        } else {
            return String.valueOf(score);
        }
    }

    /**
     * The image view is shown only for names longer than six characters, for example seven
     * letters. Shorter or empty names set it INVISIBLE, which keeps its space in the layout. If
     * setting visibility throws, the catch writes the name again so the text is still set.
     */
    private void bindTeamName( String tName, TextView tName_view,  ImageView logoImgView, boolean hasRank) {
        try {
            tName_view.setText(tName);
            if (!TextUtils.isEmpty(tName) && tName.length() > 6) {
                logoImgView.setVisibility(View.VISIBLE);
            } else {
                logoImgView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception unused) {
            tName_view.setText(tName);
        }
    }


    /**
     * Returns one entry pairing view type 1 with the football row layout.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> itemTypes = new ArrayList<>();
        itemTypes.add(new ItemType(1, R.layout.item_hot_match_football));
        return itemTypes;
    }


    /**
     * Binds every field of the football row from the match bean and returns at once when it is
     * null. Each field is set in both branches of its condition, so a recycled holder never keeps
     * another match's values.
     */
    public void bindMatchItem(BaseViewHolder holder, HotMatchScoreBean hotMatchScoreBean, int matchADValue){
        MatchScheduleListItemBean matchBean = hotMatchScoreBean.getMatch();
        if(matchBean == null){
            return;
        }
        TextView tv_odu_score_league = holder.getView(R.id.tv_league);
        TextView tv_odu_score_time = holder.getView(R.id.tv_match_time);
        TextView tv_odu_score_status = holder.getView(R.id.tv_match_status);
        ShineButton ft_score_mtList_sbFocus = holder.getView(R.id.sb_focus);
        ImageView iv_odu_score_guest_team_logo = holder.getView(R.id.iv_guest_logo); // 客队logo
        ImageView iv_odu_score_host_team_logo = holder.getView(R.id.iv_host_logo); // 主队logo
        TextView tv_odu_score_guest = holder.getView(R.id.tv_guest_name);
        TextView tv_odu_score_host = holder.getView(R.id.tv_host_name);
        ImageView flag_guest_team =holder.getView(R.id.iv_guest_flag);
        ImageView iv_odu_host_team_win = holder.getView(R.id.iv_host_win);
        ImageView flag_host_team = holder.getView(R.id.iv_host_flag);
        ImageView iv_odu_guest_team_win = holder.getView(R.id.iv_guest_win);
        TextView tv_odu_score_guest_rank = holder.getView(R.id.tv_guest_rank);
        TextView tv_odu_score_host_rank = holder.getView(R.id.tv_host_rank);
        TextView tv_odu_score_left_score = holder.getView(R.id.tv_left_score);
        TextView tv_odu_score_right_score = holder.getView(R.id.tv_right_score);
        ImageView status_icon = holder.getView(R.id.iv_status);

        tv_odu_score_league.setText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(),
                matchBean.leagueName, matchBean.tcLeagueName,
                matchBean.enLeagueName, 0, 0));
        tv_odu_score_league.setTextColor(
                Utils.parseColorOrDefault(matchBean.getLeagueColor(), SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));

        // Each logo loads through ImgLoadUtil with a mipmap placeholder.
        ImgLoadUtil.loadWithMipmapPlaceholder(context, matchBean.guestTeamLogo, iv_odu_score_guest_team_logo);
        ImgLoadUtil.loadWithMipmapPlaceholder(context, matchBean.hostTeamLogo, iv_odu_score_host_team_logo);
        tv_odu_score_time.setText(TimeUtils.formatTime(matchBean.matchTime, timeFormat));
        boolean guestHasRank;
        boolean hostHasRank;

        // A rank such as 5 shows as '[5]'; an empty rank clears the text so a reused row does not
        // keep the old one.
        if (!TextUtils.isEmpty(matchBean.guestTeamRank)) {
            tv_odu_score_guest_rank.setText("[" + matchBean.guestTeamRank + "]");
            guestHasRank = true;
        } else {
            guestHasRank = false;
            tv_odu_score_guest_rank.setText("");
        }

        if (!TextUtils.isEmpty(matchBean.hostTeamRank)) {
            tv_odu_score_host_rank.setText("[" + matchBean.hostTeamRank + "]");
            hostHasRank = true;
        } else {
            hostHasRank = false;
            tv_odu_score_host_rank.setText("");
        }

        // The host name uses the host flag view and the guest name the guest flag view. Both names
        // come from Utils.getLocalizedName with the current language setting.
        bindTeamName( Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), matchBean.hostTeamName, matchBean.tcHostTeamName, matchBean.enHostTeamName, 1, 0),
                tv_odu_score_host, flag_host_team, hostHasRank);
        bindTeamName( Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), matchBean.guestTeamName, matchBean.tcGuestTeamName, matchBean.enGuestTeamName, 1, 0),
                tv_odu_score_guest, flag_guest_team, guestHasRank);
        // The checked state mirrors focus == 1. Only status 1 makes the button visible and
        // registers its click with the adapter. Other statuses hide it and clear its listener, so
        // a reused row cannot toggle focus.
        ft_score_mtList_sbFocus.setChecked(matchBean.focus == 1);
        if (matchBean.getStatus() == 1) {
            ft_score_mtList_sbFocus.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.sb_focus);
        } else {
            ft_score_mtList_sbFocus.setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.sb_focus, null);
        }

        ScoreListEventLayout eventLayout = holder.getView(R.id.event_layout);
        if (eventLayout != null) {
            // The timeline shows only for a playing, focused match while the "f_Axis" preference
            // is on, and that preference defaults to true. Every other case hides it.
            boolean f_axis_switch = SpUtil.getBoolean("f_Axis", true);
            if (!matchBean.isPlaying() || matchBean.focus != 1 || !f_axis_switch) {
                eventLayout.setVisibility(View.GONE);
            } else {
                MatchEventBean eventBean = MatchEventDataManager.getInstance().getMatchEvent(matchBean.matchId);
                // The fetched event is also stored on the bean, so the bean holds the same data
                // the layout was given.
                matchBean.matchEventBean = eventBean;
                eventLayout.setVisibility(View.VISIBLE);
                eventLayout.setEventData(matchBean.hostTeamLogo, matchBean.guestTeamLogo, matchBean.matchId, matchBean.timePlayed, eventBean);
            }
        }

        MatchAdapterHelper.bindStatusIcon(matchBean, status_icon, context);
        // Without penalty data all four card views are bound with a count of 0, which clears
        // counts left by an earlier match.
        MatchScheduleTodayStatsResponseItemBean todayStatsResponseItemBean = matchBean.penalty;
        if (todayStatsResponseItemBean != null) {
            MatchAdapterHelper.bindRedCard(holder, R.id.view_host_red, todayStatsResponseItemBean.getHostRed(), matchBean);
            MatchAdapterHelper.bindCardCount(holder, R.id.view_host_yellow, todayStatsResponseItemBean.getHostYellow());
            MatchAdapterHelper.bindRedCard(holder, R.id.view_guest_red, todayStatsResponseItemBean.getGuestRed(), matchBean);
            MatchAdapterHelper.bindCardCount(holder, R.id.view_guest_yellow, todayStatsResponseItemBean.getGuestYellow());
        }else{
            MatchAdapterHelper.bindCardCount(holder, R.id.view_host_red, 0);
            MatchAdapterHelper.bindCardCount(holder, R.id.view_host_yellow, 0);
            MatchAdapterHelper.bindCardCount(holder, R.id.view_guest_red, 0);
            MatchAdapterHelper.bindCardCount(holder, R.id.view_guest_yellow, 0);
        }

        MatchAdapterHelper.bindJcRound(holder, R.id.view_jc_round,  matchBean.getJcRound());
        MatchAdapterHelper.bindTips(holder, R.id.view_tips, matchBean.getHasTips());
        MatchAdapterHelper.bindHotTag(holder, R.id.view_hot, matchBean.getHasHot());

        // True when status is 4 or statusCode is 41 or 42. For example, status 3 with statusCode
        // 41 gives true, which leads to the '0' : '0' display below.
        boolean isNoScoreGuess = false;

        if (4 != matchBean.status && 41 != matchBean.statusCode && 42 != matchBean.statusCode) {
            isNoScoreGuess = false;
        } else {
            isNoScoreGuess = true;
        }

        if (!isNoScoreGuess) {
            // Status 1 or 4 always shows '-' on both sides in grey, whichever branch is taken.
            // Other statuses show the display scores in red, which formatScore turns into empty
            // text when a score is null or -1.
            if (matchBean.getStatus() == 1 || matchBean.getStatus() == 4) {
                tv_odu_score_right_score.setText("-");
                tv_odu_score_left_score.setText("-");
                tv_odu_score_right_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tv_odu_score_left_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // The right view gets getDisplayScore(true) and the left view gets
                // getDisplayScore(false).
                tv_odu_score_right_score.setText(formatScore(MatchAdapterHelper.getDisplayScore(true, matchBean)));
                tv_odu_score_left_score.setText(formatScore(MatchAdapterHelper.getDisplayScore(false, matchBean)));
                tv_odu_score_right_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tv_odu_score_left_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        } else {
            if (matchBean.getStatus() == 1 || matchBean.getStatus() == 4) {
                tv_odu_score_right_score.setText("-");
                tv_odu_score_left_score.setText("-");
                tv_odu_score_right_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tv_odu_score_left_score.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // Reached only when statusCode is 41 or 42 and status is neither 1 nor 4; both
                // sides then show 0.
                tv_odu_score_right_score.setText("0");
                tv_odu_score_left_score.setText("0");
                tv_odu_score_right_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tv_odu_score_left_score.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        }

        tv_odu_score_status.setText(ConstantStatusCode.getSCString(matchBean.matchTime,
                matchBean.status, matchBean.statusCode, (int) matchBean.timePlayed, 1));
        // Status 2 gets opaque red text (0xfff26161); every other status uses the skin grey.
        tv_odu_score_status.setTextColor(matchBean.status == 2 ? 0xfff26161 : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
        if (matchBean.status == 2) {
            boolean flickerHide = MatchAdapterHelper.shouldShowClock(matchBean.statusLable);
            holder.setGone(R.id.flicker_clock, flickerHide);
            FlickerClock flickerClock = holder.getView(R.id.flicker_clock);
            flickerClock.setFlickering(flickerHide);
            // A pushed score change plays MatchAdapterHelper's score-change effect on both score
            // views, and only while status is 2.
            if (matchBean.isScorePush) {
                MatchAdapterHelper.playScoreChange(tv_odu_score_right_score,tv_odu_score_left_score, matchBean);
            }
        } else {
            // Outside status 2 the clock is gone and stops flickering, so a reused row does not
            // keep a running clock.
            holder.setGone(R.id.flicker_clock, false);
            FlickerClock flickerClock = holder.getView(R.id.flicker_clock);
            flickerClock.setFlickering(false);
        }

        // Both win icons are hidden first, so they show only when the check below picks a side.
        iv_odu_host_team_win.setVisibility(View.INVISIBLE);
        iv_odu_guest_team_win.setVisibility(View.INVISIBLE);
        if (matchBean.hostTeamScore == matchBean.guestTeamScore) {
            MatchScheduleTodayPeriodBean period = matchBean.period;
            if (period != null && period.getCurrent() != null) {
                // When the main scores are equal, the current period decides: team1 above team2
                // shows the guest icon, and team1 below team2 shows the host icon. Equal period
                // values, or a missing period, leave both icons hidden.
                if (matchBean.period.getCurrent().getTeam1() > matchBean.period.getCurrent().getTeam2()) {
                    iv_odu_guest_team_win.setVisibility(View.VISIBLE);
                    iv_odu_host_team_win.setVisibility(View.INVISIBLE);
                } else if (matchBean.period.getCurrent().getTeam1() < matchBean.period.getCurrent().getTeam2()) {
                    iv_odu_guest_team_win.setVisibility(View.INVISIBLE);
                    iv_odu_host_team_win.setVisibility(View.VISIBLE);
                }
            }
        }
        MatchAdapterHelper.bindMatchExtra(matchBean, holder, context);

        ViewGroup layoutExt = holder.getView(R.id.layout_ext);
        MatchAdapterHelper.bindExtLayout(layoutExt, matchBean, 1);
        bindHotValueBadge(holder, matchBean.getHotValue());
        // A null adO hides the odds layout, and bindOddsView is not called.
        if (matchBean.adO != null) {
            bindOddsView(holder, matchBean, matchADValue);
        } else {
            holder.setVisible(R.id.layout_odds, false);
        }
        // Registers the click area with the adapter so it receives row clicks.
        holder.addOnClickListener(R.id.view_click_area);
    }

    /**
     * Shows up to three odds texts and their highlight colors for finished, playing or waiting
     * matches. Any other state, or a null holder or item, leaves the odds views as they are. The
     * pos argument is used only in the detach log line.
     */
    public void bindOddsView(BaseViewHolder holder, MatchScheduleListItemBean item, final int pos) {
        final ViewGroup v_odu_bd_live;
        int statusCode;
        if (holder != null && item != null) {
            // The odds type comes from the saved setting; text that StringParser cannot parse
            // falls back to 1.
            int oddsType = StringParser.parseInt(Constants.ScoreSetConstant.Companion.getOddsType(), 1);
            if (item.isFinished() || item.isPlaying() || item.isWaiting()) {
                v_odu_bd_live = holder.getView(R.id.layout_odds);
                v_odu_bd_live.setVisibility(View.VISIBLE);
                final TextView oddsTag0 = holder.getView(R.id.tv_odds_0);
                final TextView oddsTag1 = holder.getView(R.id.tv_odds_1);
                final TextView oddsTag2 = holder.getView(R.id.tv_odds_2);

                // The listener from an earlier bind is kept in the item view's tag under
                // layout_odds. It is removed here, so a reused row carries only one detach
                // listener.
                Object oldListener = holder.itemView.getTag(R.id.layout_odds);
                if (oldListener instanceof View.OnAttachStateChangeListener) {
                    holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
                }
                View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                    public void onViewAttachedToWindow(View v) {
                    }

                    // When the row leaves the window, all three odds texts get their colors reset
                    // through ballOdsManager.
                    public void onViewDetachedFromWindow(View v) {
                        if (ballOdsManager != null) {
                            ballOdsManager.resetTextColor(oddsTag0);
                            ballOdsManager.resetTextColor(oddsTag1);
                            ballOdsManager.resetTextColor(oddsTag2);
                            Logan.debug("0xdetach", "positon=" + pos);
                        }

                    }
                };
                holder.itemView.setTag(R.id.layout_odds, detachListener);
                holder.itemView.addOnAttachStateChangeListener(detachListener);
                // Overrides the VISIBLE set above: the odds layout stays visible only when
                // MatchConfig.isMatchFlag6 is true and is otherwise INVISIBLE.
                v_odu_bd_live.setVisibility(MatchConfig.isMatchFlag6() ? View.VISIBLE : View.INVISIBLE);
                String oddsText0 = "";
                String oddsText1;
                String oddsText2;
                statusCode = item.getStatus();

                MatchOdsItemBean ods = this.selectOdsItem(item.getOds(), oddsType, statusCode);
                if (ods != null) {
                    // An item whose active value is "0" puts a fixed marker in the middle text and
                    // leaves the third text empty.
                    if (!"0".equals(ods.getActive())) {
                        // Status 1 or 2 reads the current values, while status 3 or 4 reads the
                        // 0-suffixed values. Any other status leaves every text empty.
                        if (statusCode == 1 || statusCode == 2) {
                            if (oddsType != 2) {
                                oddsText1 = ods.getOvalue();
                                oddsText2 = "";
                            } else {
                                // Odds type 2 fills the outer texts, the type-2 value first and
                                // the type-1 value third, and leaves the middle text empty. Other
                                // types put a single value in the middle.
                                oddsText0 = ods.getValueForType2();
                                oddsText2 = ods.getValueForType1();
                                oddsText1 = "";
                            }
                        } else if (statusCode == 3 || statusCode == 4) {
                            if (oddsType != 2) {
                                oddsText1 = ods.getOvalue0();
                                oddsText2 = "";
                            } else {
                                oddsText0 = ods.getValue0ForType2();
                                oddsText2 = ods.getValue0ForType1();
                                oddsText1 = "";
                            }
                        } else {
                            oddsText1 = "";
                            oddsText2 = "";
                        }
                    } else {
                        oddsText1 = "封";
                        oddsText2 = "";
                    }
                } else {
                    // With no odds item the middle text is the search odds. Concatenating a null
                    // search odds gives "null", which the checks below then turn into empty text.
                    oddsText1 = "" + item.getSearchOds();
                    oddsText2 = "";
                }
                // A text equal to "null" empties that tag, so a reused row does not keep the odds
                // of the match it showed before. Tag 0 stays "" unless odds type 2 filled it.
                oddsTag0.setText(oddsText0.equals("null") ? "" : oddsText0);
                oddsTag1.setText(oddsText1.equals("null") ? "" : oddsText1);
                oddsTag2.setText(oddsText2.equals("null") ? "" : oddsText2);
                int matchId = item.getMatchId();

                // Colors are computed from the raw texts, before the "null" replacement. Index 0,
                // 1 and 2 apply to tags 0, 1 and 2.
                int[] colors = ballOdsManager.compareOdds(matchId, oddsType, oddsText0, oddsText1, oddsText2);

                ballOdsManager.applyHighlightColor(oddsTag0, colors[0]);
                ballOdsManager.applyHighlightColor(oddsTag1, colors[1]);
                ballOdsManager.applyHighlightColor(oddsTag2, colors[2]);

                // Called after compareOdds has produced the colors, with the same match id, odds
                // type and texts.
                ballOdsManager.updateOddsTag(matchId, oddsType, oddsText0, oddsText1, oddsText2);

            }
        }

    }

}
