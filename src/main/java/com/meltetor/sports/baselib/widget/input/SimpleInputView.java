/*
 * Builds a horizontal row in code: an EditText stretched by weight 1 across the width, then a send
 * Button at its natural size. Send reads getText; clearInput empties the field and hides the
 * keyboard through SoftInputUtils. Sending does not clear the field, so callers call clearInput
 * once the text is used.
 */
package com.meltetor.sports.baselib.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltetor.sports.baselib.utils.SoftInputUtils;

/** A one-line comment input with a send button; send hands the trimmed, non-empty text to its listener. */
public class SimpleInputView extends LinearLayout {

    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private final Button sendButton;
    private OnSendListener sendListener;

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("说点什么");
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> {
            // The text is trimmed, so a message of only spaces counts as empty and nothing is
            // sent; with no listener the tap does nothing.
            String text = getText();
            if (sendListener != null && !text.isEmpty()) {
                sendListener.onSend(text);
            }
        });
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public String getText() {
        // A null Editable reads as an empty string.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public void showInput() {
        SoftInputUtils.showSoftInput(input);
    }

    public void clearInput() {
        input.setText("");
        SoftInputUtils.hideSoftInput(getContext());
    }
}
