package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.meltetor.sports.user.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 31: the log-in screen groups the phone number as it is typed and flags a whole number that
 * is no mainland mobile number; a refused log-in shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class CompMatchHonorActivityTest {

    @Test
    public void wholePhoneNumberIsGroupedAndJudged() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.zIh);
        TextView error = activity.findViewById(R.id.x9o);

        phone.setText("12345678901");
        assertEquals("123 4567 8901", phone.getText().toString());
        assertEquals(activity.getString(R.string.pv), error.getText().toString());

        phone.setText("13800000000");
        assertEquals("138 0000 0000", phone.getText().toString());
        assertEquals("", error.getText().toString());
    }

    @Test
    public void refusedLogInShowsTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"wrong password\"}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            TextView error = activity.findViewById(R.id.x9o);
            // The presenter posts the request parameters with the failure; the screen reads them back to show it.
            new ViewModelProvider(activity).get(UserLoginPresenter.class).loginByUsername("13800000000", "secret", "86");

            assertTrue(Waits.until(() -> "wrong password".equals(error.getText().toString())));
        }
    }
}
