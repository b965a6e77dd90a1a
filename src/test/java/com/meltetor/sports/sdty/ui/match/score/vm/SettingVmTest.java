package com.meltetor.sports.sdty.ui.match.score.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.ColorUtils;

import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.ScoreUtils;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.baseball.BaBActivity;
import com.meltetor.sports.sdty.ui.match.score.baseball.ConversationListActivity;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.tennis.MMatSelActivity;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetLanguageDialog;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreTennisBallSetMatchSortDialog;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A football push setting is sent to the server and kept in SP (with its "n/7" count) only
 * once the server accepts it. The settings screens of the sports show their back button and worded switches;
 * a touch on a value (language, remind, score voice) opens its choice, a sheet whose rows show their names on a white ground.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVmTest {

    private static SimpleArrayMap<String, SettingData> goalOn() {
        SimpleArrayMap<String, SettingData> settings = new SimpleArrayMap<>();
        settings.put("f_attPushScore", new SettingData(4, 1));
        return settings;
    }

    private static List<LiveDataResult<SimpleArrayMap<String, SettingData>>> save(String answer) throws Exception {
        SettingVm vm = new SettingVm(RuntimeEnvironment.getApplication());
        List<LiveDataResult<SimpleArrayMap<String, SettingData>>> results = new ArrayList<>();
        vm.resultLiveData.observeForever(results::add);
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            vm.saveSettings(1, goalOn(), false);
            assertTrue(Waits.until(() -> !results.isEmpty()));
            assertTrue(server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("f_attPushScore")));
        }
        return results;
    }

    @Test
    public void acceptedSettingIsStored() throws Exception {
        List<LiveDataResult<SimpleArrayMap<String, SettingData>>> results = save("{\"code\":200,\"data\":\"ok\"}");
        assertTrue(results.get(0).isSuccess());
        assertTrue(SpUtil.getBoolean("f_attPushScore", false));
        assertEquals("1/7", SpUtil.getString("f_attPushSwitchNum", ""));
    }

    @Test
    public void refusedSettingLeavesSpAndShowsTheError() throws Exception {
        List<LiveDataResult<SimpleArrayMap<String, SettingData>>> results = save("{\"code\":500,\"msg\":\"busy\"}");
        assertFalse(results.get(0).isSuccess());
        assertEquals("busy", results.get(0).getMessage());
        assertFalse(SpUtil.getBoolean("f_attPushScore", false));
    }

    @Test
    public void footballSettingsShowTheirTitleAndLanguageRow() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":3,\"name\":\"Co1\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Activity settings = football(host);
            View root = settings.getWindow().getDecorView();
            assertTrue(Screen.seen(root, settings.getString(R.string.b2)));
            View languageRow = settings.findViewById(R.id.hQw);
            Screen.find(root, ScrollView.class).scrollTo(0, languageRow.getTop());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(root, "中文简体") && Screen.sized(languageRow));
            languageRow.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreFootballSetLanguageDialog);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中文繁体"));
            // The picker is a sheet over the dimmed screen (the code puts it at the bottom), not a window over it all.
            Window sheet = ShadowDialog.getLatestDialog().getWindow();
            assertTrue(sheet.isFloating() && sheet.getDecorView().getHeight() < root.getHeight());
            Screen.tap(settings.findViewById(R.id.gIg));
            assertTrue(Screen.seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鼓声"));
            Screen.tap(settings.findViewById(R.id.gBh));
            View remind = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screen.tap(remind.findViewById(R.id.oN9));
            assertEquals("仅收藏", ((TextView) settings.findViewById(R.id.gBh)).getText().toString());
            Screen.tap(settings.findViewById(R.id.gI8));
            assertTrue(Screen.seen(root, "角球提醒") && !SpUtil.getBoolean("f_cornerkick_warn", true));
            // The push, index and odd company pickers lie on their own white ground; the company one closes by its 取消.
            Screen.tap(settings.findViewById(R.id.g0b));
            assertEquals(Color.WHITE, ground(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
            Screen.tap(settings.findViewById(R.id.gI1));
            assertEquals(Color.WHITE, ground(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(Waits.until(() -> "Co1".contentEquals(((TextView) settings.findViewById(R.id.gBs)).getText())));
            Screen.tap(settings.findViewById(R.id.gBs));
            Dialog companies = ShadowDialog.getLatestDialog();
            assertEquals(Color.WHITE, ground(companies));
            Screen.tap(companies.findViewById(R.id.gT7));
            assertFalse(companies.isShowing());
            // The push picker's note under 比赛开始 reads on its white ground.
            Screen.tap(settings.findViewById(R.id.h0i));
            TextView note = Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赛前5分钟");
            assertTrue(Screen.sized(note) && ColorUtils.calculateContrast(note.getCurrentTextColor(), ground(ShadowDialog.getLatestDialog())) >= 4.5);
        }
    }

    /** The colour of the ground under a dialog's content. */
    private static int ground(Dialog dialog) {
        return ((ColorDrawable) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
    }


    private static Activity football(Activity host) {
        ScoreUtils.startSportActivity(1, host);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void footballAlertSwitchesHideWhenNoMatchIsRemindedAndKeepTheirTaps() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int remind : new int[]{2, 0}) {
            SpUtil.putInt("f_football_match_remind", remind);
            // The alert switches lie in the reminder block the page hides for 不提醒 (2); it was empty, so they stayed.
            assertEquals(remind != 2, Screen.seen(football(host).getWindow().getDecorView(), "进球声音"));
        }
        // A tap on 进球声音 is saved as the page reads it and shown when the page opens again (it had no listener, no restore).
        Activity settings = football(host);
        for (boolean on : new boolean[]{false, true}) {
            Screen.tap(settings.findViewById(R.id.gB));
            assertEquals(on, SpUtil.getBoolean("FOOTBALL_GOAL_VOICE", Constants.ScoreSetConstant.Companion.getFootballGoalVoice()));
            settings = football(host);
            assertEquals(on, ((CompoundButton) settings.findViewById(R.id.gB)).isChecked());
        }
    }

    @Test
    public void footballIndexPickerMarksTheSavedType() {
        Activity settings = football(Robolectric.buildActivity(Activity.class).setup().get());
        // A tap on the second type saves "2"; opened again, the picker marks that type (it marked the first one).
        Screen.tap(settings.findViewById(R.id.g0b));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.g9m));
        assertEquals("2", SpUtil.getString("f_index_type", "1"));
        Screen.tap(settings.findViewById(R.id.g0b));
        assertTrue(((Checkable) ShadowDialog.getLatestDialog().findViewById(R.id.g9m)).isChecked());
    }

    @Test
    public void tennisSortSheetSavesTheSortByTime() {
        ScoreTennisBallSetMatchSortDialog sheet = new ScoreTennisBallSetMatchSortDialog(Robolectric.buildActivity(Activity.class).setup().get());
        sheet.show();
        // Nothing saved marks 按联赛; a tap on 按时间 saves it for the tennis list and closes the sheet.
        assertTrue(((Checkable) sheet.findViewById(R.id.iH)).isChecked());
        Screen.tap(sheet.findViewById(R.id.v));
        assertTrue(SpUtil.getBoolean("t_matchSort_tenis", false) && !sheet.isShowing());
    }

    @Test
    public void baseballSortSwitchSortsTheListAndIsShownAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreUtils.startSportActivity(3, host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        boolean on = !((CompoundButton) settings.findViewById(R.id.g1)).isChecked();
        // A tap on 按时间排序 is what the baseball list sorts by, and it is shown when the page opens again (it had no listener).
        Screen.tap(settings.findViewById(R.id.g1));
        assertEquals(on, Constants.ScoreBaseballSet.Companion.isEnabled());
        settings = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        assertEquals(on, ((CompoundButton) settings.findViewById(R.id.g1)).isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void basketballAndTennisAlertSwitchesHideWhenRemindingIsOff() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] keys = {"BASKETBALL_MATCH_REMIND_TYPE_basket", "TENNIS_MATCH_REMIND_TYPE_tenis"};
        String[][] alerts = {{"进球声音", "进球震动", "本节开始提示"}, {"得分声音", "得分震动"}};
        int[] sports = {2, 5};
        for (int i = 0; i < sports.length; i++) {
            ScoreUtils.startSportActivity(sports[i], host);
            Intent intent = shadowOf(host).getNextStartedActivity();
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
            // Nothing saved reads 全部比赛: the switches show (tennis opened them only for 仅收藏) and the sheet marks it (it marked 仅收藏).
            for (String alert : alerts[i]) {
                Screen.bringIntoView(Screen.text(root, alert));
                assertTrue(alert, Screen.seen(root, alert));
            }
            Screen.tap(Screen.text(root, "比赛提醒"));
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            int all = Screen.text(sheet, "全部比赛").getCurrentTextColor(), off = Screen.text(sheet, "关闭").getCurrentTextColor();
            assertTrue(all != off && Screen.text(sheet, "仅收藏").getCurrentTextColor() == off);
            Screen.tap(Screen.text(sheet, "关闭"));
            // The alert switches lie in the reminder block the page hides for 关闭 (2); it was empty, so they stayed.
            View reopened = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
            for (String alert : alerts[i]) {
                assertTrue(alert, Screen.shows(root, "比赛提醒") && !Screen.shows(root, alert));
                // Opened again with 关闭 saved, the basketball page left its block shown.
                assertTrue(alert, Screen.shows(reopened, "比赛提醒") && !Screen.shows(reopened, alert));
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settingsScreensOpenWithTheirSwitches() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int sportType : new int[]{2, 3, 5}) {
            ScoreUtils.startSportActivity(sportType, host);
            Intent intent = shadowOf(host).getNextStartedActivity();
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity settings = Robolectric.buildActivity(screen, intent).setup().get();
            assertTrue(Screen.sized(settings.findViewById(R.id.o7i)));
            Screen.tap(settings.findViewById(R.id.hQm));
            assertTrue(Screen.seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中文繁体"));
            Screen.tap(settings.findViewById(R.id.gFv));
            assertTrue(Screen.seen(settings.getWindow().getDecorView(), "关注比赛推送") && !((CompoundButton) settings.findViewById(R.id.gFv)).isChecked());
        }
        for (Class<? extends Activity> push : List.of(BaBActivity.class, MMatSelActivity.class)) {
            View root = Robolectric.buildActivity(push).setup().get().getWindow().getDecorView();
            assertTrue(Screen.seen(root, "开赛推送") && Screen.seen(root, "完场推送"));
        }
    }
}
