/*
 * Shows and edits the basketball score settings, reading each saved value from SpUtil in initView
 * and writing it back when the user changes a switch or picks from a dialog. Switch changes go
 * through one listener, onSwitchChanged, which updates Constants.ScoreBasketballSet.instance,
 * saves the key and posts a MatchSettingEvent on the "key_setting_event_basketball" bus. The same
 * page listens on that bus to refresh its language and reminder labels. The odds-company list is
 * fetched in initData without a dialog, cached in oddCompanies and reused by later taps on the
 * company row. onResume and onDestroy keep the shared settingPageShowing flag in step with the
 * page's lifetime.
 */
package com.meltetor.sports.sdty.ui.match.score.basketball;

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
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.Action2;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.data.QueryOdsBookBeen;
import com.meltetor.sports.sdty.ui.match.score.vm.SettingVm;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketballSetIndexDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketballSetLanguageDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetOddCompanyDialog;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty3.ui.activity.MyFeedbackListActivity;
import com.meltetor.sports.utils.ScoreSettingHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GeneralSettingsActivity extends SystemBarActivity {
    private CheckBox voiceCheckBox;
    private CheckBox vibrationCheckBox;
    private CheckBox chapterHintCheckBox;
    private CheckBox attentionPushCheckBox;
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    private TextView indexTypeText;
    private TextView languageText;
    private TextView remindTypeText;
    private TextView oddCompanyText;
    private TextView countText;
    private LinearLayout remindLayout;
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Position of the chosen company in oddCompanies, passed to the picker dialog as its
     * preselection; -1 means no company has been chosen yet.
     */
    private int selectedOddIndex = -1;
    private SettingVm settingVm;
    private MatchHttpApi matchApi = new MatchHttpApi();
    /**
     * Cached company list, null until the first successful load; after that, loadOddCompanies
     * opens the picker straight from it without another request.
     */
    private List<QueryOdsBookBeen> oddCompanies;

    /**
     * Only "2" and "3" have their own labels; every other key, including the default "1" read in
     * initView, falls back to the default index name.
     */
    public String formatIndexType(String type) {
        switch (type) {
            case "2":
                return "欧洲" + StringChartEncrypt.INDEX_SUFFIX;
            case "3":
                return "总分" + StringChartEncrypt.INDEX_SUFFIX;
            default:
                return StringChartEncrypt.INDEX_NAME_DEFAULT + StringChartEncrypt.INDEX_SUFFIX;
        }
    }

    /**
     * Maps the saved reminder type to its label: 0 and 2 have their own text, while 1 and any
     * value outside 0 to 2 keep the initial default.
     */
    public String getRemindTypeName(int type) {
        String remind = "仅收藏";
        switch (type) {
            case 0:
                remind = "全部比赛";
                break;
            case 1:
                break;
            case 2:
                remind = "关闭";
                break;
        }
        return remind;
    }

    /**
     * Values 2 and 3 pick their own language names; 1 and any unknown value keep the default,
     * which matches the default 1 used when reading "b_language_basket".
     */
    public String getLanguageName(int type) {
        String language = "中文简体";
        switch (type) {
            case 1:
                break;
            case 2:
                language = "中文繁体";
                break;
            case 3:
                language = "English";
                break;
        }
        return language;
    }

    /**
     * Receives the picker's choice: the first argument is the company name shown and saved under
     * "f_odd_company_name_all", and the second is its list position, kept so the next picker opens
     * on it.
     */
    Action2<String, Integer> oddCompanyCallback = new Action2<String, Integer>() {
        @Override
        public void call(final String id, final Integer select) {
            oddCompanyText.setText(id);
            SpUtil.putString("f_odd_company_name_all", id);
            selectedOddIndex = select;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.o61;
    }

    @Override
    protected void initView() {
        View statusbar = findViewById(R.id.o7q);
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 2);
        attentionPushCheckBox = getViewById(R.id.gFv);
        // The spacer view is given the status bar's height so that the custom title bar sits below
        // the status bar.
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbar.setVisibility(View.VISIBLE);
        TextView title = getViewById(R.id.o75);
        title.setText("篮球比分设置");
        getViewById(R.id.oVv).setVisibility(View.GONE);
        TextView remainText = findView(R.id.gBx);
        remainText.setText(StringChartEncrypt.INDEX_SUFFIX + "显示");
        getViewById(R.id.oVu).setVisibility(View.GONE);
        countText = getViewById(R.id.h05);
        bindClick(getViewById(R.id.o7i));//回退点击处理
        languageText = getViewById(R.id.hQm);
        // Every control starts from its saved preference, and the default given in each call is
        // used when nothing has been stored yet.
        languageText.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));
        CheckBox score = getViewById(R.id.gBt);
        score.setChecked(SpUtil.getBoolean("b_matchRankShow_basket", false));
        attentionPushCheckBox.setChecked(SpUtil.getBoolean("b_attMatchPush_basket", true));

        indexTypeText = getViewById(R.id.fBo);
        String indexTypeKey = SpUtil.getString("f_index_type", "1");
        indexTypeText.setText(formatIndexType(indexTypeKey));

        remindTypeText = getViewById(R.id.gBh);
        int remindType = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
        remindTypeText.setText(getRemindTypeName(remindType));

        voiceCheckBox = getViewById(R.id.gB);
        vibrationCheckBox = getViewById(R.id.gBq);
        boolean openVoice = SpUtil.getBoolean("BASKET_GOAL_VOICE_basket", true);
        boolean openVibration = SpUtil.getBoolean("BASKET_GOAL_VIBRATION_basket", false);
        voiceCheckBox.setChecked(openVoice);
        vibrationCheckBox.setChecked(openVibration);
        chapterHintCheckBox = getViewById(R.id.gB0);
        boolean chapterHint = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        chapterHintCheckBox.setChecked(chapterHint);
        oddCompanyText = getViewById(R.id.gBs);
        remindLayout = getViewById(R.id.gB2);
        // Type 2 turns reminders off, so the reminder detail row is hidden; the bus observer in
        // bindEvent repeats this check when the type changes later.
        remindLayout.setVisibility(remindType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);

    }

    @Override
    protected void initData() {
        // Shows how many push settings are in use out of three; updateCountText repeats this after
        // the push dialog is dismissed.
        countText.setText(ScoreSettingHelper.getPushSettingCount() + "/3");
        // Passing false prefetches the list silently: no loading dialog, no error toast, and
        // applyOddCompanies returns before it opens the picker.
        loadOddCompanies(false);
    }

    /**
     * Looks up the saved company id, or 31 when none is stored, in the list; for example, if the
     * company with that id sits at position 4, the label shows its name and selectedOddIndex
     * becomes 4.
     */
    public void applyOddCompanies(List<QueryOdsBookBeen> list, boolean isCallback) {
        oddCompanies = list;
        int id = SpUtil.getInt("f_odd_company_id", 31);
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                oddCompanyText.setText(list.get(i).getName());
                SpUtil.putString("f_odd_company_name_all", list.get(i).getName());
                selectedOddIndex = i;
                break;
            }
        }

        // When the saved id is not in the list and no earlier choice exists, the first company is
        // taken; an empty list leaves the index at -1 and the label unchanged.
        if (selectedOddIndex < 0 && list.size() > 0) {
            selectedOddIndex = 0;
            oddCompanyText.setText(list.get(selectedOddIndex).getName());
            SpUtil.putString("f_odd_company_name_all", list.get(selectedOddIndex).getName());
        }

        // Only a user tap on the company row goes on to the dialog; the silent prefetch stops
        // here.
        if (!isCallback)  return;

        new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback, selectedOddIndex).show();
        // Closes the loading dialog that loadOddCompanies showed for a load the user started.
        hideDialogLoading();
    }

    private void onOddCompaniesLoaded(boolean isCallback, List<QueryOdsBookBeen> list) {
        applyOddCompanies(list, isCallback);
    }

    public void loadOddCompanies(final boolean isCallback) {
        // A cached, non-empty list skips the request and opens the picker at once.
        if (oddCompanies != null && oddCompanies.size() > 0) {
            new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback, selectedOddIndex).show();
            return;
        }
        // The loading dialog appears only when the user asked for the picker, which matches the
        // hideDialogLoading calls on the success and failure paths.
        if (isCallback)
            showDialogLoading();

        // The request is tracked in disposables, which onDestroy disposes. Both the callback's
        // onSuccess and the trailing lambda pass the list to applyOddCompanies.
        matchApi.loadAllCompanyOds(disposables, new LifecycleCallback<List<QueryOdsBookBeen>>(this) {
            @Override
            public void onSuccess(final List<QueryOdsBookBeen> list) {
                applyOddCompanies(list, isCallback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed silent prefetch stays quiet and leaves oddCompanies null, so the next
                // tap on the company row tries the request again.
                if(isCallback) {
                    hideDialogLoading();
                    ToastUtils.showText(errorMsg);
                }
            }
        }, list -> {
            onOddCompaniesLoaded(isCallback, list);
        });
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean b) {
        // The key stays empty for any view id not handled below, which skips the toast, the save
        // and the event.
        String key = "";
        int id = compoundButton.getId();
        if (id == R.id.gBt) {//比赛排名显示
            Constants.ScoreBasketballSet.instance.setMatchRankShow(b);
            key = "b_matchRankShow_basket";
        } else if (id == R.id.gFv) {//关注推送
            Constants.ScoreBasketballSet.instance.setAttentionPush(b);
            key = "b_attMatchPush_basket";
        } else if (id == R.id.gB) {//进球语音提醒
            Constants.ScoreBasketballSet.instance.setGoalVoice(b);
            key = "BASKET_GOAL_VOICE_basket";
        } else if (id == R.id.gBq) {//进球震动提醒
            Constants.ScoreBasketballSet.instance.setGoalVibration(b);
            key = "BASKET_GOAL_VIBRATION_basket";
        } else if (id == R.id.gB0) {//本节开始提示
            Constants.ScoreBasketballSet.instance.setChapterHint(b);
            key = "BASKETBALL_MATCH_CHAPTER_HINT_basket";
        }
        if (!TextUtils.isEmpty(key)) {
            ToastUtils.showRes(R.string.yl);
            SpUtil.putBoolean(key, b);
            // The event carries the changed key and the value 2, so listeners on this channel can
            // read the new value back from SpUtil by that key.
            LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent(key, 2));
        }
    }

    @Override
    protected void bindEvent() {
        // One listener serves all five switches, and onSwitchChanged tells them apart by view id.
        // bindEvent uses views that initView looks up, so it runs after initView has set the saved
        // states, and setting up the checkboxes does not save or broadcast anything.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, b) -> onSwitchChanged(compoundButton, b);
        ((CompoundButton) getViewById(R.id.gBt)).setOnCheckedChangeListener(listener);
        attentionPushCheckBox.setOnCheckedChangeListener(listener);

        bindClick(getViewById(R.id.hQw));//语言设置
        bindClick(R.id.gBj);//指数类型
        bindClick(R.id.gBb);//欧赔公司
        bindClick(getViewById(R.id.h0i));//比赛关注推荐
        bindClick(getViewById(R.id.h0q));//意见建议
        bindClick(getViewById(R.id.gBm));//比赛提醒设置
        voiceCheckBox.setOnCheckedChangeListener(listener);
        vibrationCheckBox.setOnCheckedChangeListener(listener);
        chapterHintCheckBox.setOnCheckedChangeListener(listener);

        // Passes the five switches to VibratorManager as one group.
        VibratorManager.instance.hookViews(getViewById(R.id.gBt),attentionPushCheckBox,voiceCheckBox,vibrationCheckBox,chapterHintCheckBox);

        // Only the language and reminder-type keys are handled here, and each one rereads its
        // value from SpUtil rather than taking it from the event.
        LiveEventBus.get("key_setting_event_basketball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent matchSettingEvent) {
                if(matchSettingEvent != null){
                    String key = matchSettingEvent.getKey();
                    if ("b_language_basket".equals(key)) {
                        languageText.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));
                    } else if ("BASKETBALL_MATCH_REMIND_TYPE_basket".equals(key)) {
                        remindTypeText.setText(getRemindTypeName(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket")));
                        remindLayout.setVisibility(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket") == 2 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

        // The counter is recomputed each time the push dialog closes, so it reflects whatever the
        // dialog left saved.
        pushDialog.setOnDismissListener(dialogInterface -> {
            updateCountText(dialogInterface);
        });
        // The intent is built once and reused on every tap of that row; it opens the feedback list
        // with type 1 and sport type 2, unlike the type 2 feedback entry in processClick.
        Intent intent = new Intent(getContext(), MyFeedbackListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("sportType", 2);
        findView(R.id.h0w).setOnClickListener(v -> launchIntent(intent, v));
    }

    private void updateCountText(DialogInterface dialogInterface) {
        countText.setText(ScoreSettingHelper.getPushSettingCount() + "/3");
    }

    /**
     * Dispatches clicks registered through bindClick by view id; the odds-company row goes through
     * loadOddCompanies(true), which shows the cached list or loads it behind a loading dialog.
     */
    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.o7i) {
            finish();
        } else if (v.getId() == R.id.hQw) {
            new ScoreBasketballSetLanguageDialog(this).show();
        } else if (v.getId() == R.id.gBj) {
            new ScoreBasketballSetIndexDialog(this).show();
        } else if (v.getId() == R.id.gBb) {
            loadOddCompanies(true);
        } else if (v.getId() == R.id.h0i) {
            pushDialog.show();
        } else if (v.getId() == R.id.h0q) {
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 2));
        } else if (v.getId() == R.id.gBm) {
            new ScoreBasketballSetMatchRemainDialog(this, 1).show();
        }
    }

    private void launchIntent(Intent intent, View v) {
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared only here and not on pause, so it stays true while another screen
        // covers this page, until the page is destroyed.
        Constants.ScoreBasketballSet.instance.setSettingPageShowing(false);
        // Disposing stops any company request still pending from delivering its result after the
        // page is gone.
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so coming back from the feedback list marks the page as showing
        // again.
        Constants.ScoreBasketballSet.instance.setSettingPageShowing(true);
    }
}
