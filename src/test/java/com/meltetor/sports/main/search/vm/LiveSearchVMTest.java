package com.meltetor.sports.main.search.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 25: the live search page keeps its history locally under key_live_search_history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveSearchVMTest {

    private final LiveSearchVM vm = new LiveSearchVM(RuntimeEnvironment.getApplication());
    private final List<LiveDataResult<List<LiveSearchPopular>>> results = new ArrayList<>();

    @Test
    public void storedHistoryIsShownAndCleared() throws Exception {
        vm.historyData.observeForever(results::add);
        SpUtil.putString("key_live_search_history", "[\"LPL\",\"T1\"]");
        vm.getHistory();
        idleUntil(() -> !results.isEmpty());
        List<LiveSearchPopular> history = results.get(0).getData();
        assertEquals(2, history.size());
        assertEquals("T1", history.get(1).getContent());

        vm.clearHistory();
        assertTrue(results.get(results.size() - 1).getData().isEmpty());
        assertEquals("", SpUtil.getString("key_live_search_history", "x"));
    }

    @Test
    public void brokenStoredHistoryShowsNoHistory() throws Exception {
        vm.historyData.observeForever(results::add);
        SpUtil.putString("key_live_search_history", "{not a list");
        vm.getHistory();
        idleUntil(() -> !results.isEmpty());
        assertTrue(results.get(0).getData().isEmpty());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
