/*
 * Robolectric tests for the home screen. Each test launches it through AppRunner as a candidate
 * (false) or an employer (true), then drives the bottom navigation, the drawer, back presses,
 * connectivity changes, the version check and push messages. Every test gets a fresh AppRunner
 * from start, and stop ends it; the network monitor is bound before the runner is built. Outcomes
 * come from four places: which of the six tab fragments is visible, the runner's log of server
 * requests, the class name or URL returned by nextStarted, and the latest popup.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;
import com.rendaren.estekhdam.others.MyPushListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Issue 5: Home's tabs, navigation, drawer, back, connectivity, version check and push messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Fragment tags that shownTabs looks up. The first test expects all six fragments to exist at
     * once, so the tab in view is told apart by visibility rather than presence.
     */
    private static final String[] TABS = {"suggestFragment", "profileFragment", "alertFragment", "accountFragment", "myAdsFragment", "searchFragment"};
    /**
     * Created anew in start for each test and stopped in stop; tests read the request log and
     * switch connectivity through it.
     */
    private AppRunner runner;
    private Application app;

    @Before
    public void start() throws Exception {
        // Application context used to reach system services such as the NotificationManager in the
        // push test.
        app = RuntimeEnvironment.getApplication();
        AppRunner.bindNetworkMonitor();
        runner = new AppRunner();
    }

    @After
    public void stop() {
        // Paired with start so no runner outlives its test.
        runner.stop();
    }

    /**
     * Walks TABS in order and collects each tag whose fragment exists and is visible; a missing
     * tag is skipped, not an error. A one-element result such as ["suggestFragment"] therefore
     * means exactly one of the six tabs is showing.
     */
    private static List<String> shownTabs(HomeActivity home) {
        List<String> shown = new ArrayList<>();
        for (String tag : TABS) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.isVisible()) shown.add(tag);
        }
        return shown;
    }

    // ---- jobs

    @Test
    public void opensOnTheSearchTabWithTheOtherFiveHidden() throws Exception {
        HomeActivity home = runner.launchHome(false);
        // Every tag must be present, including the hidden ones; the tag is passed as the failure
        // message so a failing assertion names the missing fragment.
        for (String tag : TABS) assertNotNull(tag, home.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals(List.of("searchFragment"), shownTabs(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchFragmentAppbar).getVisibility());
        // The search item must also be the selected one in the bottom bar, so the shown fragment
        // and the bar agree.
        assertEquals(R.id.bottom_navigation_search, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void candidateBottomNavigationSwitchesTabsAndShowsTheResumeBadge() throws Exception {
        // Written with commit, which is synchronous, before launch so the resume item can read 40
        // when it is built and show "40%".
        AppRunner.prefs().edit().putInt("resume_percent", 40).commit();
        HomeActivity home = runner.launchHome(false);
        assertTrue(AppRunner.visibleTexts(home.findViewById(R.id.bottom_navigation_resume)).contains("40%"));
        // Each switch idles the looper for 500 ms before the visible fragment is checked.
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 500);
        assertEquals(List.of("suggestFragment"), shownTabs(home));
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_resume, 500);
        assertEquals(List.of("profileFragment"), shownTabs(home));
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_alert, 500);
        assertEquals(List.of("alertFragment"), shownTabs(home));
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_account, 500);
        assertEquals(List.of("accountFragment"), shownTabs(home));
        // Appbars follow the tab: the account appbar appears and the search appbar is set to GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.accountFragmentAppbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.searchFragmentAppbar).getVisibility());
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_search, 500);
        assertEquals(List.of("searchFragment"), shownTabs(home));
    }

    @Test
    public void employerGetsTheirMenusAndCreateOpensTheSiteLoggedIn() throws Exception {
        HomeActivity home = runner.launchHome(true);
        Menu drawer = ((NavigationView) home.findViewById(R.id.navView)).getMenu();
        assertTrue(drawer.findItem(R.id.createAd).isVisible() && drawer.findItem(R.id.findCandidate).isVisible() && drawer.findItem(R.id.employerPanel).isVisible());
        assertFalse(drawer.findItem(R.id.viewResume).isVisible() || drawer.findItem(R.id.appliedAds).isVisible());
        // The employer bottom bar has no suggest item, so the lookup returns null.
        assertEquals(null, home.findViewById(R.id.bottom_navigation_suggest));

        AppRunner.clickAndIdle(home, R.id.bottom_navigation_my_ads, 500);
        assertEquals(List.of("myAdsFragment"), shownTabs(home));
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_create, 500);
        // The create item does not switch tabs; it starts a view of a URL, which nextStarted
        // returns.
        String opened = AppRunner.nextStarted(home);
        // The site path travels URL-encoded in the url parameter: %2F is '/', %3F is '?' and %3D
        // is '=', so it decodes to /employer/job/create?utm_source=app.
        assertTrue(opened, opened.startsWith("https://service.example/api/app/auto/login/site?url=") && opened.contains("%2Femployer%2Fjob%2Fcreate%3Futm_source%3Dapp"));
        // The ud parameter is Base64; its decoded text must begin with "2" for this employer
        // login.
        assertEquals("2", new String(Base64.decode(Uri.parse(opened).getQueryParameter("ud"), Base64.DEFAULT)).substring(0, 1));
        // Base64.DEFAULT inserts line breaks, so this guards against a raw newline reaching the
        // URL.
        assertFalse(opened, opened.contains("\n"));
        assertEquals(List.of("myAdsFragment"), shownTabs(home));
        // Each pass selects my ads again and then leaves it for one other tab; in both cases the
        // my-ads appbar must go from VISIBLE to GONE.
        for (int tab : new int[]{R.id.bottom_navigation_search, R.id.bottom_navigation_account}) {
            AppRunner.clickAndIdle(home, R.id.bottom_navigation_my_ads, 500);
            assertEquals(View.VISIBLE, home.findViewById(R.id.myAdsFragmentAppbar).getVisibility());
            AppRunner.clickAndIdle(home, tab, 500);
            assertEquals(View.GONE, home.findViewById(R.id.myAdsFragmentAppbar).getVisibility());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() throws Exception {
        // The seed data is served with its store value swapped, so the share item links to that
        // store's app page.
        runner.serveSeedWith("\"store\":\"google\"", "\"store\":\"myket\"");
        HomeActivity home = runner.launchHome(false);
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        Menu drawer = ((NavigationView) home.findViewById(R.id.navView)).getMenu();
        drawerLayout.openDrawer(GravityCompat.START);
        AppRunner.idle(500);
        // Triggers the item's handler as a tap would; it must show the profile tab and close the
        // drawer.
        drawer.performIdentifierAction(R.id.viewResume, 0);
        AppRunner.idle(1000);
        assertEquals(List.of("profileFragment"), shownTabs(home));
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        List<String> opened = new ArrayList<>();
        // The order is significant: entries 0 to 5 of opened follow this array, and entries 6 to 8
        // follow the three buttons below.
        for (int item : new int[]{R.id.favoriteAds, R.id.appliedAds, R.id.contactUs, R.id.adsOnMap, R.id.rendarenWebsite, R.id.shareApp}) {
            drawer.performIdentifierAction(item, 0);
            // nextStarted yields a class name for screens inside the app and a URL for web pages,
            // as the assertions that follow show.
            opened.add(AppRunner.nextStarted(home));
        }
        for (int button : new int[]{R.id.telegramButton, R.id.instagramButton, R.id.twitterButton}) {
            home.findViewById(button).performClick();
            opened.add(AppRunner.nextStarted(home));
        }
        assertEquals(FlaggedJobActivity.class.getName(), opened.get(0));
        assertEquals(AppliedActivity.class.getName(), opened.get(1));
        assertEquals(ContactActivity.class.getName(), opened.get(2));
        assertEquals("https://jobboard.example/jobs/map", opened.get(3));
        assertEquals("https://jobboard.example/", opened.get(4));
        // Checked with endsWith because the share text may carry words before the store link.
        assertTrue(opened.get(5), opened.get(5).endsWith("https://myket.ir/app/com.rendaren.estekhdam"));
        assertEquals(List.of("https://t.me/example_jobs", "https://www.instagram.com/example_jobs", "https://twitter.com/example_jobs"), opened.subList(6, 9));
    }

    @Test
    public void backClosesTheDrawerThenGoesToSearchThenAsksToExit() throws Exception {
        HomeActivity home = runner.launchHome(false);
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        drawerLayout.openDrawer(GravityCompat.START);
        AppRunner.idle(500);
        // The first back only closes the open drawer.
        home.onBackPressed();
        AppRunner.idle(500);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 500);
        // From any other tab, back returns to search instead of exiting.
        home.onBackPressed();
        AppRunner.idle(500);
        assertEquals(List.of("searchFragment"), shownTabs(home));

        // On search, back asks before exiting instead of finishing at once.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(home.getString(R.string.exit_message), shadowOf(exit).getMessage().toString());
        // The neutral button starts a download of the APK link; the activity stays alive, so
        // another back shows the dialog again.
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.idle(100);
        assertTrue(AppRunner.nextStarted(home).endsWith("https://jobboard.example/app.apk"));
        // The second dialog's positive button finishes the activity.
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        assertTrue(home.isFinishing());
    }

    @Test
    public void connectivityChangesReachTheShownTab() throws Exception {
        HomeActivity home = runner.launchHome(false);
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 500);
        // Baseline count taken after the suggest tab has done its own first load.
        int loads = runner.requests("GET jobs/list/suggest?page=1").size();
        // Going offline pops the internet-connection error.
        runner.setOnline(false);
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        runner.setOnline(true);
        // Reconnecting reloads the shown tab exactly once: the count rises by one.
        assertEquals(loads + 1, runner.requests("GET jobs/list/suggest?page=1").size());
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_search, 500);
        // Scrolling the search list to its end fetches page 2, the online counterpart of the
        // offline test below.
        AppRunner.scrollToBottom(home.getSupportFragmentManager().findFragmentByTag("searchFragment").requireView());
        assertEquals(1, runner.requests("GET jobs/list?page=2").size());
        // back on search, a reconnect reloads search, not the hidden suggest tab
        int searches = runner.requests("GET jobs/list?page=1").size();
        runner.setOnline(false);
        runner.setOnline(true);
        // The hidden suggest tab gets no reload, so its count stays at loads + 1.
        assertEquals(loads + 1, runner.requests("GET jobs/list/suggest?page=1").size());
        assertEquals(searches + 1, runner.requests("GET jobs/list?page=1").size());
    }

    @Test
    public void aNewerVersionOffersItsUpdateLink() throws Exception {
        HomeActivity home = runner.launchHome(false);
        // Four seconds of looper time lets the delayed version check run.
        AppRunner.idle(4000);
        // One check only, carrying version=1.
        assertEquals(List.of("GET app/version/check?version=1"), runner.requests("GET app/version/check"));
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(home.getString(R.string.update), AppRunner.popupText(R.id.updateMainButton));
        // The close button is visible because the seed has force_update 0;
        // aForcedUpdateCannotBeClosed serves 1 and expects it GONE.
        assertEquals(View.VISIBLE, AppRunner.latestPopup().getContentView().findViewById(R.id.updateCloseButton).getVisibility());
        AppRunner.latestPopup().getContentView().findViewById(R.id.updateMainButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.rendaren.estekhdam", AppRunner.nextStarted(home));
        runner.setOnline(false);
        runner.setOnline(true);
        AppRunner.idle(4000);
        // A reconnect does not repeat the check; the count stays at one.
        assertEquals(1, runner.requests("GET app/version/check").size());
    }

    @Test
    public void theFcmTokenIsSentOnceAndTheTopicsSubscribed() throws Exception {
        HomeActivity home = runner.launchHome(false);
        // The token is uploaded once at launch and also stored in prefs under fcmToken.
        assertEquals(1, runner.requests("PUT auth/update-fcm-token").size());
        String token = AppRunner.prefs().getString("fcmToken", "");
        assertFalse(token.isEmpty());
        // Subscribed topics are read from a string set in shared preferences under the app
        // context.
        Set<String> topics = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", Context.MODE_PRIVATE).getStringSet("topics", Set.of());
        // Topics cover the global one, the package name, the version, the store, store plus
        // version, and the user role.
        assertTrue(topics.toString(), topics.containsAll(List.of("global", "com.rendaren.estekhdam", "version_15", "google", "googleversion_15", "candidate")));
        // The candidate role topic is subscribed without the employer one.
        assertFalse(topics.contains("employer"));

        home.finish();
        // Opening home again must not send the token a second time.
        AppRunner.openScreen(HomeActivity.class);
        assertEquals(1, runner.requests("PUT auth/update-fcm-token").size());
    }

    @Test
    public void aPushMessageNotifiesAndItsTapOpensTheTabOrTheJob() throws Exception {
        // The candidate is logged in before the pushes arrive.
        AppRunner.logInSeedUser(false);
        // Arguments are type, page, params and title; an empty params means the page needs no id.
        push("suggest", "accountFragment", "", "\u067e\u06cc\u0627\u0645");
        push("special_job", "job", "7", "\u0622\u06af\u0647\u06cc");
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, shown.size());
        // Each notification's channel id is "hks.push." followed by the push type, which is how
        // the two are told apart.
        Notification tab = shown.stream().filter(n -> n.getChannelId().equals("hks.push.suggest")).findFirst().get();
        Notification job = shown.stream().filter(n -> n.getChannelId().equals("hks.push.special_job")).findFirst().get();
        assertEquals("\u067e\u06cc\u0627\u0645", shadowOf(tab).getContentTitle().toString());

        // The job push's tap intent targets the job screen, with params "7" turned into the int
        // extra id 7.
        Intent jobTap = shadowOf(job.contentIntent).getSavedIntent();
        assertEquals(JobShowActivity.class.getName(), jobTap.getComponent().getClassName());
        assertEquals(7, jobTap.getIntExtra("id", 0));
        // Replaying the tab notification's saved intent opens home on the page named in the push.
        HomeActivity home = AppRunner.openScreen(HomeActivity.class, shadowOf(tab.contentIntent).getSavedIntent());
        AppRunner.idle(500);
        assertEquals(List.of("accountFragment"), shownTabs(home));
    }

    /**
     * Builds the intent a messaging event carries, with the message text set to the title plus "
     * ...", and feeds it straight to the listener service's start command.
     */
    private void push(String type, String page, String params, String title) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type).putExtra("page", page)
                .putExtra("params", params).putExtra("title", title).putExtra("message", title + " ...");
        Robolectric.buildService(MyPushListener.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aSlideOpensTheHomeTabItsUrlNames() throws Exception {
        // The seed slide url "jobs" is served as "setting".
        runner.serveSeedWith("\"url\":\"jobs\"", "\"url\":\"setting\"");
        HomeActivity home = runner.launchHome(false);
        List<View> slides = AppRunner.viewsWithId(home.findViewById(R.id.slider), R.id.slideImage);
        Intent settingTap = null;
        // Every slide is clicked, and each click consumes one started intent; only an intent that
        // targets home is kept.
        for (View slide : slides) {
            slide.performClick();
            Intent i = shadowOf(home).getNextStartedActivity();
            if (i.getComponent().getClassName().equals(HomeActivity.class.getName())) settingTap = i;
        }
        assertNotNull(settingTap);
        // Reopening home with the "setting" slide's intent lands on the alert tab.
        HomeActivity alerts = AppRunner.openScreen(HomeActivity.class, settingTap);
        AppRunner.idle(500);
        assertEquals(List.of("alertFragment"), shownTabs(alerts));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void opensOfflineWithTheInternetErrorAndNoPaging() throws Exception {
        // Set before launch, so the first load already meets no connection.
        AppRunner.startOffline();
        HomeActivity home = runner.launchHome(false);
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        AppRunner.scrollToBottom(home.getSupportFragmentManager().findFragmentByTag("searchFragment").requireView());
        // Offline, reaching the end of the list must not request page 2.
        assertEquals(0, runner.requests("GET jobs/list?page=2").size());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() throws Exception {
        // force_update is served as 1, so the update popup offers no way to close it.
        runner.serveSeedWith("\"force_update\":0", "\"force_update\":1");
        runner.launchHome(false);
        AppRunner.idle(4000);
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(View.GONE, AppRunner.latestPopup().getContentView().findViewById(R.id.updateCloseButton).getVisibility());
    }
}
