package com.meltetor.sports.common.widget.xpopup;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.widget.xpopup.core.BasePopupView;

/** Entry to the popups: new XPopup.Builder(ctx).asCustom(popup).show() shows a popup. */
public class XPopup {

    public static class Builder {
        private final Context context;
        private Boolean autoDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the popup closes once an item is chosen. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Takes the popup to show. */
        public BasePopupView asCustom(BasePopupView popup) {
            if (autoDismiss != null) {
                popup.popupInfo.autoDismiss = autoDismiss;
            }
            return popup;
        }

        /** Takes a plain dialog to show. */
        public DialogPopup asCustom(Dialog dialog) {
            return new DialogPopup(dialog);
        }

        public Context getContext() {
            return context;
        }
    }

    /** A plain dialog shown through the builder. */
    public static class DialogPopup {
        private final Dialog dialog;

        DialogPopup(Dialog dialog) {
            this.dialog = dialog;
        }

        public DialogPopup show() {
            dialog.show();
            return this;
        }
    }
}
