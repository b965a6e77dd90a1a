/*
 * Drives VoteEventActivity under Robolectric without a camera. Each scan test pulls the scan
 * callback out of the activity's private field and feeds it decoded text directly, then checks the
 * activity's result, the next activity it started, or its torch row. A URL carrying a dkl
 * parameter should come back as result_string with RESULT_OK, while plain text should open
 * AnPActivity instead.
 */
package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meltetor.sports.main.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** A recognised QR code is handed back as result_string; any other code opens the not-recognised page; the torch row holds its word. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class VoteEventActivityTest {

    /**
     * Reads the private analyzeCallback field by reflection, so renaming that field makes each
     * scan test fail with NoSuchFieldException.
     */
    private static CodeUtils.AnalyzeCallback scanCallback(VoteEventActivity activity) throws Exception {
        Field field = VoteEventActivity.class.getDeclaredField("analyzeCallback");
        field.setAccessible(true);
        return (CodeUtils.AnalyzeCallback) field.get(activity);
    }

    @Test
    public void aRecognisedCodeIsReturnedToTheCaller() throws Exception {
        VoteEventActivity activity = Robolectric.buildActivity(VoteEventActivity.class).setup().get();
        // The bitmap argument is null here; only the dkl parameter's value, module7, is expected
        // back.
        scanCallback(activity).onAnalyzeSuccess(null, "https://example.invalid/page?name=&dkl=module7");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("module7", shadowOf(activity).getResultIntent().getExtras().getString("result_string"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownCodeOpensTheNotRecognisedPage() throws Exception {
        VoteEventActivity activity = Robolectric.buildActivity(VoteEventActivity.class).setup().get();
        scanCallback(activity).onAnalyzeSuccess(null, "plain text");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnPActivity.class.getName(), next.getComponent().getClassName());
        // A null result intent shows that no result was set for unrecognised text.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theTorchRowHoldsItsWordAndATapFlipsIt() {
        VoteEventActivity activity = Robolectric.buildActivity(VoteEventActivity.class).setup().get();
        // Runs the queued main-looper tasks so that posted view updates land before the row texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        View torch = activity.findViewById(R.id.l9i);
        assertTrue(Screen.seen(torch, "开灯") && Screen.seen(activity.findViewById(R.id.l90), "相册"));
        // The same view is checked after the click, so the tap must change the row's own text from
        // 开灯 to 关灯.
        torch.performClick();
        assertTrue(Screen.seen(torch, "关灯"));
    }
}
