/*
 * Builds a bare AppCompatActivity themed with AppTheme and shows NotificationDialog with two
 * notices parsed by Gson. It then checks that the dialog is showing, that its title is the first
 * notice's, and that the title reads against its background.
 */
package com.meltetor.sports.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.data.live.data.entity.Notification;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.dialog.NotificationDialog;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The live home's notice dialog asks for its window features before its content is set. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void noticeDialogShowsTheFirstNotice() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the unbuilt activity, so it is in place when onCreate inflates the
        // views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // The anonymous TypeToken subclass keeps the generic List<Notification> type at runtime so
        // that Gson builds Notification elements.
        List<Notification> notices = new Gson().fromJson("[{\"id\":1,\"title\":\"First\",\"content\":\"a\"},{\"id\":2,\"title\":\"Second\",\"content\":\"b\"}]",
                new TypeToken<List<Notification>>() { }.getType());

        NotificationDialog dialog = new NotificationDialog(notices);
        dialog.showDialog(activity.getSupportFragmentManager());
        // Commits the show transaction at once so that isShowing can be asserted without idling.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(dialog.isShowing());
        // Work the dialog posted while showing runs before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is looked up in the dialog's own window.
        TextView title = dialog.getDialog().findViewById(R.id.tv_notification_title);
        assertEquals("First", title.getText().toString());
        // The window is transparent: the notice brings its own ground, on which its title reads.
        assertTrue(Screen.reads(dialog.getView(), title));
    }
}
