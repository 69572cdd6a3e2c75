/*
 * Checks that a first launch, once AppRunner skips the intro, shows both the login and sign-up
 * buttons. Each test gets a fresh runner in start() that stop() shuts down, and a 200 ms idle runs
 * pending work before the views are read.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private AppRunner runner;

    @Before
    public void start() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void stop() {
        runner.stop();
    }

    @Test
    public void newUserSeesLoginAndSignUpAfterTheIntro() throws Exception {
        Activity activity = runner.launchAndSkipIntro();
        AppRunner.idle(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signUpButton).getVisibility());
    }
}
