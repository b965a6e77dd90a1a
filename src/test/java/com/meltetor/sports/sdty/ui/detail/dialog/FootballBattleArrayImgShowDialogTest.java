/*
 * Opens the picture dialog on a 40 by 60 bitmap, checks that the ImageView gTn shows that very
 * Bitmap, then clicks the parent of view eY and expects the dialog to be dismissed.
 */
package com.meltetor.sports.sdty.ui.detail.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.meltetor.sports.sdty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lineup picture opens over the screen and a tap beside it closes it. */
@RunWith(RobolectricTestRunner.class)
public class FootballBattleArrayImgShowDialogTest {

    @Test
    public void showsTheLineupPictureAndClosesOnATapBesideIt() {
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        FootballBattleArrayImgShowDialog dialog = new FootballBattleArrayImgShowDialog(Robolectric.buildActivity(Activity.class).setup().get(), picture);
        dialog.show();
        // assertSame checks identity, so the dialog must show the handed bitmap itself, not a copy
        // or a rescaled one.
        assertSame(picture, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.gTn)).getDrawable()).getBitmap());
        ((View) dialog.findViewById(R.id.eY).getParent()).performClick();
        assertFalse(dialog.isShowing());
    }
}
