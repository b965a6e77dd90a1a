/*
 * Builds round head bitmaps for the floating badge window. createTextBitmap paints a coloured
 * circle with centred white text. createBadgeBitmaps copies the badge list and, on one background
 * thread, lays up to three heads from left to right, each covering half of the one before, then
 * hands the bitmap to the callback on that same thread. A type 4 badge with text shows its first
 * letter; any other badge shows its icon loaded with Glide, or its letter when there is no icon or
 * the load fails.
 */
package com.meltetor.sports.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws the round heads of the floating badge window: a letter head, and the heads of up to three
 * badges overlapping in one picture.
 */
public class HeaderDrawingUtils {
    private static final int MAX_HEADS = 3;
    /**
     * A single thread runs the drawings one after another, so the blocking Glide loads in headOf
     * stay off the caller's thread and never run in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** A round head showing text (the first letter of a post); type 1 is the light look. */
    public static Bitmap createTextBitmap(String text, int type) {
        int size = 120;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(type == 1 ? Color.parseColor("#FF6B3C") : Color.parseColor("#3C7BFF"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically, rather than putting their baseline at the middle.
        float y = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text == null ? "" : text, size / 2f, y, paint);
        return bitmap;
    }

    /**
     * Draws the heads of the first badges side by side, each overlapping the one before, into a
     * width x height picture, off the main thread; the picture reaches the callback (null on failure).
     */
    public static void createBadgeBitmaps(List<SuspensionData> badges, int width, int height, Utils.Callback<Bitmap> callback) {
        // The list is copied before the task is queued, so later changes to the caller's list do
        // not affect a drawing already scheduled.
        final List<SuspensionData> list = new ArrayList<>(badges);
        EXECUTOR.execute(() -> {
            Bitmap result = null;
            try {
                result = draw(list, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                // The callback runs on the executor thread, not the main thread, and receives null
                // when drawing threw.
                callback.onCall(result);
            }
        });
    }

    private static Bitmap draw(List<SuspensionData> badges, int width, int height) {
        int count = Math.min(MAX_HEADS, badges.size());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (count == 0) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        // Heads overlap by half, so count heads span diameter * (1 + (count - 1) * 0.5); for width
        // 200, height 100 and three heads that is 200 / 2 = 100, and the smaller of this and the
        // height is used.
        float diameter = Math.min(height, width / (1 + (count - 1) * 0.5f));
        for (int i = 0; i < count; i++) {
            Bitmap head = headOf(badges.get(i), (int) diameter);
            float left = i * diameter * 0.5f;
            drawRound(canvas, head, left, (height - diameter) / 2f, diameter);
        }
        return bitmap;
    }

    private static Bitmap headOf(SuspensionData badge, int size) {
        if (badge.getType() == 4 && !TextUtils.isEmpty(badge.getText().trim())) {
            return createTextBitmap(badge.getText().trim().substring(0, 1), 1);
        }
        Context context = AppUtils.getAppContext();
        if (context != null && !TextUtils.isEmpty(badge.getIconUrl())) {
            try {
                return Glide.with(context).asBitmap().load(badge.getIconUrl()).submit(size, size).get();
            } catch (Exception e) {
                // An icon that does not load is drawn as its letter.
            }
        }
        String text = badge.getText().trim();
        return createTextBitmap(text.isEmpty() ? "" : text.substring(0, 1), 0);
    }

    private static void drawRound(Canvas canvas, Bitmap head, float left, float top, float diameter) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The head is scaled to the diameter and the shader is translated to left and top, so the
        // circle drawn there shows the whole image instead of its top-left corner.
        BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(head, (int) diameter, (int) diameter, true),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(left, top);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = diameter / 2f;
        canvas.drawCircle(left + radius, top + radius, radius, paint);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2);
        canvas.drawCircle(left + radius, top + radius, radius - 1, border);
    }
}
