/*
 * Centred full-width registration promotion dialog that shows a reward amount taken from a
 * RegisterMoneyActivities object and sends the user to the login/register screen. The tip line is
 * built as a spannable in onCreate: a plain prefix followed by the formatted amount and its
 * currency text, tinted red. The register button routes with a channel value and then closes the
 * dialog; the close icon and the register button are the only ways out, because outside touches
 * are disabled.
 */
package com.meltetor.sports.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.main.R;

public class RegisterMoneyDialog extends Dialog {

    private RegisterMoneyActivities activities;

    public RegisterMoneyDialog(@NonNull Context context, RegisterMoneyActivities activities) {
        super(context, R.style.common_dialog);
        // Must not be null: onCreate reads getLeastMoney from it without a check.
        this.activities = activities;
    }

    private void onDismissClick(@SuppressWarnings("unused") View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_money);

        Window window = getWindow();
        setCanceledOnTouchOutside(false);

        // Setting MATCH_PARENT width on the window attributes makes the themed dialog span the
        // screen width instead of wrapping its content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView tipView = findViewById(R.id.tv_register_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册领取");
        int tinterColor = Color.parseColor("#ff4343");
        // Only the amount part, for example the formatted least money followed by "元现金", gets the
        // #ff4343 colour; the prefix keeps the default text colour.
        builder.append(TextTinter.tint(StringUtils.formatMoney(activities.getLeastMoney()) + "元现金", tinterColor));
        tipView.setText(builder);


        findViewById(R.id.btn_register_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes GO_USER_LOGIN_CHANNEL = 1 so the login screen receives where it was
                // opened from; the dialog closes right after navigation starts.
                ARouter.getInstance()
                        .build("/USER/LoginRegisterActivity")
                        .withInt("GO_USER_LOGIN_CHANNEL", 1)
                        .navigation();
                dismiss();
            }
        });

        findViewById(R.id.iv_register_close).setOnClickListener(this::onDismissClick);
    }
}
