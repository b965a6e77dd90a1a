package com.meltetor.sports.main.ui.adapter.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The live home's hot-match row: each card shows as many anchor heads as its match has. */
@RunWith(RobolectricTestRunner.class)
public class AnchorHotMatchGroupHelperTest {

    @Test
    public void aCardReboundToAMatchWithoutAnchorsShowsNoHeads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        activity.setContentView(row);
        AnchorHotMatch withAnchor = new AnchorHotMatch();
        withAnchor.getList().add(new AnchorInfo());
        new AnchorHotMatchGroupHelper(row, Collections.singletonList(withAnchor), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.i).getVisibility());

        // The row's next answer: the same card now holds a match that no anchor covers.
        new AnchorHotMatchGroupHelper(row, Collections.singletonList(new AnchorHotMatch()), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.getChildAt(0).findViewById(R.id.i).getVisibility());
    }
}
