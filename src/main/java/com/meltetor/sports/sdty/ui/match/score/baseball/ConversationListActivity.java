/*
 * Baseball score settings screen. initView loads each checkbox and label from SpUtil, then
 * bindEvent wires clicks, one shared checkbox listener and an observer on the
 * key_setting_event_baseball channel. bindEvent uses views that are assigned only in initView, so
 * initView must run first. Each checkbox change shows a toast, saves the boolean under its key and
 * posts a MatchSettingEvent with that key and 3. Row clicks open the language, push or remind
 * dialog or the feedback list, and the shared baseball setting's visible flag is set true on every
 * resume and false on destroy.
 */
package com.meltetor.sports.sdty.ui.match.score.baseball;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.ui.match.score.vm.SettingVm;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBaseballSetLanguageDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty3.ui.activity.MyFeedbackListActivity;
import com.meltetor.sports.utils.ScoreSettingHelper;

public class ConversationListActivity extends SystemBarActivity {
    private CheckBox matchSortCheck;
    private CheckBox voiceCheck;
    private CheckBox vibrationCheck;
    private TextView remindTypeText;
    private CheckBox matchPushCheck;
    private CheckBox tennisPanCheck;
    private TextView languageText;
    /**
     * Created once in initView and reused for every tap on the push row, so its dismiss listener
     * needs binding only once.
     */
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    /**
     * Shows the push count as "n/3"; it is refreshed in initData and each time the push dialog
     * closes.
     */
    private TextView pushCountText;
    private SettingVm settingVm;

    @Override
    protected void bindEvent() {
        bindClick(findView(R.id.o7i));
        bindClick(R.id.hQw);
        // 比赛推送
        bindClick(findView(R.id.h0i));
        bindClick(findView(R.id.h0q));
        bindClick(findView(R.id.h0w));
        bindClick(findView(R.id.g10));
        // One listener serves all five checkboxes and dispatches on the view id in
        // onSettingChecked.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (btn, isChecked) -> onSettingChecked(btn, isChecked);
        matchPushCheck.setOnCheckedChangeListener(checkedChangeListener);
        voiceCheck.setOnCheckedChangeListener(checkedChangeListener);
        vibrationCheck.setOnCheckedChangeListener(checkedChangeListener);
        tennisPanCheck.setOnCheckedChangeListener(checkedChangeListener);
        matchSortCheck.setOnCheckedChangeListener(checkedChangeListener);


        // The observer follows this activity's lifecycle. This screen posts on the same channel,
        // but only the language, sort and remind keys update text here, so its own switch events
        // change nothing on screen apart from the sort label.
        LiveEventBus
                .get("key_setting_event_baseball", MatchSettingEvent.class)
                .observe(this, new Observer<MatchSettingEvent>() {
                    @Override
                    public void onChanged(MatchSettingEvent s) {
                        if (s != null) {
                            String key = s.getKey();
                            if ("base_t_language_Base".equals(key)) {
                                // Labels are read again from SpUtil rather than from the event, so
                                // the event only needs to name the key that changed.
                                languageText.setText(getLanguageName(SpUtil.getInt("base_t_language_Base", 1)));
                            } else if ("base_t_matchSort_Base".equals(key)) {
                                boolean matchSort = SpUtil.getBoolean("base_t_matchSort_Base", false);
                                matchSortCheck.setText(getMatchSortName(matchSort));
                            } else if ("BASEBALL_MATCH_REMIND_TYPE_Base".equals(key)) {
                                remindTypeText.setText(getRemindTypeName(SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base")));
                            }
                        }
                    }
                });

        // Closing the push dialog reads the count again from ScoreSettingHelper, so the row shows
        // the count as it stands after the dialog.
        pushDialog.setOnDismissListener(dialog -> onPushDialogDismiss(dialog));

        VibratorManager.instance.hookViews(matchSortCheck, matchPushCheck, voiceCheck, vibrationCheck, tennisPanCheck);
    }

    private void onPushDialogDismiss(DialogInterface dialog) {
        pushCountText.setText(ScoreSettingHelper.getPushCount() + "/3");
    }

    private void onSettingChecked(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // An id outside the five checkboxes leaves key empty, so nothing is saved, shown or
        // posted.
        String key = "";
        // The first three boxes and the g1 box also update the shared baseball setting object,
        // while the gFu box is only persisted.
        if (id == R.id.gFv) {
            Constants.ScoreBaseballSet.setting.setMatchPushEnabled(isChecked);
            key = "base_t_attMatchPush_Base";
        } else if (id == R.id.g15) {
            Constants.ScoreBaseballSet.setting.setVoiceEnabled(isChecked);
            key = "base_t_scoreVoice_Base";
        } else if (id == R.id.gFy) {
            Constants.ScoreBaseballSet.setting.setVibrationEnabled(isChecked);
            key = "base_t_scoreVibration_Base";
        } else if (id == R.id.gFu) {
            key = "TENNIS_MATCH_PAN_SCORE_Base";
        } else if (id == R.id.g1) {
            Constants.ScoreBaseballSet.setting.setMatchSort(isChecked);
            key = "base_t_matchSort_Base";
        }

        if (!TextUtils.isEmpty(key)) {
            // The toast, the save and the post happen for every checkbox change, including the one
            // with no shared-setting call.
            ToastUtils.show(R.string.yl);
            SpUtil.putBoolean(key, isChecked);
            LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent(key, 3));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.o6t;
    }

    @Override
    protected void initData() {
        pushCountText.setText(ScoreSettingHelper.getPushCount() + "/3");
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        // Spacer at the top, sized to the status bar height and made visible.
        View status = findViewById(R.id.o7q);
        matchPushCheck = (CheckBox) findView(R.id.gFv);
        findView(R.id.oVv).setVisibility(View.GONE);
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 3);
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(this);
        status.setVisibility(View.VISIBLE);
        pushCountText = (TextView) findView(R.id.h05);
        TextView tvTitle = (TextView) findView(R.id.o75);
        tvTitle.setText("棒球比分设置");

        matchSortCheck = (CheckBox) findView(R.id.g1);
        // Defaults when nothing is saved: sort off, voice on, vibration off, the gFu option on,
        // language 1 and match push on. These setChecked calls run before bindEvent attaches the
        // listener, so loading saved values posts no events.
        matchSortCheck.setChecked(SpUtil.getBoolean("base_t_matchSort_Base", false));

        remindTypeText = (TextView) findView(R.id.g1i);
        // Remind type defaults to 0 here, which getRemindTypeName shows as "全部比赛" (all matches).
        int remindType = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
        remindTypeText.setText(getRemindTypeName(remindType));

        voiceCheck = (CheckBox) findView(R.id.g15);
        voiceCheck.setChecked(SpUtil.getBoolean("base_t_scoreVoice_Base", true));

        vibrationCheck = (CheckBox) findView(R.id.gFy);
        vibrationCheck.setChecked(SpUtil.getBoolean("base_t_scoreVibration_Base", false));

        tennisPanCheck = (CheckBox) findView(R.id.gFu);
        tennisPanCheck.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true));

        languageText = (TextView) findView(R.id.hQm);
        int language = SpUtil.getInt("base_t_language_Base", 1);
        languageText.setText(getLanguageName(language));


        boolean pushEnable = SpUtil.getBoolean("base_t_attMatchPush_Base", true);
        matchPushCheck.setChecked(pushEnable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visible flag is raised on every resume and lowered only here, so it stays true while
        // the screen is paused.
        Constants.ScoreBaseballSet.setting.setVisible(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Constants.ScoreBaseballSet.setting.setVisible(true);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.o7i) {
            finish();
        } else if (v.getId() == R.id.hQw) {
            new ScoreBaseballSetLanguageDialog(ConversationListActivity.this).show();
        } else if (v.getId() == R.id.h0i) {
            pushDialog.show();
        } else if (v.getId() == R.id.h0w) {
            // Both rows open the same feedback list screen and are told apart by the "type" extra:
            // 1 for h0w, 2 for h0q.
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 1));
        } else if (v.getId() == R.id.h0q) {
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 2));
        } else if (v.getId() == R.id.g10) {
            // The remind dialog gets 3, the same value this screen passes to the push dialog.
            new ScoreBasketballSetMatchRemainDialog(ConversationListActivity.this, 3).show();
        }
    }

    /**
     * Maps a stored language id to its display name: 1 is Simplified Chinese, 2 Traditional
     * Chinese, 3 English, and any other value Simplified Chinese.
     */
    public String getLanguageName(int id) {
        switch (id) {
            case 1:
                return "中文简体";
            case 2:
                return "中文繁体";
            case 3:
                return "English";
            default:
                return "中文简体";
        }
    }

    /**
     * Remind types: 0 is all matches, 1 favourites only and 2 off; any unknown value is shown as
     * favourites only.
     */
    public String getRemindTypeName(int type) {
        switch (type) {
            case 0:
                return "全部比赛";
            case 1:
                return "仅收藏";
            case 2:
                return "关闭";
            default:
                return "仅收藏";
        }
    }

    /**
     * Checked means sorting by time; unchecked means sorting by league.
     */
    public String getMatchSortName(boolean isMatchSort) {
        if (isMatchSort) {
            return "按时间";
        } else {
            return "按联赛";
        }
    }
}
