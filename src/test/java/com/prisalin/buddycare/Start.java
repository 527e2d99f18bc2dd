package com.prisalin.buddycare;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

/**
 * The start: runs the app under Robolectric (AppTestRunner starts the server stand-in on loopback
 * and points the app at it through api.server) and launches it as the launcher does, printing the
 * first screen.
 */
public final class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(Screen.class));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            Activity activity = AppTestRunner.launch();
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.println("Fragments: " + AppTestRunner.fragments(activity));
            System.out.println("Texts: " + AppTestRunner.texts(activity.getWindow().getDecorView()));
        }
    }
}
