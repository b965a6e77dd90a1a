/*
 * Starts NViDetailActivity with Robolectric from an intent that holds the page address and ids,
 * then checks both ways out: the JavaScript bridge registered on the WebView and the back view.
 * The bridge test observes the KEY_H5_ACTIVITIES_RESULT bus before the activity starts, so the
 * value that toCanWebGoBack(0) posts is caught.
 */
package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.main.manager.RegisterActivitiesJsInterface;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The activity page opens with the user and anchor appended, and its "go back" call reports the result and closes. */
@RunWith(RobolectricTestRunner.class)
public class NViDetailActivityTest {

    @Test
    public void thePageGetsItsBridgeWhichReportsAndCloses() {
        List<Boolean> results = new ArrayList<>();
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observeForever(results::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NViDetailActivity.class);
        intent.putExtra("hotAnchorId", "a1");
        intent.putExtra("userId", "7");
        intent.putExtra("activitiesUrl", "http://127.0.0.1:9/page?x=1");
        NViDetailActivity activity = Robolectric.buildActivity(NViDetailActivity.class, intent).setup().get();
        // Runs posted main-thread work so the WebView setup is finished before its bridge is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(com.meltetor.sports.main.R.id.zM);
        // ShadowWebView keeps each object passed to addJavascriptInterface under its name, so the
        // bridge can be fetched without loading any page.
        Object bridge = shadowOf(webView).getJavascriptInterface("android_Js");
        assertTrue(bridge instanceof RegisterActivitiesJsInterface);

        ((RegisterActivitiesJsInterface) bridge).toCanWebGoBack(0);
        // Idles again so the bus delivery triggered by the bridge call has run before results is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one value is posted, and it is true.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackButtonIsSeenAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NViDetailActivity.class);
        intent.putExtra("activitiesUrl", "http://127.0.0.1:9/page");
        NViDetailActivity activity = Robolectric.buildActivity(NViDetailActivity.class, intent).setup().get();
        View back = activity.findViewById(com.meltetor.sports.main.R.id.oQ8);
        assertTrue(Screen.sized(back));
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
