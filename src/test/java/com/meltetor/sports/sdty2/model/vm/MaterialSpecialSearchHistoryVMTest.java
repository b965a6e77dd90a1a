package com.meltetor.sports.sdty2.model.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 104: searched experts are remembered newest first, without repeats and at most ten; clearing
 * empties the history.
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
