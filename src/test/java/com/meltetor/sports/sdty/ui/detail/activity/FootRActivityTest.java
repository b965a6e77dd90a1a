package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.CompanyListFragment;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 72: the odds-company screen lists the companies the backend gives by name; tapping one adds it
 * to my companies, which are kept, names and all, for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class FootRActivityTest {

    @Test
    public void tappedCompanyJoinsMyCompanies() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"bookId\":\"3\",\"bookName\":\"Crown\"},{\"bookId\":\"8\",\"bookName\":\"Macau\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            FootRActivity activity = Robolectric.buildActivity(FootRActivity.class).setup().get();

            CompanyListFragment companies = (CompanyListFragment) activity.getCompanyListController();
            View list = companies.getView();
            assertTrue(Waits.until(() -> Screen.shows(list, "Crown") && Screen.shows(list, "Macau")));
            RecyclerView recycler = list.findViewById(R.id.sdty_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
            adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

            assertEquals(1, activity.getMyCompanyController().getData().size());
            assertEquals("Macau", CustomizationVM.loadMyCompanies().get(0).getBookName());
        }
    }
}
