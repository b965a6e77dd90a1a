/*
 * Stores the content, button texts and confirm listener through chained setters, then applies them
 * to the inflated layout in initView. Because the fields are read there, values set after initView
 * has run do not reach the views. Both buttons close the dialog through dismissAllowingStateLoss,
 * and only confirm calls the listener.
 */
package com.meltetor.sports.common.dialog;

import android.widget.TextView;

import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports1.R;

/**
 * A prompt with a message and confirm / cancel; confirm runs the confirm listener, both close it.
 */
public class PromptDialog extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private String content;
    private OnConfirmListener onConfirmListener;
    private String confirmText;
    private String cancelText;

    public PromptDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PromptDialog setMessage(String message) {
        return setContent(message);
    }

    public PromptDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    /** The confirm button's text (same as setConfirmText). */
    public PromptDialog setSureText(String text) {
        return setConfirmText(text);
    }

    public PromptDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    /** Same as setOnConfirmListener: what the sure (confirm) button does. */
    public PromptDialog setOnSureListener(OnConfirmListener listener) {
        return setOnConfirmListener(listener);
    }

    public PromptDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_prompt;
    }

    @Override
    protected void initView() {
        TextView contentView = findView(R.id.tv_prompt_content);
        contentView.setText(content);
        // A null text leaves the layout's own label in place.
        if (confirmText != null) {
            ((TextView) findView(R.id.tv_prompt_confirm)).setText(confirmText);
        }
        if (cancelText != null) {
            ((TextView) findView(R.id.tv_prompt_cancel)).setText(cancelText);
        }
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        findView(R.id.tv_prompt_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        findView(R.id.tv_prompt_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The listener runs before the dialog closes; with no listener, confirm only
                // closes it.
                onConfirmListener.onConfirm();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected void initData() {
    }
}
