package com.meltetor.sports.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.support.FileProviderRoots;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The update check asks the cached domain for the newest build and tells whether it is newer;
 * a server error reaches the caller with its code and message; a downloaded build goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class UpdateManagerTest {

    private static Object check(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host());
        // A device whose OAID is known, so no analytics SDK is asked for it.
        com.dplib.updata.util.AndroidSpUtils.putString("UPDATA_TAG_OAID", "oaid-42");
        AtomicReference<Object> result = new AtomicReference<>();
        UpdateManager.getInstance().checkUpdate(0, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean newer) {
                result.set(newer);
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set(code + ":" + msg);
            }
        });
        Waits.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aNewerBuildIsReported() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"version\":\"999.0.0\",\"title\":\"t\"}}")) {
            assertEquals(Boolean.TRUE, check(server));
        }
    }

    @Test
    public void aServerErrorReachesTheCaller() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"boom\",\"data\":null}")) {
            assertEquals("500:boom", check(server));
        }
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(UpdateManager.isNewer("2.10.0", "2.9.9"));
        assertTrue(UpdateManager.isNewer("V3.0", "2.99"));
        assertFalse(UpdateManager.isNewer("2.1", "2.1.0"));
        assertFalse(UpdateManager.isNewer("", "1.0"));
    }

    /** The downloaded APK reaches the installer as a content uri of the app's provider it may read (a file uri threw on Android 7+). */
    @Test
    public void theDownloadedApkGoesToTheInstallerAsAContentUri() throws Exception {
        FileProviderRoots.forget();
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        apk.createNewFile();
        UpdateManager.getInstance().installApk(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        Uri data = install.getData();
        assertEquals("content", data.getScheme());
        assertEquals("com.meltetor.sports1.fileprovider", data.getAuthority());
        assertTrue(data.getPath().endsWith("/update.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
