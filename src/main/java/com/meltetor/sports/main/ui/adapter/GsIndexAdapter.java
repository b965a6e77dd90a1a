/*
 * Renders one match's betting indices as expandable rows in a multi-type list, each row showing
 * the teams, the handicap and two odds lines, pre-match and live, with an optional draw column.
 * Call setMatchItem before items are bound, because team names, draw visibility, which odds line
 * shows prices, and the sport and match ids in a bet request all come from that shared match. Each
 * bind writes the label, play type, type id and handicap into view tags on the odds views, and
 * those tags are read back when the user taps a price. A tap either opens login or posts a
 * BtingRequest on the "KEY_GS_BT" LiveEventBus channel. A price change briefly colours its view,
 * and a delayed Runnable stored in a tag resets it.
 */
package com.meltetor.sports.main.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.live.data.entity.BtingRequest;
import com.meltetor.sports.baselib.data.live.data.entity.DetailsIndexItem;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.manager.GsBtManager;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.widget.PowerImageLoader;
import com.meltetor.sports.widget.PowerTextView;
import com.meltetor.sports.widget.TwoTextView;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Adapter for DetailsIndexItem rows; item types 0 and 1 share item_gs_index, and type 2 uses
 * item_gs_index_secondary.
 */
public class GsIndexAdapter extends BaseMultiItemQuickAdapter<DetailsIndexItem, BaseViewHolder> {

    /**
     * Gives every team-name PowerTextView a new PowerImageLoader with the default team-logo
     * placeholder, so a logo that is missing or still loading shows the placeholder.
     */
    private PowerTextView.ImageLoaderFactory imageLoaderFactory = new PowerTextView.ImageLoaderFactory() {
        @Override
        public PowerTextView.ImageLoader createImageLoader() {
            PowerImageLoader powerImageLoader = new PowerImageLoader();
            powerImageLoader.setPlaceholder(com.meltetor.sports.baselib.R.drawable.ic_team_logo_default);
            return powerImageLoader;
        }
    };

    /**
     * Match shared by all rows; null until setMatchItem is called. While it is null, names, draw
     * visibility and second-line prices are left alone or hidden.
     */
    private  MatchItemBean matchItem;


    public GsIndexAdapter() {
        // Starts with an empty list; rows arrive later through the base adapter's data methods.
        super(Collections.emptyList());

        addItemType(0, R.layout.item_gs_index);
        addItemType(1,R.layout.item_gs_index);
        addItemType(2,R.layout.item_gs_index_secondary);
    }

    /**
     * Binds a recycled row in a fixed order: expand the row, set draw visibility, bind the live
     * and pre-match odds text, write click tags by type id, then fill the team names and wire the
     * expand arrow.
     */
    @Override
    protected void convert(BaseViewHolder holder, DetailsIndexItem item, int position) {
        //TypeId 1全场让球,2全场独赢,3全场大小,121滚球让球,128滚球独赢,122滚球大小

        ImageView ivExpanded = holder.getView(R.id.iv_expand);
        PowerTextView tvHomeName = holder.getView(R.id.tv_home_name);
        PowerTextView tvGuestName = holder.getView(R.id.tv_guest_name);
        TextView tvHandicap = holder.getView(R.id.tv_handicap);
        TextView tvTotal = holder.getView(R.id.tv_total);
        TwoTextView tvHomeOdds = holder.getView(R.id.tv_home_odds);
        TwoTextView tvAwayOdds = holder.getView(R.id.tv_away_odds);
        TwoTextView tvDrawOdds = holder.getView(R.id.tv_draw_odds);

        //滚球
        TextView tvLiveHandicap = holder.getView(R.id.tv_live_handicap);
        TwoTextView tvLiveHomeOdds = holder.getView(R.id.tv_live_home_odds);
        TwoTextView tvLiveAwayOdds = holder.getView(R.id.tv_live_away_odds);
        TwoTextView tvLiveDrawOdds = holder.getView(R.id.tv_live_draw_odds);

        View layoutDetails = holder.getView(R.id.layout_details);

        // The factory is set on every bind, so a recycled name view always loads logos with the
        // placeholder.
        tvHomeName.setImageLoaderFactory(imageLoaderFactory);
        tvGuestName.setImageLoaderFactory(imageLoaderFactory);

        // A recycled holder can still be collapsed from an earlier row. Toggling a hidden name
        // view expands it, so every freshly bound row starts expanded.
        if (tvHomeName.getVisibility() != View.VISIBLE) {
            toggleDetailViews(tvHomeName, ivExpanded, tvGuestName, tvHandicap, tvTotal, tvHomeOdds, tvAwayOdds, tvDrawOdds,
                    tvLiveHandicap, tvLiveHomeOdds, tvLiveAwayOdds, tvLiveDrawOdds,
                    layoutDetails, ivExpanded);
        }

        // Draw visibility is only changed for sportId "1" or "2"; any other sport leaves whatever
        // state the recycled view already had.
        if(matchItem!=null)
        {
            // sportId 1 显示平局赔率
            if (String.valueOf(matchItem.sportId).equals("1")) {
                if (tvDrawOdds != null) {
                    tvDrawOdds.setVisibility(View.VISIBLE);
                }
                if (tvLiveDrawOdds != null) {
                    tvLiveDrawOdds.setVisibility(View.VISIBLE);
                }
            }
            // sportId 2 隐藏平局赔率
            else if (String.valueOf(matchItem.sportId).equals("2")) {
                if (tvDrawOdds != null) {
                    tvDrawOdds.setVisibility(View.GONE);
                }
                if (tvLiveDrawOdds != null) {
                    tvLiveDrawOdds.setVisibility(View.GONE);
                }
            }

        }

        tvHandicap.setTypeface(TextSpanHelper.loadDinTypeface());
        holder.setText(R.id.tv_play_name, item.playName);

        // Live odds are bound before pre-match odds. Each call only touches its own three views,
        // so the order has no effect on the result.
        bindLiveOdds(tvLiveHomeOdds, tvLiveAwayOdds, tvLiveDrawOdds, item);

        bindPreMatchOdds(tvHomeOdds, tvAwayOdds, tvDrawOdds, item);

        MatchIndex matchIndex = item.data;

        if (matchIndex != null) {
            if (!TextUtils.isEmpty(item.data.ovalue)) {
                // The handicap shows the absolute line: "-0.5" is displayed as "0.5", and an empty
                // value shows "-".
                tvHandicap.setText(item.data.ovalue.replace("-", ""));
            } else {
                tvHandicap.setText("-");
            }

            // Pre-match and live type ids of the same market share a branch, so both rows are
            // tagged at once. Pre-match views always get "1", "2" or "3" and live views "121",
            // "128" or "122", whichever id the item carries.
            switch (item.data.getTypeId()) {
                case "1":
                case "121":
                    bindClickTags(tvHomeOdds, "主队", GsBtManager.PLAY_TYPE_HANDICAP, "1", item.data.getOvalue());
                    bindClickTags(tvAwayOdds, "客队", GsBtManager.PLAY_TYPE_HANDICAP, "1", item.data.getOvalue());
                    // A null label removes the click listener, so the draw view is not tappable in
                    // handicap or over/under markets.
                    bindClickTags(tvDrawOdds, null, null, null, null);

                    bindClickTags(tvLiveHomeOdds, "主队", GsBtManager.PLAY_TYPE_HANDICAP, "121", item.data.getOvalue());
                    bindClickTags(tvLiveAwayOdds, "客队", GsBtManager.PLAY_TYPE_HANDICAP, "121", item.data.getOvalue());
                    bindClickTags(tvLiveDrawOdds, null, null, null, null);
                    break;
                case "2":
                case "128":
                    bindClickTags(tvHomeOdds, "胜", GsBtManager.PLAY_TYPE_WIN_DRAW, "2", item.data.getOvalue());
                    bindClickTags(tvAwayOdds, "负", GsBtManager.PLAY_TYPE_WIN_DRAW, "2", item.data.getOvalue());
                    bindClickTags(tvDrawOdds, "平", GsBtManager.PLAY_TYPE_WIN_DRAW, "2", item.data.getOvalue());

                    bindClickTags(tvLiveHomeOdds, "胜", GsBtManager.PLAY_TYPE_WIN_DRAW, "128", item.data.getOvalue());
                    bindClickTags(tvLiveAwayOdds, "负", GsBtManager.PLAY_TYPE_WIN_DRAW, "128", item.data.getOvalue());
                    bindClickTags(tvLiveDrawOdds, "平", GsBtManager.PLAY_TYPE_WIN_DRAW, "128", item.data.getOvalue());
                    break;
                case "3":
                case "122":
                    bindClickTags(tvHomeOdds, "大", GsBtManager.PLAY_TYPE_OVER_UNDER, "3", item.data.getOvalue());
                    bindClickTags(tvAwayOdds, "小", GsBtManager.PLAY_TYPE_OVER_UNDER, "3", item.data.getOvalue());
                    bindClickTags(tvDrawOdds, null, null, null, null);
                    bindClickTags(tvLiveHomeOdds, "大", GsBtManager.PLAY_TYPE_OVER_UNDER, "122", item.data.getOvalue());
                    bindClickTags(tvLiveAwayOdds, "小", GsBtManager.PLAY_TYPE_OVER_UNDER, "122", item.data.getOvalue());
                    bindClickTags(tvLiveDrawOdds, null, null, null, null);
                    break;
                // Any other type id makes all six odds views untappable.
                default:
                    bindClickTags(tvHomeOdds, null, null, null, null);
                    bindClickTags(tvAwayOdds, null, null, null, null);
                    bindClickTags(tvDrawOdds, null, null, null, null);
                    bindClickTags(tvLiveHomeOdds, null, null, null, null);
                    bindClickTags(tvLiveAwayOdds, null, null, null, null);
                    bindClickTags(tvLiveDrawOdds, null, null, null, null);
                    break;
            }
        }


        // Names and logos are set after the odds, and only when a match is known; otherwise a
        // recycled row keeps its previous names.
        if(matchItem!=null)
        {
            tvHomeName.setDrawableRight(matchItem.hostTeamLogo);
            tvHomeName.setText(matchItem.getHostTeamFullName());
            tvGuestName.setDrawableLeft(matchItem.guestTeamLogo);
            tvGuestName.setText(matchItem.getGuestTeamFullName());
        }

        // The listener captures this holder's views and is replaced on each bind, so a tap always
        // toggles the current row's views.
        ivExpanded.setOnClickListener(v -> {
            toggleDetailViews(tvHomeName, ivExpanded, tvGuestName, tvHandicap, tvTotal, tvHomeOdds, tvAwayOdds,tvDrawOdds,
                    tvLiveHandicap, tvLiveHomeOdds, tvLiveAwayOdds, tvLiveDrawOdds,
                    layoutDetails, v);
            // toggleDetailViews makes the draw views visible again when it expands, so for sportId
            // "2" they are hidden once more after each toggle.
            if (matchItem != null && String.valueOf(matchItem.sportId).equals("2")) {
                if (tvDrawOdds != null) {
                    tvDrawOdds.setVisibility(View.GONE);
                }
                if (tvLiveDrawOdds != null) {
                    tvLiveDrawOdds.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores what onOddsClick needs in view tags: tag_second holds the bet label, tag_third the
     * play type, tag_fourth the type id and tag_fifth the handicap value. A null view is skipped.
     */
    private void bindClickTags(TwoTextView itemOdds, String itemTags, String itemStr, String itemType,
                               String odIndex) {
        if (itemOdds == null) {
            return;
        }

        // Only itemTags is checked. The older tags stay on the view, but without a listener they
        // are never read.
        if (itemTags == null) {
            itemOdds.setOnClickListener(null);
            return;
        }

        itemOdds.setTag(R.id.tag_second, itemTags);
        itemOdds.setTag(R.id.tag_third, itemStr);
        itemOdds.setTag(R.id.tag_fourth, itemType);
        itemOdds.setTag(R.id.tag_fifth, odIndex);
        itemOdds.setOnClickListener(this::onOddsClick);
    }


    /** 赔率下降 */
    private void showOdsDown(TwoTextView itemOds) {
        // tag_first holds the pending reset for this view. Cancelling it first stops an earlier
        // reset from clearing this new highlight before its full delay.
        final Object lastTag1 = itemOds.getTag(R.id.tag_first);
        if (lastTag1 instanceof ResetOdsUiAction) {
            itemOds.removeCallbacks((ResetOdsUiAction) lastTag1);
        }

        itemOds.setTextColorRes(R.color.ods_down, false);

        itemOds.setIndicatorIcon(R.drawable.ic_odds_down, false);

        itemOds.setBackgroundResource(R.drawable.bg_odds_down);

        ResetOdsUiAction action = new ResetOdsUiAction(itemOds);
        // The down highlight lasts 3000 ms, then ResetOdsUiAction restores the normal colour, icon
        // and background.
        itemOds.postDelayed(action, 1000 * 3);

        itemOds.setTag(R.id.tag_first, action);
    }

    /**
     * A change of -1 shows the down highlight and 1 the up highlight. Any other value, such as 0,
     * leaves the current styling, including a highlight still waiting to reset.
     */
    private void updateOdsChange(TwoTextView itemOds, int change) {
        switch (change) {
            case -1:
                showOdsDown(itemOds);
                break;

            case 1:
                showOdsUp(itemOds);
            default:
        }
    }

    // set 赔率上升 UI
    private void showOdsUp(TwoTextView itemOds) {
        // Same steps as showOdsDown with the up colour, icon and background; it also cancels any
        // pending reset kept in tag_first.
        final Object lastTag1 = itemOds.getTag(R.id.tag_first);
        if (lastTag1 instanceof ResetOdsUiAction) {
            itemOds.removeCallbacks((ResetOdsUiAction) lastTag1);
        }

        itemOds.setTextColorRes(R.color.ods_up, false);

        itemOds.setIndicatorIcon(R.drawable.ic_odds_up, false);

        itemOds.setBackgroundResource(R.drawable.bg_odds_up);

        ResetOdsUiAction action = new ResetOdsUiAction(itemOds);
        itemOds.postDelayed(action, 1000 * 3);

        itemOds.setTag(R.id.tag_first, action);
    }




    /** 重置UI */
    private static class ResetOdsUiAction implements Runnable {
        /**
         * The weak reference lets a detached view be collected while the reset is still queued;
         * run then does nothing.
         */
        private WeakReference<TwoTextView> viewRef;

        public ResetOdsUiAction(final TwoTextView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            try {
                if (viewRef != null && viewRef.get() != null) {
                    final TwoTextView view = viewRef.get();
                    view.setTextColorRes(R.color.skin_74829B_99ffffff, false);
                    view.setIndicatorIcon(0, false);

                    view.setBackgroundResource(R.drawable.bg_odds_normal);
                }
            } catch (Exception e) {
                Log.e("ResetOdsUiAction", "run() error ", e);
            }
        }
    }



    /**
     * Binds the pre-match line. The first text is chosen by market, and the second text (the
     * price) appears only when matchStatus is 1 and that side's value is non-null.
     */
    private void bindPreMatchOdds(TwoTextView tvHomeOdds, TwoTextView tvAwayOdds, TwoTextView tvDrawOdds, DetailsIndexItem item) {
        MatchIndex matchIndex = item.data;
        // With no index data the prices are hidden, but the first text keeps its earlier value.
        if (matchIndex == null) {
            tvHomeOdds.hideSecondText();
            tvAwayOdds.hideSecondText();
            if(tvDrawOdds!=null)
            {
                tvDrawOdds.hideSecondText();
            }

            return;
        }

        // Type "3" is checked before value2, so an over/under item always shows the fixed labels
        // even if value2 is present.
        if ("3".equals(matchIndex.getTypeId())) {
            tvHomeOdds.setText1("大");
            tvAwayOdds.setText1("小");
        } else if (!TextUtils.isEmpty(item.data.getValue2())) {
            String ovalue = item.data.getOvalue();
            String valueX = item.data.getValue2();
            // A positive line gets an explicit sign: "0.5" becomes "+0.5", while "-0.5" and "0"
            // stay as they are.
            if (!ovalue.contains("-") && !ovalue.equals("0")) {
                ovalue = "+" + ovalue;
            }

            if (!valueX.contains("-") && !valueX.equals("0")) {
                valueX = "+" + valueX;
            }

            tvHomeOdds.setText1(ovalue);
            tvAwayOdds.setText1(valueX);
        } else if ("2".equals(item.data.getTypeId())) {
            tvHomeOdds.setText1("主胜");
            tvAwayOdds.setText1("客胜");
            if(tvDrawOdds!=null) {
                tvDrawOdds.setText1(StringChartEncrypt.DRAW_LABEL);
            }
        } else {
            tvHomeOdds.setText1(null);
            tvAwayOdds.setText1(null);
        }

        // The home view shows the European-format value of valueForType1 and flashes if the home
        // price moved.
        if (matchItem != null && matchItem.matchStatus == 1 && item.data.valueForType1 != null) {

            tvHomeOdds.showSecondText();

            tvHomeOdds.setText2(item.data.getValueForType1ForEurope());

            updateOdsChange(tvHomeOdds, item.data.getHomeOdsChange());
        } else {
            tvHomeOdds.hideSecondText();
        }



        // Same rule for the away side, using valueForType2.
        if (matchItem != null && matchItem.matchStatus == 1 && item.data.valueForType2 != null) {
            tvAwayOdds.showSecondText();

            tvAwayOdds.setText2(item.data.getValueForType2ForEurope());

            updateOdsChange(tvAwayOdds, item.data.getAwayOdsChange());
        } else {
            tvAwayOdds.hideSecondText();
        }

        if(tvDrawOdds!=null)
        {
            // The draw price uses getValueForTypeX directly, not a European-format getter like the
            // home and away sides.
            if (matchItem != null && matchItem.matchStatus == 1 && item.data.valueForTypeX != null) {
                tvDrawOdds.showSecondText();

                tvDrawOdds.setText2(item.data.getValueForTypeX());

                updateOdsChange(tvDrawOdds, item.data.getDrawOdsChange());
            } else {
                tvDrawOdds.hideSecondText();
            }
        }

    }

    /**
     * Mirror of bindPreMatchOdds for the live line. It matches type ids "122" and "128" and only
     * shows prices when matchStatus is 2, so at most one of the two lines shows prices for a given
     * status.
     */
    private void bindLiveOdds(TwoTextView tvHomeOdds, TwoTextView tvAwayOdds, TwoTextView tvDrawOdds, DetailsIndexItem item) {
        MatchIndex matchIndex = item.data;
        if (matchIndex == null) {
            tvHomeOdds.hideSecondText();
            tvAwayOdds.hideSecondText();
            if(tvDrawOdds!=null)
            {
                tvDrawOdds.hideSecondText();
            }
            return;
        }

        if ("122".equals(matchIndex.getTypeId())) {
            tvHomeOdds.setText1("大");
            tvAwayOdds.setText1("小");
        } else if (!TextUtils.isEmpty(item.data.getValue2())) {
            String ovalue = item.data.getOvalue();
            // Adds the same sign as the pre-match line, but writes the result straight to the
            // view: "1" shows "+1", "-1" and "0" are unchanged.
            if (!ovalue.contains("-") && !ovalue.equals("0")) {
                tvHomeOdds.setText1("+" + ovalue);
            } else {
                tvHomeOdds.setText1(ovalue);
            }

            String valueX = item.data.getValue2();
            if (!valueX.contains("-") && !valueX.equals("0")) {
                tvAwayOdds.setText1("+" + valueX);
            }else {
                tvAwayOdds.setText1(valueX);
            }
        } else if ("128".equals(item.data.getTypeId())) {
            tvHomeOdds.setText1("主胜");
            tvAwayOdds.setText1("客胜");
            if(tvDrawOdds!=null) {
                tvDrawOdds.setText1(StringChartEncrypt.DRAW_LABEL);
            }
        } else {
            tvHomeOdds.setText1(null);
            tvAwayOdds.setText1(null);
        }


        // The live prices reuse the same change getters as the pre-match line; whichever line
        // matches matchStatus is the one that flashes.
        if (matchItem != null && matchItem.matchStatus == 2 && item.data.valueForType1 != null) {
            tvHomeOdds.showSecondText();

            tvHomeOdds.setText2(item.data.getValueForType1ForEurope());

            updateOdsChange(tvHomeOdds, item.data.getHomeOdsChange());
        } else {
            tvHomeOdds.hideSecondText();
        }


        if (matchItem != null && matchItem.matchStatus == 2 && item.data.valueForType2 != null) {
            tvAwayOdds.showSecondText();

            tvAwayOdds.setText2(item.data.getValueForType2ForEurope());

            updateOdsChange(tvAwayOdds, item.data.getAwayOdsChange());
        } else {
            tvAwayOdds.hideSecondText();
        }



        if(tvDrawOdds!=null)
        {
            if (matchItem != null && matchItem.matchStatus == 2 && item.data.valueForTypeX != null) {
                tvDrawOdds.showSecondText();

                tvDrawOdds.setText2(item.data.getValueForTypeX());

                updateOdsChange(tvDrawOdds, item.data.getDrawOdsChange());
            } else {
                tvDrawOdds.hideSecondText();
            }
        }
    }

    /**
     * Flips the whole detail block based on whether the home name is currently visible. Both draw
     * views are null-checked because a layout may not contain them.
     */
    private static void toggleDetailViews(PowerTextView tvHomeName,
                                          ImageView ivExpanded,
                                          PowerTextView tvGuestName,
                                          TextView tvHandicap,
                                          TextView tvTotal,
                                          TwoTextView tvHomeOdds,
                                          TwoTextView tvAwayOdds,TwoTextView tvDrawOdds,
                                          TextView tvWLiveHandicap,
                                          TwoTextView tvLiveHomeOdds,
                                          TwoTextView tvLiveAwayOdds, TwoTextView tvLiveDrawOdds,
                                          View layoutDetails,
                                          View view) {
        // A visible home name means expanded, so everything is hidden and the arrow switches to
        // the collapsed drawable loaded through the skin resources.
        if (tvHomeName.getVisibility() == View.VISIBLE) {
            ivExpanded.setImageDrawable(SkinCompatResources.getDrawable(ivExpanded.getContext(), R.drawable.ic_arrow_collapsed));
            tvHomeName.setVisibility(View.GONE);
            tvGuestName.setVisibility(View.GONE);
            tvHandicap.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
            tvHomeOdds.setVisibility(View.GONE);
            tvAwayOdds.setVisibility(View.GONE);
            if(tvDrawOdds!=null) {
                tvDrawOdds.setVisibility(View.GONE);
            }
            tvWLiveHandicap.setVisibility(View.GONE);
            tvLiveHomeOdds.setVisibility(View.GONE);
            tvLiveAwayOdds.setVisibility(View.GONE);
            if(tvLiveDrawOdds!=null) {
                tvLiveDrawOdds.setVisibility(View.GONE);
            }
            layoutDetails.setVisibility(View.GONE);
        } else {
            ivExpanded.setImageDrawable(SkinCompatResources.getDrawable(ivExpanded.getContext(), R.drawable.ic_arrow_expanded));
            tvHomeName.setVisibility(View.VISIBLE);
            tvGuestName.setVisibility(View.VISIBLE);
            tvHandicap.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            tvHomeOdds.setVisibility(View.VISIBLE);
            tvAwayOdds.setVisibility(View.VISIBLE);
            if(tvDrawOdds!=null) {
                tvDrawOdds.setVisibility(View.VISIBLE);
            }
            tvWLiveHandicap.setVisibility(View.VISIBLE);
            tvLiveHomeOdds.setVisibility(View.VISIBLE);
            tvLiveAwayOdds.setVisibility(View.VISIBLE);
            if(tvLiveDrawOdds!=null) {
                tvLiveDrawOdds.setVisibility(View.VISIBLE);
            }
            layoutDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a tap on a tagged odds view. A logged-out user is sent to login and nothing is
     * posted.
     */
    private void onOddsClick(final View view) {
        // 如果未登录,需要跳转
        if (!isLoggedIn()) {
            openLoginPage(view);
            return;
        }

        if (view instanceof TwoTextView) {
            TwoTextView twoTextView = (TwoTextView) view;

            BtingRequest btingRequest = new BtingRequest();
            // The tags written by bindClickTags are read back here. The price comes from the
            // view's current second text, so it is the value on screen at the time of the tap.
            btingRequest.setBttingItem((String)twoTextView.getTag(R.id.tag_second));
            btingRequest.setOdIndex((String)twoTextView.getTag(R.id.tag_fifth));
            btingRequest.setOd(twoTextView.getText2());
            btingRequest.setPlayType((String)twoTextView.getTag(R.id.tag_third));
            btingRequest.setTypeId((String)twoTextView.getTag(R.id.tag_fourth));

            // Without a match the request is still posted, but with no sport or match id.
            if(matchItem!=null)
            {
                btingRequest.setSportId(matchItem.getSportId());
                btingRequest.setMatchId(matchItem.getMatchId());
            }

            // Posts the request on the "KEY_GS_BT" LiveEventBus channel; this adapter does not act
            // on the bet itself.
            LiveEventBus.get("KEY_GS_BT", BtingRequest.class).post(btingRequest);
        }
    }

    private void openLoginPage(View view) {
        // Opens the login screen through ARouter for a result with request code 3000, using the
        // view's context as the Activity.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation((Activity) view.getContext(), 3000);
    }

    /**
     * Logged in means LoginManager currently returns user info.
     */
    private boolean isLoggedIn() {
        return LoginManager.getUserInfo() != null;
    }

    /**
     * Changing the match does not rebind rows by itself; already bound rows keep their values
     * until they are bound again.
     */
    public void setMatchItem(MatchItemBean matchItem) {
        this.matchItem = matchItem;
    }
}
