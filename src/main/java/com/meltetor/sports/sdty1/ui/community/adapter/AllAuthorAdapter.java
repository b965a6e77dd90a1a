/*
 * Binds author list rows: nickname, avatar, three labelled counters and a follow toggle whose
 * selected state mirrors the item's attention flag.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.bean.AuthorBeanList;

public class AllAuthorAdapter extends BaseQuickAdapter<AuthorBeanList.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected AllAuthorAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorBeanList.ListBean item,int i) {
        ImageView head = helper.getView(R.id.e74);
        helper.setText(R.id.q4, item.getNickname());
        // Each counter line is a localized label string with the raw number appended by string
        // concatenation.
        helper.setText(R.id.e5, AppUtils.getStringById(R.string.my) + item.getPopularity());
        helper.setText(R.id.eQu, AppUtils.getStringById(R.string.mu) + item.getFollowerCount());
        helper.setText(R.id.eQv, AppUtils.getStringById(R.string.mg) + item.getPostCount());
        TextView attention = helper.getView(R.id.oN9);

        // Routes taps on the follow button, avatar and nickname to the base adapter's
        // item-child-click listener, so the screen decides what each tap does.
        helper.addOnClickListener(R.id.oN9, R.id.e74,R.id.q4);

        // The context is taken from the bound avatar view on every bind, because the constructor
        // receives none.
        context = head.getContext();
        ImgLoadUtil.loadWithDefaultPlaceholder(context,item.getHeadImgUrl(),head);
        // Selected state lets the button's drawable and text switch between followed and not
        // followed.
        attention.setSelected(item.isIsAttention());
    }
}
