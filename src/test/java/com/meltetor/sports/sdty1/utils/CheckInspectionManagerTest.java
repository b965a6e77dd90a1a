/*
 * Tests call the CheckInspectionManager singleton's checkWithHighlight for a CMS post against a
 * local server and inspect which callback ran. The shared check helper resets the two result
 * fields, serves one canned answer, and polls the main looper until a callback has set a field. It
 * then asserts that the content reached the server exactly once, and each test reads highlighted
 * or code afterwards.
 */
package com.meltetor.sports.sdty1.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.common.data.bean.InspectionType;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A post's text goes to the content check at the cached domain, whose whole
 * answer is read; flagged words come back marked in red, and a check that finds nothing lets the post
 * go on (onError 200), whatever the answer's msg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class CheckInspectionManagerTest {

    /**
     * Filled by whichever callback fires; the polling in check stops once either is set.
     */
    private SpannableString highlighted;
    private Integer code;

    private void check(String answer, String content) throws Exception {
        // Both are cleared first, so a second check in the same test sees only its own result.
        highlighted = null;
        code = null;
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CheckInspectionManager.getInstance().checkWithHighlight(0, InspectionType.CMS_POST, content, activity,
                    new CheckInspectionManager.InsCallBack() {
                        @Override
                        public void onSuccess2(SpannableString searchContent) {
                            highlighted = searchContent;
                        }

                        @Override
                        public void onError(int c) {
                            code = c;
                        }
                    });
            // Idles the main looper and sleeps 25 ms per pass, up to 200 passes or about 5 s,
            // ending as soon as either callback has run.
            for (int i = 0; i < 200 && code == null && highlighted == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Exactly one recorded request must carry the content with its spaces encoded, so "add
            // wechat or qq" must appear as content=add%20wechat%20or%20qq.
            assertEquals(1, server.texts.stream().filter(t -> t.contains("content=" + content.replace(" ", "%20"))).count());
        }
    }

    @Test
    public void flaggedWordsAreMarkedAndCleanTextPasses() throws Exception {
        // data lists the flagged words comma-separated; each must come back covered by a
        // ForegroundColorSpan over its own text.
        check("{\"code\":200,\"msg\":\"flagged\",\"data\":\"wechat,qq\"}", "add wechat or qq");
        assertNotNull(highlighted);
        List<String> marked = new ArrayList<>();
        for (ForegroundColorSpan span : highlighted.getSpans(0, highlighted.length(), ForegroundColorSpan.class)) {
            marked.add(highlighted.subSequence(highlighted.getSpanStart(span), highlighted.getSpanEnd(span)).toString());
        }
        // The spans are sorted by their text, because the assertions must not rely on the order
        // getSpans returns them in; qq sorts before wechat.
        Collections.sort(marked);
        assertEquals(2, marked.size());
        assertEquals("qq", marked.get(0));
        assertEquals("wechat", marked.get(1));

        // A null data means nothing flagged: onError must receive 200 and onSuccess2 must not run.
        check("{\"code\":200,\"msg\":\"ok\",\"data\":null}", "hello");
        assertEquals(Integer.valueOf(200), code);
        assertNull(highlighted);
    }

    /** An answer that carries no data at all lets the post go on too (no callback came, so the post hung). */
    @Test
    public void anAnswerWithoutDataPasses() throws Exception {
        // Unlike the null-data case above, the data key is absent altogether.
        check("{\"code\":200,\"msg\":\"ok\"}", "hello");
        assertEquals(Integer.valueOf(200), code);
    }
}
