/*
 * Checks CheckInspectionManager against a local server that the domain is pointed at. The check
 * helper clears both result fields, runs one inspection, and pumps the main looper until either
 * callback fires. It then asserts the server got the content once, and the tests read the fields
 * afterwards.
 */
package com.meltetor.sports.baselib.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Content goes to the inspection service at the cached domain; flagged words come back
 * highlighted, clean content passes with status 200.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInspectionManagerTest {

    private SpannableString highlighted;
    /**
     * An Integer rather than an int, so null can mean that onStatus has not been called for the
     * current check.
     */
    private Integer status;

    private void check(String answer, String content) throws Exception {
        // Clearing first stops results of an earlier check in the same test from passing the next
        // assertions.
        highlighted = null;
        status = null;
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CheckInspectionManager.getInstance().checkInspection(1, content, "7", activity,
                    new CheckInspectionManager.InsCallBack() {
                        @Override
                        public void onStatus(int s) {
                            status = s;
                        }

                        @Override
                        public void onHighlight(SpannableString style) {
                            highlighted = style;
                        }
                    });
            // Each round runs the tasks queued on the main looper, then sleeps 25 ms. It stops
            // when either field is set, or after 200 rounds, about 5 s.
            for (int i = 0; i < 200 && status == null && highlighted == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Exactly one request body must hold the content as given, in a JSON content field.
            // For example, "content":"hello".
            assertEquals(1, server.texts.stream().filter(t -> t.contains("\"content\":\"" + content + "\"")).count());
        }
    }

    @Test
    public void flaggedWordsAreHighlightedAndCleanContentPasses() throws Exception {
        // The answer's data is a string listing the flagged words in brackets.
        check("{\"code\":200,\"data\":\"[wechat,ad]\"}", "add my wechat for an ad");
        assertNotNull(highlighted);
        ForegroundColorSpan[] spans = highlighted.getSpans(0, highlighted.length(), ForegroundColorSpan.class);
        List<String> marked = new ArrayList<>();
        for (ForegroundColorSpan span : spans) {
            marked.add(highlighted.subSequence(highlighted.getSpanStart(span), highlighted.getSpanEnd(span)).toString());
        }
        // Sorting makes the check independent of span order. For "add my wechat for an ad", "ad"
        // is marked at index 0 and at the end, and "wechat" once, which sorts to ad, ad, wechat.
        Collections.sort(marked);
        // The words are patterns, not whole words: "ad" is marked inside "add" as well.
        assertEquals(Arrays.asList("ad", "ad", "wechat"), marked);

        // With null data the status callback fires with 200. highlighted stays null because check
        // cleared it.
        check("{\"code\":200,\"data\":null}", "hello");
        assertEquals(Integer.valueOf(200), status);
        assertTrue(highlighted == null);
    }

    @Test
    public void anEmptyKeywordListPasses() throws Exception {
        // An empty bracketed list also yields status 200; this test does not assert on
        // highlighted.
        check("{\"code\":200,\"data\":\"[]\"}", "hello");
        assertEquals(Integer.valueOf(200), status);
    }
}
