package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bind-phone screen, opened by the log-in screen after a third-party sign-in, sends the
 * typed phone and code and hands the bound user back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class HotKeywordActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's real size and pixels
    public void boundUserIsHandedBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotKeywordActivity.launch(host, new ThirdLoginData());
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":5,\"nickName\":\"Ann\"}}")) {
            UserTestNet.pointAt(server);
            HotKeywordActivity activity = Robolectric.buildActivity(HotKeywordActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.zI)).setText("123456");
            // The send-code button's blue reads on its ground.
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), activity.findViewById(R.id.xYu)));
            // The back button has an image, and the bind button reads 绑定 (both were blank) and is touched.
            assertNotNull(((ImageView) activity.findViewById(R.id.o7i)).getDrawable());
            assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "绑定"));
            // The title reads in the middle of its bar, clear of the back button.
            TextView title = activity.findViewById(R.id.o75);
            View back = activity.findViewById(R.id.o7i), bar = activity.findViewById(R.id.o7);
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), title) && back.getRight() < title.getLeft()
                    && Math.abs(bar.getWidth() - title.getLeft() - title.getRight()) <= 1);
            Screen.tap(activity.findViewById(R.id.x94));
            UserTestNet.idleUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
            UserInfo bound = shadowOf(activity).getResultIntent().getParcelableExtra("bind_data_return");
            assertEquals("Ann", bound.getNickName());
        }
    }

    @Test
    public void countryRowOpensThePickerAndThePickedCodeIsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotKeywordActivity.launch(host, new ThirdLoginData());
        HotKeywordActivity activity = Robolectric.buildActivity(HotKeywordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.pickSecondArea(activity.findViewById(R.id.zIs), activity.getString(R.string.ly)); // 中国香港 +852
        TextView code = activity.findViewById(R.id.zIm);
        assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "+852") && Screen.sized(code));
    }
}
