/*
 * Binds spending-flow entries into rows of R.layout.lun. Each row shows a logo loaded with a
 * placeholder, a type name, the creation time, a signed amount coloured by status, and a status
 * text. A missing status is written back into the item as "2" before the status is looked up.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.BallTkStatus;
import com.meltetor.sports.user.data.WallSpendData;

import java.util.List;

public class SpendListAdapter extends BaseQuickAdapter<WallSpendData.WallSpendListData, BaseViewHolder> {

    public SpendListAdapter(@Nullable List<WallSpendData.WallSpendListData> data) {
        super(R.layout.lun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallSpendData.WallSpendListData item, int position) {

        ImageView imgLogo = (ImageView) helper.getView(R.id.xJo);
        TextView tvType = (TextView) helper.getView(R.id.x7i);
        TextView tvTime = (TextView) helper.getView(R.id.hPy);
        TextView tvGame = (TextView) helper.getView(R.id.xJ9);
        final TextView tvStatus = (TextView) helper.getView(R.id.oQg);

        // R.drawable.l0x is the placeholder passed to the loader while the flow-type image loads.
        ImgLoadUtil.loadWithPlaceholder(mContext, item.getFlowTypeImg(), imgLogo, R.drawable.l0x);

        // A flow type name equal to the literal "915" is replaced by "赛事" followed by the text
        // from StringChartEncrypt.getChartString112(). Any other name is shown unchanged.
        tvType.setText((item.getFlowTypeName().equals("915") ? "赛事" + StringChartEncrypt.getChartString112() : item.getFlowTypeName()));
        tvTime.setText(item.getCreateTime());

        // An empty status, or the literal text "null", is stored on the item itself as "2". Later
        // binds of the same item then skip this branch.
        if (TextUtils.isEmpty(item.getStatus()) || item.getStatus().equals("null")) {
            item.setStatus("2");
        }
        BallTkStatus ballTkStatus = BallTkStatus.getStatus(StringParser.toInt(item.getStatus()));
        tvGame.setTextColor(ballTkStatus.getColor());
        tvStatus.setText(ballTkStatus.getText());

        // The amount uses the same sign rule as the recharge list: "50" shows as "+50", negative
        // values stay as they are, and an empty amount clears the text.
        if (TextUtils.isEmpty(item.getAmount())) {
            tvGame.setText("");
        } else if (!item.getAmount().contains("-")) {
            tvGame.setText("+" + item.getAmount());
        } else {
            tvGame.setText(item.getAmount());
        }
    }
}
