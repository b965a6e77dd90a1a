package com.meltetor.sports.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating-window badges are kept in SP "SUSPENSION_DATA", so a new process (load) finds the
 * ones saved and not the ones removed; saving an id again replaces its badge. The badge list the window opens shows them, one under another;
 * the window's icon, drawn from a post's first letter, leaves the badge's text whole in the list and in what is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class SuspensionManagerTest {

    @Test
    public void badgesSurviveAReloadAndRemovedOnesStayGone() {
        SuspensionManager manager = SuspensionManager.getInstance();
        manager.save(new SuspensionData("101", "http://127.0.0.1:9/h.png", "Home VS Away", 1, 1000L));
        manager.save(new SuspensionData("202", "", "A post", 5, 2000L));
        manager.save(new SuspensionData("101", "", "Home VS Away (live)", 1, 3000L));
        manager.remove("202");

        manager.getDataMap().clear();
        manager.load();

        assertEquals(1, manager.count());
        assertTrue(manager.contains("101"));
        assertFalse(manager.contains("202"));
        assertEquals("Home VS Away (live)", manager.getDataMap().get("101").getText());
    }

    @Test
    public void badgeListShowsTheSavedBadge() throws Exception {
        SuspensionManager.getInstance().getDataMap().clear();
        SuspensionManager.getInstance().save(new SuspensionData("303", "", "A match", 4, 1000L));
        SuspensionManager.getInstance().save(new SuspensionData("304", "", "A post", 5, 2000L));
        SuspensionManager.getInstance().save(new SuspensionData("305", "", "A room", 1, 3000L));
        SuspensionWindow.getInstance().openBadgeList();
        MyBadgesActivity activity = Robolectric.buildActivity(MyBadgesActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = ((View) activity.findViewById(R.id.z9)).findViewById(R.id.t);
        assertEquals("A match", title.getText().toString());
        // The badges are seen one under another (the second had no width beside the first; a badge was 215 px high).
        View window = activity.getWindow().getDecorView();
        assertTrue(Waits.until(() -> Screen.seen(window, "A match") && Screen.seen(window, "A post")
                && Screen.seen(window, "A room")));
    }

    @Test
    public void theWindowsIconLeavesAPostBadgesTextWhole() throws Exception {
        SuspensionManager manager = SuspensionManager.getInstance();
        manager.getDataMap().clear();
        manager.save(new SuspensionData("401", "", "A long post", 4, 1000L));
        SuspensionWindow.getInstance().attach(RuntimeEnvironment.getApplication());
        // another badge saved redraws the window's icon
        manager.save(new SuspensionData("402", "", "A room", 1, 2000L));
        shadowOf(Looper.getMainLooper()).idle();
        SuspensionWindow.getInstance().openBadgeList();
        MyBadgesActivity activity = Robolectric.buildActivity(MyBadgesActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = activity.getWindow().getDecorView();
        assertTrue(Waits.until(() -> Screen.seen(window, "A room")));
        assertTrue(Screen.seen(window, "A long post"));
        manager.getDataMap().clear();
        manager.load();
        assertEquals("A long post", manager.getDataMap().get("401").getText());
    }
}
