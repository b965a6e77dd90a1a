/*
 * Tennis score settings screen: it loads saved preferences through SpUtil into five check boxes
 * and three labels, and writes each check box change back under its own preference key. Four of
 * the five boxes also update Constants.ScoreTennisballSet, and every saved change is posted as a
 * MatchSettingEvent on the "key_setting_event_tennisball" channel. Language and remind type are
 * chosen in separate dialogs, and this screen learns of them only through that same channel,
 * re-reading the stored value when the event key matches. Closing the push dialog recounts the
 * enabled push switches into an "n/3" label. initView must run before bindEvent, because bindEvent
 * uses the views and the dialog that initView assigns.
 */
package com.meltetor.sports.sdty.ui.match.score.tennis;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreTennisBallSetLanguageDialog;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty3.ui.activity.MyFeedbackListActivity;
import com.meltetor.sports.utils.ScoreSettingHelper;

/**
 * 网球比分设置
 */
public class AccNotActivity extends SystemBarActivity {

    private CheckBox matchPushCheck;
    private CheckBox matchSortCheck;
    private CheckBox scoreVoiceCheck;
    private CheckBox scoreVibrationCheck;
    private CheckBox panScoreCheck;

    private TextView languageText;
    private TextView remindTypeText;
    private TextView switchNumText;
    private LinearLayout remindLayout;
    private SettingVm settingVm;

    /**
     * Created once in initView with code 5 and reused for every show, so the dismiss listener set
     * in bindEvent stays attached across showings.
     */
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;

    @Override
    protected void bindEvent() {
        // One listener shared by all five boxes; onSettingChecked tells them apart by view id.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> onSettingChecked(buttonView, isChecked);
        matchPushCheck.setOnCheckedChangeListener(listener);
        matchSortCheck.setOnCheckedChangeListener(listener);
        scoreVoiceCheck.setOnCheckedChangeListener(listener);
        scoreVibrationCheck.setOnCheckedChangeListener(listener);
        panScoreCheck.setOnCheckedChangeListener(listener);

        bindClick(getView(R.id.o7i));
        bindClick(R.id.hQw);
        bindClick(getView(R.id.h0i));
        bindClick(getView(R.id.h0q));
        bindClick(getView(R.id.tT1));

        // The observer is tied to this activity's lifecycle, so it is dropped when the activity is
        // destroyed. Only the language and remind-type keys are handled here; the keys posted by
        // onSettingChecked match neither branch and are ignored.
        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent o) {
                if (o != null) {
                    String key = o.getKey();
                    if ("t_language_tenis".equals(key)) {
                        languageText.setText(getLanguageName(SpUtil.getInt("t_language_tenis", 1)));
                    } else if ("TENNIS_MATCH_REMIND_TYPE_tenis".equals(key)) {
                        remindTypeText.setText(getRemindTypeName(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis")));
                        // Remind type 2 is 关闭 in getRemindTypeName, so the remind details are
                        // hidden while reminders are off.
                        remindLayout.setVisibility(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis") == 2 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

        // Runs on every dismissal, whether or not a switch changed, so the label is always
        // recomputed from stored state.
        pushDialog.setOnDismissListener(dialog -> refreshPushCount(dialog));

        findView(R.id.h0w).setOnClickListener(v -> startActivity(new Intent(getContext(), MyFeedbackListActivity.class).putExtra("type", 1)));

        VibratorManager.INSTANCE.bindVibration(matchSortCheck, scoreVoiceCheck, scoreVibrationCheck, panScoreCheck, matchPushCheck);
    }

    @Override
    public int getLayoutId() {
        return R.layout.o3m;
    }

    @Override
    protected void initData() {
        // The helper's count is shown over a fixed total of 3, e.g. a count of 2 becomes "2/3".
        switchNumText.setText(ScoreSettingHelper.getTennisPushSwitchCount() + "/3");
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        View topBar = findViewById(R.id.o7q);
        matchPushCheck = getView(R.id.gFv);
        getView(R.id.oVv).setVisibility(View.GONE);
        // Code 5 is also the type code this screen posts in MatchSettingEvent and the code that
        // SettingVm.saveSettings routes to updateSettingsType5.
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 5);

        // The top spacer takes the status bar height, so the page content starts below the system
        // bar.
        topBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        topBar.setVisibility(View.VISIBLE);

        ((TextView) getView(R.id.o75)).setText("网球比分设置");
        matchSortCheck = getView(R.id.g1);
        matchSortCheck.setChecked(SpUtil.getBoolean("t_matchSort_tenis", false));
        switchNumText = getView(R.id.h05);
        languageText = getView(R.id.hQm);
        languageText.setText(getLanguageName(SpUtil.getInt("t_language_tenis", 1)));

        // Match push defaults to on when nothing has been saved, while match sort defaults to off.
        matchPushCheck.setChecked(SpUtil.getBoolean("t_attMatchPush_tenis", true));

        remindTypeText = getView(R.id.tTf);

        // With no saved value, the default 0 shows 全部比赛.
        int remindType = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);

        remindTypeText.setText(getRemindTypeName(remindType));

        scoreVoiceCheck = getView(R.id.tTs);
        scoreVoiceCheck.setChecked(SpUtil.getBoolean("t_scoreVoice_tenis", true));

        scoreVibrationCheck = getView(R.id.tTw);
        scoreVibrationCheck.setChecked(SpUtil.getBoolean("t_scoreVibration_tenis", false));

        panScoreCheck = getView(R.id.tTm);
        panScoreCheck.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true));

        remindLayout = getView(R.id.tTb);
        // On first show, the remind layout is visible for every remind type except 2 (关闭).
        remindLayout.setVisibility(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis") != 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared only on destroy, not on pause, so it stays true while another screen
        // covers this one.
        Constants.ScoreTennisballSet.INSTANCE.setSettingPageShowing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, e.g. after returning from the feedback list.
        Constants.ScoreTennisballSet.INSTANCE.setSettingPageShowing(true);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.o7i) {
            finish();
        } else if (v.getId() == R.id.hQw) {
            // languageText is not updated here; it changes only when the t_language_tenis event
            // arrives.
            new ScoreTennisBallSetLanguageDialog(this).show();
        } else if (v.getId() == R.id.h0i) {
            pushDialog.show();
        } else if (v.getId() == R.id.h0q) {
            // The feedback list opens with type 2 here and with type 1 from the h0w view bound in
            // bindEvent.
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 2));
        } else if (v.getId() == R.id.tT1) {
            new ScoreBasketballSetMatchRemainDialog(this, 2).show();
        }
    }

    /**
     * Recounts the switches through ScoreSettingHelper and shows the count over 3, e.g. 1 gives
     * "1/3".
     */
    private void refreshPushCount(DialogInterface dialog) {
        String num = ScoreSettingHelper.countTennisPushSwitches() + "/3";
        switchNumText.setText(num);
    }

    /**
     * Values outside 1 to 3 keep the initial 中文简体, e.g. both 0 and 4 show 中文简体.
     */
    public String getLanguageName(int language) {
        String languageName = "中文简体";
        switch (language) {
            case 1:
                languageName = "中文简体";
                break;
            case 2:
                languageName = "中文繁体";
                break;
            case 3:
                languageName = "English";
                break;
        }
        return languageName;
    }

    /**
     * Values outside 0 to 2 keep the initial 仅收藏, e.g. -1 or 3 shows 仅收藏.
     */
    public String getRemindTypeName(int remindType) {
        String remindTypeName = "仅收藏";
        switch (remindType) {
            case 0:
                remindTypeName = "全部比赛";

                break;
            case 1:
                remindTypeName = "仅收藏";
                break;
            case 2:
                remindTypeName = "关闭";
                break;
        }
        return remindTypeName;
    }

    private void onSettingChecked(CompoundButton buttonView, boolean isChecked) {
        // An empty key means the id matched none of the five boxes; then nothing is toasted, saved
        // or posted.
        String key = "";
        final int i = buttonView.getId();
        if (i == R.id.gFv) {
            Constants.ScoreTennisballSet.INSTANCE.setMatchPush(isChecked);
            key = "t_attMatchPush_tenis";
        } else if (i == R.id.g1) {
            Constants.ScoreTennisballSet.INSTANCE.setMatchSort(isChecked);
            key = "t_matchSort_tenis";
        } else if (i == R.id.tTs) {
            Constants.ScoreTennisballSet.INSTANCE.setScoreVoice(isChecked);
            key = "t_scoreVoice_tenis";
        } else if (i == R.id.tTw) {
            Constants.ScoreTennisballSet.INSTANCE.setScoreVibration(isChecked);
            key = "t_scoreVibration_tenis";
        } else if (i == R.id.tTm) {
            // Unlike the other four boxes, no Constants.ScoreTennisballSet setter is called; this
            // change travels only through the preference and the event.
            key = "TENNIS_MATCH_PAN_SCORE_tenis";
        }

        if (!TextUtils.isEmpty(key)) {
            // Toast, save and post happen on every toggle. The event carries the preference key
            // that changed, together with type code 5.
            ToastUtils.show(R.string.yl);
            SpUtil.putBoolean(key, isChecked);
            LiveEventBus.get("key_setting_event_tennisball").post(new MatchSettingEvent(key, 5));
        }
    }
}
