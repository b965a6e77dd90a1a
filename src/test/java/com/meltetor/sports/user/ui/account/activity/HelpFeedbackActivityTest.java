/*
 * Tests HelpFeedbackActivity built from an Intent through a small helper. The "type" extra chooses
 * the single page in its pager, a ReportFragment or a ProblemFragment. The report test points the
 * network at a LocalServer first, so the type list loads from a canned answer before the submit
 * and selection checks.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.widget.ProblemFragment;
import com.meltetor.sports.user.widget.ReportFragment;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The "type" extra picks the feedback page (any type but 1) or the common questions (1, or
 * no extra); the title bar's back button closes the screen. The feedback page shows the server's report
 * types and 提交 (a tap reaches its check), and a chosen type shows its chosen ground behind its name.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    /**
     * Runs the activity through setup (create, start, resume) with the given intent and returns
     * the live instance.
     */
    private static HelpFeedbackActivity open(Intent intent) {
        return Robolectric.buildActivity(HelpFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void typePicksThePageAndBackCloses() {
        Intent feedback = new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class).putExtra("type", 2);
        HelpFeedbackActivity activity = open(feedback);
        ViewPager pager = activity.findViewById(R.id.xFs);
        // Type 2 yields exactly one page, and it is the report page.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ReportFragment);

        // No "type" extra at all falls back to the questions page.
        HelpFeedbackActivity questions = open(new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class));
        ViewPager questionPager = questions.findViewById(R.id.xFs);
        assertTrue(((FragmentPagerAdapter) questionPager.getAdapter()).getItem(0) instanceof ProblemFragment);

        ((CommonTitleBar) activity.findViewById(R.id.hF)).getLeftImageButton().performClick();
        // isFinishing turns true once the back button has called finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportTypeShowsItsChoiceAndSubmitIsReached() throws Exception {
        // One report type with id "1", so the list has exactly one child to tap.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"1\",\"catalogName\":\"广告\"}]}}")) {
            UserTestNet.pointAt(server);
            HelpFeedbackActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class).putExtra("type", 2));
            RecyclerView types = activity.findViewById(R.id.user_report_types);
            // Counts laid-out children because the row is tapped and its views are inspected
            // afterwards.
            UserTestNet.idleUntil(() -> types.getChildCount() == 1);
            View root = activity.getWindow().getDecorView();
            assertTrue(Screen.seen(root, "广告") && Screen.seen(root, "提交"));
            activity.findViewById(R.id.user_report_submit).performClick();
            // A submit with no type chosen stops at the check and toasts user_report_choose_type.
            assertEquals(activity.getString(R.string.user_report_choose_type), ShadowToast.getTextOfLatestToast());
            types.getChildAt(0).performClick();
            // An always-true condition just drains the pending looper work once, so the tap's
            // rebind is applied.
            UserTestNet.idleUntil(() -> true);
            // The chosen ground (lz2) lies behind the name, so the choice can be seen.
            View name = types.findViewById(R.id.x92);
            // The name's parent must have a background once chosen; null would mean the selection
            // is invisible.
            assertNotNull(((View) name.getParent()).getBackground());
        }
    }
}
