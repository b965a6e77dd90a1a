package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.meltetor.sports.sdty1.R;

/**
 * The toast after a material was bought (type 1) or unlocked for free (other types).
 */
public class MaterialPaySuccessToast {
    public static void show(Context context, int type) {
        Toast toast = Toast.makeText(context, type == 1 ? R.string.sdty2_pay_success : R.string.sdty2_unlock_success, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
