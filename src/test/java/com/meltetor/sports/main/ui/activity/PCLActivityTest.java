package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: a saved draft of the anchor's post comes back into the editor when the page opens; editor and publish button have room; the picture button opens the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PCLActivityTest {

    @Test
    public void theSavedDraftTextIsRestored() {
        SpUtil.putBoolean("anchordraftBoxHasData", true);
        SpUtil.putString("anchorInputTextContent", "half-written post");
        PCLActivity activity = Robolectric.buildActivity(PCLActivity.class).setup().get();
        EditText editor = activity.findViewById(R.id.oQf);
        assertEquals("half-written post", editor.getText().toString());
        // The editor and the publish button have room on the page.
        shadowOf(Looper.getMainLooper()).idle();
        View publish = activity.findViewById(R.id.l);
        assertTrue(editor.getHeight() > 0 && editor.isShown() && publish.getHeight() > 0 && publish.isShown());
        // The picture button reads 图片 inside the window, and a touch on the word opens the picture picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View pick = activity.findViewById(R.id.oQ);
        assertTrue(Screen.seen((View) pick.getParent(), "图片"));
        int[] at = new int[2];
        pick.getLocationInWindow(at);
        assertTrue(at[1] + pick.getHeight() <= 470);
        Screen.touch(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
