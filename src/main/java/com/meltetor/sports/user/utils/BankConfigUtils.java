package com.meltetor.sports.user.utils;

import android.text.TextUtils;

import com.meltetor.sports.user.R;

/**
 * Picks the card background and icon shown for a bank account by the bank's name.
 */
public class BankConfigUtils {

    private static final String[] RED_BANKS = {"中国银行", "工商银行", "招商银行", "中信银行", "华夏银行"};
    private static final String[] GREEN_BANKS = {"农业银行", "邮政储蓄银行", "民生银行"};

    public static int getBankBackground(String bankName) {
        if (contains(RED_BANKS, bankName)) {
            return R.drawable.user_bank_bg_red;
        }
        if (contains(GREEN_BANKS, bankName)) {
            return R.drawable.user_bank_bg_green;
        }
        return R.drawable.user_bank_bg_blue;
    }

    public static int getBankIcon(String bankName) {
        return R.drawable.user_bank_icon;
    }

    private static boolean contains(String[] banks, String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return false;
        }
        for (String bank : banks) {
            if (bankName.contains(bank)) {
                return true;
            }
        }
        return false;
    }
}
