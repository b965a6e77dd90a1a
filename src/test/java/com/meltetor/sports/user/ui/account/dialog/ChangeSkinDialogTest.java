/*
 * Drives the skin picker from the real account fragment, which ARouter builds from its route and a
 * plain host activity shows. Tapping the fragment's skin entry opens the dialog, found by its
 * empty tag. Tapping one row must set SkinUpdateManager's mode to SYSTEM and move the selection.
 * The dialog is then drawn into a bitmap to check its dimmed top, the cancel row at the bottom
 * edge and each choice's text.
 */
package com.meltetor.sports.user.ui.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.skin.SkinModeType;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The skin picker, opened from the Me page's skin entry, stores the chosen mode (day, night or system) and
 * highlights the row of the stored mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSkinDialogTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void choosingSystemModeStoresAndHighlightsIt() throws Exception {
        // The local server gives the fragment's requests a code 500 reply, not a real host.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            Fragment me = (Fragment) ARouter.getInstance().build("/USER$USER/AccountFragment").navigation();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
            assertNotNull(((ImageView) me.getView().findViewById(R.id.x08)).getDrawable());
            Screen.tap(me.getView().findViewById(R.id.x08));
            // The dialog is expected under the empty tag; under any other tag this lookup yields
            // null and getView fails.
            View root = ((ChangeSkinDialog) host.getSupportFragmentManager().findFragmentByTag("")).getView();

            Screen.tap(root.findViewById(R.id.xX7));
            assertEquals(SkinModeType.SYSTEM, SkinUpdateManager.getInstance().getSkinModeType());
            assertTrue(root.findViewById(R.id.xXv).isSelected());
            assertFalse(root.findViewById(R.id.xXy).isSelected());

            // Over the Me page: a dimmed ground at the top, the choices on an opaque panel at the bottom, each readable.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            int dim = shot.getPixel(1, 1);
            // Pixel (1,1) lies in the area above the panel. Its alpha must be partial, above 0x40
            // and below 0xFF, and its colour near black, with luminance under 0.1.
            assertTrue(Color.alpha(dim) > 0x40 && Color.alpha(dim) < 0xFF && Color.luminance(dim) < 0.1);
            View cancel = root.findViewById(R.id.oNq);
            // A bottom equal to the root's height puts the cancel row, and so the panel, flush
            // with the dialog's bottom edge.
            assertEquals(root.getHeight(), cancel.getBottom());
            for (int id : new int[] {R.id.xXy, R.id.x80, R.id.xXv, R.id.oNq}) {
                TextView choice = root.findViewById(id);
                assertTrue(Screen.seen(root, choice.getText().toString()) && Screen.reads(root, choice));
            }
        }
    }
}
