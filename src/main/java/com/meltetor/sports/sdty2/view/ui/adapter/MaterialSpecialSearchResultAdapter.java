/*
 * Turns each FocusListBean.FocusBean into a row inflated from R.layout.oqa: nickname, streak
 * badge, a NEW marker, a seven-day record, follow-button state, avatar and one label. The base
 * adapter calls convert once per bound row, and convert ends with bindLabel, which shows at most
 * one label. Taps on the follow button and the avatar are registered as child clicks, so the
 * screen that owns this adapter handles them through the adapter's child-click listener.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.entity.MaterialLabel;
import com.meltetor.sports.sdty2.entity.MaterialLabelCreator;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.widget.MaterialLabelView;

import java.util.List;

public class MaterialSpecialSearchResultAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {
    public MaterialSpecialSearchResultAdapter(@Nullable List<FocusListBean.FocusBean> data) {
        super(R.layout.oqa, data);
    }

    /**
     * 绑定标签显示
     */
    private void bindLabel(BaseViewHolder helper, FocusListBean.FocusBean item) {
        // Appending "" turns whatever the field holds into text, so the creator always gets a
        // non-null string, even for a null reference.
        MaterialLabel platformLabel = MaterialLabelCreator.platform(item.platformLabel + "");
        String tlcl = item.levelLabel + "";
        MaterialLabel levelLabel = MaterialLabelCreator.level(tlcl);
        MaterialLabelView platformLabelView = helper.getView(R.id.fGy);
        // The platform label wins, so a row that has both labels shows only the platform one in
        // the shared view.
        if (platformLabel != null) {// 先判断平台标签
            platformLabelView.setVisibility(View.VISIBLE);
            platformLabelView.setLabel(platformLabel);
        } else if (levelLabel != null) {// 其次判断达人等级标签
            platformLabelView.setVisibility(View.VISIBLE);
            platformLabelView.setLabel(levelLabel);
        } else {
            // GONE rather than INVISIBLE, so a row with neither label reserves no space for it.
            platformLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean item, int layoutPosition) {
        helper.setText(R.id.fV5, item.nickname);
        // With this library's BaseViewHolder, setVisible toggles between VISIBLE and INVISIBLE, so
        // a zero streak keeps its slot empty instead of collapsing it.
        helper.setVisible(R.id.f89, item.continuousRed > 0);// 显示连中
        helper.setVisible(R.id.fVi, item.newCount > 0);// 显示NEW
        // The text is set even when the badge is hidden. For example, continuousRed 3 gives "3"
        // followed by the suffix string.
        helper.setText(R.id.f89, item.continuousRed + StringChartEncrypt.chartString151);
        // Builds weekNum, then the separator string, then weekWin; for example 7 and 4 give "7",
        // the separator and "4". The record is hidden only when both counts are zero.
        helper.setText(R.id.fGo, item.weekNum + AppUtils.getStringById(R.string.gw) + item.weekWin);

        //显示或隐藏近七天战绩
        helper.setVisibleGone(R.id.fGo, item.weekNum != 0 || item.weekWin != 0);

        // The follow view gets theme 1, and its selected state mirrors isAttention, so a recycled
        // row never keeps the previous item's follow state.
        FollowLayout1 imageView = helper.getView(R.id.fV);
        imageView.setTextTheme(1);
        imageView.setSelected(item.isAttention);
        ImageView headView = helper.getView(R.id.fV0);
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.headImgUrl, headView);
        helper.addOnClickListener(R.id.fV, R.id.fV0);
        // The avatar background is set again on every bind, after the image load starts.
        headView.setBackground(mContext.getResources().getDrawable(R.drawable.o7b));

        bindLabel(helper, item);
    }
}
