/*
 * Simpler centred, full-width registration prompt with no amount: one button opens the
 * login/register route and closes the dialog, and a close icon dismisses it. Outside touches do
 * not cancel it.
 */
package com.meltetor.sports.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.main.R;

public class RegisterMoneyDialog1 extends Dialog {
    public RegisterMoneyDialog1(@NonNull Context context) {
        // Defaults to the shared common_dialog style; the two-argument constructor allows another
        // theme.
        this(context, R.style.common_dialog);
    }

    public RegisterMoneyDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void onDismissClick(@SuppressWarnings("unused") View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_money_simple);

        Window window = getWindow();
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        findViewById(R.id.btn_register_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike RegisterMoneyDialog, no channel extra is sent with this route.
                ARouter.getInstance()
                        .build("/USER/LoginRegisterActivity")
                        .navigation();
                dismiss();
            }
        });

        findViewById(R.id.iv_register_close).setOnClickListener(this::onDismissClick);
    }
}
