package com.meltetor.sports.sdty.ui.match.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchFilterEvent;
import com.meltetor.sports.sdty.component.widget.sideBar.SideIndexBar;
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
 * The over/under odds filter names the company chosen in SP (f_odd_company_name_dx), asks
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
    public void linesAndLettersReadAndTheTipOpensTheCompanySetting() throws Exception {
        String body = "{\"code\":200,\"data\":{\"titleList\":[{\"title\":\"3\",\"list\":["
                + "{\"id\":\"c\",\"name\":\"3/3.5\",\"count\":4,\"selected\":false},"
                + "{\"id\":\"d\",\"name\":\"3.5\",\"count\":1,\"selected\":true}]}]}}";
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
            // A picked line reads too (#B36716 read 4.1 on #FAFAFA).
            assertTrue(Screen.reads(page, Screen.text(page, "[x] 3.5 (1)")));
            // The letter bar: its 27 letters stand apart (28 px letters ran together in 16 px slots) and each reads
            // (unpicked Color.GRAY read 3.4, the picked #B36716 4.1).
            SideIndexBar bar = Screen.find(page, SideIndexBar.class);
            assertTrue(Screen.sized(bar));
            double[] rows = rowContrast(page, bar);
            int runs = 0, reading = 0;
            for (int y = 0; y < rows.length; y++) {
                runs += rows[y] > 1.2 && (y == 0 || rows[y - 1] <= 1.2) ? 1 : 0;
            }
            for (int i = 0; i < 27; i++) {
                double best = 0;
                for (int y = rows.length * i / 27; y < rows.length * (i + 1) / 27; y++) {
                    best = Math.max(best, rows[y]);
                }
                reading += best >= 4.5 ? 1 : 0;
            }
            assertEquals("letters apart", 27, runs);
            assertEquals("letters that read", 27, reading);
            // The OK button's white on #B36716 read 4.3.
            assertTrue(Screen.reads(page, filter.findViewById(R.id.sdty_filter_ok)));
            // The company tip is the row that opens the odds company setting (that row was empty, 0 px high).
            Screen.tap(filter.findViewById(R.id.tU4));
            assertEquals(SettingsActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** For each pixel row of the bar, the highest contrast of a pixel in it to the bar's ground (its top-left corner). */
    private static double[] rowContrast(View page, View bar) {
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int ground = shot.getPixel(at[0] + 1, at[1] + 1);
        double[] rows = new double[bar.getHeight()];
        for (int y = 0; y < rows.length; y++) {
            for (int x = at[0]; x < at[0] + bar.getWidth(); x++) {
                rows[y] = Math.max(rows[y], ColorUtils.calculateContrast(shot.getPixel(x, at[1] + y), ground));
            }
        }
        return rows;
    }
}
