package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact page shows the customer-service QQ and e-mail stored from the channel info
 * and hides a row whose value is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchActivityTest {

    @Test
    public void storedContactsAreShownAndMissingOnesHidden() {
        AndroidSpUtils.putString("SP_QQ_SERVICE", "10001");
        AndroidSpUtils.putString("SP_EMAIL_SERVICE", "");
        AdvancedSearchActivity activity = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();

        assertEquals("10001", ((TextView) activity.findViewById(R.id.xO9)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xOp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.xOo).getVisibility());
        // Each value stands inside its row, so the hidden e-mail row hides its value too.
        assertFalse(activity.findViewById(R.id.xO4).isShown());
    }
}
