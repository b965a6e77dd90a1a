package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.CompanyListFragment;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 72: the odds-company screen lists the companies the backend gives; tapping one adds it to my
 * companies, which are kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class FootRActivityTest {

    @Test
    public void tappedCompanyJoinsMyCompanies() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":3},{\"id\":8}]}")) {
            TestDomain.pointAt(server.host());
            FootRActivity activity = Robolectric.buildActivity(FootRActivity.class).setup().get();
            assertTrue(server.awaitRequest("odds/company/list"));

            CompanyListFragment companies = (CompanyListFragment) activity.getCompanyListController();
            assertTrue(Waits.until(() -> companies.getData().size() == 2));
            RecyclerView list = companies.getView().findViewById(R.id.sdty_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

            assertEquals(1, activity.getMyCompanyController().getData().size());
            assertEquals(1, CustomizationVM.loadMyCompanies().size());
        }
    }
}
