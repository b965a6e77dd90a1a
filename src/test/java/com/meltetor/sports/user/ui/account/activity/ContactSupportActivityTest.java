package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.sdty2.view.ui.home.MaterialConsumeFragment;
import com.meltetor.sports.sdty2.view.ui.home.MaterialSubscribeFragment;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 58: the own-material page holds the subscribed and the consumed list from their routes, both
 * for the user id it was started with.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSupportActivityTest {

    @Test
    public void routesGiveBothListsForTheUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSupportActivity.class).putExtra("user_id", 42L);
        ContactSupportActivity activity = Robolectric.buildActivity(ContactSupportActivity.class, intent).create().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.oTx)).getAdapter();

        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof MaterialSubscribeFragment);
        assertTrue(adapter.getItem(1) instanceof MaterialConsumeFragment);
        MaterialParams params = (MaterialParams) adapter.getItem(1).getArguments().getSerializable("params");
        assertEquals("42", params.getUserId());
    }
}
