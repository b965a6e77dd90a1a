package com.meltetor.sports.sdty.ui.match.score.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import androidx.collection.SimpleArrayMap;

import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.ScoreUtils;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.baseball.BaBActivity;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.tennis.MMatSelActivity;
import com.meltetor.sports.sdty.ui.match.score.widget.ScoreFootballSetLanguageDialog;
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
 * Job 85: a football push setting is sent to the server and kept in SP (with its "n/7" count) only
 * once the server accepts it. The settings screens of the sports open with their switches; the football
 * one shows its title, and its language row can be scrolled to and opens the language choice.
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreUtils.startSportActivity(1, host);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = settings.getWindow().getDecorView();
        assertTrue(Screen.seen(root, settings.getString(R.string.b2)));
        View languageRow = settings.findViewById(R.id.hQw);
        Screen.find(root, ScrollView.class).scrollTo(0, languageRow.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.seen(root, "中文简体") && Screen.sized(languageRow));
        languageRow.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreFootballSetLanguageDialog);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settingsScreensOpenWithTheirSwitches() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int sportType : new int[]{1, 2}) {
            ScoreUtils.startSportActivity(sportType, host);
            Intent intent = shadowOf(host).getNextStartedActivity();
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.gBt) instanceof CompoundButton);
        }
        assertTrue(Robolectric.buildActivity(BaBActivity.class).setup().get().findViewById(R.id.gF4) instanceof CompoundButton);
        assertTrue(Robolectric.buildActivity(MMatSelActivity.class).setup().get().findViewById(R.id.gF4) instanceof CompoundButton);
    }
}
