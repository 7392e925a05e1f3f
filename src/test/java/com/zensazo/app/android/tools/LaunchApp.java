package com.zensazo.app.android.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backendstub.BackendStub;

/**
 * Not a test: starts the backend stand-in (stubs/backend) on 127.0.0.1, then the app's launcher
 * activity in Robolectric, prints its view tree and writes a screenshot. Surefire's api.url points
 * the app at the stand-in. Run with: mvn -q test -Dtest=LaunchApp  (surefire's default includes skip this name).
 * -Dlaunch.seconds=N keeps the main looper running N seconds; -Dlaunch.png=path picks the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        BackendStub.start();
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity in the manifest declares the
        // MAIN/LAUNCHER filter.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // With the default of 3 seconds, until is now plus 3000 ms, measured on the wall clock
        // rather than Robolectric's clock.
        long until = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 3);
        while (System.currentTimeMillis() < until) {
            // Each pass runs what is queued on the main looper, then sleeps 20 ms so other threads
            // can post more work; the default gives at most about 150 passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");

        // createBitmap throws IllegalArgumentException for a zero width or height, so the decor
        // view must already have been laid out by setup() and the idle loop.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory; FileOutputStream throws
        // FileNotFoundException if the parent folder does not exist.
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Views without an id print no #name part.
        String id = v.getId() != View.NO_ID ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A line reads, for example, TextView #title "Hi" [0,48 1080x120], with " (hidden)" added
        // for INVISIBLE or GONE views; the position is relative to the parent.
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            // Ids made at run time, for example by View.generateViewId(), have no resource entry,
            // and the lookup throws Resources.NotFoundException, a RuntimeException.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // Falls back to the raw id in hex: id 42 prints " #2a".
            return " #" + Integer.toHexString(v.getId());
        }
    }
}
