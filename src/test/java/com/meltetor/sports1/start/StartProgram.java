/*
 * Opens a chain of screens on Robolectric: start() picks the first intent, either from the screen
 * property or by asking the package manager for the launcher activity, and hands it to open() for
 * each step. open() builds and fully sets up that activity, runs the main looper, renders the
 * decor view through save() into a PNG named by step index and class, and returns the next intent
 * the activity started. The chain stops at the step limit or when open() returns null, either
 * because nothing was started or because opening failed.
 */
package com.meltetor.sports1.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start on its host (Robolectric): creates the Application named in the manifest, starts the
 * launcher activity (or the activity named by -Dscreen=FQCN), follows the screens it opens (up to -Dsteps, 5),
 * and saves a PNG of each to target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START application " + app.getClass().getName());
        Intent intent;
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("START no launcher activity in the manifest");
                return;
            }
            // When several activities answer the launcher intent, the first one in the package
            // manager's result is used.
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        }
        // A steps value that is not an integer throws NumberFormatException before any screen
        // opens; zero or less opens none.
        int steps = Integer.parseInt(System.getProperty("steps", "5"));
        for (int i = 0; i < steps && intent != null; i++) {
            intent = open(app, intent, i);
        }
    }

    @SuppressWarnings("unchecked")
    private Intent open(Application app, Intent intent, int index) throws Exception {
        ComponentName cn = intent.getComponent();
        // An intent without a component has no class to load, so its text is used as the name and
        // Class.forName fails, ending the chain.
        String name = cn == null ? String.valueOf(intent) : cn.getClassName();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            File png = new File("target/screens/" + index + "-" + cls.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("START opened " + name + " -> " + png.getPath());
        } catch (Throwable t) {
            System.out.println("START could not open " + name + ": " + t);
            t.printStackTrace(System.out);
            return null;
        }
        // Robolectric's queue is first in, first out: only the oldest unconsumed start is
        // followed, and any others come out in later steps ahead of those the next screen starts.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static void save(View root, File out) throws Exception {
        // A decor view that has not been laid out falls back to 360 by 640 pixels, for example
        // width 0 gives a 360 pixel wide bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : 360;
        int h = root.getHeight() > 0 ? root.getHeight() : 640;
        // Measuring and laying out with exact specs gives the views real sizes, without which
        // drawing would show nothing.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Areas the window leaves transparent come out white in the PNG.
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        // The folder is created relative to the working directory the test runs in.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
