/*
 * Checks that ARouter navigation to /LIVE/WActivityNew from a plain activity starts WebActivity,
 * with the URL string and the JS type int passed through unchanged. The started intent is read
 * from the source activity's shadow rather than launched.
 */
package com.meltetor.sports1.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 page route that the anchor application opens is served by the in-app web page with its extras. */
@RunWith(RobolectricTestRunner.class)
public class WebRouteTest {

    @Test
    public void anchorApplyPageRouteOpensTheWebPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/LIVE/WActivityNew")
                .withString("KEY_WEB_URL", "http://127.0.0.1/apply")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/apply", started.getStringExtra("KEY_WEB_URL"));
        // The default of -1 makes a missing extra fail instead of matching by chance.
        assertEquals(204, started.getIntExtra("KEY_WEB_JS_TYPE", -1));
    }
}
