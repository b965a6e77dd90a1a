/*
 * Binds a hot-match row of view type 11 that places an embedded match animation page above the
 * league, start time, status, tag and hot-count fields. bindAnimationItem prepares the
 * MatchWebView and loads the animation URL only when the row now shows a different match or the
 * page has not finished loading. It records the bound match id in the view's tag, then hands the
 * same holder to bindScoreItem for the text fields. A page error's retry reloads the URL, and a
 * click on the page reports the click and opens the match screen. Both bind methods leave the row
 * untouched when the match is null.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.widget.FlickerClock;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchAdapterHelper;
import com.meltetor.sports.sdty.utils.Constants;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballAniHandler extends HotMatchDataHandler {

    /**
     * Shared by every instance of this handler; formats start times as 24-hour hours and minutes
     * in the device's default locale.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm",  Locale.getDefault());


    public HotMatchDataFootballAniHandler(Context context){
        super(context);

    }

    /**
     * Appends a _tt parameter holding the current time in milliseconds, so each load asks for a
     * different URL. It picks '?' or '&' by whether URI.getQuery finds a query: '/p' becomes
     * '/p?_tt=<millis>', while '/p?a=1' becomes '/p?a=1&_tt=<millis>'. Null or empty input yields
     * an empty string, and URI.create throws IllegalArgumentException for a URL it cannot parse.
     */
    private String addTimestampParam(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String ret = url;
        URI uri = URI.create(url);
        String query = uri.getQuery();
        if(TextUtils.isEmpty(query)){
            ret += "?_tt=" + System.currentTimeMillis();
        }else{
            ret += "&_tt=" + System.currentTimeMillis();
        }
        return ret;
    }


    /**
     * Returns a single entry pairing view type 11 with the animation row layout.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> itemTypes = new ArrayList<>();
        itemTypes.add(new ItemType(11, R.layout.item_hot_match_football_ani));
        return itemTypes;
    }

    /**
     * Above 9999 the count is capped at the text '9999+' in red, with the static icon gone and the
     * Lottie animation playing. For example, 12000 shows '9999+', while 9999 shows '9999' in the
     * skin grey with the icon visible and the animation gone. Both branches set the icon and
     * animation visibility, so a recycled row does not keep the other state.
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

    public void bindAnimationItem(BaseViewHolder holder, HotMatchScoreBean hotMatchScoreBean, int matchADValue){
        MatchScheduleListItemBean matchBean = hotMatchScoreBean.getMatch();
        if(matchBean == null){
            return;
        }

        MatchWebView matchWebView = holder.getView(R.id.match_web_view);
        // The page is reset, and its loading and error overlays switched off, on every bind
        // because the holder may still carry a previous match's page.
        matchWebView.reset();
        matchWebView.setShowLoading(false);
        matchWebView.setShowError(false, null);
        // The listeners are set again on each bind because the lambdas capture this bind's match,
        // so retry and click act on the match now shown. A retry loads the URL with a fresh _tt
        // value.
        matchWebView.setPageErrorRetryListener(v -> reloadAnimation(matchWebView, matchBean, v));

        matchWebView.setClickViewListener(v -> openMatchDetail(matchBean, v));
        // Reload only when the view is bound to another match or the page hasn't loaded yet
        if(matchWebView.getTag()!= null && matchWebView.getTag() instanceof Integer){
            try {
                int positionOld = (Integer) matchWebView.getTag();
                if (matchBean.matchId != positionOld || (matchBean.matchId == positionOld&&!matchWebView.isLoaded())) {
                    matchWebView.loadAnimUrl(addTimestampParam(matchBean.animUrl), matchBean.sportType, false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try {
                matchWebView.loadAnimUrl(addTimestampParam(matchBean.animUrl), matchBean.sportType, false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Set after the load decision, so the next bind of this view compares against this match
        // id.
        matchWebView.setTag(matchBean.matchId);

        bindScoreItem(holder,hotMatchScoreBean,matchADValue);
    }


    /**
     * Fills the text fields shared with the animation row. For a null match it returns before
     * touching any view.
     */
    public void bindScoreItem(BaseViewHolder holder, HotMatchScoreBean hotMatchScoreBean, int matchADValue){
        MatchScheduleListItemBean matchBean =  hotMatchScoreBean.getMatch();;
        if(matchBean == null){
            return;
        }

        TextView tv_odu_score_league = holder.getView(R.id.tv_league);
        TextView tv_odu_score_time = holder.getView(R.id.tv_match_time);
        TextView tv_odu_score_status = holder.getView(R.id.tv_match_status);



        tv_odu_score_league.setText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(),
                matchBean.leagueName, matchBean.tcLeagueName,
                matchBean.enLeagueName, 0, 0));
        // The skin color is passed as the default for when the league color is not used.
        tv_odu_score_league.setTextColor(
                Utils.parseColorOrDefault(matchBean.getLeagueColor(), SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));

        tv_odu_score_time.setText(TimeUtils.formatTime(matchBean.matchTime, timeFormat));

        if (matchBean.status == 2) {
            boolean flickerHide = MatchAdapterHelper.shouldShowClock(matchBean.statusLable);
            holder.setGone(R.id.flicker_clock, flickerHide);
            FlickerClock flickerClock = holder.getView(R.id.flicker_clock);
            flickerClock.setFlickering(flickerHide);
        }

        tv_odu_score_status.setText(ConstantStatusCode.getSCString(matchBean.matchTime,
                matchBean.status, matchBean.statusCode, (int) matchBean.timePlayed, 1));
        // Status 2 colors the start time opaque red (0xfff26161); every other status uses the skin
        // grey.
        tv_odu_score_time.setTextColor(matchBean.status == 2 ? 0xfff26161
                : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

        MatchAdapterHelper.bindJcRound(holder, R.id.view_jc_round,  matchBean.getJcRound());
        MatchAdapterHelper.bindTips(holder, R.id.view_tips, matchBean.getHasTips());
        MatchAdapterHelper.bindHotTag(holder, R.id.view_hot, matchBean.getHasHot());


        // Runs for every status, after the status-2 block above. The same flag from
        // shouldShowClock drives both the clock view's gone state and its flickering.
        boolean flickerHide = MatchAdapterHelper.shouldShowClock(matchBean.statusLable);
        holder.setGone(R.id.flicker_clock, flickerHide);
        FlickerClock flickerClock = holder.getView(R.id.flicker_clock);
        flickerClock.setFlickering(flickerHide);

        MatchAdapterHelper.bindMatchExtra(matchBean, holder, context);

        ViewGroup layoutExt = holder.getView(R.id.layout_ext);
        MatchAdapterHelper.bindExtLayout(layoutExt, matchBean, 1);

        // Bound last, so the hot count reflects the bean's current hot value each time the row is
        // rebound.
        bindHotValueBadge(holder, matchBean.getHotValue());
    }



    /**
     * Reloads the same animation URL with a new _tt value; the clicked view is not used.
     */
    private void reloadAnimation(MatchWebView webView, MatchScheduleListItemBean matchBean, View v) {
        webView.loadAnimUrl(addTimestampParam(matchBean.animUrl), matchBean.sportType, false);
    }
    /**
     * Reports the click through MatchAdapterHelper, then starts the match screen for this match id
     * with the value 1.
     */
    private void openMatchDetail(MatchScheduleListItemBean matchBean,View v){
        MatchAdapterHelper.onMatchClick(matchBean);
        RouterIntent.startMatchActivity(context, matchBean.matchId, 1);
    }

}
