/*
 * Binds exchange-history rows: creation time, amount exchanged, amount gained with two decimals,
 * and a status shown as coloured text. Any exception during binding is caught and printed, so the
 * row is left partly bound.
 */
package com.meltetor.sports.user.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;

import java.text.DecimalFormat;
import java.util.List;

public class PrizeHistoryAdapter extends BaseQuickAdapter<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean, BaseViewHolder> {
    public PrizeHistoryAdapter(@Nullable List<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean> data) {
        super(R.layout.lu2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean item, int position) {
        // Covers the whole bind. For example, a null status makes intValue throw, which lands here
        // after the time and amounts are already set.
        try {
            helper.setText(R.id.xN9, item.getCreateTime());
            helper.setText(R.id.xNt, item.getExchangeAmount()+"");
            try {
                // Formats with two fixed decimals, so a gained amount of 12.5 shows "12.50". If
                // DecimalFormat rejects the value, the catch falls back to the value's plain
                // string form.
                DecimalFormat df = new DecimalFormat("0.00");
                String  reslut = df.format(item.getGainAmount());
                helper.setText(R.id.xN8, reslut);
            }catch (Exception e){
                helper.setText(R.id.xN8, item.getGainAmount()+"");
            }
            TextView textView=helper.getView(R.id.xNx);
            // Status 0 shows a failure label in red, status 1 a success label in green. Any other
            // value, such as 2, shows the in-progress label in orange. The colour is set in each
            // branch because recycled TextViews keep their last colour.
            if (item.getStatus().intValue()==0){
                helper.setText(R.id.xNx,"失败");
                textView.setTextColor(Color.parseColor("#E43232"));
            }else if (item.getStatus().intValue()==1){
                helper.setText(R.id.xNx,"成功");
                textView.setTextColor(Color.parseColor("#77C48F"));
            }else {
                helper.setText(R.id.xNx,"兑换中");
                textView.setTextColor(Color.parseColor("#FEAE2B"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
