/*
 * Base class for dialog fragments that build their content from a subclass layout. onCreateView
 * inflates getLayoutId() and keeps the root view for findView. onViewCreated runs the subclass
 * hooks in a fixed order and applies the cancel rules to the dialog. onActivityCreated then sizes
 * and places the window from the layout flags. Cancelability is held in cancelableFlag rather than
 * in the framework's own setting, and an optional listener is told after each dismissal.
 */
package com.meltetor.sports.sdty3.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.CustomDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.meltetor.sports.common.utils.ClassUtil;

public abstract class BaseDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    private OnBaseDialogDismissListener dismissListener;
    private View rootView;
    private AppCompatActivity activity;

    /**
     * These layout flags are read once, in onActivityCreated. dimEnabled false sets the dim amount
     * to 0. fullWidth picks MATCH_PARENT width and expandHeight picks MATCH_PARENT height.
     * expandHeightOnly forces both, and bottomGravity pins the window to the bottom.
     */
    private boolean dimEnabled = true;
    private boolean fullWidth = true;
    private boolean expandHeight = false;
    private boolean expandHeightOnly = false;
    private boolean bottomGravity = false;
    /**
     * Stored by the overridden setCancelable and pushed to the dialog only in configureWindow, so
     * it must be set before the view is created.
     */
    private boolean cancelableFlag = true;

    protected void initAfterView() {

    }

    /**
     * Runs from onViewCreated after initView. It returns early when the fragment has no dialog to
     * configure.
     */
    private void configureWindow() {
        if (getDialog() == null) {
            return;
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // 当前页面是否可以取消
        getDialog().setCancelable(cancelableFlag);
        getDialog().setCanceledOnTouchOutside(cancelableFlag);
        if (getDialog().getWindow() != null) {
            // A transparent window background leaves all visible styling to the inflated layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        /*设置不能取消的时候，按返回键不能取消*/
        if (!cancelableFlag) {
            // Returning true for the back key consumes it, on both down and up events, so the
            // dialog stays open. Other keys return false and are handled normally.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected abstract void initView();

    protected abstract void initData();

    protected void observeEvent() {
    }

    protected void initVM() {
    }

    /**
     * Takes effect only if called before onActivityCreated sizes the window.
     */
    public void setBottomGravity(boolean bottomGravity) {
        this.bottomGravity = bottomGravity;
    }

    /**
     * 显示对话框
     */
    public void showFragment(FragmentManager fm) {
        // Any exception from show is printed and swallowed, so the caller gets no sign that the
        // dialog did not appear.
        try {
            show(fm, ClassUtil.createTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(@IdRes int id) {
        // rootView is set only in onCreateView, so earlier calls return null. The cast to E is
        // unchecked, so a wrong type fails where the caller uses the result.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // With the defaults (fullWidth true, expandHeight false) the window becomes MATCH_PARENT
        // wide and WRAP_CONTENT high.
        int width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = expandHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // expandHeightOnly overrides both earlier choices and makes the window fill the screen.
        if (expandHeightOnly) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (bottomGravity) {
            window.setGravity(Gravity.BOTTOM);
        }
        if (!dimEnabled) {
            // A dim amount of 0 leaves the content behind the dialog undimmed.
            WindowManager.LayoutParams p = window.getAttributes();
            p.dimAmount = 0.0f;
            window.setAttributes(p);
        }
        window.setLayout(width, height);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that are not an AppCompatActivity leave activity null.
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the framework's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is set up first so that view and data setup can use it. The window is
        // configured after initView and before data loads, and listeners are attached last.
        initVM();
        initView();
        configureWindow();
        initData();
        observeEvent();
        initAfterView();
        initListeners();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only records the flag and does not call the framework setter. A call made after
        // onViewCreated no longer changes the dialog.
        this.cancelableFlag = cancelable;
    }

    public void setOnDismissListener(OnBaseDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnBaseDialogDismissListener {
        /**
         * 对话框关闭后回调
         */
        void onDismiss();
    }
}
