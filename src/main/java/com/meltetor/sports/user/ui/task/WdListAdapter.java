/*
 * Binds each withdrawal record to a row showing a signed amount, its creation time and a fixed
 * label. The status appears both as text and as the amount's color.
 */
package com.meltetor.sports.user.ui.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdrawalListBean;

import java.util.List;

/**
 * 提现记录适配器
 */
public class WdListAdapter extends BaseQuickAdapter<WdrawalListBean.WdItemBean, BaseViewHolder> {

    public WdListAdapter(@Nullable List<WdrawalListBean.WdItemBean> data) {
        super( R.layout.lv4, data );
    }

    @Override
    protected void convert(BaseViewHolder holder, WdrawalListBean.WdItemBean item, int position) {
        // Adds a leading "+" unless the formatted text is exactly "+"; for example, a formatted
        // "10.00" is shown as "+10.00".
        String s = StringUtils.formatAmount(  item.getActualAmount() );
        if (!(s.equals("+"))){
            s = "+"+s;
        }
        holder.setText(R.id.sYy, s);
        holder.setText(R.id.x55, item.getCreateTime() );
        holder.setText(R.id.x5i, "球钻"+StringChartEncrypt.labelText);
        // Status "1" means success (green), "0" means in progress (amber), and any other value
        // means failure (gray). The next line maps text the same way. getStatus() must not be
        // null, because equals is called on it.
        holder.setTextColor(R.id.sYy,item.getStatus().equals("1")?0xFF00CF79:item.getStatus().equals("0")?0xFFCB9A66:0xFFA5A5A5 );
        holder.setText(R.id.sYu,item.getStatus().equals("1")?"成功":item.getStatus().equals("0")?"交易处理中":"失败");
    }
}
