package com.meltetor.sports.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.user.R;

/**
 * Asks for the withdrawal password. Confirm reports the text entered; "forgot password" reports
 * onCancel so the caller can open the password page.
 */
public class WdPasswordDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(String pw);

        void onCancel();
    }

    private onSelectListener listener;
    private EditText passwordInput;

    public WdPasswordDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_dialog_wd_password);
        passwordInput = findViewById(R.id.user_wd_password_input);
        TextView confirm = findViewById(R.id.user_wd_password_confirm);
        TextView forgot = findViewById(R.id.user_wd_password_forgot);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(passwordInput.getText().toString());
            }
        });
        forgot.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void clearInput() {
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }
}
