package com.meltetor.sports.sdty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.model.vm.MySubscribeVM;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 103: a page of my subscriptions is listed; when they can't be fetched the list stays empty and the error
 * page says so. (The subscriptions URL is fixed when MaterialApi first loads, in whichever test that is, so the
 * listed page is handed to the screen's view model rather than served.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedActivityTest {

    @Test
    public void subscriptionsAreListed() throws Exception {
        FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().visible().get();
        List<FocusListBean.FocusBean> experts = new ArrayList<>();
        for (String name : new String[]{"Ann", "Bob"}) {
            FocusListBean.FocusBean expert = new FocusListBean.FocusBean();
            expert.nickname = name;
            experts.add(expert);
        }
        LiveDataResult<List<FocusListBean.FocusBean>> page = new LiveDataResult<>();
        page.setSuccess(experts);
        new ViewModelProvider(activity).get(MySubscribeVM.class).refreshData.setValue(page);
        RecyclerView list = activity.findViewById(R.id.eYb);
        assertTrue(Waits.until(() -> Screen.shows(list, "Ann") && Screen.shows(list, "Bob")));
    }

    @Test
    public void unreachableServerShowsTheErrorPage() throws Exception {
        String closed;
        try (LocalServer server = new LocalServer("{}")) {
            closed = server.host();
        }
        TestDomain.pointAt(closed);
        FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        PlaceholderView page = activity.findViewById(R.id.hM);
        assertTrue(Waits.until(page::isErrorShown));
        assertEquals(activity.getString(R.string.gu), page.getMessageText().toString());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.eYb)).getAdapter()).getData().size());
    }
}
