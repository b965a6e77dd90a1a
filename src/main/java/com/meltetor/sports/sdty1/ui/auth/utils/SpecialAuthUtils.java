/*
 * Runs a once-per-second countdown on a code button, posted to a Handler on the main looper. start
 * stores the views and posts the first tick. Each tick shows the remaining seconds and keeps the
 * button disabled and grey until the count reaches zero. resetState then re-enables the button
 * only if the phone field holds text. The view tag marks the run as "1" running, "2" finished or
 * null stopped. start must come before stop, since stop uses the stored view.
 */
package com.meltetor.sports.sdty1.ui.auth.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;

public class SpecialAuthUtils {

    private long countdownSeconds = 60L;
    private TextView countdownView;
    private EditText phoneInput;
    private Resources resources;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Toast toast = new Toast(AppUtils.getAppContext());

    /**
     * Only the first argument is looked at, and the count goes back to 60 so the next run starts
     * full.
     */
    private void resetState(String... params) {
        if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
            countdownView.setEnabled(true);
            countdownView.setTextColor(resources.getColor(R.color.color_ff6b00));
            countdownView.setBackgroundResource(R.drawable.oi7);
        } else {
            countdownView.setEnabled(false);
            countdownView.setBackgroundResource(R.drawable.oiv);
            countdownView.setTextColor(resources.getColor(R.color.color_FF999999));
        }
        if (params.length > 0 && TextUtils.isEmpty(params[0]))
            countdownView.setText(params[0]);
        else
            countdownView.setText(AppUtils.getStringById(R.string.t9));
        countdownSeconds = 60L;
    }

    /**
     * From 60 the button shows 60, 59 and so on down to 0, one second apart, which makes 61 ticks.
     * The tick that shows 0 posts nothing more; it marks the run finished and resets the button.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownView.setText(countdownSeconds + AppUtils.getStringById(R.string.tp));
            countdownView.setEnabled(false);
            countdownView.setBackgroundResource(R.drawable.oiv);
            countdownView.setTextColor(resources.getColor(R.color.color_FF999999));

            if (countdownSeconds > 0) {
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                countdownView.setTag("2");
                resetState();
            }
        }
    };

    public SpecialAuthUtils() {
    }

    /**
     * Cancels any pending tick and leaves the button's text, colours and enabled state as they
     * were.
     */
    public void stop() {
        countdownView.setTag(null);
        handler.removeCallbacks(countdownTask);
    }

    /**
     * The view references are replaced on every call, and the count starts again from 60, also
     * after a stop. A delay of 0 runs the first tick on the next main-loop pass. A tick that is
     * already pending is not cancelled.
     */
    public void start(TextView countdownView, EditText phoneInput, Resources resources) {
        this.countdownView = countdownView;
        this.phoneInput = phoneInput;
        this.resources = resources;
        countdownSeconds = 60L;
        countdownView.setTag("1");
        handler.postDelayed(countdownTask, 0);
    }

    public static class Companion {
        public static SpecialAuthUtils create() {
            return new SpecialAuthUtils();
        }
    }
}
