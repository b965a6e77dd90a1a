/*
 * Binds saved withdrawal accounts into rows of R.layout.lue, in one of two layouts chosen by
 * bankType. Type "1" shows an account line and a name line on a fixed background and icon. Any
 * other type shows the bank name, holder name and formatted card number, with background and icon
 * looked up by bank name through BankConfigUtils. Taps on R.id.xF8 reach the item-child click
 * listener.
 */
package com.meltetor.sports.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdAccount;
import com.meltetor.sports.user.utils.BankConfigUtils;

import java.util.ArrayList;

public class WdAccountListAdapter extends BaseQuickAdapter<WdAccount, BaseViewHolder> {

    public WdAccountListAdapter() {
        // The adapter starts with an empty list and creates no rows until data is supplied.
        super(R.layout.lue, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final WdAccount item, int position) {
        ViewGroup vgRoot = helper.getView(R.id.xF7);
        ImageView ivIcon = helper.getView(R.id.s2);

        ViewGroup vgBankWrap = helper.getView(R.id.xFg);
        TextView tvBankName = helper.getView(R.id.xFo);
        TextView tvName = helper.getView(R.id.xF4);
        TextView tvAccount = helper.getView(R.id.xFp);
        // The DIN typeface is loaded and applied on every bind, and it affects only the card
        // number text.
        tvAccount.setTypeface(TextSpanHelper.loadDinTypeface());

        TextView tvType = helper.getView(R.id.xF9);
        TextView tvAlipayName = helper.getView(R.id.xFt);

        // Registers R.id.xF8 so that BaseQuickAdapter dispatches its clicks to the item-child
        // click listener with the row position.
        helper.addOnClickListener(R.id.xF8);

        // hide both layouts; bankType "1" shows the account rows, any other type the bank card rows
        vgBankWrap.setVisibility(View.GONE);
        tvAccount.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        tvAlipayName.setVisibility(View.GONE);

        String type = item.getBankType();
        // The holder name passes through StringUtils.formatName once and is used by both layouts.
        String name = StringUtils.formatName(item.getName());
        // The constant comes first, so a null bankType falls through to the bank card layout
        // instead of throwing.
        if ("1".equals(type)) {
            tvType.setVisibility(View.VISIBLE);
            tvAlipayName.setVisibility(View.VISIBLE);
            String account = item.getAccount();
            // The R.string.pn prefix is followed by the account passed through
            // StringUtils.formatAccount. The next line puts the R.string.p1 prefix before the
            // formatted name.
            tvType.setText(AppUtils.getStringById(R.string.pn) + StringUtils.formatAccount(account));
            tvAlipayName.setText(AppUtils.getStringById(R.string.p1) + name);
            vgRoot.setBackgroundResource(R.drawable.oan);
            ivIcon.setImageResource(R.drawable.lun);
        } else {
            vgBankWrap.setVisibility(View.VISIBLE);
            tvAccount.setVisibility(View.VISIBLE);
            tvBankName.setText(item.getBankName());
            tvName.setText(name);
            // The card number is formatted by StringUtils.formatCardNo with arguments true, 4, 4
            // and 4.
            String accountNo = StringUtils.formatCardNo(item.getAccount(), true, 4, 4, 4);
            tvAccount.setText(accountNo);
            // The background and icon are both keyed on the bank name, so a row's look depends
            // only on getBankName().
            vgRoot.setBackgroundResource(BankConfigUtils.getBankBackground(item.getBankName()));
            ivIcon.setImageResource(BankConfigUtils.getBankIcon(item.getBankName()));
        }
    }
}
