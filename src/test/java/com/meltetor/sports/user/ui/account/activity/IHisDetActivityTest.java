package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltetor.sports.baselib.web.provider.WalletJsProvider;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 payment page, opened by the wallet for a recharge order, loads the payment URL in
 * its web page and shows the amount that the page reports through the KJPaymentJs bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class IHisDetActivityTest {

    @Test
    public void paymentPageLoadsAndItsBridgeSetsTheAmount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IHisDetActivity.launch(host, "https://pay.example/h5?order=9", "50", "9");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IHisDetActivity activity = Robolectric.buildActivity(IHisDetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = activity.findViewById(R.id.oQj).findViewById(R.id.zM);
        assertEquals("https://pay.example/h5?order=9", shadowOf(page).getLastLoadedUrl());
        ((WalletJsProvider) shadowOf(page).getJavascriptInterface("KJPaymentJs")).showTitle("50.00");
        assertEquals("50.00", ((TextView) activity.findViewById(R.id.k)).getText().toString());
    }

    /** Recreated (turned), the page holds one payment page (a second was added over the restored one). */
    @Test
    public void aRecreatedPageHoldsOnePaymentPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IHisDetActivity.launch(host, "https://pay.example/h5?order=9", "50", "9");
        IHisDetActivity activity = Robolectric.buildActivity(IHisDetActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.oQj)).getChildCount());
    }
}
