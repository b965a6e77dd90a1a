package com.meltetor.sports.common.sharesdk.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.support.FileProviderRoots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The system chooser shares a picture the app saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class SystemShareUtilTest {

    /** The lineup picture (saved in the storage's "dq" folder) goes out as a content uri of the app's provider, readable by the receiver (a file uri threw on Android 7+). */
    @Test
    public void aSavedPictureIsSharedAsAContentUri() throws Exception {
        FileProviderRoots.forget();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "dq");
        folder.mkdirs();
        File picture = new File(folder, "image_20240101120000.png");
        picture.createNewFile();
        SystemShareUtil.shareImage(activity, "分享到", picture);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.meltetor.sports1.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/image_20240101120000.png"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
