package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.network.NetworkMonitor;
import app.network.NetworkMonitorConfig;
import jobboard.ApiServer;

/** Issue 8: the applied, flagged and my-ads lists, opened as the drawer, the account menu and the employer's tab open them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private static final String NOTHING_SENT = "\u062a\u0627 \u06a9\u0646\u0648\u0646 \u0647\u06cc\u0686 \u0631\u0632\u0648\u0645\u0647 \u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f";
    private static final String NOTHING_FLAGGED = "\u0647\u06cc\u0686 \u0622\u06af\u0647\u06cc \u0646\u0634\u0627\u0646 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a";
    private AppRunner runner;
    private ApiServer server;
    private Application app;
    private NetworkInfo network;
    private String seed;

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
        seed = Files.readString(Path.of("stubs/jobboard/seed.json"));
        login(false);
    }

    @After
    public void stop() {
        server.stop();
    }

    // ---- applied (AppliedActivity)

    @Test
    public void appliedListShowsTheSentResumesAndARowOpensItsJob() throws Exception {
        AppliedActivity applied = open(AppliedActivity.class);
        assertEquals(List.of("GET applies/me?page=1"), requests("GET applies/me"));
        List<String> shown = AppRunner.visibleTexts(applied.findViewById(R.id.recyclerView));
        assertEquals("\u06a9\u0627\u0631\u0622\u0645\u0648\u0632 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc \u062c\u0627\u0648\u0627", shown.get(0));
        assertTrue(shown.toString(), shown.contains("\u062f\u0639\u0648\u062a \u0628\u0647 \u0645\u0635\u0627\u062d\u0628\u0647"));
        assertTrue(shown.toString(), shown.contains("\u062d\u0633\u0627\u0628\u062f\u0627\u0631 \u0627\u0631\u0634\u062f"));
        assertTrue(shown.toString(), shown.contains("\u0645\u0634\u0627\u0647\u062f\u0647 \u0634\u062f\u0647"));

        ((RecyclerView) applied.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent job = shadowOf(applied).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(9, job.getIntExtra("id", 0));
    }

    @Test
    public void appliedPullToRefreshReloadsPageOneOnlineAndWarnsOffline() throws Exception {
        AppliedActivity applied = open(AppliedActivity.class);
        pull(applied);
        assertEquals(List.of("GET applies/me?page=1", "GET applies/me?page=1"), requests("GET applies/me"));
        assertEquals(2, rows(applied));

        online(false);
        pull(applied);
        assertEquals(2, requests("GET applies/me").size());
        assertEquals(app.getString(R.string.error_internet_connection), popupText(R.id.error));
    }

    @Test
    public void appliedPagesByTenUntilAShortPage() throws Exception {
        StringBuilder more = new StringBuilder();
        int[] jobs = {1, 3, 4, 5, 6, 7, 8, 10, 11, 12};
        for (int i = 0; i < jobs.length; i++) more.append("{\"id\":").append(i + 3).append(",\"user_id\":1,\"job_id\":").append(jobs[i]).append(",\"status\":0},");
        serveSeedWith("\"applies\":[", "\"applies\":[" + more);
        AppliedActivity applied = open(AppliedActivity.class);
        assertEquals(10, rows(applied));
        scrollToBottom(applied);
        assertEquals(12, rows(applied));
        scrollToBottom(applied);
        assertEquals(List.of("GET applies/me?page=1", "GET applies/me?page=2"), requests("GET applies/me"));
    }

    @Test
    public void appliedEmptyShowsNothingSent() throws Exception {
        serveSeedWith("\"user_id\":1,", "\"user_id\":3,");
        AppliedActivity applied = open(AppliedActivity.class);
        assertEquals(0, rows(applied));
        assertTrue(AppRunner.visibleTexts(applied.getWindow().getDecorView()).contains(NOTHING_SENT));
    }

    @Test
    public void bothListsOpenedOfflineShowTheInternetErrorAndAskNothing() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : List.of(AppliedActivity.class, FlaggedJobActivity.class)) {
            PopupWindow before = popup();
            open(screen);
            assertTrue(popup() != before && popup().isShowing());
            assertEquals(app.getString(R.string.error_internet_connection), popupText(R.id.error));
        }
        assertEquals(List.of(), server.requests);
    }

    // ---- flagged (FlaggedJobActivity)

    @Test
    public void flaggedListShowsTheFlaggedJobsAndOneUnflaggedThereIsGoneOnReturn() throws Exception {
        FlaggedJobActivity flagged = open(FlaggedJobActivity.class);
        assertEquals(List.of("GET jobs/flagged?page=1"), requests("GET jobs/flagged"));
        List<String> shown = AppRunner.visibleTexts(flagged.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("\u0637\u0631\u0627\u062d \u0631\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc"));
        assertTrue(shown.toString(), shown.contains("\u0645\u0646\u0634\u06cc \u0648 \u0645\u0633\u0626\u0648\u0644 \u062f\u0641\u062a\u0631"));

        ((RecyclerView) flagged.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent open = shadowOf(flagged).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(15, open.getIntExtra("id", 0));
        JobShowActivity job = Robolectric.buildActivity(JobShowActivity.class, open).setup().get();
        AppRunner.idle(1500);
        job.findViewById(R.id.appbarFavoriteButton).performClick();
        AppRunner.idle(1000);
        job.finish();
        shadowOf(flagged).receiveResult(open, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        AppRunner.idle(500);
        assertEquals(1, rows(flagged));
        assertFalse(AppRunner.visibleTexts(flagged.findViewById(R.id.recyclerView)).contains("\u0637\u0631\u0627\u062d \u0631\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc"));
    }

    @Test
    public void flaggedPagesByTenRefreshesAndShowsNothingFlaggedWhenEmpty() throws Exception {
        serveSeedWith("\"flagged\":[7,15]", "\"flagged\":[1,2,3,4,5,6,7,8,10,11,12,13]");
        FlaggedJobActivity flagged = open(FlaggedJobActivity.class);
        assertEquals(10, rows(flagged));
        scrollToBottom(flagged);
        assertEquals(12, rows(flagged));
        scrollToBottom(flagged);
        pull(flagged);
        assertEquals(List.of("GET jobs/flagged?page=1", "GET jobs/flagged?page=2", "GET jobs/flagged?page=1"), requests("GET jobs/flagged"));
        assertEquals(10, rows(flagged));

        serveSeedWith("\"flagged\":[1,2,3,4,5,6,7,8,10,11,12,13]", "\"flagged\":[]");
        FlaggedJobActivity empty = open(FlaggedJobActivity.class);
        assertEquals(0, rows(empty));
        assertTrue(AppRunner.visibleTexts(empty.getWindow().getDecorView()).contains(NOTHING_FLAGGED));
    }

    // ---- my ads (the employer's MyJobsFragment)

    @Test
    public void myAdsListsTheEmployersJobsAndOpensTheirPagesOnTheSite() throws Exception {
        login(true);
        HomeActivity home = home();
        tab(home, R.id.bottom_navigation_my_ads);
        Fragment ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        assertTrue(requests("GET jobs/me?page=1").size() >= 1);
        RecyclerView list = ads.requireView().findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, ads.requireView().findViewById(R.id.noFoundContainer).getVisibility());

        TextView first = list.getChildAt(0).findViewById(R.id.myJobsTitleText);
        list.getChildAt(0).performClick();
        String applicants = started(home);
        assertTrue(applicants, applicants.contains("url=https%3A%2F%2Fjobboard.example%2Femployer%2Fjob%2F" + first.getTag() + "%2Fapplicants"));
        home.findViewById(R.id.appbarCreateButton).performClick();
        assertTrue(started(home).contains("url=https%3A%2F%2Fjobboard.example%2Femployer%2Fjob%2Fcreate"));
    }

    @Test
    public void myAdsPagesRefreshesAndShowsTheEmptyState() throws Exception {
        serveSeedWith("\"company\":\"", "\"employer_id\":2,\"company\":\"");
        login(true);
        HomeActivity home = home();
        tab(home, R.id.bottom_navigation_my_ads);
        Fragment ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        RecyclerView list = ads.requireView().findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToBottom(ads.requireView());
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToBottom(ads.requireView());
        assertEquals(26, list.getAdapter().getItemCount());
        int pages = requests("GET jobs/me").size();
        scrollToBottom(ads.requireView());
        assertEquals(pages, requests("GET jobs/me").size());
        pull(ads.requireView());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("GET jobs/me?page=1", last("GET jobs/me"));

        serveSeedWith("\"employer_id\":2,", "\"employer_id\":3,");
        home = home();
        tab(home, R.id.bottom_navigation_my_ads);
        ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        assertEquals(View.VISIBLE, ads.requireView().findViewById(R.id.noFoundContainer).getVisibility());
        assertEquals(View.GONE, ads.requireView().findViewById(R.id.recyclerView).getVisibility());
    }

    // ---- helpers

    private void login(boolean employer) {
        app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE).edit()
                .putString("token", employer ? "Bearer employer-token" : "Bearer candidate-token")
                .putInt("user_id", employer ? 2 : 1).putInt("employer", employer ? 1 : 0).commit();
    }

    /** Serves the seed data with one more text replaced. */
    private void serveSeedWith(String from, String to) throws Exception {
        assertTrue(from, seed.contains(from));
        seed = seed.replace(from, to);
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed);
        server.stop();
        server = new ApiServer(0, file);
        server.start();
        System.setProperty("estekhdam.api.url", server.baseUrl());
    }

    /** Starts a list screen with the plain intent the drawer and the account menu send. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        AppRunner.idle(1500);
        return activity;
    }

    /** A saved login, then the launcher: the start screen opens Home. */
    private HomeActivity home() throws Exception {
        Activity auth = runner.launch();
        AppRunner.idle(1200);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        AppRunner.idle(1500);
        return home;
    }

    private static void tab(HomeActivity home, int item) throws InterruptedException {
        home.findViewById(item).performClick();
        AppRunner.idle(1500);
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(prefix)) found.add(r);
        }
        return found;
    }

    private String last(String prefix) {
        List<String> found = requests(prefix);
        return found.get(found.size() - 1);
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
        return intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getData());
    }

    private static void scrollToBottom(Activity activity) throws InterruptedException {
        scrollToBottom(activity.getWindow().getDecorView());
    }

    /** Scrolls the screen's list to its end, as a finger does. */
    private static void scrollToBottom(View root) throws InterruptedException {
        NestedScrollView scroll = root.findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        try {
            java.lang.reflect.Method dispatch = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(scroll.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppRunner.idle(1500);
    }

    private static void pull(Activity activity) throws InterruptedException {
        pull(activity.getWindow().getDecorView());
    }

    /**
     * A finger pulling the list down from its top. Robolectric runs the spinner's view animation
     * without drawing it, so the view never hears that it ended: that last frame is delivered here.
     */
    private static void pull(View root) throws InterruptedException {
        SwipeRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        ((NestedScrollView) root.findViewById(R.id.scrollView)).scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 1210, 0));
        assertTrue(layout.isRefreshing());
        AppRunner.idle(300);
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppRunner.idle(1500);
    }
}
