/*
 * Command-line entry that runs the single test below with JUnitCore, prints each failure's trace
 * and exits with 0 on success or 1. The test starts ActivityMain under Robolectric against the
 * backend AppTestBase started. It follows every screen each one starts, then prints the last
 * screen's class and visible texts.
 */
package com.velnetra.missy;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

/** Starts the app: the backend stand-in, then the launcher under Robolectric (the host); prints the screen it reached. */
public class AppLauncher extends AppTestBase {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("backend stand-in: " + System.getProperty("missy.server"));
        Activity screen = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        // Each started intent becomes the next screen, after idle() has let the previous one's
        // background work finish; the loop ends at the first screen that starts nothing.
        for (Intent next = nextStarted(screen); next != null; next = nextStarted(screen)) {
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            idle();
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            // A component class that cannot be loaded fails the test.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
