/*
 * Binds a grid of picked images. An entry with no Uri shows the placeholder tile and hides its
 * delete icon. An entry with a Uri loads that image over the same placeholder and shows the delete
 * icon. A delete tap does not change the list here: it hands the whole current list and the row
 * position to the registered listener, which has to remove the entry and refresh the grid.
 */
package com.meltetor.sports.sdty1.ui.auth.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.auth.data.AuthImgBean;

import java.util.List;

public class AuthImgAdapter extends BaseQuickAdapter<AuthImgBean, BaseViewHolder> {

    private int columnWidth = 0;
    private DataChangedListener listener = null;

    public AuthImgAdapter() {
        super(R.layout.ohk);
        // Width of one of three columns is the screen width less 36dp, split three ways; at 1080px
        // wide and density 3 that is (1080 - 108) / 3 = 324px.
        columnWidth = (ScreenUtils.getScreenWidth(AppContext.getAppContext()) - DensityUtil.dp2px(36.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthImgBean item, int position) {
        ImageView img = helper.getView(R.id.e);
        ImageView delView = helper.getView(R.id.oUb);
        if (item.getUri() == null) {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(R.mipmap.oub);
            delView.setVisibility(View.GONE);
        } else {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoadUtil.loadUri(mContext, item.getUri(), img, R.mipmap.oub);
            delView.setVisibility(View.VISIBLE);
        }
        // The position is the one captured when this row was bound, and a tap with no listener set
        // does nothing.
        delView.setOnClickListener(v -> {
            final List<AuthImgBean> data = getData();
            if (listener != null) listener.onDataChanged(data, position);
        });
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public interface DataChangedListener {
        void onDataChanged(List<AuthImgBean> data, int deletePosition);
    }
}
