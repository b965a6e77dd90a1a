/*
 * Fills one basketball row of the hot-match list. It follows the same binding steps as the
 * baseball handler with view type 2, and adds an odds strip and a flickering clock. bindMatchItem
 * reads the MatchScheduleListItemBean from the HotMatchScoreBean and calls bindOdds before the
 * scores are written. bindOdds picks an odds item through selectOdsItem and writes three columns.
 * It then asks the handler's single BasketBallOdsManager to compare them for that match id and
 * odds type, and then to store them. Each bound itemView carries one detach listener, kept in its
 * tag under R.id.tNs, that resets the odds colours when the row leaves the window.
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
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.match.MatchOdsItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.FlickerClock;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.config.match.MatchConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchAdapterHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.BasketBallOdsManager;
import com.meltetor.sports.sdty.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataBasketballHandler extends HotMatchDataHandler {
    /**
     * One manager for the whole handler, shared by every row it binds. Its calls take the match id
     * and odds type so that rows are told apart.
     */
    private BasketBallOdsManager odsManager;
    private float oddsPadding = 0;
    /**
     * Per-instance HH:mm formatter in the default locale, used for the match time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Converts 8.5dp to pixels for oddsPadding and creates the odds manager this handler keeps for
     * its lifetime.
     */
    public HotMatchDataBasketballHandler(Context context) {
        super(context);
        oddsPadding = ViewUtils.INSTANCE.dp2px(8.5f);

        odsManager = new BasketBallOdsManager();
    }

    /**
     * Returns a new one-entry list on each call, with view type 2 and the layout bindMatchItem
     * reads.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> types = new ArrayList<>();
        // View type 2 matches the 2 passed to getSCString and MatchAdapterHelper.bindExtLayout in
        // bindMatchItem.
        types.add(new ItemType(2, R.layout.ody));
        return types;
    }

    /**
     * Each odds type has a preferred item and a fallback: type 1 uses _121 then _1, type 2 uses
     * _128 then _2, and type 3 uses _122 then _3. Status 2 takes only the preferred item, so it
     * can return null, while any other status falls back when the preferred item is null. Any
     * other odds type, or a null odsBean, gives null. E.g. type 2, status 3 and a null _128
     * returns _2, but with status 2 it returns null.
     */
    private MatchOdsItemBean selectOdsItem(MatchOdsBean odsBean, int oddsType, int status) {
        if (odsBean == null) {
            return null;
        }

        MatchOdsItemBean oddsItem = null;
        if (oddsType == 1) {
            if (status == 2) {
                oddsItem = odsBean.get_121();
            } else {
                oddsItem = odsBean.get_121() != null ? odsBean.get_121() : odsBean.get_1();
            }
        } else if (oddsType == 2) {
            if (status == 2) {
                oddsItem = odsBean.get_128();
            } else {
                oddsItem = odsBean.get_128() != null ? odsBean.get_128() : odsBean.get_2();
            }
        } else if (oddsType == 3) {
            if (status == 2) {
                oddsItem = odsBean.get_122();
            } else {
                oddsItem = odsBean.get_122() != null ? odsBean.get_122() : odsBean.get_3();
            }
        }
        return oddsItem;
    }

    /**
     * Returns early when the bean has no match. parentPosition is only captured for the detach log
     * in bindOdds.
     */
    public void bindMatchItem(BaseViewHolder helper, HotMatchScoreBean bean, int parentPosition) {
        MatchScheduleListItemBean item = bean.getMatch();
        if (item == null) {
            return;
        }

        TextView tvLeagueName = helper.getView(R.id.hJ5);
        TextView tvMatchTime = helper.getView(R.id.zVb);
        TextView tvStatus = helper.getView(R.id.tJ5);
        final ShineButton attentionBtn = helper.getView(R.id.zWo);
        ImageView ivGuestLogo = helper.getView(R.id.tN9);
        ImageView ivHostLogo = helper.getView(R.id.tNp);
        TextView tvGuestName = helper.getView(R.id.tNj);
        TextView tvHostName = helper.getView(R.id.tNt);
        ImageView ivGuestName = helper.getView(R.id.tNn);
        ImageView ivHostName = helper.getView(R.id.tN8);
        TextView tvGuestRank = helper.getView(R.id.tN1);
        TextView tvHostRank = helper.getView(R.id.tNx);
        TextView tvGuestScore = helper.getView(R.id.tNb);
        TextView tvHostScore = helper.getView(R.id.tNf);
        ImageView ivHotFire = helper.getView(R.id.tN);

        // League, logos, time, ranks and names are bound as in the baseball row: ranks are
        // bracketed and cleared when empty, and the language comes from
        // Constants.ScoreBasketballSet.
        tvLeagueName.setText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.leagueName, item.tcLeagueName, item.enLeagueName, 0, 0));
        tvLeagueName.setTextColor(Utils.parseColor(item.getLeagueColor(), SkinCompatResources.getColor(this.context, R.color.skin_505B71_CCFFFFFF)));

        ImgLoadUtil.loadLogo(context, item.guestTeamLogo, ivGuestLogo);
        ImgLoadUtil.loadLogo(context, item.hostTeamLogo, ivHostLogo);

        tvMatchTime.setText(TimeUtils.formatTime(item.matchTime, timeFormat));

        boolean hasGuestRank = false;
        if (!TextUtils.isEmpty(item.guestTeamRank)) {
            tvGuestRank.setText("[" + item.guestTeamRank + "]");
            hasGuestRank = true;
        } else {
            tvGuestRank.setText("");
        }
        boolean hasHostRank = false;
        if (!TextUtils.isEmpty(item.hostTeamRank)) {
            tvHostRank.setText("[" + item.hostTeamRank + "]");
            hasHostRank = true;
        } else {
            tvHostRank.setText("");
        }
        setTeamNameText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.hostTeamName, item.tcHostTeamName, item.enHostTeamName, 1, 0), tvHostName, ivHostName, hasHostRank);
        setTeamNameText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.guestTeamName, item.tcGuestTeamName, item.enGuestTeamName, 1, 0), tvGuestName, ivGuestName, hasGuestRank);
        // Checked only when focus is exactly 1.
        attentionBtn.setChecked(item.focus == 1);

        MatchAdapterHelper.bindJcRound(helper, R.id.fSt, item.getJcRound());
        MatchAdapterHelper.bindTips(helper, R.id.n0, item.getHasTips());
        MatchAdapterHelper.bindHotTag(helper, R.id.tNu, item.getHasHot());

        // 关注状态的显示
        if (item.getStatus() == 1) {
            // Only status 1 shows the follow button and registers it for child clicks. Other
            // statuses hide it and drop any listener left from a previous bind.
            attentionBtn.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.zWo);
        } else {
            attentionBtn.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.zWo, null);
        }

        MatchAdapterHelper.bindStatusIcon(item, ivHotFire, context);

        // 赔率
        bindOdds(helper, item, parentPosition);

        // Same score rules as the baseball row. Status 4 or status code 41/42 shows a red 0,
        // unless getStatus() is 1 or 4, which shows a grey "-". Outside that case, status 1 and 4
        // show "-" and every other status shows the red display score.
        final boolean isNoTimeItem = (4 == item.status ||
                41 == item.statusCode ||
                42 == item.statusCode);

        if (isNoTimeItem) {
            if (item.getStatus() != 1 && item.getStatus() != 4) {
                tvHostScore.setText("0");
                tvGuestScore.setText("0");
                tvHostScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tvGuestScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            } else {
                tvHostScore.setText("-");
                tvGuestScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tvGuestScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            }
        } else {
            if (item.getStatus() == 1 || item.getStatus() == 4) {
                tvHostScore.setText("-");
                tvGuestScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tvGuestScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                tvHostScore.setText(formatValue(MatchAdapterHelper.getDisplayScore(true, item)));
                tvGuestScore.setText(formatValue(MatchAdapterHelper.getDisplayScore(false, item)));
                tvHostScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tvGuestScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        }
        // Sport code 2 is passed here. The text is red only for status 2.
        tvStatus.setText(ConstantStatusCode.getSCString(item.matchTime, item.status, item.statusCode, (int) item.timePlayed, 2));
        tvStatus.setTextColor(item.status == 2 ? 0xFFF26161 : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

        // Only a status 2 row can show the clock, and other rows hide it. It is shown, and setFlickering
        // gets true, when MatchAdapterHelper.shouldShowClock accepts statusLable.
        if (item.status == 2) {
            boolean hideScrollText = MatchAdapterHelper.shouldShowClock(item.statusLable);
            helper.setGone(R.id.f5, hideScrollText);
            FlickerClock flickerClock = helper.getView(R.id.f5);
            flickerClock.setFlickering(hideScrollText);
        } else {
            helper.setGone(R.id.f5, false);
        }

        // This is called after the score text and colour are set, so those bindings cannot
        // overwrite what playScoreChange changes.
        if (item.isScorePush && item.getStatus() == 2) {
            MatchAdapterHelper.playScoreChange(tvHostScore, tvGuestScore, item);
        }

        ViewGroup cardView = helper.getView(R.id.f0f);
        // The extra card layout uses the same code 2 as the view type.
        MatchAdapterHelper.bindExtLayout(cardView, item, 2);

        // R.id.tN2 is registered as a child-click target on every row.
        helper.addOnClickListener(R.id.tN2);

        // The hot value is bound last, on every row that has a match.
        bindHotValue(helper, item.getHotValue());
    }


    /**
     * Same capping as the baseball row: above 9999 a red "9999+" is shown and the Lottie view
     * plays in place of the static icon. Otherwise the number is shown in the grey skin colour
     * with the static icon.
     */
    private void bindHotValue(BaseViewHolder helper, int hotValue) {
        TextView tvHotValue = helper.getView(R.id.zS1);
        ImageView ivintHotFire = helper.getView(R.id.zSf);
        LottieAnimationView largeHotFire = helper.getView(R.id.zSb);
        if (hotValue > 9999) {
            tvHotValue.setText("9999+");
            tvHotValue.setTextColor(Color.parseColor("#f26161"));
            ivintHotFire.setVisibility(View.GONE);
            largeHotFire.setVisibility(View.VISIBLE);
            largeHotFire.playAnimation();
        } else {
            tvHotValue.setText(hotValue + "");
            tvHotValue.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            tvHotValue.setVisibility(View.VISIBLE);
            ivintHotFire.setVisibility(View.VISIBLE);
            largeHotFire.setVisibility(View.GONE);
        }
    }

    /**
     * null or -1 become an empty string, and any other value becomes its decimal text, e.g. 102
     * gives "102".
     */
    private String formatValue(Integer value) {
        if (value == null || value == -1) {
            return "";
        }

        return String.valueOf(value);
    }

    /**
     * Does nothing if helper or item is null. The odds type is the stored setting parsed as an
     * int, with 1 passed as the fallback. Only finished, playing or waiting matches fill the odds
     * strip; every other row just makes it INVISIBLE.
     */
    private void bindOdds(BaseViewHolder helper, final MatchScheduleListItemBean item, final int position) {
        if (helper == null || item == null) {
            return;
        }
        final int oddsType = StringParser.parseInt(Constants.ScoreSetConstant.Companion.getOddsType(), 1);
        if (item.isFinished() || item.isPlaying() || item.isWaiting()) {
            final ViewGroup llOdds = helper.getView(R.id.tNs);
            final TextView tvOddsColumn1 = helper.getView(R.id.tNw);
            final TextView tvOddsColumn2 = helper.getView(R.id.tNm);
            final TextView tvOddsColumn3 = helper.getView(R.id.tNh);
            // The listener from the previous bind of this itemView is removed before a new one is
            // added. A recycled row therefore holds a single listener, and the old one, which
            // captured older views and an older position, cannot fire.
            Object oldListener = helper.itemView.getTag(R.id.tNs);
            if (oldListener instanceof View.OnAttachStateChangeListener) {
                helper.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
            }
            View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // On detach, the manager resets the colour of all three odds columns, and the
                    // position captured at bind time is logged.
                    if (odsManager != null) {
                        odsManager.resetTextColor(tvOddsColumn1);
                        odsManager.resetTextColor(tvOddsColumn2);
                        odsManager.resetTextColor(tvOddsColumn3);
                        Logan.log("0xdetach", "positon=" + position);
                    }
                }
            };
            helper.itemView.addOnAttachStateChangeListener(detachListener);
            // Kept in the itemView tag so the next bind can find it and remove it.
            helper.itemView.setTag(R.id.tNs, detachListener);
            // The strip is shown only when MatchConfig.isMatchFlag6() is true. Its texts are still
            // filled either way.
            llOdds.setVisibility(MatchConfig.isMatchFlag6() ? View.VISIBLE : View.INVISIBLE);

            String valueColumn, legColumn, unitPriceColumn;

            // An inactive item (active "0") puts a fixed marker in the value column only. Status 1
            // or 2 reads the current values, and status 3 or 4 reads the 0-suffixed ones. Odds
            // type 2 fills the unit price and leg columns and leaves the value column empty, while
            // other types fill only the value column. Any other status leaves all three empty.
            MatchOdsItemBean oddsItem = selectOdsItem(item.getOds(), oddsType, item.getStatus());
            if (oddsItem != null) {
                if (!"0".equals(oddsItem.getActive())) {
                    if (item.getStatus() == 1 || item.getStatus() == 2) {
                        if (oddsType != 2) {
                            valueColumn = oddsItem.getOvalue();
                            legColumn = "";
                            unitPriceColumn = "";
                        } else {
                            unitPriceColumn = oddsItem.getValueForType2();
                            legColumn = oddsItem.getValueForType1();
                            valueColumn = "";
                        }
                    } else if (item.getStatus() == 3 || item.getStatus() == 4) {
                        if (oddsType != 2) {
                            valueColumn = oddsItem.getOvalue0();
                            legColumn = "";
                            unitPriceColumn = "";
                        } else {
                            unitPriceColumn = oddsItem.getValue0ForType2();
                            legColumn = oddsItem.getValue0ForType1();
                            valueColumn = "";
                        }
                    } else {
                        valueColumn = "";
                        legColumn = "";
                        unitPriceColumn = "";
                    }
                } else {
                    valueColumn = "\u5c01";
                    legColumn = "";
                    unitPriceColumn = "";
                }
            } else {
                // With no odds item, getSearchOds() is turned into text by concatenation. A null
                // therefore becomes the string "null", which is written below as an empty column.
                valueColumn = item.getSearchOds() + "";
                legColumn = "";
                unitPriceColumn = "";
            }

            // A "null" string is written as an empty column, so a reused row does not keep the
            // odds of the match it showed before.
            tvOddsColumn1.setText(unitPriceColumn.equals("null") ? "" : unitPriceColumn);
            tvOddsColumn2.setText(valueColumn.equals("null") ? "" : valueColumn);
            tvOddsColumn3.setText(legColumn.equals("null") ? "" : legColumn);

            // compareOdds returns one colour per column in column order, index 0 for column 1 and
            // so on. It gets the new strings, including any "null" text, before updateOddsTag is
            // handed the same strings for this match id and odds type.
            int[] changeColors = odsManager.compareOdds(item.getMatchId(), oddsType, unitPriceColumn, valueColumn, legColumn);
            odsManager.applyHighlightColor(tvOddsColumn1, changeColors[0]);
            odsManager.applyHighlightColor(tvOddsColumn2, changeColors[1]);
            odsManager.applyHighlightColor(tvOddsColumn3, changeColors[2]);
            odsManager.updateOddsTag(item.getMatchId(), oddsType, unitPriceColumn, valueColumn, legColumn);
        } else {
            // Rows in no finished, playing or waiting state only get the strip hidden, and their
            // texts are not touched.
            final ViewGroup llOdds = helper.getView(R.id.tNs);
            llOdds.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Writes the name and shows the image only for names longer than 6 characters, e.g. 8
     * characters shows it. Empty or shorter names hide it while keeping its layout space.
     */
    private void setTeamNameText(String name, TextView txtView, ImageView ivRedCard, boolean hasRank) {
        try {
            txtView.setText(name);
            if (TextUtils.isEmpty(name) || name.length() <= 6) {
                ivRedCard.setVisibility(View.INVISIBLE);
            } else {
                ivRedCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            txtView.setText(name);
        }
    }
}
