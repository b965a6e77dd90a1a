/*
 * Fills one baseball row of the hot-match list from the MatchScheduleListItemBean held by a
 * HotMatchScoreBean. getItemTypes pairs view type 3 with its layout, and bindMatchItem fills a row
 * of that type. It writes league, time, logos, ranks, team names, scores and status text, and
 * hands round, tips, hot tag, status icon, score animation and the extra card layout to
 * MatchAdapterHelper. bindHotValue, formatValue and setTeamNameText are private steps of that one
 * pass. Rows are recycled, so the branches below write a value in both cases and no value is left
 * from an earlier match.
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
 * 棒球赛事热点处理器
 */
public class HotMatchDataBaseballHandler extends HotMatchDataHandler{
    /**
     * Static, so one HH:mm formatter in the default locale is shared by every instance and used
     * for the match time.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataBaseballHandler(Context context) {
        super(context);
    }

    /**
     * Returns a new one-entry list on each call, pairing view type 3 with the layout whose view
     * ids bindMatchItem reads.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> types = new ArrayList<>();
        // View type 3 must stay in step with the 3 passed to getSCString and MatchAdapterHelper.bindExtLayout
        // below. The basketball handler uses 2 for all three.
        types.add(new ItemType(3, R.layout.o3r));
        return types;
    }

    /**
     * Returns without touching any view when the bean has no match, so such a row keeps what was
     * bound to it before. The position argument is not read here.
     */
    public void bindMatchItem(BaseViewHolder helper, HotMatchScoreBean bean, int position) {
        MatchScheduleListItemBean item = bean.getMatch();
        if (item == null) {
            return;
        }

        TextView tvLeagueName = helper.getView(R.id.hJ5);
        TextView tvMatchTime = helper.getView(R.id.zVb);
        TextView tvStatus = helper.getView(R.id.tJ5);
        final ShineButton attentionBtn = (ShineButton) helper.getView(R.id.zWo);
        ImageView ivGuestLogo = (ImageView) helper.getView(R.id.tN9);
        ImageView ivHostLogo = (ImageView) helper.getView(R.id.tNp);
        TextView tvGuestName = (TextView) helper.getView(R.id.tNj);
        TextView tvHostName = (TextView) helper.getView(R.id.tNt);
        ImageView ivGuestName = (ImageView) helper.getView(R.id.tNn);
        ImageView ivHostName = (ImageView) helper.getView(R.id.tN8);
        TextView tvGuestRank = (TextView) helper.getView(R.id.tN1);
        TextView tvHostRank = (TextView) helper.getView(R.id.tNx);
        TextView tvGuestScore = (TextView) helper.getView(R.id.tNb);
        TextView tvHostScore = (TextView) helper.getView(R.id.tNf);
        ImageView ivHotFire = (ImageView) helper.getView(R.id.tN);

        // Utils.getLocalizedName picks among the plain, tc and en league names using the language
        // from Constants.ScoreBasketballSet. The colour is built from the league colour, with a
        // skin colour passed as the second argument.
        tvLeagueName.setText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.leagueName, item.tcLeagueName, item.enLeagueName, 0, 0));
        tvLeagueName.setTextColor(Utils.parseColor(item.getLeagueColor(), SkinCompatResources.getColor(this.context, R.color.skin_505B71_CCFFFFFF)));
        ImgLoadUtil.loadLogo(context, item.guestTeamLogo, ivGuestLogo);
        ImgLoadUtil.loadLogo( context, item.hostTeamLogo, ivHostLogo);
        tvMatchTime.setText( TimeUtils.formatTime(item.matchTime, timeFormat) );

        boolean hasGuestRank = false;
        // A non-empty rank is shown in brackets, e.g. "5" becomes "[5]". An empty rank clears the
        // text so a recycled row does not keep an old one, and the flag is passed on to
        // setTeamNameText.
        if (!TextUtils.isEmpty(item.guestTeamRank)) {
            tvGuestRank.setText( "[" + item.guestTeamRank + "]");
            hasGuestRank = true;
        } else {
            tvGuestRank.setText( "");
        }
        boolean hasHostRank = false;
        if (!TextUtils.isEmpty(item.hostTeamRank)) {
            tvHostRank.setText( "[" + item.hostTeamRank + "]");
            hasHostRank = true;
        } else {
            tvHostRank.setText( "");
        }
        setTeamNameText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.hostTeamName, item.tcHostTeamName, item.enHostTeamName, 1, 0), tvHostName, ivHostName, hasHostRank);
        setTeamNameText(Utils.getLocalizedName(Constants.ScoreBasketballSet.Companion.getLanguage(), item.guestTeamName, item.tcGuestTeamName, item.enGuestTeamName, 1, 0), tvGuestName, ivGuestName, hasGuestRank);
        // Checked only when focus is exactly 1.
        attentionBtn.setChecked( item.focus == 1 );

        MatchAdapterHelper.bindJcRound(helper, R.id.fSt, item.getJcRound());
        MatchAdapterHelper.bindTips(helper, R.id.n0, item.getHasTips());
        MatchAdapterHelper.bindHotTag(helper, R.id.tNu, item.getHasHot());

        // 关注状态的显示
        if (item.getStatus() == 1) {
            // Only status 1 rows show the button and register it as an adapter child-click target.
            // Other rows hide it while keeping its space, and clear any listener a recycled row
            // may carry.
            attentionBtn.setVisibility(View.VISIBLE);
            helper.addOnClickListener( R.id.zWo );
        } else {
            attentionBtn.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.zWo, null);
        }

        MatchAdapterHelper.bindStatusIcon(item, ivHotFire, context);

        // 绑定赛事主客队比分
        boolean isNoTimeItem = (4 == item.status ||
                41 == item.statusCode ||
                42 == item.statusCode);
        // isNoTimeItem is true for status 4 or status code 41 or 42. Inside it, a getStatus()
        // other than 1 and 4 shows a red 0 for both sides, e.g. status code 41 with status 3 gives
        // "0" and "0", while status 1 or 4 shows a grey "-".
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
            // Outside that case, status 1 and 4 show a grey "-". Every other status shows the red
            // scores from MatchAdapterHelper.getDisplayScore.
            if (item.getStatus() == 1 || item.getStatus() == 4) {
                tvHostScore.setText("-");
                tvGuestScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tvGuestScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // getDisplayScore gives an Integer per side and formatValue turns null or -1 into
                // empty text, e.g. 5 is shown as "5".
                tvHostScore.setText(formatValue(MatchAdapterHelper.getDisplayScore(true, item)));
                tvGuestScore.setText(formatValue( MatchAdapterHelper.getDisplayScore(false, item)));
                tvHostScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
                tvGuestScore.setTextColor(ContextCompat.getColor(context, R.color.color_f26161));
            }
        }
        // The status text comes from ConstantStatusCode with sport code 3. It is red (0xFFF26161)
        // only when status is 2, and grey skin colour otherwise.
        tvStatus.setText( ConstantStatusCode.getSCString(item.matchTime, item.status, item.statusCode, (int) item.timePlayed, 3));
        tvStatus.setTextColor(item.status == 2 ? 0xFFF26161 : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

        // This is called after the score text and colour are set, so those bindings cannot
        // overwrite what playScoreChange changes.
        if (item.isScorePush && item.getStatus() == 2) {
            MatchAdapterHelper.playScoreChange(tvHostScore, tvGuestScore, item);
        }

        ViewGroup cardView = helper.getView(R.id.f0f);
        // Extra card content is delegated to MatchAdapterHelper with the same code 3 used for the
        // view type.
        MatchAdapterHelper.bindExtLayout(cardView, item, 3);

        // R.id.tN2 is registered as a child-click target on every row, whatever the status.
        helper.addOnClickListener(R.id.tN2);
        bindHotValue(helper, item.getHotValue());
    }


    /**
     * Above 9999 the count is capped to a red "9999+" and the static icon is swapped for the
     * Lottie view, which starts playing. At 9999 or below the number is shown in the skin colour
     * with the static icon visible and the Lottie view gone. Each branch sets both icons, so a
     * reused row switches cleanly, e.g. 12000 gives "9999+" and 9999 gives "9999".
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
            tvHotValue.setText( hotValue + "");
            tvHotValue.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_67B6FF));
            tvHotValue.setVisibility(View.VISIBLE);
            ivintHotFire.setVisibility(View.VISIBLE);
            largeHotFire.setVisibility(View.GONE);
        }
    }

    /**
     * Maps null and -1 to an empty string so no number is shown. Any other value becomes its
     * decimal text.
     */
    private String formatValue(Integer value) {
        if (value == null || value == -1) {
            return "";
        }

        return String.valueOf(value);
    }

    /**
     * Writes the name and shows the image only when the name is longer than 6 characters, e.g. an
     * 11-character name shows it and a 6-character one hides it. The hide uses INVISIBLE, so the
     * layout space stays. If anything in the try throws, the catch only sets the text again.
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
