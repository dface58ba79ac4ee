/*
 * Launches the manifest's MAIN/LAUNCHER activity under Robolectric, follows any finishing screens
 * to the one left showing, and draws that screen's window into a PNG file. After each setup the
 * main looper is idled so posted work runs before the next screen is read or drawn.
 */
package com.welritia.callbreakoffline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the manifest's launcher activity under Robolectric and writes the window of the screen
 * it leaves up (a launcher that finishes hands over to the screen it started) as a PNG.
 */
final class Screenshots {
    /**
     * Static use only; never instantiated.
     */
    private Screenshots() {}

    /**
     * Returns the same file it was given, once the PNG is written.
     */
    static File launchAndCapture(File out) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The package restriction limits the launcher lookup to this app; with none declared, the
        // method throws before anything is built.
        ResolveInfo ri = app.getPackageManager().resolveActivity(launch, 0);
        if (ri == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Class<? extends Activity> cls =
                Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        // Names the component on the intent, so the launched activity sees a fully resolved launch
        // intent.
        launch.setClassName(app, ri.activityInfo.name);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch)) {
            // setup takes the activity through create, start and resume and makes it visible.
            c.setup();
            shadowOf(Looper.getMainLooper()).idle();
            Activity shown = c.get();
            // A launcher that finishes at once hands over to the screen it started.
            while (shown.isFinishing()) {
                // A finishing screen that started nothing is drawn as it is.
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next == null) break;
                // The next screen is built from the started intent's component and driven through
                // the same setup.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // Kept in step so the printed class name is that of the screen captured.
                cls = shown.getClass();
            }
            View root = shown.getWindow().getDecorView();
            // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // The absolute form gives a parent even for a bare relative file name.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            // Reports the screen and file so a run's output names what was captured.
            System.out.println("Started " + cls.getName() + "; screenshot: " + out.getAbsolutePath()
                    + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
            return out;
        }
    }
}
