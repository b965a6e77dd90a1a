/*
 * Lists records with a fixed label, the account masked to its first and last characters, the
 * creation time cut at its last colon, the money divided by 100 after a minus sign, and a status
 * label. The status text and colour come from two parallel arrays indexed by the status value.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.RemittanceRecord;

import java.util.List;

public class WdRecordAdapter extends BaseQuickAdapter<RemittanceRecord.RecordsBean, BaseViewHolder> {

    public WdRecordAdapter(@Nullable List<RemittanceRecord.RecordsBean> data) {
        super(R.layout.luz, data);

    }

    /**
     * At three or more characters it keeps the first and last and writes one star for each
     * character between them: "abcde" becomes "a***e" and "abc" becomes "a*c". Shorter input is
     * returned unchanged, and null or empty input gives an empty string.
     */
    public static String maskAccount(String account) {
        // 检查账号是否为空
        if (TextUtils.isEmpty(account)) {
            return "";
        }

        if (account.length() >= 3) {
            StringBuilder maskedAccount = new StringBuilder();
            for (int i = 0; i < account.length(); i++) {
                if (i == 0) {
                    maskedAccount.append(account.substring(0, 1));
                } else if (i == account.length() - 1) {
                    maskedAccount.append(account.substring(account.length() - 1, account.length()));
                } else {
                    maskedAccount.append("*");
                }
            }
            return maskedAccount.toString();
        }
        return account;
    }

    /**
     * 0-待审核
     * 1-已受理
     * 2-已完成
     */
    private String[] statusTexts = {"待审核", "已受理", "已完成"};
    /**
     * Index i here colours the text at index i of statusTexts, so both arrays must keep the same
     * order and length.
     */
    private String[] statusColors = {"#CB9A66", "#333333", "#89db89"};


    @Override
    protected void convert(BaseViewHolder items, RemittanceRecord.RecordsBean item, int i) {

        if (item == null) return;

        // The label is a constant from StringChartEncrypt followed by 到.
        items.setText(R.id.hB5,StringChartEncrypt.chartString058+"到");
        String account = item.getAccount();
        String maskedMobile = WdRecordAdapter.maskAccount(account);

        items.setText(R.id.xFj,maskedMobile);

        // Empty or null times pass through unchanged; otherwise the text is cut before its last
        // colon, turning "12:30:45" into "12:30".
        items.setText(R.id.v, TextUtils.isEmpty(item.getCreateTime())?item.getCreateTime():item.getCreateTime().substring(0,item.getCreateTime().lastIndexOf(":")));
        items.setText(R.id.gO,"-"+ item.getMoney()/100);

        // A status outside 0 to 2 throws ArrayIndexOutOfBoundsException, which is caught, and
        // the label is cleared.
        try {
            items.setText(R.id.l8p,statusTexts[item.getStatus()]);
            items.setTextColor(R.id.l8p, Color.parseColor(statusColors[item.getStatus()]));
        }catch (Exception s){
            items.setText(R.id.l8p, "");
        }

    }
}
