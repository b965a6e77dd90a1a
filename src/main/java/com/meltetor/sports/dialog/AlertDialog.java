/*
 * A Dialog configured through its nested Builder, whose setters record values in an
 * AlertController.AlertParams. create builds the dialog with the stored theme and applies the
 * params to the dialog's controller. It then sets cancel behaviour, listeners and title.
 * createAndShow does the same and shows the result. The constructor makes the controller at once,
 * so view lookups work as soon as create returns.
 */
package com.meltetor.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class AlertDialog extends Dialog {

    private final AlertController controller;

    protected AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        controller = new AlertController(this, getWindow());
    }

    public <T extends View> T getViewById(int id) {
        return controller.getViewById(id);
    }

    public void setButtonClickListener(int id, View.OnClickListener clickListener) {
        controller.setClickListener(id, clickListener);
    }

    public static class Builder {

        private final AlertController.AlertParams params;

        public Builder(Context context, int themeResId) {
            params = new AlertController.AlertParams(context, themeResId);
        }

        public AlertDialog create() {
            // 1. new 出我们上面的Dialog.....但还是使用我们自定义的Dialog主题
            final AlertDialog dialog = new AlertDialog(params.context, params.themeResId);

            // 2. 将我们的参数都应用到我我们的dialog上面
            params.apply(dialog.controller);

            // 3. 在这儿可以继续设置我们的属性
            // 3.1 设置dialog是否可以按返回键取消掉
            dialog.setCancelable(params.cancelable);
            // Outside touches cancel only when cancelable; with false the back key cannot cancel
            // and touch-outside is not enabled here.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // 3.2 设置dialog 一些监听
            // 3.2.1 设置dialog cancel监听
            dialog.setOnCancelListener(params.onCancelListener);

            // 3.2.2 设置Dialog Dismiss监听
            dialog.setOnDismissListener(params.onDismissListener);

            // 3.2.3 设置按键监听
            if (params.onKeyListener != null) {
                // The cancel and dismiss listeners are set even when null, but the key listener is
                // set only when present.
                dialog.setOnKeyListener(params.onKeyListener);
            }
            dialog.setTitle(params.title);
            return dialog;
        }

        public Builder setFullWidth() {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setWindowAnimations(int windowAnimations) {
            params.windowAnimations = windowAnimations;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Clears any custom view because apply prefers customView over layoutId.
         */
        public Builder setLayoutId(int layoutId) {
            params.customView = null;
            params.layoutId = layoutId;
            return this;
        }

        /**
         * Keyed by view id, so a second call for the same id replaces the earlier text.
         */
        public Builder setText(int viewId, CharSequence text) {
            params.texts.put(viewId, text);
            return this;
        }

        public AlertDialog createAndShow() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
