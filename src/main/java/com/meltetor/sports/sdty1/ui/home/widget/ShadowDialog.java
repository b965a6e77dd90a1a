/*
 * Bottom-anchored dialog that shows one of two title and icon pairs, chosen by isFirstStyle,
 * inside a content block offset from the left and bottom edges. The constructor reads the offsets
 * from dimensions. onCreate sets the layout, pins the window to the bottom at full width and then
 * runs initViews, but only when a window exists. initViews wires the close button, fills in the
 * title and icon, and applies the margins. The dialog closes through that button or a touch
 * outside it, and any exception during setup is printed and swallowed.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;

public class ShadowDialog extends Dialog {

    public Context context;

    /**
     * Both margins are in pixels, read once from the dp dimensions at construction.
     */
    private int leftMargin;
    private int bottomMargin;
    private View contentLayout;

    /**
     * Public, but it is only assigned in initViews, so it stays null until the dialog has been
     * created.
     */
    public TextView titleView;
    private ImageView iconView;

    private int type;
    private boolean isFirstStyle;

    public ShadowDialog(@NonNull Context context, int width, int height, int type, boolean isFirstStyle) {
        super(context, R.style.common_dialog);
        this.context = context;
        leftMargin = (int) AppUtils.getDimension2(R.dimen.dp_83);
        bottomMargin = (int) AppUtils.getDimension2(R.dimen.dp_14);
        this.type = type;
        this.isFirstStyle = isFirstStyle;
    }

    private void initViews() {
        try {
            contentLayout = findViewById(R.id.hNh);
            View clickView = findViewById(R.id.e1h);//关闭点击按钮
            clickView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The dismiss call is wrapped, so an exception it throws is printed instead of
                    // reaching the click dispatch.
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            titleView = findViewById(R.id.e1);
            iconView = findViewById(R.id.oQ);
            // true selects the first string and drawable pair; false selects the second pair.
            if (isFirstStyle) {//第一种样式
                titleView.setText(context.getResources().getString(R.string.tu));
                iconView.setImageResource(R.drawable.lo4);
            } else {//第二种样式
                titleView.setText(context.getResources().getString(R.string.ty));
                iconView.setImageResource(R.drawable.lyt);
            }
            //相对左边和底部的偏移
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            rp.leftMargin = leftMargin;
            rp.bottomMargin = bottomMargin;
            contentLayout.setLayoutParams(rp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.om1);
        try {
            this.setCanceledOnTouchOutside(true);
            Window win = this.getWindow();
            // When there is no window, initViews is skipped entirely, so the close button, the
            // text and the margins stay unset.
            if (win != null) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                win.setAttributes(lp);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
