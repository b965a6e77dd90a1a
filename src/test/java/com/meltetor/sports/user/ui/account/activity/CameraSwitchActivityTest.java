package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.dialog.RecyclerViewDialog;
import com.meltetor.sports.common.support.FileProviderRoots;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The account management page, opened from the user's own home page, keeps each row's word beside a long value.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSwitchActivityTest {

    /** FileProvider's folders are cached for the whole run; this test's own folders are new. */
    @Before
    public void forgetProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /** A 104-letter description left its row's 个人简介 0 px wide (the value took all 290 px). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongDescriptionLeavesItsRowsWordSeen() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        user.setNickName("Tom");
        user.setMobile("13812345678");
        user.setPersonalDesc("I watch every match of the season and write about football tactics, line-ups and the players I like best.");
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSwitchActivity.class).putExtra("isAnchor", false);
            CameraSwitchActivity activity = Robolectric.buildActivity(CameraSwitchActivity.class, intent).setup().get();
            View row = activity.findViewById(R.id.q5u);
            assertTrue(Screen.seen(row, "个人简介") && Screen.seen(row, user.getPersonalDesc()));
        } finally {
            LoginManager.logout(); // the user (with a phone) would stay signed in for the classes after this one
        }
    }

    /** A room notice of 60 letters opens cut to its first 50 (the cut, with the cursor at 0, looped forever). */
    @Test
    public void aLongRoomNoticeOpensCutToFifty() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String notice = "0123456789".repeat(6);
        PerHomeActivity.start(host, new UserInfo(), notice); // as the account page's notice row opens it
        PerHomeActivity activity = Robolectric.buildActivity(PerHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(notice.substring(0, 50), ((EditText) activity.findViewById(R.id.xYo)).getText().toString());
    }

    /** A photo taken while the page was rebuilt (its camera file was forgotten) now goes on to the crop. */
    @Test
    public void aPhotoTakenWhileThePageIsRebuiltGoesOnToTheCrop() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        user.setNickName("Tom");
        user.setMobile("13812345678");
        LoginManager.saveUserInfo(user);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"true\"}")) {
            UserTestNet.pointAt(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSwitchActivity.class).putExtra("isAnchor", false);
            ActivityController<CameraSwitchActivity> controller = Robolectric.buildActivity(CameraSwitchActivity.class, intent).setup();
            Screen.tap(controller.get().findViewById(R.id.qI0)); // the avatar row, open once the real-name check says yes
            UserTestNet.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RecyclerViewDialog);
            LinearLayout choices = Screen.find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), LinearLayout.class);
            Screen.tap(choices.getChildAt(0)); // 拍照上传
            ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

            controller.recreate(); // e.g. the camera app's rotation, while the page waits for the photo
            shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
            ShadowActivity.IntentForResult crop = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertNotNull(crop);
            assertEquals(2002, crop.requestCode);
        } finally {
            LoginManager.logout();
        }
    }
}
