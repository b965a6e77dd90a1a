/*
 * Shows tag entries, each with a label text and a picture loaded with a mipmap placeholder. The
 * constructor flag picks layout o0m when true and o0s otherwise. Taps on the f1p view go to the
 * adapter's child-click listener.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.bean.IndexLableLetterBean;

import java.util.ArrayList;

public class TagCommitAdapter extends BaseQuickAdapter<IndexLableLetterBean, BaseViewHolder> {

    public TagCommitAdapter(@Nullable ArrayList<IndexLableLetterBean> data, boolean isDefault) {
        super(isDefault ? R.layout.o0m : R.layout.o0s, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexLableLetterBean item, int position) {
        // A null entry leaves the recycled row untouched.
        if (item == null)
            return;

        TextView labelTv = helper.getView(R.id.fGf);
        labelTv.setText(item.getLable());

        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, item.getPicUrl(), ((ImageView) helper.getView(R.id.fG1)));

        helper.addOnClickListener(R.id.f1p);
    }
}
