/*
 * Binds one football season record, parsed by Gson from JSON, to MatchLibFootballAdapter inside a
 * RecyclerView in a Robolectric AppCompatActivity, then reads the laid-out row. The string fields
 * come back as combined texts, such as finishedNum and matchNum shown as 120/380 and the three
 * rates shown as 45%/25%/30%.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.data.MatchLibFootballBean;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A football league season a row: its matches played of all, goals, average goals, the results by side and the champion. */
@RunWith(RobolectricTestRunner.class)
public class MatchLibFootballAdapterTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own set-up host.
     * closeHost then takes it through pause, stop and destroy.
     */
    private final ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void aSeasonAddedShowsItsFiguresInItsRow() throws Exception {
        AppCompatActivity activity = host.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MatchLibFootballAdapter adapter = new MatchLibFootballAdapter(activity);
        list.setAdapter(adapter);
        // Setting the list as the content view gives it a window and a size, so the row added next
        // can be laid out for Rows.laidOut to find.
        activity.setContentView(list);
        adapter.addData(new Gson().fromJson("{\"matchNum\":\"380\",\"finishedNum\":\"120\",\"goals\":\"331\",\"avgGoals\":\"2.76\","
                + "\"hostWinRate\":\"45%\",\"drawRate\":\"25%\",\"guestWinRate\":\"30%\",\"championName\":\"Arsenal\"}", MatchLibFootballBean.class));
        // The row inflated layout 0 (not found) and bound nothing.
        assertTrue(Rows.laidOut(list, 1));
        View row = list.getChildAt(0);
        // Each expected text traces back to the JSON: finishedNum 120 comes before matchNum 380,
        // and hostWinRate, drawRate and guestWinRate are joined by slashes.
        assertTrue(Screen.seen(row, "120/380") && Screen.seen(row, "331") && Screen.seen(row, "2.76")
                && Screen.seen(row, "45%/25%/30%") && Screen.seen(row, "Arsenal"));
    }
}
