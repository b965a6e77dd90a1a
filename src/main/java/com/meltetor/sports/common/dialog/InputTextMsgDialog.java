/*
 * Builds its layout in code as a horizontal row with a single-line field and a send button, pinned
 * to the bottom of the window at full width. The button and the keyboard's send action both go
 * through send, so the trim, empty check, callback, clear and close happen the same way either
 * way. showInput opens it, focuses the field and optionally forces the soft keyboard up.
 */
package com.meltetor.sports.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat input at the bottom of a live room: a text field and a send button. Send hands the trimmed
 * text to the OnTextSendListener, clears the field and closes; empty text is not sent.
 */
public class InputTextMsgDialog extends android.app.Dialog {
    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final EditText editText;
    private OnTextSendListener onTextSendListener;

    public InputTextMsgDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Width 0 with weight 1 lets the field take whatever width the button leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        root.addView(send);
        setContentView(root);
        send.setOnClickListener(v -> send());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the send action so the keyboard does not handle it again;
            // other actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        Window window = getWindow();
        // getWindow can be null, so layout and gravity are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        // Trimming means "  hi " is sent as "hi".
        String text = editText.getText().toString().trim();
        // Whitespace-only input becomes empty after trimming; the field keeps its text and the
        // dialog stays open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (onTextSendListener != null) {
            onTextSendListener.onTextSend(text);
        }
        // Cleared after the callback, so the listener has already received the text, and the next
        // opening starts empty.
        editText.setText("");
        dismiss();
    }

    public InputTextMsgDialog setOnTextSendListener(OnTextSendListener listener) {
        this.onTextSendListener = listener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    /** Shows the input; with showKeyboard the soft keyboard comes up at once (else the emoji side is used). */
    public void showInput(boolean showKeyboard) {
        // Shown before focusing, so the field is attached to a window when focus and the keyboard
        // request arrive.
        show();
        editText.requestFocus();
        if (showKeyboard) {
            Window window = getWindow();
            if (window != null) {
                // Sets the window's soft input state to always visible and also asks the input
                // method directly, both for the same field.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
