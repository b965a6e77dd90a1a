/*
 * Shows and edits the football score settings. initView loads each stored preference from SpUtil
 * into the checkboxes and labels. bindEvent then attaches one shared listener that saves each
 * toggle to SpUtil, copies it into Constants.ScoreSetConstant and posts a MatchSettingEvent on the
 * "key_setting_event_football" bus. The sub-dialogs post to that same bus, and two observers
 * refresh labels from SpUtil when their keys arrive. Odds companies are loaded once through
 * MatchHttpApi, cached and reused, while push settings go through pushDialog and settingVm. The
 * code needs initView to create pushDialog and the views before bindEvent and initData use them.
 */
package com.meltetor.sports.sdty.ui.match.score.football;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.Action2;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.data.QueryOdsBookBeen;
import com.meltetor.sports.sdty.ui.match.score.vm.SettingVm;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetGetScoreVoiceDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetIndexDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetLanguageDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetMatchRemainDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetOddCompanyDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetPushDialog;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty3.ui.activity.MyFeedbackListActivity;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.utils.ScoreSettingHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 足球设置
 */
public class SettingsActivity extends SystemBarActivity {

    //语言
    private TextView languageText;
    //消息提醒
    private TextView matchRemindText;
    //顶部提醒layout
    private ViewGroup remindLayout;
    //进球时
    private CheckBox goalVibrationCheck;
    //比赛红牌
    private CheckBox redVoiceCheck;
    /**
     * Red card vibration toggle; onSwitchChanged maps its id gIp to the FOOTBALL_RED_VIBRATION
     * key.
     */
    private CheckBox redVibrationCheck;
    //数据跟踪
    private CheckBox dataTrackingCheck;
    //自己关注的比赛推送通知
    private CheckBox attMatchPushCheck;
    //获分时声音
    private LinearLayout getScoreVoiceLayout;
    /**
     * Shows the label of the stored FOOTBALL_GET_SCORE_VOICE_TYPE; onVoiceSettingEvent relabels it
     * when a voice key arrives on the bus.
     */
    private TextView getScoreVoiceText;
    //关注设置
    private TextView attPushSwitchText;

    /**
     * Holds the odds-company request subscription; onDestroy disposes it so the request ends with
     * the activity.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    //数据模型
    private SettingVm settingVm;
    //推送
    private ScoreFootballSetPushDialog pushDialog;
    //赔率类型
    private String oddType;
    //网络请求
    MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * One listener is shared by every toggle; onSwitchChanged tells them apart by view id.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onSwitchChanged(buttonView, isChecked);
        }
    };

    /**
     * Maps a stored voice key to its Chinese label. An unknown key such as "Voice_X" falls through
     * the switch and returns "", which blanks the label. type must not be null, because a string
     * switch calls hashCode on it.
     */
    private String voiceTypeName(String type){
        switch (type) {
            case "Voice_Silence":
                return "静音";
            case "Voice_Default":
                return "默认";
            case "Voice_Whistle":
                return "哨子";
            case "Voice_Broadcast":
                return "广播";
            case "Voice_Horn":
                return "号角";
            case "Voice_Win":
                return "胜利";
            case "Voice_Tum":
                return "鼓声";
        }
        return "";
    }

    /**
     * Handles bus events from the index and voice dialogs. The index key reloads its label from
     * SpUtil rather than reading a value from the event. A voice key plays the sound and relabels
     * the text. Other keys are ignored here and left to the second observer in bindEvent.
     */
    private void onVoiceSettingEvent(MatchSettingEvent event) {
        String key = event.getKey();
        if ("f_index_type".equals(key)) {
            ((TextView) getViewById(R.id.g0s)).setText(getIndexTypeName(SpUtil.getString("f_index_type", "1")));
        }else if ("Voice_Silence".equals(key)
                || "Voice_Default".equals(key)
                || "Voice_Whistle".equals(key)
                || "Voice_Tum".equals(key)
                || "Voice_Broadcast".equals(key)
                || "Voice_Horn".equals(key)
                || "Voice_Win".equals(key)) {
            // Plays the chosen sound as a preview, then shows its name.
            AnimationViewUtils.playSound(AnimationViewUtils.getVoiceSoundRes(key));
            getScoreVoiceText.setText(voiceTypeName(key));
        }
    }

    /**
     * Runs on every dismiss of the push dialog and saves whatever settings it holds, with
     * arguments 1 and false. The loading indicator stays up until settingVm.resultLiveData fires
     * in bindEvent.
     */
    private void onPushDialogDismiss(DialogInterface dialog) {
        showDialogLoading();
        settingVm.saveSettings(1, pushDialog.getPushSettings(), false);
    }

    /**
     * Adapter that lets the HTTP lambda forward to setOddCompanies with its arguments swapped.
     */
    private void onOddCompaniesLoaded(boolean showDialog, List<QueryOdsBookBeen> companies) {
        setOddCompanies(companies, showDialog);
    }

    /**
     * 保存赔率公司名称
     */
    private void saveOddCompanyName(String name) {
        //如果是默认就有让2，3一起改变
        if (oddType.equals("f_odd_company_name_all") || TextUtils.isEmpty(oddType)) {
            // The combined type writes the same name to both the rq and dx keys. For example,
            // oddType "f_odd_company_name_all" with name N stores N twice and never writes the
            // _all key itself. oddType is read before the empty check, so this relies on initData
            // having set it.
            SpUtil.putString("f_odd_company_name_rq", name);
            SpUtil.putString("f_odd_company_name_dx", name);
        } else {
            // Any other oddType is used directly as the SpUtil key.
            SpUtil.putString(oddType, name);
        }
    }

    /**
     * Cached company list. It is null until the first successful load; after that,
     * requestOddCompanies reuses it without sending another request.
     */
    List<QueryOdsBookBeen> oddCompanies;
    /**
     * Position of the selected company in oddCompanies, or -1 until one is chosen. It is passed to
     * the picker dialog as its preselection.
     */
    private int oddCompanyIndex = -1;

    /**
     * Called by the company picker with the chosen name and its list position. Updates the label,
     * stores the name through saveOddCompanyName and remembers the index for the next opening.
     */
    Action2<String, Integer> oddCompanyCallback = new Action2<String, Integer>() {
        @Override
        public void call(String name, Integer index) {
            ((TextView) getViewById(R.id.gBs)).setText(name);
            saveOddCompanyName(name);
            oddCompanyIndex = index;
        }
    };

    /**
     * Maps the toggled view id to its preference key and updates the matching in-memory flag in
     * Constants.ScoreSetConstant. An id missing from the chain leaves key null, so nothing is
     * toasted, saved or posted.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        String key = null;
        if (id == R.id.gB) {
            key = "FOOTBALL_GOAL_VOICE";
            Constants.ScoreSetConstant.Companion.setFootballGoalVoice(isChecked);
        } else if (id == R.id.gBq) {
            key = "FOOTBALL_GOAL_VIBRATION";
            Constants.ScoreSetConstant.Companion.setFootballGoalVibration(isChecked);
        } else if (id == R.id.gI4) {
            key = "FOOTBALL_RED_VOICE";
            Constants.ScoreSetConstant.Companion.setFootballRedVoice(isChecked);
        } else if (id == R.id.gIp) {
            key = "FOOTBALL_RED_VIBRATION";
            Constants.ScoreSetConstant.Companion.setFootballRedVibration(isChecked);
        } else if (id == R.id.gI8) {
            key = "f_cornerkick_warn";
            Constants.ScoreSetConstant.Companion.setCornerKickWarn(isChecked);
        } else if (id == R.id.gI9) {
            key = "f_yellow_card_warn";
            Constants.ScoreSetConstant.Companion.setYellowCardWarn(isChecked);
        } else if (id == R.id.gBt) {
            key = "f_matchRankShow";
            Constants.ScoreSetConstant.Companion.setMatchRankShow(isChecked);
        } else if (id == R.id.g0j) {
            key = "f_matchRedYellowShow";
            Constants.ScoreSetConstant.Companion.setMatchRedYellowShow(isChecked);
        } else if (id == R.id.g0) {
            key = "f_Axis";
            Constants.ScoreSetConstant.Companion.setAxis(isChecked);
        } else if (id == R.id.gFv) {
            key = "f_attMatchPush";
            Constants.ScoreSetConstant.Companion.setAttMatchPush(isChecked);
        } else if (id == R.id.g0q) {
            key = "FOOTBALL_DATA_TRACKING";
            Constants.ScoreSetConstant.Companion.setDataTracking(isChecked);
        }
        // The value is saved before the event is posted, so any observer that reads SpUtil on the
        // event sees the new value. The event carries only the key and 1.
        if (!TextUtils.isEmpty(key)) {
            ToastUtils.showStringRes(R.string.yl);
            SpUtil.putBoolean(key, isChecked);
            // Neither observer registered in bindEvent reacts to these toggle keys.
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(key, 1));
        }
    }

    //数据指数
    public String getIndexTypeName(final String type) {
        // Maps stored f_index_type values "1", "2" and "3" to labels built from StringChartEncrypt
        // fragments. Any other value, including "", falls back to the same text as "1".
        String txt = StringChartEncrypt.chartString009 + StringChartEncrypt.chartString020;
        switch (type) {
            case "1":
                txt = StringChartEncrypt.chartString009 + StringChartEncrypt.chartString020;
                break;
            case "2":
                txt = "欧洲" + StringChartEncrypt.chartString020;
                break;
            case "3":
                txt = StringChartEncrypt.chartString019 + StringChartEncrypt.chartString020;
                break;
        }
        return txt;
    }

    /**
     * Caches the list and looks for the entry whose id equals the stored f_odd_company_id, which
     * defaults to 31. On a match it updates the label, saves the name and records the index.
     * oddCompanyIndex is not reset first, so an index from an earlier call survives when no id
     * matches.
     */
    public void setOddCompanies(List<QueryOdsBookBeen> companies, boolean showDialog) {
        this.oddCompanies = companies;
        int id = SpUtil.getInt("f_odd_company_id", 31);
        for (int i = 0; i < companies.size(); i++) {
            if (id == companies.get(i).getId()) {
                ((TextView) getViewById(R.id.gBs)).setText(companies.get(i).getName());
                saveOddCompanyName(companies.get(i).getName());
                oddCompanyIndex = i;
                break;
            }
        }
        // Fallback: with no match and a non-empty list, the first company becomes the selection
        // and its name is saved, while f_odd_company_id keeps its old value. An empty list leaves
        // the index at -1 and the label unchanged.
        if (oddCompanyIndex < 0 && companies.size() > 0) {
            oddCompanyIndex = 0;
            ((TextView) getViewById(R.id.gBs)).setText(companies.get(0).getName());
            saveOddCompanyName(companies.get(0).getName());
        }
        // A silent load (showDialog false) stops here. It opens no dialog and leaves the loading
        // indicator alone, since none was shown for it.
        if (!showDialog){
            return;
        }
        // Opens the picker preselected at oddCompanyIndex, then hides the loading indicator shown
        // by requestOddCompanies.
        new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback,oddCompanyIndex )
                .show();
        hideDialogLoading();
    }

    //请求赔率公司数据
    public void requestOddCompanies(boolean showDialog) {
        // A non-empty cache opens the picker directly, whatever showDialog is. The only false
        // caller is initData, which runs before the cache can be filled.
        if (oddCompanies != null && oddCompanies.size() > 0) {
            new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback,oddCompanyIndex )
                    .show();
        } else {
            // Loading is shown only for requests the user triggers, matching the hideDialogLoading
            // calls that are also guarded by showDialog.
            if (showDialog) {
                showDialogLoading();
            }
            // The request is registered in disposables, and LifecycleCallback is bound to this
            // activity.
            httpApi.loadAllCompanyOds(disposables, new LifecycleCallback<List<QueryOdsBookBeen>>(this) {

                @Override
                public void onSuccess(List<QueryOdsBookBeen> data) {
                    setOddCompanies(data, showDialog);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed silent load is dropped without a toast.
                    if (!showDialog){
                        return;
                    }
                    hideDialogLoading();
                    ToastUtils.showText(msg);
                }
            }, oddCompanies -> {
                this.onOddCompaniesLoaded(showDialog, oddCompanies);
            });
        }
    }


    /**
     * The toggles receive checkedListener only here, so any setChecked done before this point
     * saves and posts nothing.
     */
    @Override
    protected void bindEvent() {
        // Each view passed to bindClick matches a branch in processClick; o7i finishes the
        // activity.
        bindClick(getViewById(R.id.o7i));
        //开关
        goalVibrationCheck.setOnCheckedChangeListener(checkedListener);
        redVoiceCheck.setOnCheckedChangeListener(checkedListener);
        redVibrationCheck.setOnCheckedChangeListener(checkedListener);
        dataTrackingCheck.setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.gB)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.gI8)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.gI9)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.gBt)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.g0j)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getViewById(R.id.g0)).setOnCheckedChangeListener(checkedListener);
        attMatchPushCheck.setOnCheckedChangeListener(checkedListener);
        //设置振动
        VibratorManager.INSTANCE.hookViews(goalVibrationCheck, redVoiceCheck, redVibrationCheck, dataTrackingCheck, getViewById(R.id.gI8), getViewById(R.id.gI9)
                , getViewById(R.id.gB), getViewById(R.id.gBt), getViewById(R.id.g0j), getViewById(R.id.g0), attMatchPushCheck);
        // These ids match the processClick branches for the index, company, language, remind, push
        // and feedback screens. gIv is the score voice row.
        bindClick(getViewById(R.id.g0b));
        bindClick(getViewById(R.id.gBb));
        bindClick(getViewById(R.id.hQw));
        bindClick(getViewById(R.id.g05));
        bindClick(getViewById(R.id.h0i));
        bindClick(getViewById(R.id.h0q));
        bindClick(getViewById(R.id.h0w));
        bindClick(getViewById(R.id.gIv));
        // The first observer handles the index and voice keys.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, event -> {
            onVoiceSettingEvent(event);
        });
        // The second observer handles the language and remind keys. Both labels are read back from
        // SpUtil, so they show whatever is stored when the event arrives.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent event) {
                // Null events are skipped before the key is read.
                if (event == null) {
                    return;
                }
                String key = event.getKey();
                if ("f_language".equals(key)) {
                    languageText.setText(getLanguageName(SpUtil.getInt("f_language", 1)));
                } else if ("f_football_match_remind".equals(key)) {
                    // For example, remind 2 maps to "关闭" in getMatchRemindName and hides
                    // remindLayout, while 0 and 1 show it.
                    int remind = SpUtil.getInt("f_football_match_remind", 0);
                    matchRemindText.setText(getMatchRemindName(remind));
                    //仅收藏和全部比赛，显示顶部提醒开关
                    remindLayout.setVisibility(2 == remind ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Closing the push dialog triggers a save through onPushDialogDismiss.
        pushDialog.setOnDismissListener(dialog -> {
            this.onPushDialogDismiss(dialog);
        });
        // Every result hides the loading indicator. Success refreshes the count label from
        // f_attPushSwitchNum (default "4/7"), and failure toasts the message.
        settingVm.resultLiveData.observe(this, result -> {
            hideDialogLoading();
            if (result.isSuccess()) {
                attPushSwitchText.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
                ToastUtils.showText("设置成功");
            } else {
                ToastUtils.showText(result.getMessage());
            }
            // In both branches the dialog is reloaded from ScoreSettingHelper, so it reflects the
            // stored settings rather than the last edits.
            pushDialog.setPushSettings(ScoreSettingHelper.getPushSettings());
            pushDialog.loadPushSettings();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.o66;
    }

    /**
     * Reads how the screen was opened before anything is loaded.
     */
    @Override
    protected void initData() {
        boolean setOdd = false;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or empty "oddType" extra becomes "f_odd_company_name_all". If getIntent
            // returns null, oddType is left unset and setOdd stays false.
            oddType = intent.getStringExtra("oddType");
            if (null == oddType || TextUtils.isEmpty(oddType)) {
                oddType = "f_odd_company_name_all";
            }
            // setOdd true makes the first company load open the picker; false loads silently, only
            // to fill the label.
            setOdd = intent.getBooleanExtra("setOdd", false);
        }
        //比赛盘口
        requestOddCompanies(setOdd);
        //加载推送设置
        pushDialog.setPushSettings(ScoreSettingHelper.getPushSettings());
        // Shows the stored push count before any save has happened.
        attPushSwitchText.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
    }

    @Override
    protected void initImmersionBar() {
        // Night skin uses light status bar icons on a fixed dark colour; otherwise dark icons are
        // used on the activity's own bar colours.
        if (SkinUpdateManager.getInstance().isNightSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f)
                    .statusBarColor(R.color.color_181920)  //状态栏颜色
                    .navigationBarColor(R.color.color_181920) //底部导航栏
                    .init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .statusBarColor(getStatusBarColor())//状态栏颜色
                    .navigationBarColor(getNavigationBarColor())//底部导航栏颜色
                    .init();
        }
    }

    @Override
    protected void initVM() {
        // settingVm must exist before bindEvent observes resultLiveData and before
        // onPushDialogDismiss saves through it.
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        // pushDialog is created first, because bindEvent and initData both call it.
        pushDialog = new ScoreFootballSetPushDialog(this);
        View statusBar = findViewById(R.id.o7q);
        // The status bar placeholder is sized to the real status bar height before it is shown.
        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusBar.setVisibility(View.VISIBLE);
        ((TextView) getViewById(R.id.o75)).setText(getString(R.string.b2));
        getViewById(R.id.oVu).setVisibility(View.GONE);
        ((TextView) findView(R.id.gBx)).setText(StringChartEncrypt.chartString020 + "显示");
        attPushSwitchText = (TextView) getViewById(R.id.gI1);
        getViewById(R.id.oVv).setVisibility(View.GONE);
        attMatchPushCheck = (CheckBox) getViewById(R.id.gFv);
        languageText = (TextView) getViewById(R.id.hQm);
        languageText.setText(getLanguageName(SpUtil.getInt("f_language", 1)));
        getScoreVoiceLayout = (LinearLayout) getViewById(R.id.gIv);
        getScoreVoiceText = (TextView) getViewById(R.id.gIg);
        // With nothing stored, "Voice_Default" is used, which voiceTypeName shows as "默认".
        String soundType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
        getScoreVoiceText.setText(voiceTypeName(soundType));

        // The goal and red card toggles default to the current ScoreSetConstant values; data
        // tracking and the later toggles use fixed defaults.
        boolean goalVibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getFootballGoalVibration());
        goalVibrationCheck = (CheckBox) getViewById(R.id.gBq);
        goalVibrationCheck.setChecked(goalVibration);
        boolean dataTracking = SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true);
        dataTrackingCheck = (CheckBox) getViewById(R.id.g0q);
        dataTrackingCheck.setChecked(dataTracking);
        boolean redVoice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getFootballRedVoice());
        boolean redVibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getFootballRedVibration());
        redVoiceCheck = (CheckBox) getViewById(R.id.gI4);
        redVibrationCheck = (CheckBox) getViewById(R.id.gIp);
        redVoiceCheck.setChecked(redVoice);
        redVibrationCheck.setChecked(redVibration);

        ((CompoundButton) getViewById(R.id.gB)).setChecked(SpUtil.getBoolean("FOOTBALL_GOAL_VOICE", Constants.ScoreSetConstant.Companion.getFootballGoalVoice()));
        ((CompoundButton) getViewById(R.id.gI8)).setChecked(SpUtil.getBoolean("f_cornerkick_warn", true));
        ((CompoundButton) getViewById(R.id.gI9)).setChecked(SpUtil.getBoolean("f_yellow_card_warn", true));
        ((CompoundButton) getViewById(R.id.gBt)).setChecked(SpUtil.getBoolean("f_matchRankShow", false));
        ((CompoundButton) getViewById(R.id.g0j)).setChecked(SpUtil.getBoolean("f_matchRedYellowShow", true));
        ((CompoundButton) getViewById(R.id.g0)).setChecked(SpUtil.getBoolean("f_Axis", true));
        attMatchPushCheck.setChecked(SpUtil.getBoolean("f_attMatchPush", true));

        ((TextView) getViewById(R.id.g0s)).setText(getIndexTypeName(SpUtil.getString("f_index_type", "1")));
        matchRemindText = (TextView) getViewById(R.id.gBh);
        int remind = SpUtil.getInt("f_football_match_remind", 0);
        matchRemindText.setText(getMatchRemindName(remind));
        this.remindLayout = (ViewGroup) getViewById(R.id.gIu);
        this.remindLayout.setVisibility(2 == remind ? View.GONE : View.VISIBLE);

        //是否去除功能
        boolean isFlag25 = MatchFootballConfig.isFootballFlag25();
        // Both flags come from MatchFootballConfig and decide which rows stay visible below.
        boolean isFlag26 = MatchFootballConfig.isFootballFlag26();
        final RelativeLayout socreScreen = (RelativeLayout) getViewById(R.id.gB8);
        final RelativeLayout selectCompany = (RelativeLayout) getViewById(R.id.gBf);
        LinearLayout.LayoutParams selectCompanyPara = (LinearLayout.LayoutParams) selectCompany.getLayoutParams();
        View line1 = getViewById(R.id.gB1);
        // Every branch hides selectCompany and line1. socreScreen stays visible only when isFlag25
        // is set, and isFlag26 alone also sets the company row's top margin to dp_8.
        if (isFlag25 && isFlag26) {
            selectCompany.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);

        } else if (isFlag25) {
            selectCompany.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else if (isFlag26) {
            socreScreen.setVisibility(View.GONE);
            selectCompany.setVisibility(View.GONE);

            line1.setVisibility(View.GONE);
            selectCompanyPara.topMargin = (int) getResources().getDimension(R.dimen.dp_8);
        } else {
            socreScreen.setVisibility(View.GONE);
            selectCompany.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {
        // Disposes the pending company request before the base class tears the activity down.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void processClick(View view) {
        // Dispatches on view id; an id without a branch does nothing.
        if (view.getId() == R.id.g0b) {
            new ScoreFootballSetIndexDialog(this).show();
        } else if (view.getId() == R.id.gBb) {
            // Forces a user-triggered load, so the picker opens with the loading indicator.
            requestOddCompanies(true);
        } else if (view.getId() == R.id.o7i) {
            finish();
        } else if (view.getId() == R.id.hQw) {
            new ScoreFootballSetLanguageDialog(this).show();
        } else if (view.getId() == R.id.g05) {
            new ScoreFootballSetMatchRemainDialog(this).show();
        } else if (view.getId() == R.id.h0i) {
            pushDialog.show();
        } else if (view.getId() == R.id.h0w) {
            // Both feedback rows open the same activity; the "type" extra, 1 or 2, is the only
            // difference between them.
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 1));
        } else if (view.getId() == R.id.h0q) {
            startActivity(new Intent(this, MyFeedbackListActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.gIv) {
            new ScoreFootballSetGetScoreVoiceDialog(this).show();
        }
    }

    /**
     * Maps the stored f_language to its name: 1 is 中文简体, 2 中文繁体 and 3 English. Any other value
     * falls back to 中文简体.
     */
    public String getLanguageName(int language) {
        String languageTxt = "中文简体";
        switch (language) {
            case 1:
                languageTxt = "中文简体";
                break;
            case 2:
                languageTxt = "中文繁体";
                break;
            case 3:
                languageTxt = "English";
                break;
        }
        return languageTxt;
    }

    /**
     * Maps f_football_match_remind to its label: 0 is 全部比赛, 1 仅收藏 and 2 关闭. Any other value falls
     * back to 全部比赛, and bindEvent and initView also keep remindLayout visible for it.
     */
    public String getMatchRemindName(int listType) {
        String titleName = "全部比赛";
        switch (listType) {
            case 0:
                titleName = "全部比赛";
                break;
            case 1:
                titleName = "仅收藏";
                break;
            case 2:
                titleName = "关闭";
                break;
        }
        return titleName;
    }

}
