package com.meltetor.sports.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltetor.sports.common.livedata.LiveDataResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The paging rules every list screen rests on: page numbers sent, an empty first page coded
 * Integer.MIN_VALUE (nothing to show), an empty later page Integer.MAX_VALUE (no more) with the page
 * number kept, and a failed later page asked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LoadMoreVMTest {

    /** Answers each load with the next prepared answer: a list, or a failure code. */
    static class ListVM extends LoadMoreVM<String> {
        final List<Object> answers = new ArrayList<>();
        final List<String> pagesAsked = new ArrayList<>();

        ListVM(Application application) {
            super(application);
        }

        @Override
        protected void load() {
            pagesAsked.add(getParams().get("pageNum"));
            Object answer = answers.remove(0);
            if (answer instanceof Integer) {
                getScopeCallback().onFailed((Integer) answer, "failed");
            } else {
                getScopeCallback().onSuccess(answer);
            }
        }
    }

    @Test
    public void pagesEndAndFailuresFollowTheCodes() {
        ListVM vm = new ListVM(RuntimeEnvironment.getApplication());
        vm.answers.add(Collections.emptyList());
        vm.refresh();
        LiveDataResult<List<String>> empty = vm.refreshData.getValue();
        assertFalse(empty.isSuccess());
        assertEquals(Integer.MIN_VALUE, empty.getCode());

        vm.answers.addAll(Arrays.asList(Arrays.asList("a", "b"), 503, Arrays.asList("c"), Collections.emptyList()));
        vm.refresh();
        assertTrue(vm.refreshData.getValue().isSuccess());
        assertEquals(Arrays.asList("a", "b"), vm.refreshData.getValue().getData());

        vm.loadMore();
        assertEquals(503, vm.loadMoreData.getValue().getCode());
        vm.loadMore();
        assertEquals(Arrays.asList("c"), vm.loadMoreData.getValue().getData());
        vm.loadMore();
        assertEquals(Integer.MAX_VALUE, vm.loadMoreData.getValue().getCode());

        // The failed page 2 is asked again, and the empty page 3 leaves the count at the last page loaded.
        assertEquals(Arrays.asList("1", "1", "2", "2", "3"), vm.pagesAsked);
        assertEquals(2, vm.getPageNum());
    }
}
