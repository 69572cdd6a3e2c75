package com.rendaren.estekhdam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendaren.estekhdam.activities.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.NetworkMonitor;
import app.network.NetworkMonitorConfig;
import jobboard.ApiServer;

/** The host's part: the API server replacement on a loopback port, the app pointed at it, the launcher started. */
public final class AppRunner {
    /** The data the API server replacement starts from. */
    public static final Path SEED = Path.of("stubs/jobboard/seed.json");
    /** The server the app talks to now (serveSeedWith puts a new one in its place). */
    public ApiServer server;
    /** The network that was active when the test began, which setOnline(true) gives back. */
    private final NetworkInfo network;
    /** The seed data as served now, with every replacement made so far. */
    private String seed;

    public AppRunner() throws IOException {
        network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        server = startServer(SEED);
    }

    /** Starts an API server replacement with the given data on a free loopback port and points the app at it. */
    public static ApiServer startServer(Path seed) throws IOException {
        ApiServer server = new ApiServer(0, seed);
        server.start();
        System.setProperty("estekhdam.api.url", server.baseUrl());
        return server;
    }

    /** Stops the server and unbinds the network monitor, so that the next test's application binds it anew. */
    public void stop() {
        server.stop();
        NetworkMonitor.instance = null;
        NetworkMonitor.receivers.clear();
    }

    /** The monitor is a process-wide singleton that keeps its first application: binds it to this test's. */
    public static void bindNetworkMonitor() {
        NetworkMonitor.instance = null;
        NetworkMonitor.receivers.clear();
        NetworkMonitor.getInstance().initialize(new NetworkMonitorConfig.NetworkMonitorConfigBuilder(RuntimeEnvironment.getApplication()).build());
    }

    /** Serves the seed data with one more text replaced (the earlier replacements kept), from a new server. */
    public void serveSeedWith(String from, String to) throws IOException {
        if (seed == null) seed = Files.readString(SEED);
        assertTrue(from, seed.contains(from));
        seed = seed.replace(from, to);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, seed);
        server.stop();
        server = startServer(file);
    }

    /** The requests that reached the server so far whose text starts with the prefix, oldest first. */
    public List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(prefix)) found.add(r);
        }
        return found;
    }

    /** The latest request that reached the server whose text starts with the prefix. */
    public String lastRequest(String prefix) {
        List<String> found = requests(prefix);
        return found.get(found.size() - 1);
    }

    // ---- the user and the device

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    }

    /** A saved login, as the app keeps it after signing in. */
    public static void logIn(String token, int userId, int employer) {
        prefs().edit().putString("token", token).putInt("user_id", userId).putInt("employer", employer).commit();
    }

    /** A saved login of the seed data's candidate (user 1) or employer (user 2). */
    public static void logInSeedUser(boolean employer) {
        logIn(employer ? "Bearer employer-token" : "Bearer candidate-token", employer ? 2 : 1, employer ? 1 : 0);
    }

    /** Takes the network away or gives it back, and tells the app as the system does; then lets the time pass. */
    public void setOnline(boolean on, long settleMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? network : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(settleMillis);
    }

    public void setOnline(boolean on) throws InterruptedException {
        setOnline(on, 1000);
    }

    /** No network, and no word of it to the app: the device was offline before the screen opened. */
    public static void startOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    // ---- screens

    /** Starts the activity that the manifest names as launcher, as the launcher's intent does. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rendaren.estekhdam");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The launcher, the intro skipped: the start screen with its buttons. */
    public Activity launchAndSkipIntro() throws Exception {
        Activity activity = launch();
        idle(1500);
        clickText(activity.getWindow().getDecorView(), "\u0631\u062f \u06a9\u0631\u062f\u0646"); // the intro's skip
        idle(1800);
        return activity;
    }

    /** The launcher with the saved login: the start screen opens Home, as it does for a returning user. */
    public HomeActivity launchHome() throws Exception {
        Activity auth = launch();
        idle(1200);
        Intent intent = shadowOf(auth).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return openScreen(HomeActivity.class, intent);
    }

    /** The seed data's candidate or employer logged in, then the launcher: Home. */
    public HomeActivity launchHome(boolean employer) throws Exception {
        logInSeedUser(employer);
        return launchHome();
    }

    /** Starts the screen with the intent, then lets it load. */
    public static <T extends Activity> T openScreen(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Starts the screen with the plain intent that names it, as the drawer and the menus send it. */
    public static <T extends Activity> T openScreen(Class<T> screen) throws InterruptedException {
        return openScreen(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** What the activity started next: the screen's class name, the address the app's web page opens, the text a chooser shares, or the page's address; null for nothing. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        if (intent.getComponent() != null) return intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getComponent().getClassName();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        return String.valueOf(intent.getData());
    }

    // ---- time and fingers

    /** Lets time pass on the main thread (delays, animations) while network answers arrive. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks the view with the id, as a finger would, then lets the time pass. */
    public static void clickAndIdle(Activity activity, int id, long millis) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle(millis);
    }

    /** Clicks the shown view whose text is the given one, as a finger would. */
    public static void clickText(View view, String text) {
        View found = findText(view, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
    }

    public static void scrollToBottom(Activity activity) throws InterruptedException {
        scrollToBottom(activity.getWindow().getDecorView());
    }

    /** Scrolls the list (the scrollView below root) to its end, as a finger does. */
    public static void scrollToBottom(View root) throws InterruptedException {
        NestedScrollView scroll = root.findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        try {
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(scroll.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(1500);
    }

    public static void pullToRefresh(Activity activity) throws InterruptedException {
        pullToRefresh(activity.getWindow().getDecorView());
    }

    /**
     * A finger pulling the list (the refreshLayout below root) down from its top. Robolectric runs the spinner's
     * view animation without drawing it, so the view never hears that it ended: that last frame is delivered here.
     */
    public static void pullToRefresh(View root) throws InterruptedException {
        SwipeRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        ((NestedScrollView) root.findViewById(R.id.scrollView)).scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 1210, 0));
        assertTrue(layout.isRefreshing());
        idle(300);
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(1500);
    }

    // ---- what shows

    /** The texts of the shown text views, in tree order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The text of the text view with the id below parent (of parent itself for id 0). */
    public static String text(View parent, int id) {
        View view = id == 0 ? parent : parent.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views with the id in the tree below root (root included), in tree order. */
    public static List<View> viewsWithId(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(viewsWithId(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The popup window shown last (it may be closed by now), or null. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = latestPopup();
        assertTrue("a popup shows", popup != null && popup.isShowing());
        return popup;
    }

    /** The text of the view with the id in the popup that shows. */
    public static String popupText(int id) {
        return text(shownPopup().getContentView(), id);
    }

    /** The texts the popup that shows shows. */
    public static List<String> popupTexts() {
        return visibleTexts(shownPopup().getContentView());
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
