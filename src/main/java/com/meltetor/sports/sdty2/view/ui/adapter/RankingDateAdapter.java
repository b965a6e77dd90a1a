/*
 * Binds ranking rows. Each row shows a rank from its position (medal icons for the first three, a
 * number after that), a divider whose inset depends on whether the row is last, the avatar,
 * nickname, streak and new-count badges, and platform and level labels. A right-hand statistic is
 * chosen by item.type: "WIN", "STREAK", or anything else. Two helpers build SpannableStrings in
 * which the leading part is drawn at the sp_26 dimension, and buildStreakText also greys the
 * trailing part. Label binding sits in a try block, so a failure there is printed and the rest of
 * the row still binds.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.LevelLabel;
import com.meltetor.sports.sdty2.model.entity.PlatformLabel;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;

public class RankingDateAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {
    /**
     * Enlarges only part1. For example, "85" and "%" give "85%" with "85" at the sp_26 size and
     * "%" at the TextView's own size. part1 must be non-null because its length is read.
     */
    private SpannableString buildSizedText(String part1, String part2) {
        int firstLength = part1.length();
        SpannableString content = new SpannableString(part1 + part2);
        // getDimension returns pixels and the int cast truncates them; the int-only
        // AbsoluteSizeSpan constructor reads the value as pixels.
        content.setSpan(
                new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)),
                0, firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * For prefix "5" and a suffix, index range 0–1 gets the large size and 1 to the end gets
     * color_999999.
     */
    private SpannableString buildStreakText(String prefix, String suffix) {
        int firstLength = prefix.length();
        // Equals the full text length, so the colour span runs to the end of the string.
        int secondLength = (prefix + suffix).length();
        SpannableString content = new SpannableString(prefix + suffix);
        // 设置前一部分的文字大小
        content.setSpan(
                new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)),
                0, firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置后一部分文字颜色
        content.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                firstLength, secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int layoutPosition) {
        ImageView rankingIcon = helper.getView(R.id.fJ9);
        TextView rankingTv = helper.getView(R.id.fJt);
        STCircleImageView headImg = helper.getView(R.id.o9w);
        helper.addOnClickListener(R.id.fJ4);
        // Positions 0, 1 and 2 each get their own drawable and hide the number. Any later position
        // shows layoutPosition + 1; for example, position 3 shows "4".
        if (layoutPosition == 0) {
            rankingIcon.setImageResource(R.drawable.ozz);
            rankingIcon.setVisibility(View.VISIBLE);
            rankingTv.setVisibility(View.GONE);
        } else if (layoutPosition == 1){
            rankingIcon.setImageResource(R.drawable.ozc);
            rankingIcon.setVisibility(View.VISIBLE);
            rankingTv.setVisibility(View.GONE);
        } else if (layoutPosition == 2) {
            rankingIcon.setImageResource(R.drawable.oza);
            rankingIcon.setVisibility(View.VISIBLE);
            rankingTv.setVisibility(View.GONE);
        }else {
            rankingTv.setText((layoutPosition + 1) + "");
            rankingIcon.setVisibility(View.GONE);
            rankingTv.setVisibility(View.VISIBLE);
        }
        View line = helper.getView(R.id.fG2);
        // The cast requires the divider's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // The last row's divider spans the full width. Every other row's divider starts after a
        // dp_110 inset.
        if (layoutPosition == getItemCount() - 1) {
            layoutParam.setMargins(0, 0, 0, 0);
        } else {
            layoutParam.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_110), 0, 0, 0);
        }
        // The params are set back on the view so the new margin takes effect in the next layout.
        line.setLayoutParams(layoutParam);

        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.headImgUrl, headImg);
        helper.setText(R.id.oJo, item.nickname);
        // setVisible returns the holder, so the text is set in the same chain; a zero streak
        // leaves the slot INVISIBLE.
        helper.setVisible(R.id.fJn, item.getContinuousRed() > 0).
                setText(R.id.fJn, item.continuousRed + StringChartEncrypt.chartString151);
        // The text is the R.string.no resource followed by newCount.
        helper.setVisible(R.id.fJ, item.newCount > 0).
                setText(R.id.fJ, AppUtils.getStringById(R.string.no) + item.newCount);
        // Any exception thrown while binding labels is printed, and the remaining label steps are
        // skipped; the statistic below is still bound.
        try {
            // 平台标签
            int platformLabel = item.getPlatformLabel();
            // setGone shows the platform block when platformLabel is positive and hides it with
            // GONE otherwise.
            helper.setGone(R.id.fJ1, platformLabel > 0);
            if (platformLabel > 0) {
                PlatformLabel platform = PlatformLabel.getPlatform(platformLabel);
                helper.setImageResource(R.id.fJf, platform.getIcon());
                helper.setText(R.id.fJb, platform.getName());
            }
            // 等级标签
            LevelLabel level = LevelLabel.getLevel(item.getLevelLabel());
            helper.setImageResource(R.id.fJw, level.getIcon());
            helper.setText(R.id.fJm, level.getName());

            // 显示隐藏命中率，如果平台标签未显示，显示今日命中
            View pLabelParent = helper.getView(R.id.fJ1);
            View jrmz = helper.getView(R.id.fJs);
            // This reads the visibility set by setGone above, so it must run after it. The
            // today-hit view appears exactly when the platform block is gone.
            if (pLabelParent.getVisibility() == View.VISIBLE) {
                jrmz.setVisibility(View.GONE);
            } else {
                jrmz.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 胜利排行
            String type = item.type;
            // For "WIN", the left text is sumCount (or "-" when empty), the separator and
            // winCount. The right text is adWR plus "%", for example "62" becomes "62%" with "62"
            // enlarged; an empty value shows a plain "-".
            if ("WIN".equals(type)) {
            helper.setText(R.id.fJ0, (TextUtils.isEmpty(item.sumCount) ? "-" : item.sumCount) + AppUtils.getStringById(R.string.gw) + item.winCount);
            CharSequence britishPoundText = TextUtils.isEmpty(item.adWR) ? "-" : buildSizedText(item.adWR, "%");
            helper.setText(R.id.fJq, britishPoundText);
            } else if ("STREAK".equals(type)) {// 连中排行
            // For "STREAK", the left side shows a fixed string resource and the right side shows
            // maxStreakCount enlarged, with the greyed suffix.
            helper.setText(R.id.fJ0, AppUtils.getStringById(R.string.n4));
            CharSequence streakText = buildStreakText(item.maxStreakCount + "", StringChartEncrypt.chartString151);
            helper.setText(R.id.fJq, streakText);
            } else {// 回报率排行
            // Any other type, including null, takes this branch. It uses the WIN layout for the
            // left text and shows responseRate as a percentage, or "-" when it is empty.
            helper.setText(R.id.fJ0, (TextUtils.isEmpty(item.sumCount) ? "-" : item.sumCount) + AppUtils.getStringById(R.string.gw) + item.winCount);
            CharSequence responseText = TextUtils.isEmpty(item.responseRate) ? "-" : buildSizedText(item.responseRate + "", "%");
            helper.setText(R.id.fJq, responseText);
        }
    }

    protected RankingDateAdapter() {
        super(0);
    }
}
