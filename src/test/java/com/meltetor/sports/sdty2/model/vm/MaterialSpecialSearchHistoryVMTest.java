/*
 * Checks the expert search history held by MaterialSpecialSearchHistoryVM and the search screen
 * MobLiveActivity. The history test drives the view model through next, which clears historyData,
 * runs one action and waits for a fresh value, so each update or read is observed on its own. The
 * screen tests build the activity against a LocalServer or RoutedServer, type into the search box
 * and send the search action. They then find the results fragment by its tag TAG_02. The follow
 * test runs under SportsApplication and stores a user partway through.
 */
package com.meltetor.sports.sdty2.model.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty2.view.ui.activity.MobLiveActivity;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.user.ui.account.activity.ForgotPasswordActivity;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports1.app.SportsApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searched experts are remembered newest first, without repeats and at most ten; clearing
 * empties the history. The search screen lists the hot experts of the cached domain and, for a
 * search, the experts found; a found expert's 关注 logs in first when signed out, else follows and shows 已关注, and
 * its avatar opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MaterialSpecialSearchHistoryVMTest {

    /**
     * Setting historyData to null first means the wait below sees only a value posted by this
     * action, not one left from the previous action. The loop polls 200 times, 10 ms apart, idling
     * the main looper each time, and returns null on timeout.
     */
    private LiveDataResult<List<MaterialSpecialSearch>> next(MaterialSpecialSearchHistoryVM vm,
                                                             Runnable action) throws InterruptedException {
        vm.historyData.setValue(null);
        action.run();
        for (int i = 0; i < 200 && vm.historyData.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return vm.historyData.getValue();
    }

    @Test
    public void historyKeepsTheTenNewestWithoutRepeats() throws Exception {
        MaterialSpecialSearchHistoryVM vm = new MaterialSpecialSearchHistoryVM(RuntimeEnvironment.getApplication());
        // Eleven searches, e0 to e10, are one more than the limit of ten, so e0 is the entry that
        // drops out.
        for (int i = 0; i <= 10; i++) {
            String name = "e" + i;
            next(vm, () -> vm.updateHistory(new MaterialSpecialSearch(name)));
        }
        // Searching e5 again moves it to the front instead of adding a second entry. That is why
        // the expected list starts e5, e10 and has no other e5.
        next(vm, () -> vm.updateHistory(new MaterialSpecialSearch("e5")));

        LiveDataResult<List<MaterialSpecialSearch>> stored = next(vm, vm::getHistory);
        List<String> names = new ArrayList<>();
        for (MaterialSpecialSearch search : stored.getData()) {
            names.add(search.getNickname());
        }
        assertEquals(Arrays.asList("e5", "e10", "e9", "e8", "e7", "e6", "e4", "e3", "e2", "e1"), names);

        // clearHistory is not wrapped in next, so the read that follows waits only on the value
        // getHistory posts. An emptied history comes back as a failed result, not as an empty
        // success.
        vm.clearHistory();
        assertFalse(next(vm, vm::getHistory).isSuccess());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotExpertsAndSearchResultsAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"userId\":\"1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"2\",\"nickname\":\"Bob\"}]}")) {
            TestDomain.pointAt(server.host());
            MobLiveActivity activity = Robolectric.buildActivity(MobLiveActivity.class).setup().get();
            View page = activity.findViewById(R.id.h1);
            assertTrue(Waits.until(() -> Screen.shows(page, "Ann") && Screen.shows(page, "Bob")));
            // The history's clear link reads on the page (#999999 read 2.8 on white).
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), activity.findViewById(R.id.sdty2_history_clear)));

            EditText box = activity.findViewById(R.id.oUf);
            box.setText("An");
            // Sending IME_ACTION_SEARCH to the box starts the search in the same way the
            // keyboard's search key does.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Waits.until(() -> {
                Fragment results = activity.getSupportFragmentManager().findFragmentByTag("TAG_02");
                return results != null && Screen.shows(results.getView(), "Ann") && Screen.shows(results.getView(), "Bob");
            }));
            // The typed text reaches the server as keyword=An.
            assertTrue(server.awaitRequest("keyword=An"));
            // With text typed the clear button is seen (it was 0x0 with no image), and a touch on it empties the box.
            Screen.tap(activity.findViewById(R.id.oUb));
            assertEquals("", box.getText().toString());
        }
    }

    @Test
    @Config(application = SportsApplication.class) // ARouter opens the pages
    public void aFoundExpertsFollowLogsInFirstThenFollowsAndItsAvatarOpensItsPage() throws Exception {
        LoginManager.logout(); // other tests may leave a user signed in
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"userId\":\"3\",\"nickname\":\"Cid\"}]}")
                .when("attention/", "{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            MobLiveActivity activity = Robolectric.buildActivity(MobLiveActivity.class).setup().get();
            EditText box = activity.findViewById(R.id.oUf);
            box.setText("Ci");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Waits.until(() -> {
                Fragment results = activity.getSupportFragmentManager().findFragmentByTag("TAG_02");
                return results != null && Screen.seen(results.getView(), "Cid");
            }));
            View results = activity.getSupportFragmentManager().findFragmentByTag("TAG_02").getView();
            // The rows are children of the first RecyclerView in the results. With no user signed
            // in, this tap starts CompMatchHonorActivity.
            Screen.tap(Screen.find(results, RecyclerView.class).getChildAt(0).findViewById(R.id.fV));
            assertEquals(CompMatchHonorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Once uid 7 is stored, the same tap sends attention/3, built from the found expert's
            // userId, and the row then shows 已关注.
            UserInfo user = new UserInfo();
            user.setUid(7L);
            LoginManager.saveUserInfo(user);
            Screen.tap(Screen.find(results, RecyclerView.class).getChildAt(0).findViewById(R.id.fV));
            assertTrue(server.awaitRequest("attention/3 "));
            assertTrue(Waits.until(() -> Screen.seen(results, "已关注")));
            // After the follow, the row is found again and a tap on its fV0 view starts
            // ForgotPasswordActivity.
            Screen.tap(Screen.find(results, RecyclerView.class).getChildAt(0).findViewById(R.id.fV0));
            assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so a later test does not start with this user
            // signed in.
            LoginManager.logout();
        }
    }
}
