package com.meltetor.sports.sdty.ui.match.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchFilterEvent;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 63: the over/under odds filter names the company chosen in SP (f_odd_company_name_dx), asks
 * for the lines of that company (f_odd_company_id) and posts how many matches it selects on
 * KEY_MATCH_FILTER; the lines are laid out on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchOdsDxFilterFragmentTest {

    @Test
    public void linesOfTheChosenCompanyAreCounted() throws Exception {
        SpUtil.putString("f_odd_company_name_dx", "BookA");
        SpUtil.putInt("f_odd_company_id", 8);
        List<MatchFilterEvent> events = new ArrayList<>();
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).observeForever(events::add);
        String body = "{\"code\":200,\"data\":{\"titleList\":[{\"title\":\"2.5\",\"list\":["
                + "{\"id\":\"a\",\"name\":\"2.5\",\"count\":3,\"selected\":true},"
                + "{\"id\":\"b\",\"name\":\"2.75\",\"count\":2,\"selected\":true}]}]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchOdsDxFilterFragment fragment = MatchOdsDxFilterFragment.newInstance(1, 0, "2026-12-01", false);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(((TextView) fragment.getView().findViewById(R.id.tU4)).getText().toString().contains("BookA"));
            assertTrue(Waits.until(() -> !events.isEmpty()));
            assertTrue("the lines are laid out in the window", Waits.until(() -> Screen.seen(fragment.getView(), "[x] 2.75 (2)")));
            // Other parts of the program may call the same server meanwhile: find this fragment's request.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("bookId=8") && r.contains("date=2026-12-01")));
        }
        MatchFilterEvent event = events.get(events.size() - 1);
        assertEquals(5, event.selectedCount);
        assertEquals(5, event.totalCount);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpickedLinesReadAndTheTipOpensTheCompanySetting() throws Exception {
        String body = "{\"code\":200,\"data\":{\"titleList\":[{\"title\":\"3\",\"list\":["
                + "{\"id\":\"c\",\"name\":\"3/3.5\",\"count\":4,\"selected\":false}]}]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            // As the score home's filter button opens it.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            BaSpDeActivity.start(home, 1, 0, "", "");
            BaSpDeActivity filter = Robolectric.buildActivity(BaSpDeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            View page = filter.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "[ ] 3/3.5 (4)")));
            // An unpicked line reads on the page (Color.GRAY read 3.4 on #FAFAFA).
            assertTrue(Screen.reads(page, Screen.text(page, "[ ] 3/3.5 (4)")));
            // The company tip is the row that opens the odds company setting (that row was empty, 0 px high).
            Screen.tap(filter.findViewById(R.id.tU4));
            assertEquals(SettingsActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
