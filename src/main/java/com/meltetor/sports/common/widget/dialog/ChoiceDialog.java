package com.meltetor.sports.common.widget.dialog;

import android.content.Context;

import com.meltetor.sports.common.dialog.CommonDialog;

/**
 * A confirm dialog without title: the sure button calls sure(), the cancel button cancel(); both close it.
 */
public class ChoiceDialog extends CommonDialog {

    public interface SureOrCancelListener extends CommonDialog.SureOrCancelListener {
    }

    public ChoiceDialog(Context context, CharSequence message) {
        super(context, "", "");
        setContent(message);
    }
}
