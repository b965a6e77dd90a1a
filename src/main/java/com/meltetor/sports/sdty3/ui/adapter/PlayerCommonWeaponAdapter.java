/*
 * Binds weapon rows on a player detail list. Item type 0 and type 1 each get their own layout, but
 * only type 1 rows receive data: the adapter position, the weapon image, its name, its kill count
 * and its kill rate with a percent sign added.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.DefaultV;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.PlayerDetailWeaponData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 常用武器数据
 */
public class PlayerCommonWeaponAdapter extends BaseMultiItemQuickAdapter<PlayerDetailWeaponData, BaseViewHolder> {

    public PlayerCommonWeaponAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.o1h);
        addItemType(1, R.layout.o1m);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PlayerDetailWeaponData item, int position) {
        // Type 0 rows keep their layout's static content and get no data, so binding stops here.
        if (item.getItemType() != 1) {
            return;
        }
        // The raw adapter position is shown, so every row above this one, type 0 rows included,
        // raises the number it displays.
        helper.setText(R.id.hSg, String.valueOf(position));
        ImgLoadUtil.loadWithOd9Placeholder(mContext, item.weaponLogo, helper.getView(R.id.hSo));
        helper.setText(R.id.hS4, DefaultV.defaultText(item.weaponName));
        helper.setText(R.id.hSp, DefaultV.formatNumber(item.killCount));
        helper.setText(R.id.hS9, DefaultV.formatNumber(item.killRate) + "%");
    }
}
