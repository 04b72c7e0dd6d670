package com.fentetro.laio.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentetro.laio.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the app as a user starts it, with Robolectric as the Android host and
 * Host doing the host's part (stand-in server, DataCenter service, permission consent). It
 * launches the manifest's launcher activity, lets the splash pass on to the main screen, and
 * prints what that screen shows. Not a test: it asserts nothing, and `mvn verify` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = Host.start();
        // Uses the manifest's launcher intent, the same one a home screen uses.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Host.open(intent);
        System.out.println("launched: " + screen.getClass().getName());
        // Follows each started screen until IndexActivity. It stops early if nothing new was
        // started, so a screen that never moves on ends the loop instead of hanging it.
        while (!screen.getClass().getSimpleName().equals("IndexActivity")) {
            Host.run(5000);
            if ((intent = Host.next()) == null) {
                break;
            }
            screen = Host.open(intent);
            System.out.println("opened: " + screen.getClass().getName());
        }
        // Lets the main screen finish loading before its texts are read.
        Host.run(5000);
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        for (String t : Host.texts(root)) {
            System.out.println("  " + t);
        }
        screenshot(root);
        Host.stop();
    }

    /**
     * Any failure is printed and swallowed, so the host is still stopped after the texts are
     * printed.
     */
    private static void screenshot(View root) {
        try {
            // Nothing lays out the window at a real display size, so the view is measured and laid
            // out at a fixed 720×1280.
            int w = 720, h = 1280;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory. If target is missing, the write fails
            // and is caught below.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
