/*
 * Binds recharge records into rows of the R.layout.luq list. Each row shows the business name, pay
 * order id, a relative creation time, pay type, a signed amount and a status. convert fills a row
 * on every bind. It formats the creation time through formatCreateTime, which uses millisToDate.
 * Taps on R.id.xNm go to the adapter's item-child click listener.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.BallTkStatus;
import com.meltetor.sports.user.data.WallRechargeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<WallRechargeData.RecordsBean, BaseViewHolder> {

    public RechargeListAdapter(@Nullable List<WallRechargeData.RecordsBean> data) {
        super(R.layout.luq, data);
    }

    /**
     * Compares calendar days as yyyyMMdd integers, so only the day counts, not the hour. A time on
     * the current day gets the R.string.px prefix plus HH:mm. A time on the day of now minus
     * 86,400,000 ms (24 hours) gets the R.string.pj prefix. Any other day, past or future, shows
     * as yyyy-MM-dd HH:mm.
     */
    private String formatCreateTime(String gameTime) {
        int gameDate = StringParser.toInt(millisToDate(gameTime, "yyyyMMdd"));
        int currentDate = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
        int yesTodayDate = StringParser.toInt(millisToDate((System.currentTimeMillis() - 86400000) + "", "yyyyMMdd"));

        if (gameDate == currentDate) {
            return AppUtils.getStringById(R.string.px) + millisToDate(gameTime, "HH:mm");
        } else if (gameDate == yesTodayDate) {
            return AppUtils.getStringById(R.string.pj) + millisToDate(gameTime, "HH:mm");
        } else {
            return millisToDate(gameTime, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * gameTime arrives as a string of epoch milliseconds built from getCreateTime(). If the text
     * isn't a valid long, the exception is printed and an empty string is returned instead of
     * throwing.
     */
    private String millisToDate(String millis, String patten) {
        String date = "";
        try {
            Date d = new Date(Long.valueOf(millis));
            SimpleDateFormat format = new SimpleDateFormat(patten);
            date = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void convert(BaseViewHolder helper, WallRechargeData.RecordsBean item, final int position) {
        helper.setText(R.id.k, item.getBusinessName())
                .setText(R.id.xNw, item.getPayOrderId())
                .setText(R.id.xNb, formatCreateTime(item.getCreateTime() + ""))
                .setText(R.id.xN1, item.getPayType());

        TextView tv_gold = helper.getView(R.id.xN2);
        // A null or empty amount clears the text, so a recycled row drops its old value. An amount
        // without a minus sign gets a leading plus: "50" shows as "+50", while "-20" stays as it
        // is.
        if (TextUtils.isEmpty(item.getAmount())) {
            tv_gold.setText("");
        } else if (!item.getAmount().contains("-")) {
            tv_gold.setText("+" + item.getAmount());
        } else {
            tv_gold.setText(item.getAmount());
        }

        final TextView tv_status = helper.getView(R.id.xNq);
        // The status code is parsed to an int and mapped to a BallTkStatus. Its colour tints the
        // amount text, and the status view receives only the status text.
        BallTkStatus ballTkStatus = BallTkStatus.getStatus(StringParser.toInt(item.getStatus()));
        tv_gold.setTextColor(ballTkStatus.getColor());
        tv_status.setText(ballTkStatus.getText());

        // The listener is set again on every bind and captures this bind's position.
        helper.getView(R.id.xNm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnItemChildClickListener().onItemChildClick(RechargeListAdapter.this, view, position);
            }
        });
    }
}
