/*
 * Binds avatar choices: each image is loaded from its string into sYb at the dp_56 size in both
 * directions, and the sYs mark shows on items whose click flag is set.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserIconData;

import java.util.List;

/**
 * 用户头像列表
 */
public class UserIconListAdapter extends BaseQuickAdapter<UserIconData, BaseViewHolder> {

    public UserIconListAdapter(@Nullable List<UserIconData> data) {
        super(R.layout.lv9, data);

    }

    @Override
    protected void convert(BaseViewHolder items, UserIconData item, int pos) {

        ImageView icon = items.getView(R.id.sYb);
        ImgLoadUtil.loadImage(mContext, item.getStrImage(), icon, (int) AppUtils.getDimension(R.dimen.dp_56), (int) AppUtils.getDimension(R.dimen.dp_56));
        // INVISIBLE keeps the mark's space when the item is not selected, so the item's layout
        // does not shift when the selection changes.
        items.getView(R.id.sYs).setVisibility(item.isClick() ? View.VISIBLE : View.INVISIBLE);

    }
}
