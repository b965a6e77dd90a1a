/*
 * A clickable text span that asks the owning activity's view model to load its config list when
 * tapped, and draws its text in the given color with no underline.
 */
package com.meltetor.sports.user.ui.tk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class UMyMActivity$14 extends ClickableSpan {
    UMyMActivity activity;
    int textColor;

    UMyMActivity$14(int textColor, UMyMActivity activity) {
        this.textColor=textColor;
        this.activity=activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        activity.viewModel.loadConfigs();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (ds != null) {
            // Applied after super.updateDrawState so this color replaces the default link color.
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }
    }
}
