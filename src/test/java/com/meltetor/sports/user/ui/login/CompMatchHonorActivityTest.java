package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 31: the log-in screen groups the phone number as it is typed and flags a whole number that
 * is no mainland mobile number.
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
}
