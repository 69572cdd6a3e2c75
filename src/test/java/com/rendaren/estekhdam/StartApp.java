/*
 * Launches the app through AppRunner with native graphics, so the screenshot holds real pixels,
 * then waits before capturing and finally stops the runner's server.
 */
package com.rendaren.estekhdam;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): runs the app from its launcher, writes target/start.png, prints what shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        Activity activity = runner.launch();
        // Long.getLong reads a JVM system property, so -Dstart.millis changes the 3000 ms wait.
        AppRunner.idle(Long.getLong("start.millis", 3000));
        AppRunner.screenshot(activity, "target/start.png");
        System.out.println("Shown: " + activity.getClass().getSimpleName() + " " + AppRunner.visibleTexts(activity.getWindow().getDecorView()));
        runner.server.stop();
    }
}
