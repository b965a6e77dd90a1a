/*
 * Shows a bottom sheet of three check boxes, one per push item, each read from and written to SP
 * under a key built from the item and the sport type. Each toggle writes its key at once,
 * refreshes the "n/3" count line and posts a MatchSettingEvent with the sport's count key on the
 * sport's settings bus. keyOf, countKey and busKey all choose by sportType in the same way: 5
 * tennis, 3 baseball, anything else basketball.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;

/**
 * Push items of followed basketball (2), tennis (5) or baseball (3) matches: start, each period
 * and the end. A toggle is stored at once and announced with the sport's "switch count" key.
 */
public class ScoreBasketTennisBaseBallSetPushDialog extends Dialog {

    /**
     * ITEMS and TITLES pair by index, so both must keep the same length and order; ITEMS builds
     * the SP keys and TITLES labels the boxes.
     */
    private static final String[] ITEMS = {"Starting", "Period", "Finish"};
    private static final String[] TITLES = {"比赛开始", "每节结束", "比赛结束"};
    private final int sportType;
    private TextView countText;

    public ScoreBasketTennisBaseBallSetPushDialog(Context context, int sportType) {
        super(context);
        this.sportType = sportType;
    }

    /** The SP key of an item, e.g. "t_attPushStarting_tenis". */
    public String keyOf(String item) {
        switch (sportType) {
            case 5:
                return "t_attPush" + item + "_tenis";
            case 3:
                return "base_t_attPush" + item + "_Base";
            default:
                // Any sport type other than 5 or 3 falls to the basketball keys; for example, 2
                // with "Starting" gives "b_attPushStarting_basket".
                return "b_attPush" + item + "_basket";
        }
    }

    private String countKey() {
        switch (sportType) {
            case 5:
                return "t_attPushSwitchNum_tenis";
            case 3:
                return "base_t_attPushSwitchNum_Base";
            default:
                return "b_attPushSwitchNum_basket";
        }
    }

    private String busKey() {
        switch (sportType) {
            case 5:
                return "key_setting_event_tennisball";
            case 3:
                return "key_setting_event_baseball";
            default:
                return "key_setting_event_basketball";
        }
    }

    /** How many of the three items are on. */
    public int getCheckedCount() {
        int count = 0;
        for (String item : ITEMS) {
            // An item never stored counts as on, so with no saved settings the count is 3.
            count += SpUtil.getBoolean(keyOf(item), true) ? 1 : 0;
        }
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 24, 32, 24);
        countText = new TextView(getContext());
        layout.addView(countText);
        for (int i = 0; i < ITEMS.length; i++) {
            final String key = keyOf(ITEMS[i]);
            CheckBox box = new CheckBox(getContext());
            box.setText(TITLES[i]);
            box.setChecked(SpUtil.getBoolean(key, true));
            // The key is captured per box, so each listener writes only its own item.
            box.setOnCheckedChangeListener((button, checked) -> {
                SpUtil.putBoolean(key, checked);
                showCount();
                // The event carries the count key, not the item key, and is posted after the
                // write, so a listener reading SP sees the new value.
                LiveEventBus.get(busKey()).post(new MatchSettingEvent(countKey(), sportType));
            });
            layout.addView(box);
        }
        showCount();
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void showCount() {
        if (countText != null) {
            // countText exists only once onCreate has built it; with two boxes on, this shows
            // "2/3".
            countText.setText(getCheckedCount() + "/3");
        }
    }
}
