/*
 * Binds the report photo grid and keeps the selected Matisse items in mList parallel to the
 * adapter data. A row with no URI shows the o4t image instead of a photo. Every row except the
 * last gets an enabled delete control, and only the first five positions are visible.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.ReportPhotoBean;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;

public class ReportPhotoAdapter extends BaseQuickAdapter<ReportPhotoBean, BaseViewHolder> {
    /**
     * Selected picker items, index-aligned with the adapter data; replaced together with it
     * through setNewDataWithItems.
     */
    List<Item> mList;

    public ReportPhotoAdapter() {
        super(R.layout.lvg);
    }

    /**
     * Replaces the adapter data and the parallel item list in one call so their indexes stay
     * aligned.
     */
    public void setNewDataWithItems(@Nullable List<ReportPhotoBean> data, List<Item> list) {
        super.setNewData(data);
        mList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportPhotoBean item, int pos) {
        ImageView ivContent = helper.getView(R.id.x5h);
        // A row without a URI shows the o4t image stretched with FIT_XY; a photo is centre-cropped
        // with o4t as its placeholder.
        if (item.getReportPhotoUri() == null) {
            ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
            ivContent.setImageResource(R.mipmap.o4t);
        } else {
            ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoadUtil.loadUri(mContext,item.getReportPhotoUri(), ivContent, R.mipmap.o4t);
        }

        // The last row gets no delete control, so it can never be removed from here.
        if (pos < getItemCount() - 1) {
            helper.setVisible(R.id.x52, true);
            helper.getView(R.id.x52).setEnabled(true);
            helper.getView(R.id.x52).setOnClickListener(v -> {
                // The item list is trimmed only when it exists and is long enough to hold pos.
                if (null != mList && mList.size() > pos) {
                    mList.remove(pos);
                }
                remove(pos);
                // The row that is now last is rebound so its position checks run again. With six
                // items, deleting one moves the sixth to index 4, and rebinding it makes it
                // visible.
                notifyItemChanged(mData.size() - 1);
            });
        } else {
            helper.setVisible(R.id.x52, false);
            helper.getView(R.id.x52).setEnabled(false);
        }

        // Rows at index 5 or higher are hidden, so at most five are shown.
        if (pos < 5) {
            ViewUtils.setVisibility(helper.itemView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.itemView, View.GONE);
        }
    }
}
