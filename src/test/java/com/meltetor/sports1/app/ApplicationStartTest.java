package com.meltetor.sports1.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The Application named in the manifest is created on the host and its onCreate runs through. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationFromManifestStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SportsApplication);
        // onCreate's steps ran: the app context is set and the main-process start found this process.
        assertSame(app, BaseApplication.getApplication());
        assertSame(app, AppContext.getApplication());
    }
}
