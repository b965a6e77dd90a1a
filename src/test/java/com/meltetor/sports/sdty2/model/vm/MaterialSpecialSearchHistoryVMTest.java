package com.meltetor.sports.sdty2.model.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.sdty2.view.ui.activity.MobLiveActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 104: a search on the material search page lists the experts the server finds; searched experts are
 * remembered newest first, without repeats and at most ten; clearing empties the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MaterialSpecialSearchHistoryVMTest {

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
    public void searchListsTheFoundExperts() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"userId\":1,\"nickname\":\"Ann\"},"
                + "{\"userId\":2,\"nickname\":\"Annie\"}]}")) {
            TestDomain.pointAt(server.host());
            MobLiveActivity activity = Robolectric.buildActivity(MobLiveActivity.class).setup().visible().get();
            EditText input = activity.findViewById(R.id.oUf);
            input.setText("Ann");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View results = activity.findViewById(R.id.h1);
            assertTrue(Waits.until(() -> Screen.shows(results, "Ann") && Screen.shows(results, "Annie")));
        }
    }

    @Test
    public void historyKeepsTheTenNewestWithoutRepeats() throws Exception {
        MaterialSpecialSearchHistoryVM vm = new MaterialSpecialSearchHistoryVM(RuntimeEnvironment.getApplication());
        for (int i = 0; i <= 10; i++) {
            String name = "e" + i;
            next(vm, () -> vm.updateHistory(new MaterialSpecialSearch(name)));
        }
        next(vm, () -> vm.updateHistory(new MaterialSpecialSearch("e5")));

        LiveDataResult<List<MaterialSpecialSearch>> stored = next(vm, vm::getHistory);
        List<String> names = new ArrayList<>();
        for (MaterialSpecialSearch search : stored.getData()) {
            names.add(search.getNickname());
        }
        assertEquals(Arrays.asList("e5", "e10", "e9", "e8", "e7", "e6", "e4", "e3", "e2", "e1"), names);

        vm.clearHistory();
        assertFalse(next(vm, vm::getHistory).isSuccess());
    }
}
