package com.meltetor.sports.sdty.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;

/**
 * A bottom sheet of one score setting: its options, the current one marked. A tap stores the
 * choice in SP, applies it, announces it on the sport's settings bus and closes the sheet.
 */
public abstract class ScoreChoiceDialog extends Dialog {

    private final String[] labels;
    private final int[] values;

    protected ScoreChoiceDialog(Context context, String[] labels, int[] values) {
        super(context);
        this.labels = labels;
        this.values = values;
    }

    /** The SP key of the setting. */
    protected abstract String key();

    /** The settings bus of the sport. */
    protected abstract String busKey();

    /** The sport type the event carries. */
    protected abstract int sportType();

    protected abstract int defaultValue();

    /** Applies a chosen value to the in-memory settings. */
    protected void apply(int value) {
    }

    protected int currentValue() {
        return SpUtil.getInt(key(), defaultValue());
    }

    protected void save(int value) {
        SpUtil.putInt(key(), value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int current = currentValue();
        for (int i = 0; i < labels.length; i++) {
            final int value = values[i];
            TextView option = new TextView(getContext());
            option.setGravity(Gravity.CENTER);
            option.setPadding(24, 32, 24, 32);
            option.setText(labels[i]);
            option.setTextColor(value == current ? Color.parseColor("#A84300") : Color.DKGRAY);
            option.setOnClickListener(v -> choose(value));
            layout.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    void choose(int value) {
        save(value);
        apply(value);
        LiveEventBus.get(busKey()).post(new MatchSettingEvent(key(), sportType()));
        dismiss();
    }
}
