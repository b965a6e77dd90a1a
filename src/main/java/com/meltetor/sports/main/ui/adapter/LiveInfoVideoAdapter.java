/*
 * Binds replay video entries into rows: title, start time, anchor name, duration, a coloured
 * quality tag, view and barrage counts, avatar and cover. The last data row also shows the footer
 * view and gets a bottom margin. Every other row hides the footer and resets the margin to zero,
 * so recycled rows stay correct in both directions.
 */
package com.meltetor.sports.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.baselib.data.live.data.LiveVideoBean;
import com.meltetor.sports.baselib.utils.utils.MainStrUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

public class LiveInfoVideoAdapter extends BaseQuickAdapter<LiveVideoBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoBean item, int position) {
        View rootView = helper.getView(R.id.hV1);
        View footerView = helper.getView(R.id.hGy);

        TextView browseTv = helper.getView(R.id.hV0);
        TextView chatTv = helper.getView(R.id.hV5);

        ImageView headImg = helper.getView(R.id.hVs);
        ImageView coverImg = helper.getView(R.id.hVf);
        TextView timeTv = helper.getView(R.id.hVm);

        ImageView freeTag = helper.getView(R.id.oQq);

        ImgLoadUtil.loadResource(mContext, R.drawable.ljv, freeTag);
        // 文本赋值
        helper.setText(R.id.k, item.getTitle())
                .setText(R.id.v, item.getStartTime())
                .setText(R.id.l85, item.getAnchorNickName())
                .setText(R.id.hVm, item.getVideoDuration());

        // 清晰度标签
        TextView qualityTv = helper.getView(R.id.hVb);
        // A null or empty quality hides the tag. A known label picks its background by substring
        // match, and any other text also hides the tag, so the tag is shown only with one of the
        // three backgrounds.
        String qualityTag = item.getVideoQuality();
        if (TextUtils.isEmpty(qualityTag)) {
            qualityTv.setVisibility(View.GONE);
        } else {
            qualityTv.setText(qualityTag);
            qualityTv.setVisibility(View.VISIBLE);
            if (qualityTag.contains("标清")) {
                qualityTv.setBackgroundResource(R.drawable.luy);
            } else if (qualityTag.contains("高清")) {
                qualityTv.setBackgroundResource(R.drawable.luu);
            } else if (qualityTag.contains("蓝光")) {
                qualityTv.setBackgroundResource(R.drawable.lu7);
            } else {
                qualityTv.setVisibility(View.GONE);
            }
        }

        String videoDuration = item.getVideoDuration();
        String browseNum = item.getBrowseNum();
        String barrageNum = item.getBarrageNum();


        // Missing counts display as "0" rather than being passed to MainStrUtil.formatCount.
        browseTv.setText(TextUtils.isEmpty(browseNum) ? "0" : MainStrUtil.formatCount(browseNum));
        chatTv.setText(TextUtils.isEmpty(barrageNum) ? "0" : MainStrUtil.formatCount(barrageNum));

        ImgLoadUtil.loadWithPlaceholder(mContext, item.getAnchorAvatar(), headImg, R.mipmap.o78);
        ImgLoadUtil.loadWithPlaceholder(mContext, item.getCoverPic(), coverImg, R.mipmap.oo5);

        // 最后一个 item 显示底部视图并加底部间距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // Headers are subtracted from the total count, so with one header and a getItemCount() of
        // 6, only position 4 gets the footer and the 12dp margin.
        if (position == getItemCount() - 1 - getHeaderLayoutCount()) {
            footerView.setVisibility(View.VISIBLE);
            lp.bottomMargin = DensityUtil.dp2px(12F);
        } else {
            footerView.setVisibility(View.GONE);
            lp.bottomMargin = 0;
        }

        View itemFooterView = helper.getView(R.id.hGy);
        if (itemFooterView != null) {
            itemFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Protected, so instances can be created only from subclasses or from this package.
     */
    protected LiveInfoVideoAdapter() {
        super(0);
    }
}
