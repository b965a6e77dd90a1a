/*
 * Renders report catalog items as selectable rows, with each item's status flag choosing the row
 * background. The adapter keeps no selection state of its own. Callers set status on the items in
 * getData() and redraw, and clearSelection resets every item to unselected.
 */
package com.meltetor.sports.user.ui.report;

import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.CatalogListBean;

import java.util.List;

public class ReportTypeAdapter extends BaseQuickAdapter<CatalogListBean.CatalogListItemBean, BaseViewHolder> {
    public ReportTypeAdapter() {
        super(R.layout.lvo);
    }

    /**
     * Sets status to false on every item, then notifyDataSetChanged rebinds all rows so none shows
     * the selected background.
     */
    public void clearSelection(){
        List<CatalogListBean.CatalogListItemBean> list = getData();
        for(int i = 0; i < list.size(); i++){
            list.get(i).setStatus(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Declares to lint that convert is only to be called on API 23 (M) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, CatalogListBean.CatalogListItemBean item, int position) {
        LinearLayout ll_report_content = helper.getView(R.id.t2);
        TextView tv_report_content = helper.getView(R.id.x92);

        // A true status picks the selected background; the text color is the same skin color in
        // both branches.
        if(item.isStatus()){
            ll_report_content.setBackgroundResource(R.drawable.lz2);
            tv_report_content.setTextColor(AppUtils.getColorById(R.color.skin_B6BFCE_66FFFFFF));
        }else{
            ll_report_content.setBackgroundResource(R.drawable.lz_);
            tv_report_content.setTextColor(AppUtils.getColorById(R.color.skin_B6BFCE_66FFFFFF));
        }

        tv_report_content.setText(item.getCatalogName());
    }
}
