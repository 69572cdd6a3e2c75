/*
 * Robolectric tests that open the applied and flagged list screens and the employer's my-ads
 * fragment against the AppRunner's local server. They check the requests each screen sends, the
 * rows it binds, paging by ten, pull-to-refresh, offline warnings and empty states. start() builds
 * a fresh runner and logs the seed user in before each test, and stop() ends it afterwards.
 * Requests are read back as strings such as "GET applies/me?page=1". Rows are counted on the
 * adapter, so rows scrolled off screen count too.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Issue 8: the applied, flagged and my-ads lists, opened as the drawer, the account menu and the employer's tab open them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Empty-state message expected on the applied screen. It must match one of the texts visible
     * anywhere in the window exactly, not just inside the list.
     */
    private static final String NOTHING_SENT = "\u062a\u0627 \u06a9\u0646\u0648\u0646 \u0647\u06cc\u0686 \u0631\u0632\u0648\u0645\u0647 \u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f";
    /**
     * Empty-state message expected on the flagged screen, matched the same way against the whole
     * window's visible texts.
     */
    private static final String NOTHING_FLAGGED = "\u0647\u06cc\u0686 \u0622\u06af\u0647\u06cc \u0646\u0634\u0627\u0646 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a";
    /**
     * Built anew for each test. It holds the server whose request log the assertions read, and the
     * online switch that setOnline flips.
     */
    private AppRunner runner;
    private Application app;

    /**
     * Runs before each test: binds the network monitor, builds the runner and logs the seed user
     * in with the false flag. The my-ads tests log in again with true before opening the
     * employer's tab.
     */
    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRunner.bindNetworkMonitor();
        runner = new AppRunner();
        AppRunner.logInSeedUser(false);
    }

    /**
     * Stops the runner start() built, so no test reuses another's runner.
     */
    @After
    public void stop() {
        runner.stop();
    }

    // ---- applied (AppliedActivity)

    @Test
    public void appliedListShowsTheSentResumesAndARowOpensItsJob() throws Exception {
        // Opening the screen must send exactly one request, for page 1.
        AppliedActivity applied = AppRunner.openScreen(AppliedActivity.class);
        assertEquals(List.of("GET applies/me?page=1"), runner.requests("GET applies/me"));
        // Texts come back in display order, so index 0 is the first row's title.
        List<String> shown = AppRunner.visibleTexts(applied.findViewById(R.id.recyclerView));
        assertEquals("\u06a9\u0627\u0631\u0622\u0645\u0648\u0632 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc \u062c\u0627\u0648\u0627", shown.get(0));
        assertTrue(shown.toString(), shown.contains("\u062f\u0639\u0648\u062a \u0628\u0647 \u0645\u0635\u0627\u062d\u0628\u0647"));
        assertTrue(shown.toString(), shown.contains("\u062d\u0633\u0627\u0628\u062f\u0627\u0631 \u0627\u0631\u0634\u062f"));
        assertTrue(shown.toString(), shown.contains("\u0645\u0634\u0627\u0647\u062f\u0647 \u0634\u062f\u0647"));
        // recycled(list, 1, 0) binds item 1 and then rebinds the same row to item 0;
        // recycled(list, 0, 1) does the reverse. Item 0 must show its description and item 1 must
        // hide it. Visibility therefore has to be set on every bind: a row that keeps a stale
        // visibility from its previous item fails one of the two checks.
        RecyclerView list = applied.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, recycled(list, 1, 0).findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, recycled(list, 0, 1).findViewById(R.id.description).getVisibility());

        ((RecyclerView) applied.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent job = shadowOf(applied).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(9, job.getIntExtra("id", 0));
    }

    @Test
    public void appliedPullToRefreshReloadsPageOneOnlineAndWarnsOffline() throws Exception {
        // Pulling to refresh while online sends page 1 a second time.
        AppliedActivity applied = AppRunner.openScreen(AppliedActivity.class);
        AppRunner.pullToRefresh(applied);
        assertEquals(List.of("GET applies/me?page=1", "GET applies/me?page=1"), runner.requests("GET applies/me"));
        // Still two rows after the refresh: the reloaded page replaces the list. Appending it
        // would give four.
        assertEquals(2, rows(applied));

        // Offline, the refresh must send nothing (the count stays at two) and show the
        // internet-connection error popup instead.
        runner.setOnline(false);
        AppRunner.pullToRefresh(applied);
        assertEquals(2, runner.requests("GET applies/me").size());
        assertEquals(app.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
    }

    @Test
    public void appliedPagesByTenUntilAShortPage() throws Exception {
        // Builds ten more applies with ids 3 to 12 for user 1. Each entry ends in a comma, so the
        // last one joins onto the seeded entries that follow the array's opening bracket.
        StringBuilder more = new StringBuilder();
        int[] jobs = {1, 3, 4, 5, 6, 7, 8, 10, 11, 12};
        for (int i = 0; i < jobs.length; i++) more.append("{\"id\":").append(i + 3).append(",\"user_id\":1,\"job_id\":").append(jobs[i]).append(",\"status\":0},");
        // Splices the built entries in right after "applies":[, ahead of the seeded ones, by the
        // way serveSeedWith swaps its first text for its second.
        runner.serveSeedWith("\"applies\":[", "\"applies\":[" + more);
        AppliedActivity applied = AppRunner.openScreen(AppliedActivity.class);
        // Twelve applies in all with pages of ten: page 1 fills 10 rows and the first scroll
        // fetches page 2 with the last 2. That page is short, so the third scroll asks for nothing
        // and only two requests are logged.
        assertEquals(10, rows(applied));
        AppRunner.scrollToBottom(applied);
        assertEquals(12, rows(applied));
        AppRunner.scrollToBottom(applied);
        assertEquals(List.of("GET applies/me?page=1", "GET applies/me?page=2"), runner.requests("GET applies/me"));
    }

    @Test
    public void appliedEmptyShowsNothingSent() throws Exception {
        // Rewrites "user_id":1, to "user_id":3, in the served seed, so the logged-in user's
        // applies list comes back empty.
        runner.serveSeedWith("\"user_id\":1,", "\"user_id\":3,");
        AppliedActivity applied = AppRunner.openScreen(AppliedActivity.class);
        assertEquals(0, rows(applied));
        // Searches the whole decor view because the empty message is not a row of the recycler.
        assertTrue(AppRunner.visibleTexts(applied.getWindow().getDecorView()).contains(NOTHING_SENT));
    }

    @Test
    public void bothListsOpenedOfflineShowTheInternetErrorAndAskNothing() throws Exception {
        // Starts the app with no connection before either screen opens.
        AppRunner.startOffline();
        for (Class<? extends Activity> screen : List.of(AppliedActivity.class, FlaggedJobActivity.class)) {
            // Keeps the popup shown before this screen opens. The check that follows then needs a
            // new popup, not the one the previous screen in the loop left.
            PopupWindow before = AppRunner.latestPopup();
            AppRunner.openScreen(screen);
            assertTrue(AppRunner.latestPopup() != before && AppRunner.latestPopup().isShowing());
            assertEquals(app.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        }
        // No request at all reached the server from either screen while offline.
        assertEquals(List.of(), runner.server.requests);
    }

    // ---- flagged (FlaggedJobActivity)

    @Test
    public void flaggedListShowsTheFlaggedJobsAndOneUnflaggedThereIsGoneOnReturn() throws Exception {
        FlaggedJobActivity flagged = AppRunner.openScreen(FlaggedJobActivity.class);
        // One request on opening, for page 1 of the flagged jobs.
        assertEquals(List.of("GET jobs/flagged?page=1"), runner.requests("GET jobs/flagged"));
        List<String> shown = AppRunner.visibleTexts(flagged.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("\u0637\u0631\u0627\u062d \u0631\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc"));
        assertTrue(shown.toString(), shown.contains("\u0645\u0646\u0634\u06cc \u0648 \u0645\u0633\u0626\u0648\u0644 \u062f\u0641\u062a\u0631"));
        RecyclerView list = flagged.findViewById(R.id.recyclerView);
        // Same rebinding check as the applied list: specialText shows for item 0 and hides for
        // item 1, whichever item the row held before.
        assertEquals(View.VISIBLE, recycled(list, 1, 0).findViewById(R.id.specialText).getVisibility());
        assertEquals(View.GONE, recycled(list, 0, 1).findViewById(R.id.specialText).getVisibility());

        ((RecyclerView) flagged.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent open = shadowOf(flagged).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(15, open.getIntExtra("id", 0));
        // Opens the job screen with the very intent the list started and taps its favorite button.
        // The idle lets the unflag request finish before the screen closes.
        JobShowActivity job = AppRunner.openScreen(JobShowActivity.class, open);
        job.findViewById(R.id.appbarFavoriteButton).performClick();
        AppRunner.idle(1000);
        job.finish();
        // Robolectric does not carry a result between activities by itself, so the job screen's
        // result code and intent are handed to the flagged screen by hand.
        shadowOf(flagged).receiveResult(open, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        AppRunner.idle(500);
        // Two seeded flagged jobs (7 and 15) minus the one just unflagged leaves one row, and the
        // unflagged job's title is no longer shown.
        assertEquals(1, rows(flagged));
        assertFalse(AppRunner.visibleTexts(flagged.findViewById(R.id.recyclerView)).contains("\u0637\u0631\u0627\u062d \u0631\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc"));
    }

    @Test
    public void flaggedPagesByTenRefreshesAndShowsNothingFlaggedWhenEmpty() throws Exception {
        // Twelve flagged ids give pages of 10 and 2, as in the applied test. The third scroll
        // sends nothing after the short page. Pull-to-refresh then asks for page 1 again and cuts
        // the list back to 10 rows.
        runner.serveSeedWith("\"flagged\":[7,15]", "\"flagged\":[1,2,3,4,5,6,7,8,10,11,12,13]");
        FlaggedJobActivity flagged = AppRunner.openScreen(FlaggedJobActivity.class);
        assertEquals(10, rows(flagged));
        AppRunner.scrollToBottom(flagged);
        assertEquals(12, rows(flagged));
        AppRunner.scrollToBottom(flagged);
        AppRunner.pullToRefresh(flagged);
        assertEquals(List.of("GET jobs/flagged?page=1", "GET jobs/flagged?page=2", "GET jobs/flagged?page=1"), runner.requests("GET jobs/flagged"));
        assertEquals(10, rows(flagged));

        // The first argument must be the text the previous serveSeedWith put in, because the seed
        // keeps the earlier edit. Here the flagged list is emptied for a screen opened afresh.
        runner.serveSeedWith("\"flagged\":[1,2,3,4,5,6,7,8,10,11,12,13]", "\"flagged\":[]");
        FlaggedJobActivity empty = AppRunner.openScreen(FlaggedJobActivity.class);
        assertEquals(0, rows(empty));
        assertTrue(AppRunner.visibleTexts(empty.getWindow().getDecorView()).contains(NOTHING_FLAGGED));
    }

    // ---- my ads (the employer's MyJobsFragment)

    @Test
    public void myAdsListsTheEmployersJobsAndOpensTheirPagesOnTheSite() throws Exception {
        // Logs in again with the true flag, and the home screen is then launched with the my-ads
        // tab in its bottom navigation.
        AppRunner.logInSeedUser(true);
        HomeActivity home = runner.launchHome();
        // Waits 1500 ms after the tap so the fragment's first page can load.
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_my_ads, 1500);
        Fragment ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        // Only requires that page 1 was asked for at least once; the exact count is not pinned
        // here.
        assertTrue(runner.requests("GET jobs/me?page=1").size() >= 1);
        RecyclerView list = ads.requireView().findViewById(R.id.recyclerView);
        // Six items counted on the adapter, and the empty-state container is hidden because the
        // list is not empty.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, ads.requireView().findViewById(R.id.noFoundContainer).getVisibility());
        // Rebinding checks in both directions: item 3 shows specialText after the row held item 0,
        // and item 0 hides it after the row held item 3.
        assertEquals(View.VISIBLE, recycled(list, 0, 3).findViewById(R.id.specialText).getVisibility());
        assertEquals(View.GONE, recycled(list, 3, 0).findViewById(R.id.specialText).getVisibility());

        // The first row's title view carries the job id as its tag. The applicants URL started by
        // the click must contain that id, URL-encoded inside the url parameter.
        TextView first = list.getChildAt(0).findViewById(R.id.myJobsTitleText);
        list.getChildAt(0).performClick();
        String applicants = AppRunner.nextStarted(home);
        assertTrue(applicants, applicants.contains("url=https%3A%2F%2Fjobboard.example%2Femployer%2Fjob%2F" + first.getTag() + "%2Fapplicants"));
        // The app bar's create button starts the site's job-creation page, checked the same way
        // inside the url parameter.
        home.findViewById(R.id.appbarCreateButton).performClick();
        assertTrue(AppRunner.nextStarted(home).contains("url=https%3A%2F%2Fjobboard.example%2Femployer%2Fjob%2Fcreate"));
    }

    @Test
    public void myAdsPagesRefreshesAndShowsTheEmptyState() throws Exception {
        // Inserts "employer_id":2 before each "company": in the served seed. Employer 2 then has
        // enough jobs to fill several pages.
        runner.serveSeedWith("\"company\":\"", "\"employer_id\":2,\"company\":\"");
        AppRunner.logInSeedUser(true);
        HomeActivity home = runner.launchHome();
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_my_ads, 1500);
        Fragment ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        RecyclerView list = ads.requireView().findViewById(R.id.recyclerView);
        // Paging by ten: 10, then 20, then 26, the last page holding only 6.
        assertEquals(10, list.getAdapter().getItemCount());
        AppRunner.scrollToBottom(ads.requireView());
        assertEquals(20, list.getAdapter().getItemCount());
        AppRunner.scrollToBottom(ads.requireView());
        assertEquals(26, list.getAdapter().getItemCount());
        // After the short page, a further scroll must not add any jobs/me request, so the count is
        // taken first and compared afterwards.
        int pages = runner.requests("GET jobs/me").size();
        AppRunner.scrollToBottom(ads.requireView());
        assertEquals(pages, runner.requests("GET jobs/me").size());
        // Refresh drops back to the first 10 items, and the last jobs/me request logged is page 1.
        AppRunner.pullToRefresh(ads.requireView());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("GET jobs/me?page=1", runner.lastRequest("GET jobs/me"));

        // Moves those jobs to employer 3, so a freshly launched home screen gets no jobs. The
        // fragment then shows its empty container and hides the recycler.
        runner.serveSeedWith("\"employer_id\":2,", "\"employer_id\":3,");
        home = runner.launchHome();
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_my_ads, 1500);
        ads = home.getSupportFragmentManager().findFragmentByTag("myAdsFragment");
        assertEquals(View.VISIBLE, ads.requireView().findViewById(R.id.noFoundContainer).getVisibility());
        assertEquals(View.GONE, ads.requireView().findViewById(R.id.recyclerView).getVisibility());
    }

    // ---- helpers

    private static int rows(Activity activity) {
        // Counts the adapter's items, not the laid-out children, so rows scrolled off screen are
        // included.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** A row of the list bound to the item at first, then bound again to the item at then, as scrolling reuses rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View recycled(RecyclerView list, int first, int then) {
        // Works on the adapter directly, with no layout pass. The holder is made for the view type
        // of first and then bound twice, which is how a scrolled row is reused. Raw types are used
        // because the adapter's holder type is not known here.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(row, first);
        adapter.bindViewHolder(row, then);
        return row.itemView;
    }
}
