/*
 * Binds message rows showing differ text, a title and a head image. Tapping a row opens the
 * sender's user screen with type 0, but only while ZoneConfig reports the zone as enabled. After
 * navigating, it posts the item's type on the KEY_USER_MESSAGE_READ LiveEventBus channel.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MesTypeListBeen;

import java.util.List;

public class DianZaiAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {
    /**
     * Context supplied by the caller and used for navigation, separate from the adapter's
     * mContext.
     */
    private Context context;
    public DianZaiAdapter(Context context,@Nullable List<MesTypeListBeen> data) {
        super(R.layout.lud, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MesTypeListBeen item, int pos) {
        // Set VISIBLE on every bind, so the layout's own visibility for x12 never shows through.
        TextView differ = holder.getView(R.id.x12);
        differ.setText(item.getDifferDianZan());
        ViewUtils.setVisibility(differ,View.VISIBLE);

        holder.setText(R.id.x1f,item.getTitle());
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext,item.getHeadImage(),holder.getView(R.id.f1w));
        holder.itemView.setOnClickListener(v -> openSenderProfile(item,v));
    }

    private void openSenderProfile(MesTypeListBeen item, View view) {
        // With the zone disabled, the tap does nothing: no navigation and no read event.
        if (!ZoneConfig.isZoneEnabled()) {
            return;
        }
        ARouter.getInstance().build("/USER/ForgotPasswordActivity").withString("userId", String.valueOf(item.senderUserId)).withInt( "type",0).navigation(context);
        // Posted only after navigation is requested, with the item's type as the payload.
        LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
    }
}
