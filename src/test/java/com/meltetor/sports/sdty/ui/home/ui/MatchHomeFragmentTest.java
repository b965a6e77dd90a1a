package com.meltetor.sports.sdty.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 59: the scores tab shows one page per enabled sport (football, basketball, e-sports, other)
 * and keeps the selected sport's name in SP CUR_HOME_TAB_NAME.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchHomeFragmentTest {

    @Test
    public void sportPagesAndTheSelectedSportIsKept() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchHomeFragment fragment = new MatchHomeFragment();
        Bundle args = new Bundle();
        args.putInt("currentTab", 0);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = sportPager(fragment.getView());
        assertTrue(pager.getAdapter().getCount() >= 4);
        assertEquals("足球", pager.getAdapter().getPageTitle(0).toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("篮球", SpUtil.getString("CUR_HOME_TAB_NAME", ""));
    }

    /** The outer pager: the one whose pages are the sports. */
    private static ViewPager sportPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null
                && ((ViewPager) view).getAdapter().getCount() > 0
                && "足球".equals(String.valueOf(((ViewPager) view).getAdapter().getPageTitle(0)))) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = sportPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
