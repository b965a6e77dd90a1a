/*
 * Shows a toast whose content is the inflated layout_block_toast view, centered on screen, for the
 * given Toast duration.
 */
package com.meltetor.sports.baselib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.meltetor.sports.baselib.R;

public class BlockToast {
    public static void showBlockToast(Context context, int duration) {
        Toast toast = Toast.makeText(context, "", duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout params are not applied. The toast sizes the view
        // itself.
        View view = inflater.inflate(R.layout.layout_block_toast, null);
        toast.setView(view);

        // 设置Toast显示的位置为屏幕中心
        toast.setGravity(Gravity.CENTER, 0, 0);

        // 显示Toast
        toast.show();
    }
}
