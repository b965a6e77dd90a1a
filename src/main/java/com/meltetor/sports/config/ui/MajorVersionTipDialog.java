/*
 * Shows a centred, full-width dialog that the back key and outside touches cannot close. Its
 * background image is scaled to the screen width, and its confirm view fades in. onCreate sets up
 * the window first and then calls setupViews, which sizes the image and binds the two taps. The
 * dialog never dismisses itself, so taps only reach the SureOrCancelListener passed to
 * setSureOrCancelListener. Without a listener, both taps have no effect.
 */
package com.meltetor.sports.config.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.ScreenUtils;

public class MajorVersionTipDialog extends Dialog {

    private SureOrCancelListener listener;

    public MajorVersionTipDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void setupViews() {
        ImageView close = findViewById(R.id.iv_close);
        TextView sure = findViewById(R.id.tv_sure);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(1000);
        sure.startAnimation(alphaAnim);
        ImageView bg = findViewById(R.id.iv_bg);
        int width = ScreenUtils.getScreenWidth(getContext());
        // Keeps a 750:866 width-to-height ratio, multiplying before dividing, so a width of 1080
        // gives 1080 * 866 / 750 = 1247 after integer truncation.
        int height = width * 866 / 750;
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        bg.setLayoutParams(layoutParams);
        ImgLoadUtil.loadResource(getContext(), R.drawable.bg_major_version, bg);

        sure.setOnClickListener(this::onSureClicked);
        close.setOnClickListener(this::onCancelClicked);
    }

    private void onSureClicked(View view) {
        if (listener != null) {
            listener.sure();
        }
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.cancel();
        }
    }

    public void setSureOrCancelListener(MajorVersionTipDialog.SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_major_version_tip);
        // Any exception from the window or view setup is only printed, so the dialog can still
        // appear with its taps unbound if setupViews did not finish.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setCancelable(false);
            window.setAttributes(params);
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SureOrCancelListener {

        void sure();

        void cancel();
    }
}
