/*
 * Drives HomeActivity's search and suggest tabs under Robolectric against the local server that
 * AppRunner runs, and checks both what the screens show and which requests reach that server. Each
 * test calls home() to save a login and open Home, then finds the fragments by tag, clicks views
 * and idles so queued work and network replies land before it asserts. The runner is built fresh
 * in start() and stopped in stop(), so each test reads request counts through its own runner.
 * Helpers drive the filter dialog, its searchable spinners and the cooperation checklist, and two
 * helpers reach private fields by reflection.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.viewmodel.SearchViewModel;

/** Issue 6: Home's search and suggest tabs against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * A fresh runner per test; tests read its request log and, in some cases, stop its server or
     * reach into it by reflection.
     */
    private AppRunner runner;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRunner.bindNetworkMonitor();
        runner = new AppRunner();
    }

    @After
    public void stop() {
        // JUnit runs this even after a failed assertion, so each test's runner is always stopped.
        runner.stop();
    }

    // ---- search tab

    @Test
    public void searchTabListsTheLatestJobsAndARowOpensItsJob() throws Exception {
        HomeActivity home = home("candidate-token");
        // The first jobs/list request Home sends must ask for page 1 in latest order; get(0) is
        // the earliest matching entry in the runner's log.
        assertTrue(runner.requests("GET jobs/list?").get(0).contains("page=1&sort=latest"));
        RecyclerView list = search(home).requireView().findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633 \u0641\u0631\u0627\u0646\u062a\u200c\u0627\u0646\u062f", AppRunner.text(first, R.id.homeRecyclerViewText));
        assertEquals("\u06f2\u06f0 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u062a\u0648\u0645\u0627\u0646", AppRunner.text(first, R.id.salaryText));
        // Rows 0 and 1 differ in the special label: the first hides it and the second shows it,
        // following the server's data.
        assertEquals(View.GONE, first.findViewById(R.id.specialText).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.specialText).getVisibility());

        first.performClick();
        // Robolectric records the started intent instead of launching the screen; the row's job id
        // travels as the int extra "id".
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(26, started.getIntExtra("id", 0));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageUntilAShortOne() throws Exception {
        HomeActivity home = home("candidate-token");
        Fragment search = search(home);
        RecyclerView list = search.requireView().findViewById(R.id.recyclerView);
        AppRunner.scrollToBottom(search.requireView());
        assertEquals(20, list.getAdapter().getItemCount());
        AppRunner.scrollToBottom(search.requireView());
        assertEquals(23, list.getAdapter().getItemCount());
        AppRunner.scrollToBottom(search.requireView());
        assertEquals(3, runner.requests("GET jobs/list?").size());
    }

    @Test
    public void pullToRefreshReloadsOnlineAndWarnsOffline() throws Exception {
        HomeActivity home = home("candidate-token");
        Fragment search = search(home);
        AppRunner.pullToRefresh(search.requireView());
        // Two page-1 requests: the one Home made on opening and the refresh.
        assertEquals(2, runner.requests("GET jobs/list?page=1&").size());

        // Going offline shows a popup of its own; dismissing it means the isShowing check below
        // only passes if the offline refresh opens a new one.
        runner.setOnline(false, 1500);
        AppRunner.latestPopup().dismiss();
        AppRunner.pullToRefresh(search.requireView());
        // Offline, the refresh sends nothing, so the count stays at 2.
        assertEquals(2, runner.requests("GET jobs/list?page=1&").size());
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
    }

    @Test
    public void aSearchTheServerCannotAnswerIsKeptAsTheFailure() throws Exception {
        HomeActivity home = home("candidate-token");
        Fragment search = search(home);
        // With the server gone the refresh request fails. A ViewModelProvider scoped to the
        // fragment returns the same SearchViewModel the fragment holds, and its repository keeps
        // the failure in jobsSearchError.
        runner.server.stop();
        AppRunner.pullToRefresh(search.requireView());
        assertNotNull(new ViewModelProvider(search).get(SearchViewModel.class).repository.jobsSearchError.getValue());
    }

    @Test
    public void sortPopupAppliesTheChosenOrderAndTitlesTheAppBar() throws Exception {
        HomeActivity home = home("candidate-token");
        home.findViewById(R.id.appbarSortButton).performClick();
        PopupWindow sort = AppRunner.latestPopup();
        assertTrue(sort.isShowing());
        ((RadioGroup) sort.getContentView().findViewById(R.id.sortRadioGroup)).check(R.id.relevantRadio);
        sort.getContentView().findViewById(R.id.sortApplyButton).performClick();
        // The wait covers the new page-1 request and the redraw of the list and the app bar title.
        AppRunner.idle(1000);

        assertFalse(sort.isShowing());
        assertEquals("\u0645\u0631\u062a\u0628\u0637 \u062a\u0631\u06cc\u0646 \u0622\u06af\u0647\u06cc \u0628\u0647 \u0634\u0645\u0627", AppRunner.text(home.findViewById(R.id.searchFragmentAppbar), R.id.appbarSearchTitlePage));
        // The new order goes out as sort=relevant, starting again from page 1, and the first row
        // becomes the job the server ranks first.
        assertTrue(runner.lastRequest("GET jobs/list?").contains("page=1&sort=relevant"));
        RecyclerView list = search(home).requireView().findViewById(R.id.recyclerView);
        assertEquals("\u0647\u0645\u200c\u0628\u0646\u06cc\u0627\u0646\u200c\u06af\u0630\u0627\u0631 \u0641\u0646\u06cc", AppRunner.text(list.getChildAt(0), R.id.homeRecyclerViewText));
    }

    @Test
    public void nearestAsksForTheLocationPermissionAndSearchesFromTheDevicePlace() throws Exception {
        Location shiraz = new Location(LocationManager.GPS_PROVIDER);
        shiraz.setLatitude(29.5918);
        shiraz.setLongitude(52.5837);
        shiraz.setTime(System.currentTimeMillis());
        // The location is fed to the shadow LocationManager before Home opens, so the shadow
        // already holds it when the app asks for the device location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(shiraz);
        HomeActivity home = home("candidate-token");
        home.findViewById(R.id.appbarSortButton).performClick();
        PopupWindow sort = AppRunner.latestPopup();
        ((RadioGroup) sort.getContentView().findViewById(R.id.sortRadioGroup)).check(R.id.nearestRadio);
        sort.getContentView().findViewById(R.id.sortApplyButton).performClick();
        AppRunner.idle(500);
        // Choosing nearest first shows an explanation popup; its allow button triggers the runtime
        // permission request, which the shadow records with request code 124.
        AppRunner.latestPopup().getContentView().findViewById(R.id.allowButton).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(124, shadowOf(home).getLastRequestedPermission().requestCode);

        // Robolectric never answers a permission request by itself, so the test grants the
        // permission and then delivers the result to Home by hand with the same request code.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        home.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppRunner.idle(1500);
        // The coordinates appear in the request exactly as set on the Location, next to
        // sort=nearest.
        assertTrue(runner.lastRequest("GET jobs/list?"), runner.lastRequest("GET jobs/list?").contains("sort=nearest") && runner.lastRequest("GET jobs/list?").contains("lat=29.5918&lng=52.5837"));
        RecyclerView list = search(home).requireView().findViewById(R.id.recyclerView);
        assertEquals("\u062a\u06a9\u0646\u0633\u06cc\u0646 \u062a\u0639\u0645\u06cc\u0631\u0627\u062a \u0645\u06a9\u0627\u0646\u06cc\u06a9", AppRunner.text(list.getChildAt(0), R.id.homeRecyclerViewText));
    }

    @Test
    public void filterDialogAppliesStateCategoryAndCooperationAsChips() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        // The location spinner's first row must be the all-states entry; the category spinner's
        // first row is not checked.
        pick(home, filter.findViewById(R.id.filterLocationSpinner), "\u062a\u0647\u0631\u0627\u0646", home.getString(R.string.all_states));
        pick(home, filter.findViewById(R.id.filterCategorySpinner), "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc", null);
        chooseCooperation(filter, true, "\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc");
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);

        assertFalse(filter.isShowing());
        String sent = runner.lastRequest("GET jobs/list?");
        // The chosen state, category and type go out as the ids the server uses for them:
        // state_id=1, category_id=11 and contracts[]=3.
        assertTrue(sent, sent.contains("state_id=1") && sent.contains("category_id=11") && sent.contains("contracts[]=3"));
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("\u062a\u0648\u0633\u0639\u0647\u200c\u062f\u0647\u0646\u062f\u0647 \u0628\u06a9\u200c\u0627\u0646\u062f \u067e\u0627\u06cc\u062a\u0648\u0646", AppRunner.text(list.getChildAt(0), R.id.homeRecyclerViewText));
        // Each filter becomes a chip, in the order state, category, type, and the counter shows
        // the number of chips.
        assertEquals(List.of("\u062a\u0647\u0631\u0627\u0646", "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc", "\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc"),
                AppRunner.visibleTexts(root.findViewById(R.id.filtersContainer)));
        assertEquals("3", AppRunner.text(root, R.id.filterCount));
    }

    @Test
    public void allStatesClearsTheStateFilter() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        pick(home, filter.findViewById(R.id.filterLocationSpinner), "\u0641\u0627\u0631\u0633", null);
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);
        // Picking a state first sends state_id=3, so the all-states choice below has a state to
        // clear.
        assertTrue(runner.lastRequest("GET jobs/list?").contains("state_id=3"));

        filter = openFilter(home, root);
        pick(home, filter.findViewById(R.id.filterLocationSpinner), home.getString(R.string.all_states), null);
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);
        // The pattern matches state_id followed by a digit 1 to 9, so state_id=0 or no state_id at
        // all passes.
        assertFalse(runner.lastRequest("GET jobs/list?"), runner.lastRequest("GET jobs/list?").matches(".*state_id=[1-9].*"));
        // With no filter left the filter bar is hidden and the unfiltered first page of 10 comes
        // back.
        assertEquals(View.GONE, root.findViewById(R.id.searchFiltersContainer).getVisibility());
        assertEquals(10, ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void cooperationChecklistAddKeepsAndCloseDiscards() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        // Ticking a type and then closing discards it: the button text stays at the
        // choose_option_dash string.
        chooseCooperation(filter, false, "\u062a\u0645\u0627\u0645 \u0648\u0642\u062a");
        assertEquals(home.getString(R.string.choose_option_dash), AppRunner.text(filter.findViewById(R.id.filterCooperationTypeButton), 0));
        // Adding two types joins both labels on the button with " - ".
        chooseCooperation(filter, true, "\u067e\u0627\u0631\u0647 \u0648\u0642\u062a", "\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc");
        assertEquals("\u067e\u0627\u0631\u0647 \u0648\u0642\u062a - \u062f\u0648\u0631\u06a9\u0627\u0631\u06cc", AppRunner.text(filter.findViewById(R.id.filterCooperationTypeButton), 0));
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);

        // part-time or remote: exactly ten jobs, so page 2 is asked for, comes back empty and ends paging
        assertTrue(runner.lastRequest("GET jobs/list?"), runner.lastRequest("GET jobs/list?").contains("category_id=0&contracts[]=2&contracts[]=3&lat"));
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        Fragment search = search(home);
        AppRunner.scrollToBottom(search.requireView());
        AppRunner.scrollToBottom(search.requireView());
        assertEquals(10, list.getAdapter().getItemCount());
        // Only two requests carry contracts[]=2, page 1 and the empty page 2; the second scroll
        // sends none, so an empty page stops paging as a short one does.
        assertEquals(2, runner.requests("GET jobs/list?").stream().filter(r -> r.contains("contracts[]=2")).count());
    }

    @Test
    public void aChecklistLeftWithBackKeepsEachTickedTypeOnce() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        chooseCooperation(filter, true, "\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc");
        filter.findViewById(R.id.filterCooperationTypeButton).performClick();
        AppRunner.idle(500);
        // A full back press needs both the down and the up event; both go to the checklist, which
        // is the latest dialog.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRunner.idle(500);
        // With no rows given, this reopens the checklist and adds whatever is ticked; the single
        // chip and single contracts[]=3 show the type was not added twice.
        chooseCooperation(filter, true);
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);
        assertEquals(List.of("\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc"), AppRunner.visibleTexts(root.findViewById(R.id.filtersContainer)));
        assertTrue(runner.lastRequest("GET jobs/list?"), runner.lastRequest("GET jobs/list?").contains("category_id=0&contracts[]=3&lat"));
    }

    @Test
    public void aChipCloseRemovesItsFilterAndRemoveAllClearsEvery() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        ((TextView) filter.findViewById(R.id.filterSearchInput)).setText("\u062d\u0633\u0627\u0628\u062f\u0627\u0631");
        // A title text plus a state gives two matches.
        pick(home, filter.findViewById(R.id.filterLocationSpinner), "\u0627\u0635\u0641\u0647\u0627\u0646", null);
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        ViewGroup chips = root.findViewById(R.id.filtersContainer);
        // Chip 1 is the state chip, after the title chip; closing it runs the search again with
        // only the title, which matches 3 jobs.
        chips.getChildAt(1).findViewById(R.id.filterCloseButton).performClick();
        AppRunner.idle(1500);
        assertEquals(List.of("\u062d\u0633\u0627\u0628\u062f\u0627\u0631"), AppRunner.visibleTexts(chips));
        assertEquals("1", AppRunner.text(root, R.id.filterCount));
        assertEquals(3, list.getAdapter().getItemCount());

        filter = openFilter(home, root);
        // Remove-all clears every chip, hides the counter and sends an empty title with state and
        // category 0, bringing back the first page of 10.
        filter.findViewById(R.id.removeAllFilters).performClick();
        AppRunner.idle(1500);
        assertEquals(0, chips.getChildCount());
        assertEquals(View.GONE, root.findViewById(R.id.filterCount).getVisibility());
        assertTrue(runner.lastRequest("GET jobs/list?"), runner.lastRequest("GET jobs/list?").contains("title=&state_id=0&category_id=0&lat"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void noMatchShowsTheNotFoundPanel() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        Dialog filter = openFilter(home, root);
        ((TextView) filter.findViewById(R.id.filterSearchInput)).setText("zzzz");
        // A title no job contains gives an empty result, which swaps the list for the not-found
        // panel.
        filter.findViewById(R.id.filterButton).performClick();
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.noFoundContainer).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void slidersFillOnceAndASlideOpensWhatItsUrlNames() throws Exception {
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.homeSliderLayout1).getVisibility());
        // sliderCount reads the slider adapter's page count; the 3 slides come from the first
        // sliders request.
        assertEquals(3, sliderCount(root));
        // An offline-online cycle fetches the sliders again (2 requests), yet the count stays 3,
        // so the second answer adds no slides.
        runner.setOnline(false, 1500);
        runner.setOnline(true, 1500);
        assertEquals(2, runner.requests("GET jobs/sliders").size());
        assertEquals(3, sliderCount(root));

        List<View> slides = AppRunner.viewsWithId(root.findViewById(R.id.slider), R.id.slideImage);
        // Every slide is clicked; the loop then drains each recorded start until the shadow
        // returns null.
        for (View slide : slides) slide.performClick();
        List<String> opened = new ArrayList<>();
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            // An intent without a component is recorded by its action, others by class and id
            // extra, where 0 means the extra was absent or 0.
            opened.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName() + " " + i.getIntExtra("id", 0));
        }
        // One slide opens JobShowActivity with id 1 and one opens EditResumeActivity without an
        // id.
        assertTrue(opened.toString(), opened.contains(JobShowActivity.class.getName() + " 1"));
        assertTrue(opened.toString(), opened.contains(EditResumeActivity.class.getName() + " 0"));
    }

    @Test
    public void anInvalidTokenIsClearedAndTheLoginOpens() throws Exception {
        HomeActivity home = home("revoked-token");
        // The token is overwritten with an empty string rather than removed, since a removed key
        // would read back as the null default.
        assertEquals("", AppRunner.prefs().getString("token", null));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
    }

    /** SearchFragment's reconnect reload fetches the categories while they are missing (it tested the states). */
    @Test
    public void reconnectingLoadsTheCategoriesTheFirstLoadMissed() throws Exception {
        // Taking the token out of the server's map makes requests with it fail until it is put
        // back; the states still load once, but the categories do not, so the category spinner has
        // no adapter.
        Map<String, Integer> tokens = serverTokens();
        Integer id = tokens.remove("candidate-token");
        HomeActivity home = home("candidate-token");
        View root = search(home).requireView();
        assertEquals(1, runner.requests("GET list/states").size());
        Dialog filter = openFilter(home, root);
        assertNull(((Spinner) filter.findViewById(R.id.filterCategorySpinner)).getAdapter());
        filter.findViewById(R.id.backButton).performClick();
        AppRunner.idle(500);
        // With the token restored, the reconnect reload asks only for what is missing: states stay
        // at one request, categories reach two, and the spinner gets its adapter.
        tokens.put("candidate-token", id);
        runner.setOnline(false, 1500);
        runner.setOnline(true, 1500);
        assertEquals(1, runner.requests("GET list/states").size());
        assertEquals(2, runner.requests("GET filters/categories").size());
        filter = openFilter(home, root);
        assertNotNull(((Spinner) filter.findViewById(R.id.filterCategorySpinner)).getAdapter());
    }

    // ---- suggest tab

    @Test
    public void suggestTabListsSuggestedJobsPagesAndARowOpensItsJob() throws Exception {
        // Job preferences are saved on the server before Home opens, so the suggest tab has
        // categories and skills to match.
        putJson("PUT", "profile/update/job-preference-info", "{\"good_jobs\":[\"11\",\"12\",\"13\",\"21\",\"22\",\"31\",\"32\",\"41\",\"42\"],\"skills\":[\"1\"]}");
        HomeActivity home = home("candidate-token");
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_resume, 2000);
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 2000);
        Fragment suggest = home.getSupportFragmentManager().findFragmentByTag("suggestFragment");
        View root = suggest.requireView();
        assertTrue(runner.lastRequest("GET jobs/list/suggest").contains("page=1&type=3"));
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, root.findViewById(R.id.noFoundContainer).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        AppRunner.scrollToBottom(suggest.requireView());
        // Suggestions page like search: one scroll to the bottom adds a second page of 10.
        assertEquals(20, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(JobShowActivity.class.getName(), started.getComponent().getClassName());
        // The expected id is read from the tag on the row's title view, so the check holds for
        // whichever job comes first.
        assertEquals(Integer.parseInt(String.valueOf(list.getChildAt(0).findViewById(R.id.homeRecyclerViewText).getTag())), started.getIntExtra("id", 0));
    }

    @Test
    public void suggestRefreshReloadsOnlineAndWarnsOffline() throws Exception {
        HomeActivity home = home("candidate-token");
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 2000);
        Fragment suggest = home.getSupportFragmentManager().findFragmentByTag("suggestFragment");
        AppRunner.pullToRefresh(suggest.requireView());
        // Two page-1 suggest requests: the one made when the tab opened and the refresh.
        assertEquals(2, runner.requests("GET jobs/list/suggest?page=1").size());
        runner.setOnline(false, 1500);
        // Going offline shows the internet error popup at once; it is dismissed so that the
        // offline refresh has to open a new one.
        assertEquals(home.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
        AppRunner.latestPopup().dismiss();
        AppRunner.pullToRefresh(suggest.requireView());
        // Offline, the refresh sends nothing.
        assertEquals(2, runner.requests("GET jobs/list/suggest?page=1").size());
        assertTrue(AppRunner.latestPopup().isShowing());
        assertEquals(home.getString(R.string.error_internet_connection), AppRunner.popupText(R.id.error));
    }

    @Test
    public void suggestTabWithoutCategoriesOrSkillsShowsNothingFound() throws Exception {
        // No preferences are saved here, unlike the listing test, so the suggest tab has nothing
        // to match.
        HomeActivity home = home("candidate-token");
        AppRunner.clickAndIdle(home, R.id.bottom_navigation_suggest, 2000);
        View root = home.getSupportFragmentManager().findFragmentByTag("suggestFragment").requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.noFoundContainer).getVisibility());
    }

    // ---- helpers

    /** A logged-in candidate opening Home, as AuthActivity does with a saved token. */
    private HomeActivity home(String token) throws InterruptedException {
        // The token is saved with the "Bearer " prefix, the same form putJson sends in its
        // Authorization header.
        AppRunner.logIn("Bearer " + token, 1, 0);
        AppRunner.prefs().edit().putString("fcmToken", "fcm").apply();
        HomeActivity home = AppRunner.openScreen(HomeActivity.class);
        // The 500 ms idle lets Home's first requests and fragments settle before the caller reads
        // them.
        AppRunner.idle(500);
        return home;
    }

    private static Fragment search(HomeActivity home) {
        // findFragmentByTag gives null until Home has added the fragment, so callers use this only
        // after home().
        return home.getSupportFragmentManager().findFragmentByTag("searchFragment");
    }

    private static Dialog openFilter(HomeActivity home, View root) throws InterruptedException {
        // Asserting that the dialog shows keeps a click that opens nothing from passing on an
        // older, closed dialog returned by getLatestDialog.
        root.findViewById(R.id.floatFilterButton).performClick();
        AppRunner.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the spinner, checks the first row its list shows, then taps the row with the given text. */
    private static void pick(Activity activity, View spinner, String row, String firstRow) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP touch at (1,1) is dispatched, and the spinner's searchable list opens
        // from it.
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRunner.idle(500);
        // The list is a platform DialogFragment under the tag "TAG" in the activity's framework
        // FragmentManager, not the androidx one.
        Dialog list = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG")).getDialog();
        ListView rows = list.findViewById(R.id.searchableListView);
        if (firstRow != null) assertEquals(firstRow, String.valueOf(rows.getItemAtPosition(0)));
        for (int i = 0; i < rows.getCount(); i++) {
            if (row.equals(String.valueOf(rows.getItemAtPosition(i)))) {
                // performItemClick takes the on-screen child, whose index is the row position
                // minus the first visible position; for example, row 12 with row 10 at the top is
                // child 2.
                rows.performItemClick(rows.getChildAt(i - rows.getFirstVisiblePosition()), i, rows.getItemIdAtPosition(i));
                AppRunner.idle(500);
                return;
            }
        }
        // Reached only when no row's text equals the wanted one.
        throw new AssertionError("no row " + row);
    }

    /** Opens the cooperation-type checklist, ticks the rows, then adds (or closes). */
    private static void chooseCooperation(Dialog filter, boolean add, String... rows) throws InterruptedException {
        filter.findViewById(R.id.filterCooperationTypeButton).performClick();
        AppRunner.idle(500);
        Dialog checklist = ShadowDialog.getLatestDialog();
        // Rows are found by their text anywhere in the checklist's window; with no rows nothing is
        // ticked and only the closing button matters.
        for (String row : rows) AppRunner.clickText(checklist.getWindow().getDecorView(), row);
        // add keeps the ticks through addButton; otherwise sortCloseButton closes the checklist
        // and discards them.
        checklist.findViewById(add ? R.id.addButton : R.id.sortCloseButton).performClick();
        AppRunner.idle(500);
        assertFalse(checklist.isShowing());
    }

    private static int sliderCount(View root) throws Exception {
        Object slider = root.findViewById(R.id.slider);
        // The private mSliderAdapter field is read by reflection and its public getCount is
        // called; if the field is renamed, getDeclaredField throws NoSuchFieldException and the
        // calling test fails.
        Field adapter = slider.getClass().getDeclaredField("mSliderAdapter");
        adapter.setAccessible(true);
        Object pages = adapter.get(slider);
        return (Integer) pages.getClass().getMethod("getCount").invoke(pages);
    }

    /** The server's live tokens (a session the server revokes and restores). */
    @SuppressWarnings("unchecked")
    private Map<String, Integer> serverTokens() throws Exception {
        // Reflection reaches the server's private store and its tokens map; the field's own map is
        // returned, so removing or putting a token changes what the server holds while the test
        // runs.
        Field store = runner.server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(runner.server);
        Field tokens = data.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        return (Map<String, Integer>) tokens.get(data);
    }

    /** The candidate changing the profile from another device (the site). */
    private void putJson(String method, String path, String json) throws Exception {
        // A direct HTTP call to the same server, bypassing the app, made with the candidate's
        // bearer token.
        HttpURLConnection c = (HttpURLConnection) new URL(runner.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer candidate-token");
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written and its stream closed before getResponseCode, which completes the
        // request and waits for the reply.
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        assertEquals(200, c.getResponseCode());
    }
}
