package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Registering from the log-in screen checks the SMS code, then posts the new account with
 * its nickname and password and logs it in, saving the user the server answers. The SMS code button's text
 * reads on its ground from its first to its last letter (not on the edge, at the register screen's full width),
 * waiting or ready (and counting down), and the two grounds differ.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @Test
    public void registeredAccountIsLoggedIn() throws Exception {
        LoginManager.logout();
        CompMatchHonorActivity login = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        // The log-in screen's register entry reads 注册 (it was blank) and a touch on it opens the register screen.
        assertTrue(Screen.seen(login.findViewById(android.R.id.content), "注册"));
        Screen.tap(login.findViewById(R.id.xM0));
        Intent intent = shadowOf(login).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":21,\"nickName\":\"new\",\"registTk\":\"tk\"}}")) {
            UserTestNet.pointAt(server);
            GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
            View page = activity.findViewById(android.R.id.content);
            // The back button shows its image (oyd) and the title its step's (di) on arrival, before any step change.
            ImageView back = activity.findViewById(R.id.xY5);
            assertTrue(back.getDrawable() != null && Screen.sized(back) && Screen.seen(page, activity.getString(R.string.di)));
            activity.findViewById(R.id.xHg).requestRectangleOnScreen(new Rect(0, 0, 1, 1), true);
            assertTrue(Screen.seen(page, "用户协议与隐私政策"));
            page.findViewById(R.id.xWw).requestRectangleOnScreen(new Rect(0, 0, 1, 1), true);
            assertTrue(Screen.seen(page, "去登录"));
            ((CheckBox) activity.findViewById(R.id.o7)).setChecked(true);
            ((EditText) activity.findViewById(R.id.zIh)).setText("13900000000");
            ((EditText) activity.findViewById(R.id.zI)).setText("123456");
            activity.findViewById(R.id.xH).performClick();
            UserTestNet.idleUntil(() -> activity.findViewById(R.id.xHj).getVisibility() == View.GONE);

            ((EditText) activity.findViewById(R.id.xH0)).setText("new");
            ((EditText) activity.findViewById(R.id.xMo)).setText("pw123456");
            Screen.tap(activity.findViewById(R.id.xTw));
            UserTestNet.idleUntil(() -> LoginManager.isLogin());
            // The register answer signs in; the log-in it then sends must be answered here, not in the next case.
            assertTrue(Waits.settled());
        }
        assertTrue(LoginManager.isLogin());
        assertEquals(Long.valueOf(21), LoginManager.getUserInfo().getUid());
    }


    @Test
    public void areaTextsOpenThePickerAndThePickedCodeIsShown() {
        CompMatchHonorActivity login = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        login.findViewById(R.id.xM0).performClick();
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View page = activity.findViewById(android.R.id.content);
        // The area name and code read the default area (86) before any pick.
        assertTrue(Screen.seen(page, "中国") && Screen.seen(page, "+86"));
        PopupWindow picker = Screen.pickSecondArea(activity.findViewById(R.id.zIm), activity.getString(R.string.ly)); // 中国香港 +852
        assertTrue(Screen.seen(page, "+852") && Screen.seen(page, "中国香港"));
        // The name text opens it again.
        Screen.tap(activity.findViewById(R.id.hT));
        assertTrue(picker.isShowing());
    }

    /** The SMS code button's ground as drawn at the button's size. */
    private static Bitmap ground(TextView button) {
        Bitmap ground = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.getBackground().setBounds(0, 0, button.getWidth(), button.getHeight());
        button.getBackground().draw(new Canvas(ground));
        return ground;
    }

    /** The SMS code button's text against its ground where the text begins and ends (mid height): the lower one. */
    private static double contrast(TextView button) {
        Bitmap ground = ground(button);
        int from = button.getTotalPaddingLeft();
        float text = Color.luminance(button.getCurrentTextColor());
        double lowest = Double.MAX_VALUE;
        for (int x : new int[] {from, from + (int) button.getPaint().measureText(button.getText().toString()) - 1}) {
            float back = Color.luminance(ground.getPixel(x, button.getHeight() / 2));
            lowest = Math.min(lowest, (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05));
        }
        return lowest;
    }

    private static int edge(TextView button) {
        return ground(button).getPixel(0, button.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ground's real pixels
    public void sendCodeButtonReadsOnItsGroundInBothStates() {
        CompMatchHonorActivity login = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        login.findViewById(R.id.xM0).performClick();
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView send = activity.findViewById(R.id.xYu);
        EditText code = activity.findViewById(R.id.zI);
        code.setText("1"); // no phone number yet: the button waits, grey
        assertFalse(send.isEnabled());
        assertTrue(contrast(send) >= 4.5);
        int waiting = edge(send);

        ((EditText) activity.findViewById(R.id.zIh)).setText("13900000000");
        code.setText("12"); // blue, as during the count-down after a send
        assertTrue(send.isEnabled());
        assertTrue(contrast(send) >= 4.5);
        assertNotEquals(waiting, edge(send));
    }
}
