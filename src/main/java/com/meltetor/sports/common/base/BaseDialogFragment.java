package com.meltetor.sports.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: inflates getLayoutId, runs initView, initListener, bindEvent and
 * initData, and sizes the window from the options (full width, bottom gravity, cancel on outside touch)
 * before the view becomes the dialog's content (a full width again once shown).
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface OnDismissListener {
        void onDismiss();
    }

    private View rootView;
    private boolean showBottom;
    private boolean outCancel = true;
    private boolean fullWidth;
    private boolean dialogOption;
    private OnDismissListener dismissListener;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {
    }

    protected void initEvent() {
    }

    protected void bindEvent() {
    }

    protected void initDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showBottom) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(outCancel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        initEvent();
        bindEvent();
        initData();
        // The dialog takes the view as its content once this returns, so its window is set up now.
        initDialogWindow();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A floating window wraps its content when it takes it, so a full-width sheet widens again once shown.
        Dialog dialog = getDialog();
        if (fullWidth && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int id) {
        return rootView == null ? null : (E) rootView.findViewById(id);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setGravityBottom(boolean bottom) {
        this.showBottom = bottom;
    }

    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /** Full width at the bottom, as an option sheet. */
    public void setDialogOption(boolean option) {
        this.dialogOption = option;
        this.fullWidth = option;
        this.showBottom = option;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Same as showDialog. */
    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }
}
