/*
 * Centered dialog holding a circular progress bar that displays save progress. The caller shows
 * the dialog, which runs onCreate to inflate the layout and find the bar, and then pushes values
 * through setProgress. Touches outside the dialog do not close it.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meltetor.sports.micro_video.widget.CircleProgressBar;
import com.meltetor.sports.sdty1.R;

public class MicroVideoSaveDialog extends Dialog {

    private CircleProgressBar progressBar;

    public Context context;

    public MicroVideoSaveDialog(@NonNull Context context) {
        // Uses the shared common_dialog theme rather than the default dialog theme.
        super(context, R.style.common_dialog);
        this.context=context;
    }

    private void initViews() {
        progressBar = findViewById(R.id.e1m);
    }

    /**
     * 更新保存进度
     */
    public void setProgress(int progress) {
        // progressBar is only assigned in onCreate, so call this after the dialog has been shown.
        progressBar.setCurrentProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.omn);
        try {
            // Outside touches are ignored, so the dialog stays up until code dismisses it.
            this.setCanceledOnTouchOutside(false);
            Window win = this.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
