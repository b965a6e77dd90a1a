package com.meltetor.sports.common.widget.dialog;

import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;
import com.meltetor.sports.common.update.PkgInfo;

/**
 * The update prompt: the package's title and message, a sure and (unless forced) a cancel button. A forced
 * prompt can't be dismissed by back or an outside tap. Both buttons close it and tell the listener.
 */
public class UpdateDialog extends android.app.Dialog {
    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

    private final SimpleDialogContent content;
    private SureOrCancelListener sureOrCancelListener;
    private String sureText;

    public UpdateDialog(Context context, PkgInfo pkgInfo, boolean force) {
        super(context);
        content = new SimpleDialogContent(this, pkgInfo == null ? "" : pkgInfo.getTitle(),
                pkgInfo == null ? "" : pkgInfo.getMsg(), "确定", force ? null : "取消");
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
        content.sureButton.setOnClickListener(v -> {
            dismiss();
            if (sureOrCancelListener != null) {
                sureOrCancelListener.sure();
            }
        });
        content.cancelButton.setOnClickListener(v -> {
            dismiss();
            if (sureOrCancelListener != null) {
                sureOrCancelListener.cancel();
            }
        });
    }

    public UpdateDialog setSureOrCancelListener(SureOrCancelListener listener) {
        this.sureOrCancelListener = listener;
        return this;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        content.sureButton.setText(sureText);
    }

    public String getSureText() {
        return sureText;
    }
}
