package com.meltetor.sports.sdty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltetor.sports.circle.ui.activity.WelcomeActivity;
import com.meltetor.sports.common.support.FileProviderRoots;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty1.ui.community.CommunityNewVM;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The publish screen brings back the stored draft text under its title row (close, title, send),
 * and sending it has the text checked by the cached domain first; the vote entry shows as the server's vote switch says,
 * and a vote filled in its dialog shows under the text and goes out with the post, its options as items.
 */
@RunWith(RobolectricTestRunner.class)
public class AccSetNActivityTest {

    @After
    public void dropDraft() {
        SpUtil.putBoolean("draftBoxHasData", false);
        SpUtil.putString("communityInputTextContent", "");
    }

    @Test
    public void draftTextIsRestoredAndSentForTheCheckWithAVoteFilledInItsDialog() throws Exception {
        SpUtil.putBoolean("draftBoxHasData", true);
        SpUtil.putString("communityInputTextContent", "my draft");
        // The vote switch (its path is hidden: "GET / ") is on; the text check finds nothing (data null).
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":null}").when("GET / ", "{\"code\":200,\"data\":true}")) {
            TestDomain.pointAt(server.host());
            AccSetNActivity activity = Robolectric.buildActivity(AccSetNActivity.class).setup().get();
            EditText content = activity.findViewById(R.id.oQf);
            assertEquals("my draft", content.getText().toString());
            assertTrue(activity.findViewById(R.id.l).isEnabled());
            View root = activity.getWindow().getDecorView();
            assertTrue(Screen.seen(root, "发帖") && Screen.seen(root, "发布") && Screen.seen(root, "关闭"));

            View voteEntry = activity.findViewById(R.id.zQy);
            assertTrue(com.meltetor.sports1.app.support.Waits.until(() -> Screen.sized(voteEntry)));
            voteEntry.performClick();
            ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText("Pick");
            ((EditText) form.getChildAt(1)).setText("Red");
            ((EditText) form.getChildAt(2)).setText("Blue");
            ((ViewGroup) form.getChildAt(form.getChildCount() - 1)).getChildAt(1).performClick();
            assertTrue(com.meltetor.sports1.app.support.Waits.until(() -> Screen.seen(root, "Pick") && Screen.seen(root, "2个选项")));

            activity.findViewById(R.id.l).performClick();
            assertTrue(com.meltetor.sports1.app.support.Waits.until(() -> server.texts.stream().anyMatch(t -> t.contains("draft"))));
            assertTrue(com.meltetor.sports1.app.support.Waits.until(() -> server.texts.stream().anyMatch(t -> t.contains("voteTitle")
                    && t.contains("[{\\\"content\\\":\\\"Red\\\"},{\\\"content\\\":\\\"Blue\\\"}]"))));
        }
    }

    @Test
    public void voteEntryFollowsTheServersSwitch() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":false}")) {
            TestDomain.pointAt(server.host());
            AccSetNActivity activity = Robolectric.buildActivity(AccSetNActivity.class).setup().get();
            View vote = activity.findViewById(R.id.zQy);
            assertTrue(com.meltetor.sports1.app.support.Waits.until(() -> vote.getVisibility() == View.GONE));
            // The picture and video buttons are seen (both were 0x0), and a touch on emoji opens its panel.
            assertTrue(Screen.sized(activity.findViewById(R.id.oQ)) && Screen.sized(activity.findViewById(R.id.oQq)));
            Screen.tap(activity.findViewById(R.id.oFu));
            assertTrue(activity.findViewById(R.id.oFu).isSelected());
        }
    }

    /** From the emoji panel a second touch on emoji brings the keyboard back (it was shown, then toggled away). */
    @Test
    public void aSecondTouchOnEmojiBringsTheKeyboardBack() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":false}")) {
            TestDomain.pointAt(server.host());
            AccSetNActivity activity = Robolectric.buildActivity(AccSetNActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Screen.tap(activity.findViewById(R.id.oFu));
            Screen.tap(activity.findViewById(R.id.oFu));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            android.view.inputmethod.InputMethodManager imm = activity.getSystemService(android.view.inputmethod.InputMethodManager.class);
            assertTrue(shadowOf(imm).isSoftInputVisible() && !activity.findViewById(R.id.oFu).isSelected());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTextTakesTheWidthAndACirclePickedByTouchIsShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":false}")) {
            TestDomain.pointAt(server.host());
            // As the community's publish button opens it.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AccSetNActivity.start(from);
            AccSetNActivity activity = Robolectric.buildActivity(AccSetNActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            // The post's text field spans the window (it was 20 px wide).
            assertEquals(root.getWidth(), activity.findViewById(R.id.oQf).getWidth());
            // 选择圈子 opens the circle picker (its row zQu was empty, 0 px high); the circle it returns shows with its clear button.
            Screen.tap(Screen.text(root, "选择圈子"));
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(WelcomeActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("circleId", 3L).putExtra("circleName", "Fans"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(root, "Fans") && Screen.sized(activity.findViewById(R.id.zQg)) && !Screen.shows(root, "选择圈子"));
            assertTrue(Screen.reads(root, Screen.text(root, "Fans")));
        }
    }

    /**
     * Once the camera is allowed, the video is recorded into its file through a content uri of the app's provider the
     * camera may write (a file uri threw on Android 7+), and the recorded video is added from that file.
     */
    @Test
    public void theCameraRecordsTheVideoThroughTheAppsProvider() throws Exception {
        FileProviderRoots.forget();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":false}")) {
            TestDomain.pointAt(server.host());
            AccSetNActivity activity = Robolectric.buildActivity(AccSetNActivity.class).setup().get();
            activity.findViewById(R.id.oQq).performClick();
            activity.onRequestPermissionsResult(4369, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent capture = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            assertEquals("com.meltetor.sports1.fileprovider", output.getAuthority());
            assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            CommunityNewVM model = activity.getViewModel(CommunityNewVM.class);
            assertEquals(1, model.getAdapter().getMediaPaths().size());
            assertTrue(model.getAdapter().getMediaPaths().get(0).endsWith("/" + output.getLastPathSegment()));
        }
    }
}
