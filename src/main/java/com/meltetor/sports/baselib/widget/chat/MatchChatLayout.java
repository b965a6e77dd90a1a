/*
 * Builds a single-row match chat bar in code, with report, reply label, a text field taking the
 * spare width, gift and send buttons. Callers set click listeners for the buttons and a size
 * listener, and read the text and reply nick back when sending. clearInput empties both after a
 * send. release drops every listener when the bar is done with.
 */
package com.meltetor.sports.baselib.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat input bar of a match room: an "@nick" reply label, the text field, and report, gift
 * and send buttons. The size listener hears when the bar changes height (keyboard, lines).
 */
public class MatchChatLayout extends FrameLayout {

    /**
     * Called with no arguments; the listener reads the new layout itself.
     */
    public interface OnSizeChangeListener {
        void onChange();
    }

    private final TextView nickView;
    private final EditText input;
    private final Button reportButton;
    private final Button giftButton;
    private final Button sendButton;
    private OnSizeChangeListener sizeChangeListener;

    public MatchChatLayout(Context context) {
        this(context, null);
    }

    public MatchChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        reportButton = button(context, "举报");
        nickView = new TextView(context);
        input = new EditText(context);
        input.setHint("说点什么");
        giftButton = button(context, "礼物");
        sendButton = button(context, "发送");
        row.addView(reportButton);
        row.addView(nickView);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(giftButton);
        row.addView(sendButton);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** As wide as its word (a Button's default 88dp minimum left the input 56 px). */
    private static Button button(Context context, String text) {
        Button b = LiveChatNewLayout.button(context, text, View.NO_ID);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        return b;
    }

    public void setOnSendListener(OnClickListener l) {
        sendButton.setOnClickListener(l);
    }

    public void setOnReportListener(OnClickListener l) {
        reportButton.setOnClickListener(l);
    }

    public void setOnGiftDialogListener(OnClickListener l) {
        giftButton.setOnClickListener(l);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener l) {
        sizeChangeListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, where oldh is 0, and same-height changes: growing from 0 to 120
        // px does not notify, but a later change from 120 to 180 px does.
        if (sizeChangeListener != null && oldh != 0 && h != oldh) {
            sizeChangeListener.onChange();
        }
    }

    public String getInputContent() {
        // Trimmed text, e.g. " hi " gives "hi"; the field keeps its text until clearInput.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** The "@nick" of the message being replied to, "" when none. */
    public String getNickName() {
        return nickView.getText() == null ? "" : nickView.getText().toString();
    }

    public void setNickName(String nickName) {
        nickView.setText(nickName);
    }

    /** Clears the text and the reply target. */
    public void clearInput() {
        input.setText("");
        nickView.setText("");
    }

    /**
     * Drops the size listener and the three click listeners so the bar no longer holds references
     * to the callers.
     */
    public void release() {
        sizeChangeListener = null;
        sendButton.setOnClickListener(null);
        reportButton.setOnClickListener(null);
        giftButton.setOnClickListener(null);
    }
}
