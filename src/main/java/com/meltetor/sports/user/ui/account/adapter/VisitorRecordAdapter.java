/*
 * Lists visitor records, each showing a masked mobile number, a creation time cut at its last
 * colon, and a commission divided by 100 after a plus sign.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.VisitorRecord;

import java.util.List;

public class VisitorRecordAdapter extends BaseQuickAdapter<VisitorRecord.RecordsBean, BaseViewHolder> {

    public VisitorRecordAdapter(@Nullable List<VisitorRecord.RecordsBean> data) {
        super(R.layout.lub, data);

    }


    /**
     * Keeps the first three characters and everything from index 7 on, replacing indexes 3 to 6
     * with four stars, so the length stays the same. "12345678901" becomes "123****8901" and
     * "12345678" becomes "123****8"; null or empty input gives an empty string.
     */
    public static String maskMobile(String mobile) {
        // 检查手机号码是否为空
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }

        if (mobile.length() >= 8) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }
        //小于8位的手机号码原样返回
        return mobile;
    }

    @Override
    protected void convert(BaseViewHolder items, VisitorRecord.RecordsBean item, int i) {
        if (item == null) return;

        String mobile = item.getMobile();
        String maskedMobile = VisitorRecordAdapter.maskMobile(mobile);

        items.setText(R.id.x7p,maskedMobile);
        // Empty or null times are passed through unchanged. Otherwise everything from the last
        // colon on is cut, so "12:30:45" shows as "12:30".
        items.setText(R.id.v, TextUtils.isEmpty(item.getCreateTsStr())?item.getCreateTsStr():item.getCreateTsStr().substring(0,item.getCreateTsStr().lastIndexOf(":")));
        items.setText(R.id.lJu,"+ "+ item.getCommiss()/100);

    }
}
