/*
 * Runs the Screen test through JUnitCore from a plain main method, prints each failure's stack
 * trace and exits with 0 on success or 1 otherwise. Screen runs under AppTestRunner with native
 * graphics, so drawing yields real pixels. It launches the app, prints the activity class, its
 * fragments and the visible texts, then draws the window into a bitmap and writes it as a PNG
 * under target.
 */
package com.prisalin.buddycare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric (AppTestRunner starts the server stand-in on loopback
 * and points the app at it through api.server) and launches it as the launcher does, printing the
 * first screen.
 */
public final class Start {

    public static void main(String[] args) {
        // Request.aClass limits the run to the Screen class.
        Result result = new JUnitCore().run(Request.aClass(Screen.class));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status lets a calling script tell a pass from a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Activity activity = AppTestRunner.launch();
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.println("Fragments: " + AppTestRunner.fragments(activity));
            // The decor view is the whole window, so the texts and the screenshot cover everything
            // drawn in it.
            View screen = activity.getWindow().getDecorView();
            System.out.println("Texts: " + AppTestRunner.texts(screen));
            // Sized to the laid-out window; createBitmap throws if either size is zero.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // try-with-resources closes the file even if compress fails; the target directory must
            // already exist.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        }
    }
}
