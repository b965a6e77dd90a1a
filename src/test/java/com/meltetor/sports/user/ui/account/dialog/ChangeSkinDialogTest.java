package com.meltetor.sports.user.ui.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.skin.SkinModeType;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 40: the skin picker stores the chosen mode (day, night or system) and highlights the row of
 * the stored mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSkinDialogTest {

    @Test
    public void choosingSystemModeStoresAndHighlightsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChangeSkinDialog dialog = new ChangeSkinDialog();
        dialog.show(host.getSupportFragmentManager(), "skin");
        ShadowLooper.idleMainLooper();
        View root = dialog.getView();

        assertTrue(Screen.seen(root, "跟随系统"));
        root.findViewById(R.id.xX7).performClick();

        assertEquals(SkinModeType.SYSTEM, SkinUpdateManager.getInstance().getSkinModeType());
        assertTrue(root.findViewById(R.id.xXv).isSelected());
        assertFalse(root.findViewById(R.id.xXy).isSelected());
    }
}
