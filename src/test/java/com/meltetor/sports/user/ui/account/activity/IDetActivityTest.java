package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The change-phone page, under its title bar, says which of its two empty fields takes the new phone and which the code. */
@RunWith(RobolectricTestRunner.class)
public class IDetActivityTest {

    @Test
    public void emptyFieldsSayWhatTheyTake() {
        IDetActivity activity = open();
        EditText phone = activity.findViewById(R.id.xY2);
        EditText code = activity.findViewById(R.id.zI);
        assertTrue(Screen.sized(phone) && Screen.sized(code));
        assertEquals("新手机号", String.valueOf(phone.getHint()));
        assertEquals("验证码", String.valueOf(code.getHint()));
        // The title bar heads the page and the OK button follows the fields.
        assertTrue(activity.findViewById(R.id.hF).getTop() == 0 && activity.findViewById(R.id.xYv).getTop() > code.getTop());
    }

    @Test
    public void areaTextsOpenThePickerAndThePickedCodeIsShown() {
        IDetActivity activity = open();
        PopupWindow picker = Screen.pickSecondArea(activity.findViewById(R.id.hT), activity.getString(R.string.ly)); // 中国香港 +852
        assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "+852"));
        // The code text opens it again.
        Screen.tap(activity.findViewById(R.id.zIm));
        assertTrue(picker.isShowing());
    }

    private static IDetActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setMobile("13812345678");
        IDetActivity.start(host, user);
        return Robolectric.buildActivity(IDetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
