/*
 * Binds each AttentionItemData row into a list item: nickname, continuous-red badge, new-count
 * marker, weekly record, follow button, avatar and a single label. BaseQuickAdapter calls convert
 * once per visible row. convert registers the follow layout and the avatar as child click targets,
 * so taps on them go to the host's item child click listener. It then hands label choice to
 * bindLabels.
 */
package com.meltetor.sports.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.sdty2.entity.MaterialLabel;
import com.meltetor.sports.sdty2.entity.MaterialLabelCreator;
import com.meltetor.sports.sdty2.widget.MaterialLabelView;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.AttentionItemData;

import java.util.List;

public class AttentionExpertAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionExpertAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.l72, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int position) {
        helper.addOnClickListener(R.id.fV);

        helper.setText(R.id.fV5, item.getNickname());
        // The badge is shown only for a positive count, but its text is still set for every row so
        // a recycled view never keeps another user's number.
        helper.setVisible(R.id.f89, item.getContinuousRed() > 0);
        helper.setVisible(R.id.fVi, item.getNewCount() > 0);
        helper.setText(R.id.f89, item.getContinuousRed() + StringChartEncrypt.CONTINUOUS_RED_SUFFIX);

        // Text is week count, then the R.string.pg separator, then week win count; counts 5 and 3
        // give "5" + separator + "3".
        helper.setText(R.id.fGo, item.getWeekCount() + AppUtils.getStringById(R.string.pg) + item.getWeekWinCount());//一周
        // The weekly line is removed from layout only when both counts are zero; a row with 0 and
        // 2 still shows it.
        helper.setVisibleGone(R.id.fGo, item.getWeekCount() != 0 || item.getWeekWinCount() != 0);

        FollowLayout1 followLayout = helper.getView(R.id.fV);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());

        ImageView headImage = helper.getView(R.id.fV0);
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getHeadImgUrl(), headImage);
        // Adds the avatar as a second child click target next to the follow layout.
        helper.addOnClickListener(R.id.fV, R.id.fV0);
        headImage.setBackground(mContext.getResources().getDrawable(R.drawable.o7b));

        //设置用户标签
        bindLabels(helper, item);
    }

    /**
     * Shows one label at most: the platform label wins when MaterialLabelCreator resolves one,
     * otherwise the level label. If neither resolves, the view is set to GONE. Every branch sets
     * visibility explicitly because recycled holders keep the previous row's state.
     */
    private void bindLabels(BaseViewHolder helper, AttentionItemData info) {
        MaterialLabel manufacturerLabel = MaterialLabelCreator.platform(info.getPlatformLabel());
        MaterialLabel grandMasterLabel = MaterialLabelCreator.level(info.getLevelLabel());
        MaterialLabelView labelView = helper.getView(R.id.fGy);
        if (manufacturerLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(manufacturerLabel);
        } else if (grandMasterLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(grandMasterLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }
}
