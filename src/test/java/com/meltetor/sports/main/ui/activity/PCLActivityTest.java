package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import android.widget.EditText;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.support.FileProviderRoots;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.vm.AnchorPublishVM;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A saved draft of the anchor's post comes back into the editor when the page opens; editor and publish button have room,
 * the title bar is one line, the add tile's "+" reads; the picture button opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PCLActivityTest {

    /** The camera's file goes out through the app's FileProvider, which must see this test's folders. */
    @Before
    public void forgetProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavedDraftTextIsRestored() {
        SpUtil.putBoolean("anchordraftBoxHasData", true);
        SpUtil.putString("anchorInputTextContent", "half-written post");
        PCLActivity activity = Robolectric.buildActivity(PCLActivity.class).setup().get();
        EditText editor = activity.findViewById(R.id.oQf);
        assertEquals("half-written post", editor.getText().toString());
        // The editor and the publish button have room on the page.
        shadowOf(Looper.getMainLooper()).idle();
        View publish = activity.findViewById(R.id.l);
        assertTrue(editor.getHeight() > 0 && editor.isShown() && publish.getHeight() > 0 && publish.isShown());
        // One title bar: 关闭 on the left, the title in the middle, 发布 on the right, on one line.
        View close = activity.findViewById(R.id.lH), title = activity.findViewById(R.id.l2), root = close.getRootView();
        assertTrue(close.getTop() == publish.getTop() && title.getBottom() <= close.getBottom()
                && close.getRight() <= title.getLeft() && title.getRight() <= publish.getLeft()
                && Math.abs(title.getLeft() + title.getRight() - root.getWidth()) <= 2 && publish.getRight() == root.getWidth());
        // The add tile's "+" reads on its ground.
        assertTrue(Screen.reads(root, Screen.text(root, "+")));
        // The picture button reads 图片 inside the window, and a touch on the word opens the picture picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View pick = activity.findViewById(R.id.oQ);
        assertTrue(Screen.seen((View) pick.getParent(), "图片"));
        int[] at = new int[2];
        pick.getLocationInWindow(at);
        assertTrue(at[1] + pick.getHeight() <= 470);
        Screen.touch(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A restored draft picture's delete × (#F24947 read 2.7 on the tile's #DDDDDD) reads on its ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRestoredPicturesDeleteReads() {
        SpUtil.putBoolean("anchordraftBoxHasData", true);
        SpUtil.putString("anchorImageVideoItemsJson", "[\"/sdcard/a.jpg\"]");
        PCLActivity activity = Robolectric.buildActivity(PCLActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(Screen.reads(root, Screen.text(root, "×")));
    }

    /** A second photo taken on the page goes to a file of its own and does not overwrite the first. */
    @Test
    public void eachPhotoTakenGoesToItsOwnFile() throws Exception {
        PCLActivity activity = Robolectric.buildActivity(PCLActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.oQq).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);
        // The second photo is taken a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(5);
        activity.findViewById(R.id.oQq).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, second.getAction());
        assertNotEquals(first.getParcelableExtra(MediaStore.EXTRA_OUTPUT), second.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /**
     * The camera gets the photo's file as a content uri of the app's provider it may write (a file uri threw on Android 7+),
     * and the photo taken is added from that file.
     */
    @Test
    public void theCameraWritesThePhotoThroughTheAppsProvider() throws Exception {
        PCLActivity activity = Robolectric.buildActivity(PCLActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.oQq).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.meltetor.sports1.fileprovider", output.getAuthority());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        AnchorPublishVM model = activity.getViewModel(AnchorPublishVM.class);
        assertEquals(1, model.getPaths().size());
        assertTrue(model.getPaths().get(0).endsWith("/" + output.getLastPathSegment()));
    }
}
