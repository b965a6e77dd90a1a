/*
 * Binds lucky packet entries into rows showing a shortened nickname, the amount divided by 100 as
 * a whole number, and countdown text from LuckyPkgVM.formatCountdown.
 */
package com.meltetor.sports.main.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.vm.LuckyPkgVM;

import java.util.List;

public class LuckyPkgListAdapter extends BaseQuickAdapter<LuckyPkg, BaseViewHolder> {

    public LuckyPkgListAdapter(@Nullable List<LuckyPkg> data) {
        super(R.layout.ojj, data);
    }

    /**
     * Null or empty names become "". Names longer than 4 chars go through
     * SubStringUtil.substring(nick, 4) with "..." appended, and shorter names pass through
     * unchanged.
     */
    private String shortenNickname(String nick) {
        if (TextUtils.isEmpty(nick)) {
            return "";
        }
        if (nick.length() > 4) {
            nick = SubStringUtil.substring(nick, 4) + "...";
        }
        return nick;
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyPkg item, int position) {
        // The amount is divided by 100 and cast to long, which drops the fraction: "1250" gives
        // 12.5 and displays as 12.
        helper.setText(R.id.hOy, shortenNickname(item.getNickname()))
                .setText(R.id.hOu, (long)(StringParser.parseDouble(item.getAmount()) / 100.00) + "球钻")
                .setText(R.id.hO7, LuckyPkgVM.formatCountdown(item.getDuration()));
    }
}
