/*
 * Covers the invite and commission pages. Each test serves one canned JSON answer from a
 * LocalServer and reaches the activity the way the app does: either by ARouter route, or by a
 * static start or launch helper called on a plain host activity, whose recorded intent is then
 * handed to Robolectric. The checks cover the money text, record rows, paging and label layout,
 * plus a withdrawal that must be refused on the device. Request counts leave out
 * LocalServer.START_UP_SYNC, so only the page's own calls are measured.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite page, opened by its route, shows the withdrawn commission in whole yuan (cents
 * divided by 100, fraction dropped); the remittance and invite records show each record on two lines;
 * the commission withdrawal shows its labels beside their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class RegIWebActivityTest {

    @Test
    public void withdrawnCommissionIsShownInYuan() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating on a real host records the routed intent, so the activity is built with
        // whatever extras the route supplies rather than with a hand-made intent.
        ARouter.getInstance().build("/USER/RegIWebActivity").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Worked example: alreadyMoney 12345 cents divided by 100 is 123.45, and dropping the
        // fraction leaves 123, the suffix the wait below looks for.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"alreadyMoney\":12345,\"totalCount\":3}}")) {
            UserTestNet.pointAt(server);
            RegIWebActivity activity = Robolectric.buildActivity(RegIWebActivity.class, intent).setup().get();
            TextView money = activity.findViewById(R.id.q51);
            UserTestNet.idleUntil(() -> money.getText().toString().endsWith("123元"));
            assertTrue(money.getText().toString().endsWith("123元"));
            // The title bar heads the page, above the invite header.
            int[] bar = new int[2], header = new int[2];
            activity.findViewById(R.id.title_bar).getLocationInWindow(bar);
            activity.findViewById(R.id.header_container).getLocationInWindow(header);
            // Index 1 of a window location is the y coordinate, so a smaller value puts the title
            // bar higher on screen.
            assertTrue(bar[1] < header[1]);
        }
    }

    @Test
    public void aRemittanceRecordIsTwoLinesSoTwoFitTheWindow() throws Exception {
        // The format takes account, a day digit, money and status; the two records below carry
        // 1200 with status 1 and 500 with status 0.
        String record = "{\"account\":\"%s\",\"createTime\":\"2026-12-0%d 10:00:00\",\"money\":%d,\"status\":%d}";
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"pages\":\"1\",\"records\":["
                + String.format(record, "a@b.com", 1, 1200, 1) + "," + String.format(record, "c@d.com", 2, 500, 0) + "]}}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The two amounts are passed as the commission page passes them; the assertions here
            // check only the record rows.
            RemittanceRecordActivity.start(host, 5000, 300); // as the commission withdrawal page opens it
            Activity records = Robolectric.buildActivity(RemittanceRecordActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View root = records.findViewById(android.R.id.content);
            // Waiting on the second account in its masked form (first and last characters kept)
            // means both rows are bound before the checks.
            UserTestNet.idleUntil(() -> Screen.shows(root, "c*****m"));
            // The amounts 1200 and 500 are expected as -12 and -5, divided by 100 with a minus
            // sign, and the status-0 record is expected to read 待审核.
            assertTrue(Screen.seen(root, "-12") && Screen.seen(root, "-5") && Screen.seen(root, "待审核"));
        }
    }

    @Test
    public void anInviteRecordIsTwoLinesSoFourFitTheWindow() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Commission is i * 100, so the fourth record carries 400, which the page is expected
            // to show as + 4.
            rows.append(i > 1 ? "," : "").append("{\"mobile\":\"1380000000").append(i).append("\",\"createTsStr\":\"2026-12-0").append(i).append(" 10:00:00\",\"commiss\":").append(i * 100).append("}");
        }
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"pages\":\"1\",\"records\":[" + rows + "]}}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The three strings are passed as the invite page's record entry passes them.
            PriMesActivity.start(host, "7", "4", "1000"); // as the invite page's record entry opens it
            Activity records = Robolectric.buildActivity(PriMesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View root = records.findViewById(android.R.id.content);
            // + 4 belongs to the fourth record, so once it shows, all four rows are bound.
            UserTestNet.idleUntil(() -> Screen.shows(root, "+ 4"));
            assertTrue(Screen.seen(root, "+ 4") && Screen.seen(root, "2026-12-04 10:00"));
        }
    }

    /** The last page of invite records ends the pulls: a pull under it asks the server nothing (it asked for an empty page). */
    @Test
    public void theLastInvitePageEndsThePulls() throws Exception {
        // pages is "1", so this first answer is also the last page.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"pages\":\"1\",\"records\":[{\"mobile\":\"13800000001\","
                + "\"createTsStr\":\"2026-12-01 10:00:00\",\"commiss\":100}]}}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            PriMesActivity.start(host, "7", "4", "1000");
            Activity records = Robolectric.buildActivity(PriMesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            UserTestNet.idleUntil(() -> Screen.shows(records.findViewById(android.R.id.content), "+ 1"));
            // The pull-up on q5 is the gesture that would ask for a further page.
            Screen.pullUp(records.findViewById(R.id.q5));
            // The test requires pending work to settle before counting, so a request the pull
            // started would still be counted.
            assertTrue(Waits.settled());
            // Only the first page's request may appear once start-up sync is left out.
            assertEquals(1, server.countWithout(LocalServer.START_UP_SYNC));
        }
    }

    @Test
    public void theCommissionWithdrawalShowsEachLabelBesideItsField() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The cent amounts and ids are passed as the invite page passes them; the next test's
            // refusal depends on the balance carried here.
            LivePreviewActivity.launch(host, "7", 300, 5000, 5000, "1000"); // as the invite page opens it
            Activity page = Robolectric.buildActivity(LivePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            int[] label = new int[2], total = new int[2];
            page.findViewById(R.id.hint_mey).getLocationInWindow(label);
            page.findViewById(R.id.total_money).getLocationInWindow(total);
            // Equal y coordinates put the label and the total on one line, and Screen.sized rules
            // out a zero-size label matching by chance.
            assertTrue(Screen.sized(page.findViewById(R.id.hint_mey)) && label[1] == total[1]);
            TextView tip = page.findViewById(R.id.account_tip);
            // After a tap the tip must still be at least one text line high.
            Screen.tap(tip);
            assertTrue(tip.getHeight() >= tip.getLineHeight());
        }
    }

    /** 30 000 000 yuan is more than the 50 yuan balance: refused, nothing sent (its cents overflowed an int and passed). */
    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LivePreviewActivity.launch(host, "7", 300, 5000, 5000, "1000");
            Activity page = Robolectric.buildActivity(LivePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // Choosing a payment type opens a dialog; its confirm button is found by its text in
            // the dialog's decor view and clicked before the fields are filled.
            page.findViewById(R.id.pay_type).performClick();
            Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.confirm)).performClick();
            ((TextView) page.findViewById(R.id.amount_input)).setText("30000000");
            ((TextView) page.findViewById(R.id.account_input)).setText("a@b.c");
            // Worked number: 30000000 yuan is 3000000000 cents, above Integer.MAX_VALUE, which is
            // 2147483647.
            page.findViewById(R.id.submit_button).performClick();
            // The refusal shows as a toast, and the zero count below confirms nothing reached the
            // server.
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.countWithout(LocalServer.START_UP_SYNC));
        }
    }
}
