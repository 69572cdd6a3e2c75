package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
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

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.network.NetworkMonitor;
import app.network.NetworkMonitorConfig;
import jobboard.ApiServer;

/** Issue 5: Home's tabs, navigation, drawer, back, connectivity, version check and push messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] TABS = {"suggestFragment", "profileFragment", "alertFragment", "accountFragment", "myAdsFragment", "searchFragment"};
    private AppRunner runner;
    private ApiServer server;
    private Application app;
    private NetworkInfo network;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The monitor is a process-wide singleton that keeps its first application: bind it to this test's.
        NetworkMonitor.instance = null;
        NetworkMonitor.receivers.clear();
        NetworkMonitor.getInstance().initialize(new NetworkMonitorConfig.NetworkMonitorConfigBuilder(app).build());
        runner = new AppRunner();
        server = runner.server;
    }

    @After
    public void stop() {
        server.stop();
        NetworkMonitor.instance = null;
        NetworkMonitor.receivers.clear();
    }

    /** Serves a copy of the seed data with one text replaced. */
    private void serveSeedWith(String from, String to) throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        String data = Files.readString(Path.of("stubs/jobboard/seed.json"));
        assertTrue(from, data.contains(from));
        Files.writeString(seed, data.replace(from, to));
        server.stop();
        server = new ApiServer(0, seed);
        server.start();
        System.setProperty("estekhdam.api.url", server.baseUrl());
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    }

    private void login(boolean employer) {
        prefs().edit().putString("token", employer ? "Bearer employer-token" : "Bearer candidate-token")
                .putInt("user_id", employer ? 2 : 1).putInt("employer", employer ? 1 : 0).commit();
    }

    /** A saved login, then the launcher: the start screen opens Home as it does for a returning user. */
    private HomeActivity home(boolean employer) throws Exception {
        login(employer);
        Activity auth = runner.launch();
        AppRunner.idle(1200);
        Intent intent = shadowOf(auth).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static HomeActivity open(Intent intent) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        return home;
    }

    private static List<String> shownTabs(HomeActivity home) {
        List<String> shown = new ArrayList<>();
        for (String tag : TABS) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.isVisible()) shown.add(tag);
        }
        return shown;
    }

    private static void tab(HomeActivity home, int item) throws InterruptedException {
        home.findViewById(item).performClick();
        AppRunner.idle(500);
    }

    private List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(prefix)) found.add(r);
        }
        return found;
    }

    private void online(boolean on) throws InterruptedException {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? network : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle(1000);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        return String.valueOf(intent.getData());
    }

    // ---- jobs

    @Test
    public void opensOnTheSearchTabWithTheOtherFiveHidden() throws Exception {
        HomeActivity home = home(false);
        for (String tag : TABS) assertNotNull(tag, home.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals(List.of("searchFragment"), shownTabs(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchFragmentAppbar).getVisibility());
        assertEquals(R.id.bottom_navigation_search, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void candidateBottomNavigationSwitchesTabsAndShowsTheResumeBadge() throws Exception {
        prefs().edit().putInt("resume_percent", 40).commit();
        HomeActivity home = home(false);
        assertTrue(AppRunner.visibleTexts(home.findViewById(R.id.bottom_navigation_resume)).contains("40%"));
        tab(home, R.id.bottom_navigation_suggest);
        assertEquals(List.of("suggestFragment"), shownTabs(home));
        tab(home, R.id.bottom_navigation_resume);
        assertEquals(List.of("profileFragment"), shownTabs(home));
        tab(home, R.id.bottom_navigation_alert);
        assertEquals(List.of("alertFragment"), shownTabs(home));
        tab(home, R.id.bottom_navigation_account);
        assertEquals(List.of("accountFragment"), shownTabs(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.accountFragmentAppbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.searchFragmentAppbar).getVisibility());
        tab(home, R.id.bottom_navigation_search);
        assertEquals(List.of("searchFragment"), shownTabs(home));
    }

    @Test
    public void employerGetsTheirMenusAndCreateOpensTheSiteLoggedIn() throws Exception {
        HomeActivity home = home(true);
        Menu drawer = ((NavigationView) home.findViewById(R.id.navView)).getMenu();
        assertTrue(drawer.findItem(R.id.createAd).isVisible() && drawer.findItem(R.id.findCandidate).isVisible() && drawer.findItem(R.id.employerPanel).isVisible());
        assertFalse(drawer.findItem(R.id.viewResume).isVisible() || drawer.findItem(R.id.appliedAds).isVisible());
        assertEquals(null, home.findViewById(R.id.bottom_navigation_suggest));

        tab(home, R.id.bottom_navigation_my_ads);
        assertEquals(List.of("myAdsFragment"), shownTabs(home));
        tab(home, R.id.bottom_navigation_create);
        String opened = started(home);
        assertTrue(opened, opened.startsWith("https://service.example/api/app/auto/login/site?url=") && opened.contains("%2Femployer%2Fjob%2Fcreate%3Futm_source%3Dapp"));
        assertEquals(List.of("myAdsFragment"), shownTabs(home));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() throws Exception {
        serveSeedWith("\"store\":\"google\"", "\"store\":\"myket\"");
        HomeActivity home = home(false);
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        Menu drawer = ((NavigationView) home.findViewById(R.id.navView)).getMenu();
        drawerLayout.openDrawer(GravityCompat.START);
        AppRunner.idle(500);
        drawer.performIdentifierAction(R.id.viewResume, 0);
        AppRunner.idle(1000);
        assertEquals(List.of("profileFragment"), shownTabs(home));
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.favoriteAds, R.id.appliedAds, R.id.contactUs, R.id.adsOnMap, R.id.rendarenWebsite, R.id.shareApp}) {
            drawer.performIdentifierAction(item, 0);
            opened.add(started(home));
        }
        for (int button : new int[]{R.id.telegramButton, R.id.instagramButton, R.id.twitterButton}) {
            home.findViewById(button).performClick();
            opened.add(started(home));
        }
        assertEquals(FlaggedJobActivity.class.getName(), opened.get(0));
        assertEquals(AppliedActivity.class.getName(), opened.get(1));
        assertEquals(ContactActivity.class.getName(), opened.get(2));
        assertEquals("https://jobboard.example/jobs/map", opened.get(3));
        assertEquals("https://jobboard.example/", opened.get(4));
        assertTrue(opened.get(5), opened.get(5).endsWith("https://myket.ir/app/com.rendaren.estekhdam"));
        assertEquals(List.of("https://t.me/example_jobs", "https://www.instagram.com/example_jobs", "https://twitter.com/example_jobs"), opened.subList(6, 9));
    }

    @Test
    public void backClosesTheDrawerThenGoesToSearchThenAsksToExit() throws Exception {
        HomeActivity home = home(false);
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        drawerLayout.openDrawer(GravityCompat.START);
        AppRunner.idle(500);
        home.onBackPressed();
        AppRunner.idle(500);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        tab(home, R.id.bottom_navigation_suggest);
        home.onBackPressed();
        AppRunner.idle(500);
        assertEquals(List.of("searchFragment"), shownTabs(home));

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(home.getString(R.string.exit_message), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.idle(100);
        assertTrue(started(home).endsWith("https://jobboard.example/app.apk"));
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        assertTrue(home.isFinishing());
    }

    @Test
    public void connectivityChangesReachTheShownTab() throws Exception {
        HomeActivity home = home(false);
        tab(home, R.id.bottom_navigation_suggest);
        int loads = requests("GET jobs/list/suggest?page=1").size();
        online(false);
        assertTrue(popup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), popupText(R.id.error));
        online(true);
        assertEquals(loads + 1, requests("GET jobs/list/suggest?page=1").size());
        tab(home, R.id.bottom_navigation_search);
        scrollToBottom(home);
        assertEquals(1, requests("GET jobs/list?page=2").size());
    }

    /** Scrolls the search list to its end, as a finger would. */
    private static void scrollToBottom(HomeActivity home) throws Exception {
        NestedScrollView scroll = home.getSupportFragmentManager().findFragmentByTag("searchFragment").requireView().findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        AppRunner.idle(1500);
    }

    @Test
    public void aNewerVersionOffersItsUpdateLink() throws Exception {
        HomeActivity home = home(false);
        AppRunner.idle(4000);
        assertEquals(List.of("GET app/version/check?version=1"), requests("GET app/version/check"));
        assertTrue(popup().isShowing());
        assertEquals(home.getString(R.string.update), popupText(R.id.updateMainButton));
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.updateCloseButton).getVisibility());
        popup().getContentView().findViewById(R.id.updateMainButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.rendaren.estekhdam", started(home));
        online(false);
        online(true);
        AppRunner.idle(4000);
        assertEquals(1, requests("GET app/version/check").size());
    }

    @Test
    public void theFcmTokenIsSentOnceAndTheTopicsSubscribed() throws Exception {
        HomeActivity home = home(false);
        assertEquals(1, requests("PUT auth/update-fcm-token").size());
        String token = prefs().getString("fcmToken", "");
        assertFalse(token.isEmpty());
        Set<String> topics = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", Context.MODE_PRIVATE).getStringSet("topics", Set.of());
        assertTrue(topics.toString(), topics.containsAll(List.of("global", "com.rendaren.estekhdam", "version_15", "google", "googleversion_15", "candidate")));
        assertFalse(topics.contains("employer"));

        home.finish();
        open(new Intent(app, HomeActivity.class));
        assertEquals(1, requests("PUT auth/update-fcm-token").size());
    }

    @Test
    public void aPushMessageNotifiesAndItsTapOpensTheTabOrTheJob() throws Exception {
        login(false);
        push("suggest", "accountFragment", "", "\u067e\u06cc\u0627\u0645");
        push("special_job", "job", "7", "\u0622\u06af\u0647\u06cc");
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, shown.size());
        Notification tab = shown.stream().filter(n -> n.getChannelId().equals("hks.push.suggest")).findFirst().get();
        Notification job = shown.stream().filter(n -> n.getChannelId().equals("hks.push.special_job")).findFirst().get();
        assertEquals("\u067e\u06cc\u0627\u0645", shadowOf(tab).getContentTitle().toString());

        Intent jobTap = shadowOf(job.contentIntent).getSavedIntent();
        assertEquals(JobShowActivity.class.getName(), jobTap.getComponent().getClassName());
        assertEquals(7, jobTap.getIntExtra("id", 0));
        HomeActivity home = open(shadowOf(tab.contentIntent).getSavedIntent());
        AppRunner.idle(500);
        assertEquals(List.of("accountFragment"), shownTabs(home));
    }

    private void push(String type, String page, String params, String title) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type).putExtra("page", page)
                .putExtra("params", params).putExtra("title", title).putExtra("message", title + " ...");
        Robolectric.buildService(MyPushListener.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aSlideOpensTheHomeTabItsUrlNames() throws Exception {
        serveSeedWith("\"url\":\"jobs\"", "\"url\":\"setting\"");
        HomeActivity home = home(false);
        List<View> slides = new ArrayList<>();
        collect(home.findViewById(R.id.slider), R.id.slideImage, slides);
        Intent settingTap = null;
        for (View slide : slides) {
            slide.performClick();
            Intent i = shadowOf(home).getNextStartedActivity();
            if (i.getComponent().getClassName().equals(HomeActivity.class.getName())) settingTap = i;
        }
        assertNotNull(settingTap);
        HomeActivity alerts = open(settingTap);
        AppRunner.idle(500);
        assertEquals(List.of("alertFragment"), shownTabs(alerts));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void opensOfflineWithTheInternetErrorAndNoPaging() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeActivity home = home(false);
        assertTrue(popup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), popupText(R.id.error));
        scrollToBottom(home);
        assertEquals(0, requests("GET jobs/list?page=2").size());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() throws Exception {
        serveSeedWith("\"force_update\":0", "\"force_update\":1");
        home(false);
        AppRunner.idle(4000);
        assertTrue(popup().isShowing());
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.updateCloseButton).getVisibility());
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
