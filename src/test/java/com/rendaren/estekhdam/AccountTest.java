/*
 * Robolectric tests that launch HomeActivity against the server an AppRunner serves from a seed,
 * tap bottom-navigation tabs and menu items, and check what the app requested, what it shows, what
 * it stored in preferences and what the server now holds. Before each test the network monitor is
 * bound, a fresh runner starts and the seed's latest_version is overridden; a test that needs
 * other account data calls serveSeedWith again before launchHome. The runner counts requests by
 * method and path, and serverGet reads the server's state back without going through the app.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;

import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Issue 8: Home's account tab with its menu, and the candidate's alert-settings tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh runner for each test, so request counts and server state start from the seed every
     * time.
     */
    private AppRunner runner;
    private Application app;

    @Before
    public void start() throws Exception {
        // Used only to look up the string resources the popups are compared with.
        app = RuntimeEnvironment.getApplication();
        AppRunner.bindNetworkMonitor();
        runner = new AppRunner();
        // The app is up to date, so no update offer covers the popups these tests read.
        runner.serveSeedWith("\"latest_version\":16", "\"latest_version\":1");
    }

    @After
    public void stop() {
        // Stopped after every test, pass or fail, so no server outlives its test.
        runner.stop();
    }

    // ---- account tab

    @Test
    public void accountTabShowsTheVerifyBoxAndSavesTheAccountStatus() throws Exception {
        // Adds mobile_verify 0 after the token in the seed, which is what makes the verify box
        // show.
        runner.serveSeedWith("\"token\":\"candidate-token\",", "\"token\":\"candidate-token\",\"mobile_verify\":0,");
        HomeActivity home = runner.launchHome(false);
        View account = tab(home, R.id.bottom_navigation_account, "accountFragment");
        // Opening the tab fetches the account settings exactly once.
        assertEquals(1, runner.requests("GET profile/account/settings").size());
        assertEquals("\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u062c\u0648\u06cc\u06cc", AppRunner.text(home, R.id.accountTitleText));
        assertEquals(View.VISIBLE, account.findViewById(R.id.verifyAccountBox).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.disableAccountBox).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.accountDisableItem).getVisibility());
        // The -1 default tells a value that was never saved apart from the status 1 this reply
        // stores.
        assertEquals(1, AppRunner.prefs().getInt("account_status", -1));
    }

    @Test
    public void employersSeeNeitherAppliedNorFlaggedNorDisable() throws Exception {
        // launchHome(true) gives the employer session that this test's name describes.
        HomeActivity home = runner.launchHome(true);
        View account = tab(home, R.id.bottom_navigation_account, "accountFragment");
        assertEquals("\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0641\u0631\u0645\u0627\u06cc\u06cc", AppRunner.text(home, R.id.accountTitleText));
        // The three candidate-only menu items all stay hidden, while exit stays visible.
        for (int item : new int[]{R.id.accountApplyItem, R.id.accountFlaggedJobItem, R.id.accountDisableItem}) {
            assertEquals(View.GONE, account.findViewById(item).getVisibility());
        }
        assertEquals(View.VISIBLE, account.findViewById(R.id.accountExitItem).getVisibility());
    }

    @Test
    public void accountMenuOpensItsScreensAndPagesAndExitLogsOut() throws Exception {
        HomeActivity home = runner.launchHome(false);
        View account = tab(home, R.id.bottom_navigation_account, "accountFragment");
        // Holds what each tap started, in the array's order, so the asserts below read it by
        // index; adding an item to the array shifts every index after it.
        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.accountApplyItem, R.id.accountFlaggedJobItem, R.id.accountShareItem, R.id.accountSiteItem,
                R.id.accountContactItem, R.id.activeAccountLink, R.id.telegramButton, R.id.instagramButton}) {
            account.findViewById(item).performClick();
            // nextStarted gives either an activity's class name or the address an external view
            // opened.
            opened.add(AppRunner.nextStarted(home));
        }
        assertEquals(AppliedActivity.class.getName(), opened.get(0));
        assertEquals(FlaggedJobActivity.class.getName(), opened.get(1));
        assertTrue(opened.get(2), opened.get(2).endsWith("https://jobboard.example/app.apk"));
        assertTrue(opened.get(3), opened.get(3).contains("url=https%3A%2F%2Fjobboard.example%2F%3Futm_source"));
        assertEquals(ContactActivity.class.getName(), opened.get(4));
        assertTrue(opened.get(5), opened.get(5).contains("url=https%3A%2F%2Fjobboard.example%2Fcandidate%2Fuser%2Fchange"));
        // The last two taps open the social pages, checked in the same order as they are tapped.
        assertEquals(List.of("https://t.me/example_jobs", "https://www.instagram.com/example_jobs"), opened.subList(6, 8));

        account.findViewById(R.id.accountExitItem).performClick();
        assertEquals(AuthActivity.class.getName(), AppRunner.nextStarted(home));
        // getString's null default shows that logging out wrote an empty token rather than
        // removing the key.
        assertEquals("", AppRunner.prefs().getString("token", null));
    }

    @Test
    public void disableAndEnableTheAccountOnlineButNotOffline() throws Exception {
        HomeActivity home = runner.launchHome(false);
        View account = tab(home, R.id.bottom_navigation_account, "accountFragment");
        account.findViewById(R.id.accountDisableItem).performClick();
        // Each idle lets the PUT's reply arrive before the views and preferences are read.
        AppRunner.idle(1000);
        assertEquals(1, runner.requests("PUT profile/update/account").size());
        assertEquals(app.getString(R.string.profile_settings_successfully_updated), AppRunner.popupText(R.id.error));
        assertEquals(View.VISIBLE, account.findViewById(R.id.disableAccountBox).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.accountDisableItem).getVisibility());
        assertEquals(0, AppRunner.prefs().getInt("account_status", -1));
        // The server's own record of job_seeker changes too, not only the app's view of it.
        assertTrue(serverGet("profile/account/settings").contains("\"job_seeker\":0"));

        // The activate button on the disable box undoes the disable with a second PUT.
        account.findViewById(R.id.activeAccountStatus).performClick();
        AppRunner.idle(1000);
        assertEquals(2, runner.requests("PUT profile/update/account").size());
        assertEquals(View.GONE, account.findViewById(R.id.disableAccountBox).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.accountDisableItem).getVisibility());
        assertTrue(serverGet("profile/account/settings").contains("\"job_seeker\":1"));

        // Offline, the count stays at 2 because no request goes out, and account_status keeps the
        // 1 stored by the enable above.
        runner.setOnline(false);
        account.findViewById(R.id.accountDisableItem).performClick();
        AppRunner.idle(1000);
        assertEquals(2, runner.requests("PUT profile/update/account").size());
        assertEquals(app.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        assertEquals(1, AppRunner.prefs().getInt("account_status", -1));
    }

    // ---- alert-settings tab

    @Test
    public void alertTabShowsTheSavedSettingsOnItsSwitches() throws Exception {
        HomeActivity home = runner.launchHome(false);
        View alert = tab(home, R.id.bottom_navigation_alert, "alertFragment");
        // The alert tab fetches its settings exactly once.
        assertEquals(1, runner.requests("GET profile/settings").size());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.scrollViewAlert).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.disabledAccountBox).getVisibility());
        // seed: job_email true, job_sms false, job_app_push true, auto_resume false; "yes" is the right button
        assertEquals(List.of(true, false, true, false), switches(alert));
    }

    @Test
    public void alertSaveSendsTheFourSwitchesAndEditPreferencesOpensTheEditor() throws Exception {
        HomeActivity home = runner.launchHome(false);
        View alert = tab(home, R.id.bottom_navigation_alert, "alertFragment");
        ((ViewGroup) alert.findViewById(R.id.sendSpecialAdsWithSms)).getChildAt(1).performClick();
        ((ViewGroup) alert.findViewById(R.id.sendAdWeekly)).getChildAt(0).performClick();
        // The list follows the order in switches: job_email, job_sms, job_app_push, auto_resume.
        assertEquals(List.of(false, true, true, false), switches(alert));
        alert.findViewById(R.id.updateAlertButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, runner.requests("PUT profile/update/alert").size());
        assertEquals(app.getString(R.string.profile_settings_successfully_updated), AppRunner.popupText(R.id.error));
        String saved = serverGet("profile/settings");
        assertTrue(saved, saved.contains("\"job_email\":false") && saved.contains("\"job_sms\":true")
                && saved.contains("\"job_app_push\":true") && saved.contains("\"auto_resume\":false"));

        alert.findViewById(R.id.editPreferButton).performClick();
        // Read through the shadow directly because the test needs the intent's extra, not only the
        // class name.
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditResumeActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("selected_tab", 0));
        AppRunner.idle(1000);
        // A second PUT shows that editing preferences also saves the alert settings first.
        assertEquals(2, runner.requests("PUT profile/update/alert").size());
    }

    /** Offline, the save shows the connection error over its loading pop-up; the error's button closes both. */
    @Test
    public void anOfflineAlertSaveShowsTheErrorWhoseButtonLeavesNoPopup() throws Exception {
        HomeActivity home = runner.launchHome(false);
        View alert = tab(home, R.id.bottom_navigation_alert, "alertFragment");
        runner.setOnline(false);
        // Going offline raises a disconnect notice of its own; closing it first makes latestPopup
        // below the save's error.
        AppRunner.latestPopup().getContentView().findViewById(R.id.errorMainButton).performClick(); // the disconnect's own notice
        alert.findViewById(R.id.updateAlertButton).performClick();
        AppRunner.idle(1000);
        // No request goes out while offline.
        assertEquals(0, runner.requests("PUT profile/update/alert").size());
        assertEquals(app.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        AppRunner.latestPopup().getContentView().findViewById(R.id.errorMainButton).performClick();
        // No popup may stay visible, the loading one included.
        assertEquals(List.of(), shownPopups());
    }

    @Test
    public void anInactiveAccountShowsTheActivateBoxThatLeadsToTheAccountTab() throws Exception {
        // Seeding job_seeker 0 makes the account inactive from its first load.
        runner.serveSeedWith("\"token\":\"candidate-token\",", "\"token\":\"candidate-token\",\"job_seeker\":0,");
        HomeActivity home = runner.launchHome(false);
        View account = tab(home, R.id.bottom_navigation_account, "accountFragment");
        assertEquals(View.VISIBLE, account.findViewById(R.id.disableAccountBox).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.accountDisableItem).getVisibility());
        assertEquals(0, AppRunner.prefs().getInt("account_status", -1));
        View alert = tab(home, R.id.bottom_navigation_alert, "alertFragment");
        assertEquals(View.VISIBLE, alert.findViewById(R.id.disabledAccountBox).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.scrollViewAlert).getVisibility());
        alert.findViewById(R.id.activeAccountStatus1).performClick();
        // The wait lets the tab switch finish before visibility is read.
        AppRunner.idle(500);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("accountFragment").isVisible());
        // Only the account tab remains visible after the tap.
        assertTrue(!home.getSupportFragmentManager().findFragmentByTag("alertFragment").isVisible());
    }

    // ---- helpers

    /** Taps a bottom-navigation item and returns the view of the tab it shows. */
    private static View tab(HomeActivity home, int item, String tag) throws InterruptedException {
        // The 1500 ms idle lets the tab's fragment load and its settings reply arrive.
        AppRunner.clickAndIdle(home, item, 1500);
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag doubles as the failure message, naming the tab that failed to show.
        assertTrue(tag, shown.isVisible());
        // requireView throws if the fragment has no view, so callers never get null.
        return shown.requireView();
    }

    /** Each switch's state as the user sees it: true when its right ("yes") button is the selected one. */
    private static List<Boolean> switches(View alert) {
        List<Boolean> on = new ArrayList<>();
        for (int id : new int[]{R.id.sendAdWeekly, R.id.sendSpecialAdsWithSms, R.id.sendAppNotification, R.id.resumeVisibilityForEmployers}) {
            // A switch counts as on only when its child 1 carries the tag "right selected"; any
            // other tag, or none, counts as off.
            on.add("right selected".equals(((ViewGroup) alert.findViewById(id)).getChildAt(1).getTag()));
        }
        return on;
    }

    /** The pop-up windows that show now: each one's class and the texts it shows. */
    private static List<String> shownPopups() {
        List<String> shown = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Each entry joins the window's class name with its visible texts, so a failed
            // empty-list check shows which popups were left and what they said.
            if (window.getClass().getName().contains("PopupDecorView") && window.isShown()) shown.add(window.getClass().getName() + AppRunner.visibleTexts(window));
        }
        return shown;
    }

    /** What the server now holds for the candidate (as the site would read it). */
    private String serverGet(String path) throws Exception {
        // Sends the candidate's bearer token straight to the server, the same way the seed's
        // session does.
        HttpURLConnection c = (HttpURLConnection) new URL(runner.server.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer candidate-token");
        // try-with-resources closes the stream; a non-2xx reply makes getInputStream throw an
        // IOException and fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
