package com.meltetor.sports.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 108: the floating-window badges are kept in SP "SUSPENSION_DATA", so a new process (load) finds the
 * ones saved and not the ones removed; saving an id again replaces its badge.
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
}
