/*
 * Connects an AlertDialog and its Window to a DialogViewHelper that holds the content view.
 * AlertDialog.Builder fills an AlertParams and calls apply once. apply builds the helper from a
 * layout id or a supplied view, sets it as the dialog content and stores it here. It then pushes
 * the queued texts and click listeners, and finally the window gravity, animation and size. The
 * view methods here only delegate to the helper, so they need apply to have run; before that the
 * helper field is null and they throw NullPointerException.
 */
package com.meltetor.sports.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AlertController {

    private final AlertDialog dialog;
    private final Window window;
    /**
     * Set only by apply through setHelper.
     */
    private DialogViewHelper helper;

    public AlertController(AlertDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    private AlertDialog getDialog() {
        return dialog;
    }

    private Window getWindow() {
        return window;
    }

    public <T extends View> T getViewById(int id) {
        return helper.getViewById(id);
    }

    public void setClickListener(int id, View.OnClickListener clickListener) {
        helper.setClickListener(id, clickListener);
    }

    public void setText(int id, CharSequence text) {
        helper.setText(id, text);
    }

    public void setHelper(DialogViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Mutable settings filled by the builder. Defaults are cancelable, wrap-content width and
     * height, centred gravity and animation 0, which apply treats as keeping the theme's
     * animation.
     */
    static class AlertParams {
        public Context context;
        public int themeResId;
        // 是否能够取消（为 true 时点击空白区域也可取消）
        public boolean cancelable = true;
        // Dialog cancel监听
        public DialogInterface.OnCancelListener onCancelListener;

        // Dialog Dismiss监听
        public DialogInterface.OnDismissListener onDismissListener;

        // Dialog 按键监听
        public DialogInterface.OnKeyListener onKeyListener;

        // Dialog 布局View
        public View customView;

        // Dialog 布局文件Id

        public int layoutId;

        // 存放文本的修改
        public SparseArray<CharSequence> texts = new SparseArray<>();

        // 存放点击事件
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        // Dialog width
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Dialog 动画
        public int windowAnimations = 0;

        // Dialog 位置
        public int gravity = Gravity.CENTER;

        // Dialog 高度
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Dialog 标题
        public CharSequence title;

        public AlertParams(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * 将之前设置的参数全部设置到 AlertController 里面去
         */
        public void apply(AlertController mAlert) {
            // 1. 设置布局
            DialogViewHelper helper = null;
            // 1.1 如果布局文件如果不为空
            if (layoutId != 0) {
                helper = new DialogViewHelper(context, layoutId);
            }

            // 1.2 如果布局view不为空
            if (customView != null) {
                // Runs after the layout-id branch, so when both are set the custom view wins and
                // the inflated layout is discarded.
                helper = new DialogViewHelper();
                helper.setView(customView);
            }

            // 1.3 如果都为空,抛出异常
            if (helper == null) {
                // Reached when layoutId is 0 and customView is null.
                throw new IllegalArgumentException("请设置布局view或布局id");
            }

            // 给Dialog设置布局
            mAlert.getDialog().setContentView(helper.getView());

            // 保存辅助类，便于 AlertController 查找 View
            mAlert.setHelper(helper);

            // 2. 设置文本
            int textArraySize = texts.size();
            // Must follow setHelper because setText resolves ids through the helper; ids not found
            // in the layout are skipped without error.
            for (int i = 0; i < textArraySize; i++) {
                mAlert.setText(texts.keyAt(i), texts.valueAt(i));
            }

            int clickArraySize = clickListeners.size();
            // 3. 设置点击事件
            for (int i = 0; i < clickArraySize; i++) {
                mAlert.setClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }

            // 4. 配置自定义的效果
            Window window = mAlert.getWindow();
            // 设置位置
            window.setGravity(this.gravity);

            // 设置动画
            if (this.windowAnimations != 0) {
                window.setWindowAnimations(this.windowAnimations);
            }

            // 设置宽高等属性
            WindowManager.LayoutParams params = window.getAttributes();
            // WRAP_CONTENT by default; the builder's setFullWidth switches the width to
            // MATCH_PARENT.
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }
}
