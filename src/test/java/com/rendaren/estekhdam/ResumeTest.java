/*
 * Robolectric tests for the candidate's profile tab in HomeActivity, the four-tab
 * EditResumeActivity and SelectLocationOnMapActivity, run against the AppRunner's local server.
 * Before each test the session is written straight into shared preferences; after it the server
 * stops and the static network monitor is cleared. Each test drives the screens through clicks,
 * typed text and hand-delivered activity and permission results. It checks the request log by
 * prefix and reads the server's stored profile back through the same IProfile API (saved()). Timed
 * idles let background work and posted callbacks settle before each assertion.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;
import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity;
import com.rendaren.estekhdam.activities.WebViewShowActivity;
import com.rendaren.estekhdam.api.IAuth;
import com.rendaren.estekhdam.api.IProfile;
import com.rendaren.estekhdam.model.ProfileModel;
import com.rendaren.estekhdam.model.UserRegisterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import a7.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.network.NetworkMonitor;
import app.profile.contactinfo.BasicInfoFragment;
import app.profile.contactinfo.EditContactInfoFragment;
import app.profile.contactinfo.EditProfileJobResumeFragment;
import app.profile.contactinfo.ProfileJobPreferenceFragment;

/** Issue 9: the profile tab, the resume editor with its four tabs, and the location picker. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Stored with its "Bearer " prefix, the same form logInNewCandidate writes for a registered
     * user.
     */
    private static final String TOKEN = "Bearer candidate-token";
    private AppRunner runner;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The runner's server must exist before logIn, and before any screen or API call in a
        // test.
        runner = new AppRunner();
        logIn(TOKEN, 1);
    }

    @After
    public void stop() {
        // NetworkMonitor.instance is static, so without this reset it would carry over into the
        // next test in the same JVM.
        runner.server.stop();
        NetworkMonitor.instance = null;
    }

    // ---- helpers

    private SharedPreferences prefs() {
        // Preference file the session is written to. The tests also read resume_percent, good_jobs
        // and user_skills back from it.
        return app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    }

    private void logIn(String token, int userId) {
        // commit() writes synchronously, so the token, user id and employer flag 0 are in place
        // before the next screen or API call reads them.
        prefs().edit().putString("token", token).putInt("user_id", userId).putInt("employer", 0).commit();
    }

    /** A new candidate through the API: nothing but name, mobile and city, so the resume is not complete. */
    private void logInNewCandidate() throws Exception {
        // Registers through the real auth API with only a name, mobile, password and city, so the
        // profile is incomplete. The returned token is stored with user id 3.
        String token = ServiceFactory.INSTANCE.create(IAuth.class)
                .register(new UserRegisterModel("\u0633\u0627\u0631\u0627", "09123456789", "123456", 1, (byte) 0, new ArrayList<>()))
                .execute().body().getData().getToken();
        logIn("Bearer " + token, 3);
    }

    /** What the server holds now, as the editor reads it. */
    private ProfileModel saved() throws Exception {
        // Reads the profile with whatever token is currently stored, so after logInNewCandidate it
        // reads the new user's profile.
        return ServiceFactory.INSTANCE.create(IProfile.class).getUserProfileInfo(prefs().getString("token", null))
                .execute().body().getData().getProfile();
    }

    private List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        // Holds the list's lock while scanning, because the server may append requests from its
        // own thread during the read.
        synchronized (runner.server.requests) {
            for (String r : runner.server.requests) if (r.startsWith(prefix)) found.add(r);
        }
        return found;
    }

    private HomeActivity home() throws Exception {
        // The auth screen starts the home screen itself. Robolectric only records that intent, so
        // the home activity is built from it after the 1200 ms idle.
        Activity auth = runner.launch();
        AppRunner.idle(1200);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        AppRunner.idle(1500);
        return home;
    }

    private EditResumeActivity editor(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume. The 1500 ms idle lets the profile/edit load fill
        // the tabs.
        EditResumeActivity editor = Robolectric.buildActivity(EditResumeActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        return editor;
    }

    private EditResumeActivity editor() throws InterruptedException {
        return editor(new Intent(app, EditResumeActivity.class));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(EditResumeActivity editor, Class<T> kind) {
        // Returns the first attached fragment of the given class. It fails the test if the pager
        // has not attached that tab.
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return (T) f;
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static int currentTab(EditResumeActivity editor) {
        return ((ViewPager) editor.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String selected(View root, int id) {
        // String.valueOf turns a missing selection into "null" instead of throwing.
        return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem());
    }

    private static PopupWindow popup() {
        // The latest popup may be one already dismissed, so callers that need a visible one check
        // isShowing themselves.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> popupTexts() {
        // Fails unless the latest popup exists and is still showing, then returns every visible
        // text in it.
        assertTrue("a popup shows", popup() != null && popup().isShowing());
        return AppRunner.visibleTexts(popup().getContentView());
    }

    private static void touch(View view) {
        // A lone ACTION_UP at (0, 0), with no down event before it. The searchable spinners open
        // their list dialog on this, as the following picks expect.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps the row of the shown searchable dialog whose text is the given one. */
    private static void pickInDialog(String row) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a list dialog shows", dialog != null && dialog.isShowing());
        ListView list = dialog.findViewById(R.id.searchableListView);
        Adapter adapter = list.getAdapter();
        // Builds each row's view fresh from the adapter and matches on its visible texts. The
        // tapped row is therefore the one a user would see, not just an item with an equal value.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            if (AppRunner.visibleTexts(view).contains(row)) {
                // the list holds at that row what it shows there (a city with its "-city" tag)
                assertTrue(String.valueOf(list.getItemAtPosition(i)).startsWith(row));
                // Clicks with the adapter's own item id, then idles 300 ms so the dialog can close
                // and the choice can reach the form.
                list.performItemClick(view, i, adapter.getItemId(i));
                AppRunner.idle(300);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static List<String> chips(View root, int container) {
        // Visible texts of the container's chips, in layout order; the tests compare them as
        // ordered lists.
        return AppRunner.visibleTexts(root.findViewById(container));
    }

    /** The permission pop-up's allow button, then the system's grant, as the user answers both. */
    private static void allowAndGrant(Activity activity, String permission, int requestCode) {
        // Taps the app's own explanation popup first. Only that tap should ask the system, which
        // is why the last request is read right after it.
        popup().getContentView().findViewById(R.id.allowButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertEquals(permission, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the grant is recorded on the shadow
        // application and the result callback is called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private void goOffline() {
        // Drops the active network without a broadcast. Only connectivity checks made after this
        // see offline, which is enough for a screen opened next.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    // ---- profile tab

    @Test
    public void resumeTabShowsTheProfileAndSavesWhatTheOtherTabsRead() throws Exception {
        // the messaging stand-in keeps the first application's context for the whole run
        SharedPreferences messaging = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", Context.MODE_PRIVATE);
        // Cleared first so topics saved by an earlier test cannot satisfy the containsAll check
        // below.
        messaging.edit().clear().commit();
        HomeActivity home = home();
        home.findViewById(R.id.bottom_navigation_resume).performClick();
        AppRunner.idle(1500);
        View root = home.getSupportFragmentManager().findFragmentByTag("profileFragment").getView();
        // The tab loads the profile details exactly once when shown.
        assertEquals(1, requests("GET profile/details").size());
        assertEquals("\u0639\u0644\u06cc \u0631\u0636\u0627\u06cc\u06cc", text(root, R.id.fullName));
        assertEquals("(\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f)", text(root, R.id.specialization));
        assertEquals("jobboard.example/cv/ali-rezaei", text(root, R.id.profileUrl));
        assertTrue(text(root, R.id.educations).contains("\u062f\u0627\u0646\u0634\u06af\u0627\u0647 \u062a\u0647\u0631\u0627\u0646"));
        assertTrue(text(root, R.id.experiences).contains("\u0634\u0631\u06a9\u062a \u062f\u0627\u062f\u0647\u200c\u06a9\u0627\u0648\u0627\u0646"));
        // No courses in the profile: the section shows the no-items text.
        assertEquals(app.getString(R.string.no_items_entered), text(root, R.id.courses));
        // The profile is complete enough, so the incomplete-resume alert is hidden and the info
        // scroll view is shown.
        assertEquals(View.GONE, root.findViewById(R.id.resumeIsNotCompleteAlert).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.userInfoScrollView).getVisibility());
        // saved for the badge, the suggest tab and the push topics
        assertEquals(90, prefs().getInt("resume_percent", 0));
        assertTrue(AppRunner.visibleTexts(home.findViewById(R.id.bottom_navigation_resume)).contains("90%"));
        assertEquals("11,32", prefs().getString("good_jobs", null));
        assertEquals("1,2,3,5", prefs().getString("user_skills", null));
        // Topics follow the profile: gender 1, city 1, each good job (11 and 32) and skill 3.
        // gender_0 must be missing, so no other gender topic is kept.
        Set<String> topics = messaging.getStringSet("topics", Set.of());
        assertTrue(topics.toString(), topics.containsAll(List.of("gender_1", "city_id_1", "good_jobs_11", "good_jobs_32", "skills_3")));
        assertFalse(topics.contains("gender_0"));

        root.findViewById(R.id.resumeButton).performClick();
        // The started intent comes back as a string and is parsed as a URI so its url query
        // parameter can be read.
        Uri download = Uri.parse(AppRunner.nextStarted(home));
        assertTrue(download.getQueryParameter("url").startsWith("https://careers.example/candidate/my-resume/download"));
    }

    @Test
    public void incompleteResumeAlertAndEditButtonOpenTheEditorAndAChangedProfileReloads() throws Exception {
        logInNewCandidate();
        // Keeps the controller so the home screen's lifecycle can be driven around the returned
        // result.
        ActivityController<HomeActivity> controller;
        Activity auth = runner.launch();
        AppRunner.idle(1200);
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(auth).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        AppRunner.idle(1500);
        home.findViewById(R.id.bottom_navigation_resume).performClick();
        AppRunner.idle(1500);
        View root = home.getSupportFragmentManager().findFragmentByTag("profileFragment").getView();
        // The newly registered user's resume is incomplete, so the alert shows.
        assertEquals(View.VISIBLE, root.findViewById(R.id.resumeIsNotCompleteAlert).getVisibility());

        // Both the alert's button and the edit button must start the editor for a result; each
        // intent is taken off the queue in turn.
        root.findViewById(R.id.completeResumeButton).performClick();
        Intent alert = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(EditResumeActivity.class.getName(), alert.getComponent().getClassName());

        root.findViewById(R.id.editProfileButton).performClick();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(EditResumeActivity.class.getName(), edit.getComponent().getClassName());
        // Counts the profile loads so far, and writes a resume.pdf into the external files dir
        // that the return must delete.
        int loads = requests("GET profile/details").size();
        File cached = new File(home.getExternalFilesDir(null), "resume.pdf");
        java.nio.file.Files.write(cached.toPath(), "%PDF old".getBytes());
        // the editor saved something and the user comes back: the stale PDF goes, the profile reloads
        ServiceFactory.INSTANCE.create(IProfile.class).uploadProfileResume(prefs().getString("token", ""), MultipartBody.Part.createFormData("resume", "cv.pdf",
                RequestBody.create(MediaType.parse("application/pdf"), "%PDF-1.4 cv".getBytes()))).execute();
        // The result arrives while the home screen is stopped, and it resumes afterwards, the
        // order it sees when coming back from the editor.
        controller.pause().stop();
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("isProfileChanged", true));
        controller.restart().resume();
        AppRunner.idle(1000);
        // Exactly one more profile load after the return, and the cached PDF is gone.
        assertEquals(loads + 1, requests("GET profile/details").size());
        assertFalse(cached.exists());
        // the uploaded resume opens in the app's own page, which sends the session
        root.findViewById(R.id.uploadedResume).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewShowActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").startsWith("https://jobsite.example/api/app/auto/login/site?url="));
        assertTrue(opened.getBooleanExtra("auth", false));
    }

    // ---- resume editor: opening

    @Test
    public void editorOpensOnTheAskedTabWithFourTitledTabsFilledFromTheServer() throws Exception {
        // as the alert tab's edit-preferences button opens it
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 2));
        // Reads each tab's title in order to check there are four, titled from string resources.
        TabLayout tabs = editor.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of(app.getString(R.string.basic_info), app.getString(R.string.contact_info),
                app.getString(R.string.job_preferences), app.getString(R.string.your_resume)), titles);
        // The selected_tab extra 2 opens the job-preferences tab, and the app bar title follows
        // it.
        assertEquals(2, currentTab(editor));
        assertEquals(app.getString(R.string.job_preferences), text(editor.getWindow().getDecorView(), R.id.appbarTitle));
        // One profile/edit request fills all four tabs.
        assertEquals(List.of("GET profile/edit"), requests("GET profile/edit"));
        // Once loaded, the skeleton is removed from the layout, not just hidden; the offline test
        // below expects it still present.
        assertNull("the skeleton is gone", editor.findViewById(R.id.loadingSkeleton));
        assertEquals("\u0639\u0644\u06cc \u0631\u0636\u0627\u06cc\u06cc", text(tab(editor, BasicInfoFragment.class).getView(), R.id.profileFullNameInput));
        assertEquals("ali@example.com", text(tab(editor, EditContactInfoFragment.class).getView(), R.id.profileEmailInput));

        // Selecting another tab updates the app bar title to that tab's name.
        tabs.getTabAt(0).select();
        AppRunner.idle(300);
        assertEquals(app.getString(R.string.basic_info), text(editor.getWindow().getDecorView(), R.id.appbarTitle));
    }

    @Test
    public void aNewCandidateCompletesTheResumeFromTheApplyRefusal() throws Exception {
        logInNewCandidate();
        // Job 1, opened by a candidate whose resume is incomplete.
        JobShowActivity job = Robolectric.buildActivity(JobShowActivity.class, new Intent(app, JobShowActivity.class).putExtra("id", 1)).setup().get();
        AppRunner.idle(1500);
        // The first send is refused with a popup offering to complete the resume. Tapping that
        // text starts the editor, built here from the started intent.
        job.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        AppRunner.clickText(popup().getContentView(), app.getString(R.string.complete_resume));
        EditResumeActivity editor = editor(shadowOf(job).getNextStartedActivity());

        View basic = tab(editor, BasicInfoFragment.class).getView();
        // The basic tab shows the name given at registration. The form then gets a specialization,
        // birth year and the spinner positions for month and day.
        assertEquals("\u0633\u0627\u0631\u0627", text(basic, R.id.profileFullNameInput));
        type(basic, R.id.profileSpecializationInput, "\u062d\u0633\u0627\u0628\u062f\u0627\u0631");
        type(basic, R.id.profileBirthYearInput, "1375");
        ((Spinner) basic.findViewById(R.id.profileBirthMonthSpinner)).setSelection(2);
        ((Spinner) basic.findViewById(R.id.profileBirthDaySpinner)).setSelection(2);
        basic.findViewById(R.id.profileGenderFemaleButton).performClick();
        // Each tab's save-and-continue must move the pager one tab on: 0 to 1, 1 to 2, then 2 to
        // 3.
        basic.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, currentTab(editor));

        View contact = tab(editor, EditContactInfoFragment.class).getView();
        type(contact, R.id.profilePhoneNumberInput, "09123456789");
        type(contact, R.id.profileWhatsappNumberInput, "09123456789");
        contact.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(2, currentTab(editor));

        View preferences = tab(editor, ProfileJobPreferenceFragment.class).getView();
        // A job category picked through the searchable dialog, enough for the preferences save to
        // pass.
        touch(preferences.findViewById(R.id.profileJobPreferenceSpinner));
        AppRunner.idle(300);
        pickInDialog("\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc");
        preferences.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(3, currentTab(editor));

        // Same job screen, same button: with the resume now filled in, the send succeeds and shows
        // the success text.
        job.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        assertTrue(popupTexts().contains(app.getString(R.string.resume_sent_successfully)));
    }

    @Test
    public void editorOfflineShowsTheConnectionError() throws Exception {
        // Offline before the editor opens: the error popup shows, profile/edit is never sent and
        // the skeleton stays.
        goOffline();
        EditResumeActivity editor = editor();
        assertTrue(popupTexts().contains(app.getString(R.string.error_internet_connection)));
        assertTrue(requests("GET profile/edit").isEmpty());
        assertNotNull(editor.findViewById(R.id.loadingSkeleton));
    }

    @Test
    public void backClosesAnOpenPopupBeforeLeaving() throws Exception {
        // The resume tab's add-language button opens a popup. The first back press only dismisses
        // it, and the second finishes the editor.
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 3));
        tab(editor, EditProfileJobResumeFragment.class).getView().findViewById(R.id.profileAddForeignLanguageButton).performClick();
        PopupWindow added = popup();
        assertTrue(added.isShowing());
        editor.onBackPressed();
        assertFalse(added.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveWhileOfflineShowsTheConnectionErrorAndReconnectingKeepsTheForm() throws Exception {
        // Keeps the working network info so it can be restored later in the test.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        EditResumeActivity editor = editor();
        View root = tab(editor, BasicInfoFragment.class).getView();
        type(root, R.id.profileFullNameInput, "\u0639\u0644\u06cc \u0645\u062d\u0645\u062f\u06cc");
        // Drops the network and sends the connectivity broadcast so the app's listeners hear of
        // the change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle(500);
        // Dismisses the popup the disconnect showed. popupTexts then proves that the save shows
        // its own error popup.
        popup().dismiss();
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        assertTrue(popupTexts().contains(app.getString(R.string.error_internet_connection)));
        assertTrue(requests("PUT profile/update/basic-info").isEmpty());

        // Reconnecting must not rerun the editor's setup: still one profile/edit, and the typed
        // name is kept. The retried save then goes through and moves on to tab 1.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle(500);
        assertEquals("no second setup", 1, requests("GET profile/edit").size());
        assertEquals("\u0639\u0644\u06cc \u0645\u062d\u0645\u062f\u06cc", text(root, R.id.profileFullNameInput));
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/basic-info").size());
        assertEquals(1, currentTab(editor));
    }

    // ---- basic info

    @Test
    public void basicInfoIsFilledAndSavedThenTheNextTabOpens() throws Exception {
        EditResumeActivity editor = editor();
        View root = tab(editor, BasicInfoFragment.class).getView();
        // Birth year, month and day, education, military service and experience come from the
        // seeded profile. The education-field spinner holds item id 1.
        assertEquals("1370", text(root, R.id.profileBirthYearInput));
        assertEquals("\u0645\u0631\u062f\u0627\u062f", selected(root, R.id.profileBirthMonthSpinner));
        assertEquals("12", selected(root, R.id.profileBirthDaySpinner));
        assertEquals("\u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u06cc", selected(root, R.id.profileLastEducationLicenceSpinner));
        assertEquals("\u067e\u0627\u06cc\u0627\u0646 \u062e\u062f\u0645\u062a", selected(root, R.id.profileMilitaryServiceSpinner));
        assertEquals("\u06f2 \u062a\u0627 \u06f5 \u0633\u0627\u0644", selected(root, R.id.profileResumeSpinner));
        assertEquals(1L, ((Spinner) root.findViewById(R.id.profileEducationFieldSpinner)).getSelectedItemId());

        type(root, R.id.profileFullNameInput, "\u0639\u0644\u06cc \u0645\u062d\u0645\u062f\u06cc");
        root.findViewById(R.id.profileMarriedButton).performClick();
        ((Spinner) root.findViewById(R.id.profileBirthDaySpinner)).setSelection(3);
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/basic-info").size());
        // No avatar was picked, so only the basic-info PUT is sent.
        assertTrue("no avatar change, no upload", requests("POST profile/update/avatar").isEmpty());
        assertEquals(1, currentTab(editor));
        // The editor sets RESULT_OK with isProfileChanged true; the home screen reloads on this,
        // as the earlier test shows.
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isProfileChanged", false));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ProfileModel saved = saved();
        assertEquals("\u0639\u0644\u06cc \u0645\u062d\u0645\u062f\u06cc", saved.getName());
        // isMarried is read back as the text shown for the married choice, not as a boolean.
        assertEquals("\u0645\u062a\u0627\u0647\u0644", saved.isMarried());
        assertEquals(Integer.valueOf(3), saved.getBirthDay());
        assertEquals("\u067e\u0627\u06cc\u0627\u0646 \u062e\u062f\u0645\u062a", saved.getSoldiery());
    }

    @Test
    public void basicInfoRefusesAMissingNameASpecializationTooLongAndNoBirthMonth() throws Exception {
        EditResumeActivity editor = editor();
        View root = tab(editor, BasicInfoFragment.class).getView();
        // An empty name, a 51-character specialization and position 0 in both month and day
        // spinners. Each gets its error, nothing is sent and the pager stays on tab 0.
        type(root, R.id.profileFullNameInput, "");
        type(root, R.id.profileSpecializationInput, "x".repeat(51));
        ((Spinner) root.findViewById(R.id.profileBirthMonthSpinner)).setSelection(0);
        ((Spinner) root.findViewById(R.id.profileBirthDaySpinner)).setSelection(0);
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fullNameError).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.specializationError).getVisibility());
        assertEquals(app.getString(R.string.birth_date_field_error), text(root, R.id.birthDateError));
        assertTrue(requests("PUT profile/update/basic-info").isEmpty());
        assertEquals(0, currentTab(editor));

        // no birth year, but a month and a day: the year's error stays shown
        type(root, R.id.profileBirthYearInput, "");
        ((Spinner) root.findViewById(R.id.profileBirthMonthSpinner)).setSelection(2);
        ((Spinner) root.findViewById(R.id.profileBirthDaySpinner)).setSelection(2);
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.birthDateError).getVisibility());
        assertTrue(text(root, R.id.birthDateError).contains(app.getString(R.string.birth_date_field_error)));
    }

    @Test
    public void avatarIsPickedAfterThePermissionUploadedWithTheSaveThenRemoved() throws Exception {
        EditResumeActivity editor = editor();
        View root = tab(editor, BasicInfoFragment.class).getView();
        root.findViewById(R.id.addAvatar).performClick();
        assertTrue(popupTexts().contains(app.getString(R.string.upload_avatar_permission)));
        // Request code 24 for the avatar's storage permission; the chooser that follows uses code
        // 3.
        allowAndGrant(editor, Manifest.permission.READ_EXTERNAL_STORAGE, 24);
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // the camera answers with its thumbnail
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The picture comes back as a bitmap in the "data" extra, the form a camera capture
        // returns it in.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.removeAvatar).getVisibility());
        // The picked picture is written to avatar.jpg in the external files dir, and the remove
        // button appears.
        assertTrue(new File(editor.getExternalFilesDir(null), "avatar.jpg").length() > 0);
        // Saving with a new avatar sends the avatar POST as well as the basic-info PUT, and the
        // server then holds an avatar.
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1500);
        assertEquals(1, requests("POST profile/update/avatar").size());
        assertEquals(1, requests("PUT profile/update/basic-info").size());
        assertNotNull(saved().getAvatar());

        ((ViewPager) editor.findViewById(R.id.viewPager)).setCurrentItem(0);
        AppRunner.idle(300);
        // Removing hides the button. The next save sends a second avatar POST, after which the
        // server holds no avatar.
        root.findViewById(R.id.removeAvatar).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.removeAvatar).getVisibility());
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1500);
        assertEquals(2, requests("POST profile/update/avatar").size());
        assertNull(saved().getAvatar());
    }

    @Test
    public void aGalleryPictureWithExtrasIsShownAndLeavingDuringItsResizeIsQuiet() throws Exception {
        // Keeps the controller so the editor can be destroyed partway through the test.
        ActivityController<EditResumeActivity> controller = Robolectric.buildActivity(EditResumeActivity.class, new Intent(app, EditResumeActivity.class)).setup();
        EditResumeActivity editor = controller.get();
        AppRunner.idle(1500);
        View root = tab(editor, BasicInfoFragment.class).getView();
        // Registers PNG bytes for the content URI so the content resolver can open the picked
        // picture.
        Uri picture = Uri.parse("content://media/external/images/7");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // A gallery-style result: the picture's URI as data plus an extra flag. The extras hold no
        // "data" bitmap, unlike the camera result above.
        Intent pick = new Intent().setData(picture).putExtra("android.intent.extra.LOCAL_ONLY", true);
        root.findViewById(R.id.addAvatar).performClick();
        // Permission is asked only for the first pick. The second pick below goes straight to the
        // chooser, since the grant is already recorded.
        allowAndGrant(editor, Manifest.permission.READ_EXTERNAL_STORAGE, 24);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pick);
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.removeAvatar).getVisibility());

        // picked again, and the screen closed before the picture is resized
        List<Throwable> uncaught = new ArrayList<>();
        // Catches anything thrown on the main thread while the screen is torn down; the old
        // handler is put back in finally.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // A registered stream is read once, so the same bytes are registered again for the
            // second pick.
            shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
            root.findViewById(R.id.addAvatar).performClick();
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pick);
            // The editor is destroyed before the idle lets the resize finish. Its late result must
            // throw nothing, so the list of uncaught exceptions stays empty.
            controller.pause().stop().destroy();
            AppRunner.idle(1500);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), uncaught);
    }

    // ---- contact info

    @Test
    public void contactInfoIsFilledAPdfAndAPlaceArePickedAndAllIsSaved() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 1));
        View root = tab(editor, EditContactInfoFragment.class).getView();
        // Phone and WhatsApp numbers and the home city are filled from the seeded profile.
        assertEquals("09121111111", text(root, R.id.profilePhoneNumberInput));
        assertEquals("09121111111", text(root, R.id.profileWhatsappNumberInput));
        assertTrue(AppRunner.visibleTexts(root.findViewById(R.id.profileHomeCitySpinner)).contains("\u062a\u0647\u0631\u0627\u0646"));

        // another city through the city dialog
        touch(root.findViewById(R.id.profileHomeCitySpinner));
        AppRunner.idle(300);
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.searchableListView);
        // Row 0 of the city dialog must not be the choose-option placeholder, so every row is a
        // real city.
        assertFalse("the placeholder is no city to pick", AppRunner.visibleTexts(cities.getAdapter().getView(0, null, cities)).contains(app.getString(R.string.choose_option_dash)));
        pickInDialog("\u0634\u06cc\u0631\u0627\u0632");
        assertTrue(AppRunner.visibleTexts(root.findViewById(R.id.profileHomeCitySpinner)).contains("\u0634\u06cc\u0631\u0627\u0632"));

        // a PDF, after the storage permission
        root.findViewById(R.id.profileUploadResumeFileButton).performClick();
        assertTrue(popupTexts().contains(app.getString(R.string.upload_pdf_permission)));
        // Request code 23 for the PDF's storage permission, unlike the avatar's 24. The picker
        // uses code 7 and asks for the application/pdf type.
        allowAndGrant(editor, Manifest.permission.READ_EXTERNAL_STORAGE, 23);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, picker.requestCode);
        assertEquals("application/pdf", picker.intent.getType());
        Uri pdf = Uri.parse("content://downloads/cv.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream("%PDF-1.4 cv".getBytes()));
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(pdf));
        AppRunner.idle(500);
        // A chosen PDF shows the resume-selected alert, and the upload button's label changes to
        // the change-resume text.
        assertEquals(app.getString(R.string.resume_selected), text(root, R.id.resumeSelectedAlert));
        assertEquals(View.VISIBLE, root.findViewById(R.id.resumeSelectedAlert).getVisibility());
        assertEquals(app.getString(R.string.change_resume), text(root, R.id.profileUploadResumeFileButtonText));

        // a place on the map
        root.findViewById(R.id.profileLocateOnMapButton).performClick();
        ShadowActivity.IntentForResult map = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 77. The map opens at the profile's saved latitude, 35.7 here, checked to
        // four decimals.
        assertEquals(77, map.requestCode);
        assertEquals(SelectLocationOnMapActivity.class.getName(), map.intent.getComponent().getClassName());
        assertEquals(35.7, map.intent.getDoubleExtra("lat", 0), 1e-4);
        // The map screen's answer is delivered by hand with lat 29.6 and lng 52.5.
        shadowOf(editor).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 29.6).putExtra("lng", 52.5));

        type(root, R.id.profileEmailInput, "ali.rezaei@example.com");
        // One save sends the PDF upload and the contact-info PUT, then moves on to tab 2. The
        // server then holds the new email, city, latitude and a resume URL.
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1500);
        assertEquals(1, requests("POST profile/update/upload-resume").size());
        assertEquals(1, requests("PUT profile/update/contact-info").size());
        assertEquals(2, currentTab(editor));
        ProfileModel saved = saved();
        assertEquals("ali.rezaei@example.com", saved.getEmail());
        assertEquals("\u0634\u06cc\u0631\u0627\u0632", saved.getCity().getName());
        assertEquals(29.6, saved.getLat(), 1e-4);
        assertNotNull(saved.getResumeUrl());
    }

    @Test
    public void contactInfoRefusesBadNumbersAndEmailAndShowsTheServersFieldError() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 1));
        View root = tab(editor, EditContactInfoFragment.class).getView();
        // A phone number the form refuses, an empty WhatsApp number and an email with no domain.
        // All three errors show, and no PUT is sent.
        type(root, R.id.profilePhoneNumberInput, "0212345678");
        type(root, R.id.profileWhatsappNumberInput, "");
        type(root, R.id.profileEmailInput, "ali@");
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(500);
        assertEquals(View.VISIBLE, root.findViewById(R.id.phoneNumberError).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.whatsappNumberError).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.emailError).getVisibility());
        assertTrue(requests("PUT profile/update/contact-info").isEmpty());

        // well formed, but another user's email: the server's refusal shows under its field
        type(root, R.id.profilePhoneNumberInput, "09121111111");
        type(root, R.id.profileWhatsappNumberInput, "09121111111");
        type(root, R.id.profileEmailInput, "hr@fanavaran.example");
        // This time the PUT is sent and refused. The server's message shows under the email field,
        // the phone error stays hidden, the pager stays on tab 1 and no popup is left showing.
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/contact-info").size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.emailError).getVisibility());
        assertEquals("\u0627\u06cc\u0646 \u0627\u06cc\u0645\u06cc\u0644 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a", text(root, R.id.emailError));
        assertEquals(View.GONE, root.findViewById(R.id.phoneNumberError).getVisibility());
        assertEquals(1, currentTab(editor));
        assertFalse(popup().isShowing());
    }

    // ---- job preferences

    @Test
    public void jobPreferencesAreFilledChipsAddedAndRemovedANewSkillStoredAndAllSaved() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 2));
        ProfileJobPreferenceFragment fragment = tab(editor, ProfileJobPreferenceFragment.class);
        View root = fragment.getView();
        // Contract checkboxes are found by the tag contract_ plus the contract id: 1 and 3 are
        // ticked from the seed, 2 is not.
        assertTrue(((CheckBox) root.findViewWithTag("contract_1")).isChecked());
        assertTrue(((CheckBox) root.findViewWithTag("contract_3")).isChecked());
        assertFalse(((CheckBox) root.findViewWithTag("contract_2")).isChecked());
        assertEquals(List.of("\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc", "\u0628\u0627\u0632\u0627\u0631\u06cc\u0627\u0628\u06cc \u062f\u06cc\u062c\u06cc\u062a\u0627\u0644"), chips(root, R.id.preferredJobsContainer));
        assertEquals(List.of("Java", "Kotlin", "Android", "SQL"), chips(root, R.id.skillsContainer));
        assertEquals("\u06f2\u06f0 \u062a\u0627 \u06f3\u06f0 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u062a\u0648\u0645\u0627\u0646", selected(root, R.id.profileSuggestedSalarySpinner));
        assertEquals("\u0634\u0627\u063a\u0644 \u0648 \u0628\u0647 \u062f\u0646\u0628\u0627\u0644 \u06a9\u0627\u0631 \u0628\u0647\u062a\u0631", selected(root, R.id.profileJobStatusSpinner));
        // The skill list is fetched once when the tab loads.
        assertEquals(1, requests("GET list/skills").size());

        // a category and a listed skill picked, a chip removed, a contract ticked
        touch(root.findViewById(R.id.profileJobPreferenceSpinner));
        AppRunner.idle(300);
        pickInDialog("\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc");
        touch(root.findViewById(R.id.profileSkillsSpinner));
        AppRunner.idle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchableListInput)).setText("Exc");
        pickInDialog("Excel");
        ViewGroup jobs = root.findViewById(R.id.preferredJobsContainer);
        // Removes the first preferred-job chip. The remaining chip keeps its place and the picked
        // category is appended after it.
        jobs.getChildAt(0).findViewById(R.id.preferenceCloseButton).performClick();
        ((CheckBox) root.findViewWithTag("contract_2")).setChecked(true);
        assertEquals(List.of("\u0628\u0627\u0632\u0627\u0631\u06cc\u0627\u0628\u06cc \u062f\u06cc\u062c\u06cc\u062a\u0627\u0644", "\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc"), chips(root, R.id.preferredJobsContainer));

        // a skill the list lacks, typed in the skill dialog
        touch(root.findViewById(R.id.profileSkillsSpinner));
        AppRunner.idle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchableListInput)).setText("Flutter");
        pickInDialog("Flutter");
        AppRunner.idle(1000);
        assertEquals(1, requests("POST profile/store-skill").size());
        assertEquals(List.of("Java", "Kotlin", "Android", "SQL", "Excel", "Flutter"), chips(root, R.id.skillsContainer));
        assertEquals("the list is fetched again", 2, requests("GET list/skills").size());

        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/job-preference-info").size());
        assertEquals(3, currentTab(editor));
        ProfileModel saved = saved();
        // Seeded good jobs 11 and 32, minus the removed 11, plus the picked category 21, give [32,
        // 21] in chip order. Contracts likewise become [1, 3, 2], with the newly ticked 2 last.
        assertEquals(List.of("32", "21"), saved.getGoodJobs());
        List<String> skills = new ArrayList<>();
        saved.getSkills().forEach(s -> skills.add(s.getName()));
        assertEquals(List.of("Java", "Kotlin", "Android", "SQL", "Excel", "Flutter"), skills);
        assertEquals(Integer.valueOf(3), saved.getSalary());
        assertEquals(List.of(1, 3, 2), saved.getContracts());
    }

    @Test
    public void aPreferredJobNoLongerListedGetsNoChipAndARefusedSaveSaysWhy() throws Exception {
        // Swaps good job 32 in the seed for 99, which is in no listed category. Only one chip is
        // shown, yet the save is still sent, refused by the server with its message in a popup,
        // and the pager stays on tab 2.
        runner.serveSeedWith("\"good_jobs\":[11,32]", "\"good_jobs\":[11,99]");
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 2));
        View root = tab(editor, ProfileJobPreferenceFragment.class).getView();
        assertEquals(List.of("\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633\u06cc"), chips(root, R.id.preferredJobsContainer));
        root.findViewById(R.id.profileSaveAndContinueButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/job-preference-info").size());
        assertTrue(popupTexts().contains("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a"));
        assertEquals(2, currentTab(editor));
    }

    // ---- resume

    @Test
    public void resumeEntriesAreAddedThroughTheirPopupsRemovedAndSaved() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 3));
        View root = tab(editor, EditProfileJobResumeFragment.class).getView();
        ViewGroup experiences = root.findViewById(R.id.profileJobResumeContainer);
        // Counts the seeded experience rows so the added one can be checked as one more.
        int rows = experiences.getChildCount();
        assertTrue(AppRunner.visibleTexts(experiences).toString().contains("\u0634\u0631\u06a9\u062a \u062f\u0627\u062f\u0647\u200c\u06a9\u0627\u0648\u0627\u0646"));

        root.findViewById(R.id.profileAddJobResumeButton).performClick();
        View pop = popup().getContentView();
        type(pop, R.id.profileCompanyInput, "\u0634\u0631\u06a9\u062a \u0646\u0648");
        type(pop, R.id.profileJobTitleInput, "\u062a\u0648\u0633\u0639\u0647\u200c\u062f\u0647\u0646\u062f\u0647");
        type(pop, R.id.profileJobStartInput, "1401");
        // Choosing out-of-job shows the end-year field. Saving without it shows the end-year error
        // and leaves the popup open.
        pop.findViewById(R.id.profileOutOfJobButton).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.profileJobEndInput).getVisibility());
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        assertEquals("out of job needs the end year", View.VISIBLE, pop.findViewById(R.id.jobEndError).getVisibility());
        // Switching back to in-job hides the end field, and the save then closes the popup and
        // adds a row.
        pop.findViewById(R.id.profileInJobButton).performClick();
        assertEquals(View.GONE, pop.findViewById(R.id.profileJobEndInput).getVisibility());
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        assertFalse(popup().isShowing());
        assertEquals(rows + 1, experiences.getChildCount());

        root.findViewById(R.id.profileAddEducationalRecordsButton).performClick();
        pop = popup().getContentView();
        type(pop, R.id.profileUniversityNameInput, "\u062f\u0627\u0646\u0634\u06af\u0627\u0647 \u0634\u0631\u06cc\u0641");
        type(pop, R.id.profileEducationFieldInput, "\u0647\u0648\u0634 \u0645\u0635\u0646\u0648\u0639\u06cc");
        pop.findViewById(R.id.profileStillStudyingButton).performClick();
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        assertFalse(popup().isShowing());

        root.findViewById(R.id.profileAddPassedCoursesRecordsButton).performClick();
        pop = popup().getContentView();
        type(pop, R.id.profileCourseNameInput, "Kotlin");
        type(pop, R.id.profileCourseDurationInput, "40");
        type(pop, R.id.profileOwnerInput, "\u0645\u06a9\u062a\u0628");
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        root.findViewById(R.id.profileAddWorkSampleRecordsButton).performClick();
        pop = popup().getContentView();
        type(pop, R.id.profileWorkSampleTitleInput, "\u0627\u067e \u0646\u0648\u0628\u062a");
        type(pop, R.id.profilePositionInput, "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633");
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        assertFalse(popup().isShowing());

        // the seeded language row removed
        ViewGroup languages = root.findViewById(R.id.profileForeignLanguageContainer);
        // Removes the seeded language row through its item image, leaving the section empty for
        // the save.
        languages.getChildAt(0).findViewById(R.id.itemImage).performClick();

        root.findViewById(R.id.profileSaveButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/resume-info").size());
        assertTrue(popupTexts().contains(app.getString(R.string.profile_successfully_updated)));
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isProfileChanged", false));
        ProfileModel saved = saved();
        // The seeded experience stays first and the new one is appended at index 1. Educations
        // keep the seeded graduated entry and add the still-studying one, with statuses read back
        // as those string resources.
        assertEquals(2, saved.getExperiences().size());
        assertEquals("\u0634\u0631\u06a9\u062a \u0646\u0648", saved.getExperiences().get(1).getName());
        assertEquals(2, saved.getEducations().size());
        assertEquals(app.getString(R.string.graduated), saved.getEducations().get(0).getStatus());
        assertEquals(app.getString(R.string.still_studying), saved.getEducations().get(1).getStatus());
        // An emptied section may come back from the server as null or as an empty list; either
        // passes.
        assertTrue("the emptied section", saved.getLanguages() == null || saved.getLanguages().isEmpty());
        assertEquals(1, saved.getCourses().size());
        assertEquals(1, saved.getPortfolio().size());
    }

    @Test
    public void aResumeSaveTheServerRefusesShowsItsMessage() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 3));
        View root = tab(editor, EditProfileJobResumeFragment.class).getView();
        root.findViewById(R.id.profileAddForeignLanguageButton).performClick();
        View pop = popup().getContentView();
        // A language name of a single space. The page save is still sent once, and the server's
        // refusal text shows in a popup.
        type(pop, R.id.profileLanguageNameInput, " ");
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        root.findViewById(R.id.profileSaveButton).performClick();
        AppRunner.idle(1000);
        assertEquals(1, requests("PUT profile/update/resume-info").size());
        assertTrue(popupTexts().contains("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a"));
    }

    @Test
    public void eachResumePopupRefusesItsEmptyRequiredFields() throws Exception {
        EditResumeActivity editor = editor(new Intent(app, EditResumeActivity.class).putExtra("selected_tab", 3));
        View root = tab(editor, EditProfileJobResumeFragment.class).getView();
        // Each row lists an add button first, then the error views its popup must show when saved
        // empty.
        int[][] popups = {
                {R.id.profileAddJobResumeButton, R.id.companyError, R.id.jobTitleError, R.id.jobStartError},
                {R.id.profileAddEducationalRecordsButton, R.id.universityNameError, R.id.educationFieldError},
                {R.id.profileAddForeignLanguageButton, R.id.languageNameError},
                {R.id.profileAddPassedCoursesRecordsButton, R.id.courseNameError, R.id.courseDurationError, R.id.courseOwnerError},
                {R.id.profileAddWorkSampleRecordsButton, R.id.workSampleTitleError, R.id.positionError},
        };
        for (int[] kind : popups) {
            root.findViewById(kind[0]).performClick();
            View pop = popup().getContentView();
            pop.findViewById(R.id.profilePopUpSaveButton).performClick();
            // The empty save keeps the popup open and shows every listed error. Tapping the
            // popup's root layout then closes it before the next kind.
            assertTrue(popup().isShowing());
            for (int i = 1; i < kind.length; i++) assertEquals(View.VISIBLE, pop.findViewById(kind[i]).getVisibility());
            pop.findViewById(R.id.popUprootLayout).performClick();
            assertFalse(popup().isShowing());
        }
        // a course name over 80 letters
        root.findViewById(R.id.profileAddPassedCoursesRecordsButton).performClick();
        View pop = popup().getContentView();
        // An 81-character course name with the other fields filled: the popup stays open, and the
        // name's error text includes the course_name string.
        type(pop, R.id.profileCourseNameInput, "x".repeat(81));
        type(pop, R.id.profileCourseDurationInput, "40");
        type(pop, R.id.profileOwnerInput, "y");
        pop.findViewById(R.id.profilePopUpSaveButton).performClick();
        assertTrue(popup().isShowing());
        assertTrue(text(pop, R.id.courseNameError).contains(app.getString(R.string.course_name)));
    }

    // ---- location picker

    @Test
    public void mapPickerOpensOnTheGivenPlaceMovesToTheUserAndReturnsTheChoice() throws Exception {
        Intent given = new Intent(app, SelectLocationOnMapActivity.class).putExtra("lat", 29.6).putExtra("lng", 52.5);
        SelectLocationOnMapActivity map = Robolectric.buildActivity(SelectLocationOnMapActivity.class, given).setup().get();
        AppRunner.idle(300);
        // The camera starts on the given place. Confirming returns RESULT_OK with that lng and
        // finishes the screen.
        assertEquals(29.6, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        map.findViewById(R.id.confirmLocationButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(52.5, shadowOf(map).getResultIntent().getDoubleExtra("lng", 0), 1e-9);
        assertTrue(map.isFinishing());

        map = Robolectric.buildActivity(SelectLocationOnMapActivity.class, new Intent(app, SelectLocationOnMapActivity.class)).setup().get();
        AppRunner.idle(300);
        // With no lat or lng extras, the camera starts at latitude 35.749.
        assertEquals(35.749, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        // Sets a GPS last-known location for the location shadow to return when the my-location
        // button asks for the user's place.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.26);
        here.setLongitude(59.61);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        map.findViewById(R.id.myLocationButton).performClick();
        assertTrue(popupTexts().contains(app.getString(R.string.location_permission)));
        // The coarse-location permission is asked with request code 124. Once granted, the camera
        // moves to the GPS fix and confirming returns its lng.
        allowAndGrant(map, Manifest.permission.ACCESS_COARSE_LOCATION, 124);
        AppRunner.idle(300);
        assertEquals(36.26, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        map.findViewById(R.id.confirmLocationButton).performClick();
        assertEquals(59.61, shadowOf(map).getResultIntent().getDoubleExtra("lng", 0), 1e-9);

        map = Robolectric.buildActivity(SelectLocationOnMapActivity.class, given).setup().get();
        // Cancel finishes with RESULT_CANCELED and no result intent.
        map.findViewById(R.id.cancelLocationButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
        assertNull(shadowOf(map).getResultIntent());
        assertTrue(map.isFinishing());
    }
}
