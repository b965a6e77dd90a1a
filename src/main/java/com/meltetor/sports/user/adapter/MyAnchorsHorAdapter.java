/*
 * Binds AttentionLivingEntity.ListBean items into a horizontal strip of anchor avatars and
 * nicknames. Tapping an item's view opens that anchor's live room through LiveLauncher.
 */
package com.meltetor.sports.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.AttentionLivingEntity;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.user.R;

import java.util.List;

public class MyAnchorsHorAdapter extends BaseQuickAdapter<AttentionLivingEntity.ListBean, BaseViewHolder> {

    private Context context;

    public MyAnchorsHorAdapter(List<AttentionLivingEntity.ListBean> data, Context context) {
        super(R.layout.ore, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionLivingEntity.ListBean item, int position) {
        ImgLoadUtil.loadWithPlaceholder(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.mH), R.drawable.lgl);
        helper.setText(R.id.mFp, item.getNickName());
        // A new listener is set on each bind, replacing the old one, so a recycled view always
        // opens the anchor of the item now shown. The item is captured by the anonymous class.
        helper.getView(R.id.mYo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor id is turned into a string by adding "", and a fixed Chinese title
                // goes with it into LiveParams.
                LiveLauncher.launch(mContext, new LiveParams(item.getAnchorId() + "", "聊天"));
            }
        });
    }
}
