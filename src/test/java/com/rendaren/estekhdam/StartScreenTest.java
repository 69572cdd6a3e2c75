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
        runner.server.stop();
    }

    @Test
    public void newUserSeesLoginAndSignUpAfterTheIntro() throws Exception {
        Activity activity = runner.launch();
        AppRunner.idle(1500);
        AppRunner.clickText(activity.getWindow().getDecorView(), "\u0631\u062f \u06a9\u0631\u062f\u0646");
        AppRunner.idle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signUpButton).getVisibility());
    }
}
