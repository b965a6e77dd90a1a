package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.sdty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 80: the standings screen gets its sport from the "sport_type" route extra and shows one
 * pager tab per league: six football leagues, or NBA and CBA for any other value.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity open(String sportType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("sport_type", sportType);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void oneTabPerLeagueOfTheSport() {
        SearchActivity football = open("football");
        assertEquals(6, ((ViewPager) football.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("足球积分排行榜", ((TextView) football.findViewById(R.id.titleView)).getText().toString());

        SearchActivity basketball = open("basketball");
        assertEquals(2, ((ViewPager) basketball.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("篮球积分排行榜", ((TextView) basketball.findViewById(R.id.titleView)).getText().toString());
    }
}
