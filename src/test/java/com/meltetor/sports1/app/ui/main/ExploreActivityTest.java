/*
 * Robolectric tests that build ExploreActivity through its full lifecycle and check what it leaves
 * behind: stored preferences, started intents, shown dialogs and toasts, and event-bus posts.
 * Tests that need network answers open a LocalServer with a fixed JSON body and call
 * TestDomain.pointAt before their request is made; pointAt first drains the start's pooled work.
 * Results that arrive on other threads are awaited with Waits.until, while delayed main-thread
 * work is run by advancing the main looper's clock with idleFor. The private helpers consent,
 * started, withText and find search shown dialogs, the started-activity queue, view trees and
 * nested fragments; started consumes every intent it passes over.
 */
package com.meltetor.sports1.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.dplib.updata.config.DataReturnConfig;
import com.meltetor.sports.common.activity.DepretedAlertActivity;
import com.meltetor.sports.common.activity.InstallPermissoinActivity;
import com.meltetor.sports.common.activity.MessageListActivity;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.TabSelector;
import com.meltetor.sports.common.widget.dialog.UpdateDialog;
import com.meltetor.sports.config.api.MenuConfigHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.util.WaterMarkMatchManager;
import com.meltetor.sports.sdty2.view.ui.home.MaterialSubscribeFragment;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.httpapi.MainHttpApi;
import com.meltetor.sports1.app.service.HandlerTimerService;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.ShadowGifViewUtils;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: tabs from their routes, the kept tab, a signed-in user's start, the clipboard channel, the forced
 * sign-out, the consent asked on the first start (the app timer waits for it) and the offer of a newer build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExploreActivityTest {

    /**
     * Runs after every test, so the user saved by the signed-in test is not seen by tests that
     * expect a signed-out start.
     */
    @After
    public void signOut() {
        LoginManager.logout();
    }

    @Test
    public void tabsShowAndTheSelectedTabIsKept() {
        // setup() drives create, start, resume and visible, so the tabs and the stored selection
        // exist before the asserts.
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.l);
        int count = pager.getAdapter().getCount();
        // At least two tabs are needed; otherwise the switch below would have no other tab to
        // pick.
        assertTrue(count > 1);
        // The default tab is selected through the same path as a tap, so it is stored too.
        assertEquals(pager.getCurrentItem(), SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1));

        // Picks a tab that differs from the current one: current 0 gives 1, any other current
        // gives 0.
        int other = pager.getCurrentItem() == 0 ? 1 : 0;
        // The pages hold views with the same id, so the bar is looked up beside the pager.
        android.view.ViewGroup shell = (android.view.ViewGroup) pager.getParent();
        // Stays null if no sibling of the pager is a TabSelector; if several are, the last one
        // found is used.
        TabSelector<?> bar = null;
        for (int i = 0; i < shell.getChildCount(); i++) {
            if (shell.getChildAt(i) instanceof TabSelector) {
                bar = (TabSelector<?>) shell.getChildAt(i);
            }
        }
        // Selecting through the bar must move the pager and store the index under the same key as
        // the default selection.
        bar.setSelectItem(other);
        assertEquals(other, pager.getCurrentItem());
        assertEquals(other, SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1));
    }

    /**
     * Native graphics mode lets Robolectric render views with real drawing, which the on-screen
     * reading check works on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTabNameReadsOnTheBarTheSelectedOneToo() {
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        android.view.ViewGroup shell = (android.view.ViewGroup) activity.findViewById(R.id.l).getParent();
        for (int i = 0; i < shell.getChildCount(); i++) {
            // The TabSelector test sits in the inner loop's condition, so the inner loop runs zero
            // times for any other child of the shell.
            for (int j = 0; shell.getChildAt(i) instanceof TabSelector && j < ((TabSelector<?>) shell.getChildAt(i)).getChildCount(); j++) {
                // Each tab item's first TextView is checked against the whole decor view, selected
                // and unselected items alike.
                assertTrue(Screen.reads(root, Screen.find(((TabSelector<?>) shell.getChildAt(i)).getChildAt(j), TextView.class)));
            }
        }
    }

    @Test
    public void opensForASignedInUserWhoFinishedTaskSeven() {
        // The uid 7 matches the number in the preference key set just below.
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // PointManager stores the watch total with putInt once task 7 is reported; the start reads it with getLong.
        SpUtil.putInt("mem_keep_live_7", 0);
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();

        // The tips tab holds the user's subscriptions, whose action button sits in the placeholder's message container.
        MaterialSubscribeFragment subscriptions = (MaterialSubscribeFragment) find(activity.getSupportFragmentManager(), MaterialSubscribeFragment.class);
        assertNotNull(subscriptions.getPlaceholderView().findViewById(R.id.fJo));
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: a fragment of the wanted type is returned before its children are
            // searched; otherwise its child manager is searched recursively.
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment at any depth matches, which makes the cast-and-use in the caller
        // fail.
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipboardChannelIsStoredAndTheNamedRoomOffered() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The asserts below expect the text between the "$$" marks to become the room name ("Room
        // 42") and the text between the "##" marks to split at "-" into the anchor id ("anchor7")
        // and the channel ("CH9").
        cm.setPrimaryClip(ClipData.newPlainText("", "see $$Room 42$$ ##anchor7-CH9##"));
        Robolectric.buildActivity(ExploreActivity.class).setup();
        // Advances the main looper clock by 1.1 s so clipboard work posted with a delay at start
        // has run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals("CH9", SpUtil.getString("SP_CHANNEL_NUM"));
        assertEquals("CH9", SpUtil.getString("SP_CHANNEL_NUM_FOR_INSTALL"));
        Intent offer = null;
        // Drains every started activity and keeps the last MessageListActivity intent; offer stays
        // null if none was started, failing the next assert.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && MessageListActivity.class.getName().equals(i.getComponent().getClassName())) {
                offer = i;
            }
        }
        assertEquals("anchor7", offer.getStringExtra("EXTRA_ANCHOR_ID"));
        assertEquals("Room 42", offer.getStringExtra("EXTRA_ANCHOR_NAME"));
        // The offer's cancel and confirm read on the prompt's ground.
        Robolectric.buildActivity(MessageListActivity.class, offer).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is taken to be the most recently shown dialog.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screen.reads(prompt, prompt.findViewById(R.id.tv_prompt_cancel))
                && Screen.reads(prompt, prompt.findViewById(R.id.tv_prompt_confirm)));
    }

    @Test
    public void code9527ShowsTheMessageAndSwitchesToTheAllFilter() throws Exception {
        List<String> switched = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every post on this key lands in the list for
        // the rest of the test.
        LiveEventBus.get("switch_tab_event", String.class).observeForever(switched::add);
        try (LocalServer server = new LocalServer("{\"code\":9527,\"msg\":\"signed in elsewhere\"}")) {
            // The activity must exist before the request so its handling of the 9527 code can show
            // the toast and post the tab switch.
            Robolectric.buildActivity(ExploreActivity.class).setup();
            TestDomain.pointAt(server.host());
            // This request goes to the local server, whose body carries code 9527 and the message
            // expected in the toast.
            new MainHttpApi().getFlowConfig();
            assertTrue(Waits.until(() -> "signed in elsewhere".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // Runs main-thread work posted with up to 600 ms delay after the toast, before the
            // posted tab names are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(switched.contains("全部"));
        }
    }

    /** The consent dialog if one shows. */
    private static Dialog consent() {
        // getShownDialogs also lists dialogs already dismissed, so isShowing filters those out;
        // tv_agree tells the consent dialog from others.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The next started activity of the class, if any. */
    private static Intent started(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes each intent it returns, so intents of other classes
        // passed over here are gone for later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text equals the given text exactly; TextViews that are
     * not Buttons never match.
     */
    private static View withText(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void agreeingOnTheFirstStartStartsTheGatedSdksAndFetchesTheMenu() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            // Pointed before the activity is built so the start's own requests reach this server.
            TestDomain.pointAt(server.host());
            // Cleared so a "channel" entry left by an earlier test cannot satisfy the check after
            // the agree click.
            DataReturnConfig.getParams().clear();
            // Each tick of the app timer announces the watermark.
            List<Boolean> ticks = new ArrayList<>();
            WaterMarkMatchManager.INSTANCE.addStatusListener((show, url) -> ticks.add(show));
            // Emptied after registering, so anything the listener received before the activity
            // starts does not break the isEmpty check.
            ticks.clear();
            Robolectric.buildActivity(ExploreActivity.class).setup();
            // The timer waits while the dialog is open past its first tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(ticks.isEmpty());
            // consent() must find a showing dialog here; a null result would throw instead of
            // failing an assert.
            consent().findViewById(R.id.tv_agree).performClick();

            // Agreeing must store the consent flag, add the channel to the reporting parameters
            // and load the menu config from the server.
            assertTrue(AndroidSpUtils.getBoolean("init_thirdsdk_key", false));
            assertTrue(DataReturnConfig.getParams().containsKey("channel"));
            assertTrue(Waits.until(MenuConfigHelper.getInstance()::isLoaded));
            // Another 10 s of looper time lets the now-running timer tick at least once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(ticks.isEmpty());
            // A later start doesn't ask again, and starts the (stopped) timer.
            HandlerTimerService.getInstance(RuntimeEnvironment.getApplication()).stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            ticks.clear();
            Robolectric.buildActivity(ExploreActivity.class).setup();
            // With consent already stored, no consent dialog is showing after the second start.
            assertNull(consent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(ticks.isEmpty());
            // Drops the listeners added to the shared manager so they do not collect ticks in
            // later tests.
            WaterMarkMatchManager.INSTANCE.release();
        }
    }

    @Test
    public void disagreeingLeavesTheApp() {
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // Fails with a null pointer if no consent dialog shows on this start.
        consent().findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AndroidSpUtils.getBoolean("init_thirdsdk_key", false));
    }

    @Test
    public void aForcedUpdateFoundAtStartOpensTheBlockingUpdateScreen() throws Exception {
        // isUpgrade 1 with a version above the app's marks the update as forced.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"version\":\"999.0\",\"isUpgrade\":1}}")) {
            TestDomain.pointAt(server.host());
            Robolectric.buildActivity(ExploreActivity.class).setup();
            // Runs start work delayed up to 1.6 s, which includes the version check, before
            // polling for the started screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // Each poll drains the started-activity queue up to the first DepretedAlertActivity
            // intent.
            assertTrue(Waits.until(() -> started(DepretedAlertActivity.class) != null));
        }
    }

    @Test
    public void anOptionalUpdateIsOfferedAndItsApkGoesToTheInstallStep() throws Exception {
        // No isUpgrade field, so the same newer version is offered as optional with the given
        // title.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"version\":\"999.0\",\"title\":\"New\"}}")) {
            TestDomain.pointAt(server.host());
            Robolectric.buildActivity(ExploreActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
            // The update URL names the build to download.
            try (LocalServer urls = new LocalServer("{\"code\":200,\"data\":\"http://" + server.host() + "/app.apk\"}")) {
                // Repointed before the confirm click so the request for the update URL reaches the
                // second server; the first stays open inside this block because the returned apk
                // URL points at it.
                TestDomain.pointAt(urls.host());
                // Throws if the dialog has no Button reading exactly "确定".
                withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
                // A one-element array lets the lambda store the intent it finds for use after the
                // wait.
                Intent[] install = new Intent[1];
                assertTrue(Waits.until(() -> (install[0] = started(InstallPermissoinActivity.class)) != null));
                // The install screen's "path" extra names the downloaded file, which must exist
                // with at least one byte.
                assertTrue(new File(install[0].getStringExtra("path")).length() > 0);
            }
        }
    }
}
