package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.widget.ProblemFragment;
import com.meltetor.sports.user.widget.ReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 42: the "type" extra picks the feedback page (any type but 1) or the common questions (1, or
 * no extra); the title bar's back button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    private static HelpFeedbackActivity open(Intent intent) {
        return Robolectric.buildActivity(HelpFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void typePicksThePageAndBackCloses() {
        Intent feedback = new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class).putExtra("type", 2);
        HelpFeedbackActivity activity = open(feedback);
        ViewPager pager = activity.findViewById(R.id.xFs);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ReportFragment);

        HelpFeedbackActivity questions = open(new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class));
        ViewPager questionPager = questions.findViewById(R.id.xFs);
        assertTrue(((FragmentPagerAdapter) questionPager.getAdapter()).getItem(0) instanceof ProblemFragment);

        ((CommonTitleBar) activity.findViewById(R.id.hF)).getLeftImageButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
