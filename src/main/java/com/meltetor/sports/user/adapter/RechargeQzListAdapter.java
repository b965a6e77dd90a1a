/*
 * Binds exchange-order records into rows of R.layout.lu0. Each row has a fixed title, the order
 * number, the creation time, an amount built from a string template, and a status whose text and
 * skin colour come from QzWdStatus. The remark row appears only for failed records. Taps on
 * R.id.xNm are passed to the item-child click listener along with the position.
 */
package com.meltetor.sports.user.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.QzWdStatus;
import com.meltetor.sports.user.data.WdListBean;

import java.util.List;

public class RechargeQzListAdapter extends BaseQuickAdapter<WdListBean.QzRecordsBean, BaseViewHolder> {
    public RechargeQzListAdapter(@Nullable List<WdListBean.QzRecordsBean> data) {
        super(R.layout.lu0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WdListBean.QzRecordsBean item, final int position) {
        helper.setText(R.id.k, "球钻兑换");
        helper.setText(R.id.xNw, item.getOrderNo()).setText(R.id.xNb, item.getCreateTime());
        TextView tv_gold = helper.getView(R.id.xN2);
        try {
            // The amount goes to StringParser.divide with divisor "100" and scale 0. The result
            // fills the R.string.oyu template and is then parsed as HTML. Any exception here is
            // swallowed, so the row still binds.
            String amount = StringParser.divide(item.getAmount(), "100", 0);
            tv_gold.setText(Html.fromHtml(String.format(AppUtils.getStringById(R.string.oyu), amount)));
        } catch (Exception e) {
        }

        final TextView tv_status = helper.getView(R.id.xNq);
        QzWdStatus qzWdStatus = QzWdStatus.getStatus(StringParser.toInt(item.getStatus()));
        // The status colour is a resource id, resolved through SkinCompatResources so it follows
        // the active skin.
        tv_status.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), qzWdStatus.getColor()));
        tv_status.setText(qzWdStatus.getText());

        helper.getView(R.id.xNm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnItemChildClickListener().onItemChildClick(RechargeQzListAdapter.this, view, position);
            }
        });

        // Both branches set visibility, so a recycled row from a failed record doesn't keep
        // showing its remark.
        boolean isError = qzWdStatus == QzWdStatus.FAILURE;// 处理失败
        if (isError) {
            helper.setText(R.id.x1p, item.remark);
            helper.getView(R.id.x1p).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.x1p).setVisibility(View.GONE);
        }

    }
}
