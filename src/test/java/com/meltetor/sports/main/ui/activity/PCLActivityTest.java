package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: a saved draft of the anchor's post comes back into the editor when the page opens; editor and publish button have room. */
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
    }
}
