/*
 * Bottom-sheet dialog that lets the user pick one of two tennis match sort choices. onCreate
 * inflates the layout, pins the window to the bottom at full width and then calls initViews, which
 * pre-checks the choice saved under "t_matchSort_tenis". A tap on either choice saves it,
 * broadcasts a setting event and closes the dialog.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.widget.CheckableTextView;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.utils.Constants;

public class ScoreTennisBallSetMatchSortDialog extends Dialog implements View.OnClickListener {

    public ScoreTennisBallSetMatchSortDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * findViewById only works once setContentView has run, which is why onCreate calls this last.
     * A stored true checks the first view; a missing or false value checks the second.
     */
    private void initViews() {
        CheckableTextView check_a_tennis_sort = findViewById(R.id.v);
        CheckableTextView check_b_tennis_sort = findViewById(R.id.iH);
        check_a_tennis_sort.setOnClickListener(this);
        check_b_tennis_sort.setOnClickListener(this);
        if (SpUtil.getBoolean("t_matchSort_tenis", false)) {
            check_a_tennis_sort.setChecked(true);
        } else {
            check_b_tennis_sort.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id R.id.v counts as the first choice, so any other clicked view
        // stores false.
        boolean isA = R.id.v == v.getId();
        // The choice is written both to the in-memory setting and to SpUtil under the same key
        // that initViews reads, so the next open shows the same choice.
        Constants.ScoreTennisballSet.INSTANCE.setMatchSort(isA);
        SpUtil.putBoolean("t_matchSort_tenis", isA);

        // Listeners on "key_setting_event_tennisball" get the setting key along with the code 5.
        LiveEventBus.get("key_setting_event_tennisball")
                .post(new MatchSettingEvent("t_matchSort_tenis", 5));
        ToastUtils.show(R.string.yl);

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.okw);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // A transparent window background lets the layout's own background show, with no default
        // dialog frame around it.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initViews();
    }
}
