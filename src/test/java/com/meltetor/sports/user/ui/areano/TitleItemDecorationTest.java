/*
 * Builds a real RecyclerView over three parsed area codes, two under A and one under B, with
 * TitleItemDecoration attached. A plain adapter supplies fixed-height white text rows. After
 * layout, the row offsets show which rows got room above them. A native-mode drawing of the list
 * shows the grey strip in B's room and pinned at the top, each with non-grey pixels in its left
 * half, taken as the letter.
 */
package com.meltetor.sports.user.ui.areano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.user.ui.areacode.UserAreaCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** An area-code list with this decoration: a grey letter strip opens each letter's group, and one is pinned on top. */
@RunWith(RobolectricTestRunner.class)
public class TitleItemDecorationTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the strips' real pixels
    public void eachLetterGroupOpensWithAStripAndOneIsPinnedOnTop() {
        List<UserAreaCode> codes = new Gson().fromJson("[{\"letter\":\"A\",\"name\":\"澳大利亚\",\"code\":\"61\"},"
                + "{\"letter\":\"A\",\"name\":\"奥地利\",\"code\":\"43\"},{\"letter\":\"B\",\"name\":\"巴西\",\"code\":\"55\"}]",
                new TypeToken<List<UserAreaCode>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // A fixed height of 60 makes each row's size known, so any gap between rows can
                // only be room the decoration asked for.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                row.setBackgroundColor(Color.WHITE);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(codes.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return codes.size();
            }
        });
        list.addItemDecoration(new TitleItemDecoration(activity, codes));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View first = list.getChildAt(0), second = list.getChildAt(1), third = list.getChildAt(2);
        // Room above 澳大利亚 and 巴西 (first of A and of B), none above 奥地利.
        assertTrue(first.getTop() > 0);
        // The second row starts where the first ends: it has the same letter, so it gets no strip
        // room.
        assertEquals(first.getBottom(), second.getTop());
        // The gap before the third row equals the first row's top offset, so B's room is as tall
        // as A's. With a strip height h, the first row's top is h and the third row's top is h +
        // 60 + 60 + h.
        assertEquals(first.getTop(), third.getTop() - second.getBottom());
        Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(shot));
        int strip = Color.parseColor("#FFDFDFDF");
        // B's strip is drawn in its room, and the pinned strip at the top of the list.
        assertEquals(strip, shot.getPixel(list.getWidth() - 1, third.getTop() - 1));
        assertEquals(strip, shot.getPixel(list.getWidth() - 1, 1));
        // Each strip shows its letter, in grey, at the left.
        assertTrue(inked(shot, third.getTop() - first.getTop(), third.getTop(), strip));
        assertTrue(inked(shot, 0, first.getTop(), strip));
    }

    /**
     * Scans the left half, rows top to bottom minus one, and returns true at the first pixel that
     * differs from the ground colour. An empty band, where top equals bottom, returns false.
     */
    private static boolean inked(Bitmap shot, int top, int bottom, int ground) {
        for (int x = 0; x < shot.getWidth() / 2; x++) {
            for (int y = top; y < bottom; y++) {
                if (shot.getPixel(x, y) != ground) {
                    return true;
                }
            }
        }
        return false;
    }
}
