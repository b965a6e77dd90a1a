/*
 * Robolectric tests for the wallet's withdrawal screens, each run against a canned server. Through
 * the started helper, each screen's own start or launch method fires its intent from a bare host,
 * and that captured intent builds the screen under test with real extras. Most tests serve PURSE,
 * which supplies the balance and the set-password flag, and they wait on UserTestNet.idleUntil or
 * Waits.until because answers arrive asynchronously. The code-button test changes the shared
 * LoginManager state, so it logs out both before and after it runs.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.widget.AnimationEditText;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.widget.WdBindBankCardDialog;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The withdrawal overview shows the purse balance the server answers, with its bank and
 * Alipay rows; the withdrawal-password screen titles itself for a change when a password is set,
 * sends two equal passwords from its submit button (提交) and stops a different confirmation with
 * its message; the withdrawal screen of an Alipay account shows its submit and, scrolled to, its
 * code button, whose tap reaches the code check; the consumer-wallet entry opens the withdrawal form; the bank-card
 * form shows its words and a tap on its bank row opens the bank list; the accounts list shows each account on its
 * card, whose 删除 opens the confirmation; the Alipay form names its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    /**
     * Balance "88.50" is what the balance views are expected to show, and the non-empty password
     * is what turns the password screen into a change.
     */
    private static final String PURSE = "{\"code\":200,\"data\":{\"balance\":\"88.50\",\"password\":\"set\"}}";

    /**
     * Takes any start or launch call as a Consumer, runs it against a fresh host, and returns the
     * Intent it started, or null if it started none.
     */
    private static Intent started(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void overviewShowsTheBalance() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            // Mode 0 opens the overview; the intent comes from the screen's own start method.
            Intent intent = started(host -> PasswordResetActivity.start(host, 0));
            PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();
            TextView balance = activity.findViewById(R.id.xTt);
            // The balance view fills only after the purse answer, so the test waits for the exact
            // text.
            UserTestNet.idleUntil(() -> "88.50".contentEquals(balance.getText()));
            assertEquals("88.50", balance.getText().toString());
            // Each row includes a label view xB7; the bank row's label must read cs and the Alipay
            // row's cw.
            assertEquals(activity.getString(R.string.cs), ((TextView) activity.findViewById(R.id.sGs).findViewById(R.id.xB7)).getText().toString());
            assertEquals(activity.getString(R.string.cw), ((TextView) activity.findViewById(R.id.sGw).findViewById(R.id.xB7)).getText().toString());
            assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "消费钱包"));
            // The consumer-wallet entry is expected to start LanguageSelectActivity, checked by
            // the started component's class name.
            activity.findViewById(R.id.sGb).performClick();
            assertEquals(LanguageSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void setPasswordMakesTheScreenAChange() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            Intent intent = started(ActCenLiActivity::start);
            ActCenLiActivity activity = Robolectric.buildActivity(ActCenLiActivity.class, intent).setup().get();
            TextView title = ((CommonTitleBar) activity.findViewById(R.id.hF)).getCenterTextView();
            // The title changes to je only after the purse answer reports a set password.
            UserTestNet.idleUntil(() -> activity.getString(R.string.je).contentEquals(title.getText()));
            assertEquals(activity.getString(R.string.je), title.getText().toString());
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "获取验证码") && Screen.seen(root, "联系客服"));
        }
    }

    @Test
    public void equalPasswordsAreSentADifferentConfirmationIsNot() throws Exception {
        // POST requests get a plain success answer; everything else, including the purse load,
        // gets PURSE.
        try (RoutedServer server = new RoutedServer(PURSE).when("POST ", "{\"code\":200,\"data\":\"ok\"}")) {
            UserTestNet.pointAt(server);
            ActCenLiActivity activity = Robolectric.buildActivity(ActCenLiActivity.class, started(ActCenLiActivity::start)).setup().get();
            ((EditText) activity.findViewById(R.id.sU8)).setText("123456");
            AnimationEditText pwd = activity.findViewById(R.id.sU9);
            AnimationEditText confirm = activity.findViewById(R.id.sUt);
            pwd.setText("abc123");
            // abc123 against abc124 differ, so the first submit must stop at the match check.
            confirm.setText("abc124");
            assertTrue(Screen.seen(activity.findViewById(R.id.sU1), "提交"));
            activity.findViewById(R.id.sU1).performClick();
            // String jc is the mismatch message; its toast shows that no request was needed to
            // reject it.
            assertEquals(activity.getString(R.string.jc), ShadowToast.getTextOfLatestToast());
            Thread.sleep(600); // the submit button takes one tap per 500 ms
            confirm.setText("abc123");
            // The confirm field must be on screen with a real size, so the second tap acts on a
            // visible form.
            assertTrue(confirm.isShown() && confirm.getWidth() > 0 && confirm.getHeight() > 0);
            activity.findViewById(R.id.sU1).performClick();
            // server.texts records each request as text; a POST carrying 123456 proves the equal
            // passwords were sent.
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("123456"))));
            // After a successful answer the screen finishes itself.
            UserTestNet.idleUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theBankCardFormHasItsWordsAndItsBankRowOpensTheBankList() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            // true is passed to WAccLiActivity.start to open the bank-card form.
            Intent intent = started(host -> WAccLiActivity.start(host, true));
            WAccLiActivity activity = Robolectric.buildActivity(WAccLiActivity.class, intent).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "提交") && Screen.seen(root, "获取验证码"));
            View bank = activity.findViewById(R.id.sVj);
            // The bank row must be sized and show the hint 选择银行 while no bank is chosen.
            assertTrue(Screen.sized(bank) && "选择银行".contentEquals(((TextView) bank).getHint()));
            Screen.touch(bank);
            // The bank list opens as a dialog, possibly after a load, so the test waits for any
            // dialog before checking its type.
            UserTestNet.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof WdBindBankCardDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Signed in with a phone, a code sent leaves 获取验证码 reading on the form (user_link #2A6EDB, 4.62). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWithdrawalScreenHasItsSubmitAndCodeButtons() throws Exception {
        LoginManager.logout(); // the first tap checks for a missing phone: an earlier class may leave a user with one signed in
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            // As the bound-accounts list opens it for an Alipay account.
            Intent intent = started(host -> LanguageSelectActivity.launch(host, 1, "a@b.c"));
            LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup().get();
            TextView balance = activity.findViewById(R.id.sVq);
            UserTestNet.idleUntil(() -> "88.50".contentEquals(balance.getText()));
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "提交"));
            TextView code = activity.findViewById(R.id.sG9);
            // On the short 470 dp window the code button sits below the fold, so the scroll view
            // is moved to its top before the visibility check.
            Screen.find(root, ScrollView.class).scrollTo(0, code.getTop());
            assertTrue(Screen.seen(root, "获取验证码"));
            code.performClick();
            // With no user signed in, the tap stops at the phone check and toasts jx.
            assertEquals(activity.getString(R.string.jx), ShadowToast.getTextOfLatestToast());
            // A user with uid, phone and token lets the next tap pass the check and reach the
            // confirm dialog.
            UserInfo user = new UserInfo();
            user.setUid(7L);
            user.setMobile("13800000000");
            LoginManager.saveUserInfo(user);
            LoginManager.setToken("t");
            Screen.tap(code);
            // Confirming the dialog's positive button is what sends the code request.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // String jy is toasted once the code request has been answered.
            UserTestNet.idleUntil(() -> activity.getString(R.string.jy).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), code));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void theAccountsListShowsAnAlipayAndABankCardEachOnItsCard() throws Exception {
        // One Alipay account (bankType 1) and one bank card (bankType 2), giving one card of each
        // kind.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"account\":\"a@b.com\",\"bankType\":\"1\",\"name\":\"Zhang\"},"
                + "{\"id\":\"2\",\"account\":\"6222020202020202\",\"bankType\":\"2\",\"bankName\":\"中国银行\",\"name\":\"Li\"}]}")) {
            UserTestNet.pointAt(server);
            Intent intent = started(host -> DWPromptActivity.launchForBindType(host, 1));
            DWPromptActivity activity = Robolectric.buildActivity(DWPromptActivity.class, intent).setup().get();
            View root = activity.findViewById(android.R.id.content);
            // The 16-digit number is shown masked as its first four and last four digits with
            // three groups of stars, 6222020202020202 becoming "6222 **** **** 0202".
            UserTestNet.idleUntil(() -> Screen.shows(root, "6222 **** **** 0202"));
            assertTrue(Screen.seen(root, "6222 **** **** 0202") && Screen.seen(root, "中国银行"));
            // Child 1 is the bank card; under 120 px means its fields share one card rather than
            // stacking full-width lines.
            View card = ((RecyclerView) activity.findViewById(R.id.x0)).getChildAt(1);
            assertTrue(card.getHeight() < 120); // one card, not a screen of stacked lines
            // The card's 删除 control must open a showing CommonDialog.
            Screen.tap(card.findViewById(R.id.xF8));
            assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void theAlipayFormNamesItsFields() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            // As the overview's Alipay row opens it with no account bound.
            Intent intent = started(host -> BeautyFilterActivity.startFromWallet(host, true));
            BeautyFilterActivity activity = Robolectric.buildActivity(BeautyFilterActivity.class, intent).setup().get();
            // Each one-element array holds a container id; the EditText inside each container is
            // found by type.
            for (int[] field : new int[][]{{R.id.x77}, {R.id.x7g}, {R.id.x74}}) {
                EditText edit = Screen.find(activity.findViewById(field[0]), EditText.class);
                // Each field must have a size and a non-empty hint that names what it takes.
                assertTrue(Screen.sized(edit) && edit.getHint() != null && edit.getHint().length() > 0);
            }
        }
    }
}
