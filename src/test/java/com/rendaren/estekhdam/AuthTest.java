/*
 * Robolectric tests that drive the sign-in screens from the launcher against the stub API server.
 * They cover the intro, start, login, user type, register, forgot password, recovery code and new
 * password screens. Each test gets a fresh AppRunner before it runs and stops it afterwards, so
 * every test starts from the seed data on a new port. Helpers reach a given screen by clicking and
 * letting time pass, then fill fields with setText. Results are checked through the visible
 * fragment's class name, the error texts shown, the requests the server recorded, saved
 * preferences and the next started activity. Refusal texts come from the seed's messages object,
 * so the assertions follow whatever the seed says.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonParser;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.api.IProfile;
import com.rendaren.estekhdam.model.UserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import a7.ServiceFactory;
import jobboard.ApiServer;

/** Issue 4: the auth screens, from the launcher, as a user runs them against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Used only to resolve string resources, for comparing with what the screens show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppRunner runner;

    /**
     * The runner's constructor starts the server and sets the app's API address, so this must run
     * before any test launches an activity.
     */
    @Before
    public void start() throws Exception {
        runner = new AppRunner();
    }

    /**
     * Besides stopping the server, this clears the network monitor singleton; otherwise the next
     * test's application would find it still bound to this one.
     */
    @After
    public void stop() {
        runner.stop();
    }

    // ---- helpers

    /** A message of the server's data, as it words a refusal. */
    private static String msg(String key) throws Exception {
        // Reads and parses the seed file on each call. Gson's get returns null for an absent key,
        // so a key missing from messages fails here with a NullPointerException.
        return JsonParser.parseString(Files.readString(AppRunner.SEED)).getAsJsonObject()
                .getAsJsonObject("messages").get(key).getAsString();
    }

    /**
     * Takes the users array in order, with user id 1 at index 0: seedUserName(2) reads element 1.
     */
    private static String seedUserName(int id) throws Exception {
        return JsonParser.parseString(Files.readString(AppRunner.SEED)).getAsJsonObject()
                .getAsJsonArray("users").get(id - 1).getAsJsonObject().get("name").getAsString();
    }

    /**
     * The start screen's button and the login form's submit share the loginButton id; later tests
     * click the same id again to submit the form.
     */
    private Activity loginScreen() throws Exception {
        Activity activity = runner.launchAndSkipIntro();
        activity.findViewById(R.id.loginButton).performClick();
        AppRunner.idle(500);
        return activity;
    }

    /**
     * The decor view covers only the activity's own window, so popups and dialogs have to be
     * searched separately.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still run.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text a view shows, or null when it is not shown. */
    private static String shown(Activity activity, int id) {
        // isShown is false when this view or any ancestor is not visible, so a hidden error yields
        // null and assertNull checks that the error is gone.
        TextView view = activity.findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    /** The profile that the saved token opens at the server: the session the app stored. */
    private UserInfoModel savedSession() throws Exception {
        // Asks the server itself for the profile behind the stored token, synchronously, so the
        // test proves the server accepts the token and not just that it was stored. With no token
        // saved, an empty string is sent.
        return ServiceFactory.INSTANCE.create(IProfile.class).getUserInfo(AppRunner.prefs().getString("token", "")).execute().body().getData();
    }

    /**
     * Returns the simple class name of the first visible fragment in manager order, or null if
     * none shows. It only works on an AuthActivity, because of the cast.
     */
    private String visibleFragment(Activity activity) {
        for (androidx.fragment.app.Fragment f : ((AuthActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getClass().getSimpleName();
        }
        return null;
    }

    /** Touches a spinner as a finger does; the list dialog it opens. */
    private static Dialog touch(Activity activity, int spinner) throws InterruptedException {
        // A single ACTION_UP with equal down and event times is enough to open the spinner's list;
        // no ACTION_DOWN is sent first.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(spinner).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.idle(300);
        // Assumes the touch opened a dialog: whatever dialog was shown last is returned.
        return ShadowDialog.getLatestDialog();
    }

    /** Touches a spinner, then taps the row of the list dialog that shows text. */
    private static void pick(Activity activity, int spinner, String text) throws InterruptedException {
        Dialog dialog = touch(activity, spinner);
        EditText search = dialog.findViewById(R.id.searchableListInput);
        // The search box is filled only when it shows. The idle that follows lets the filter
        // narrow the rows before they are read.
        if (search.isShown()) search.setText(text);
        AppRunner.idle(300);
        ListView list = dialog.findViewById(R.id.searchableListView);
        // Only rows laid out as child views are checked, so a row's adapter position is the first
        // visible position plus its child index. For example, child 2 with first visible 5 is item
        // 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRunner.visibleTexts(row).contains(text)) {
                // the list holds at that row what it shows there (a city with its "-city" tag)
                assertTrue(String.valueOf(list.getItemAtPosition(list.getFirstVisiblePosition() + i)).startsWith(text));
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                AppRunner.idle(300);
                return;
            }
        }
        // The message lists the texts of the rows that were on screen, to show what the list
        // offered instead.
        throw new AssertionError("no row shows " + text + " in " + AppRunner.visibleTexts(list));
    }

    /**
     * Sign-up with the seed's store first shows the user-type step. Picking candidate opens the
     * form, and the second idle lets it load its cities and categories.
     */
    private Activity registerScreen() throws Exception {
        Activity activity = runner.launchAndSkipIntro();
        activity.findViewById(R.id.signUpButton).performClick();
        AppRunner.idle(500);
        activity.findViewById(R.id.select_candidate_user).performClick();
        AppRunner.idle(1000);
        return activity;
    }

    private Activity forgotScreen() throws Exception {
        Activity activity = loginScreen();
        AppRunner.clickAndIdle(activity, R.id.loginForgotPasswordButton, 1000);
        return activity;
    }

    /**
     * The mobile must belong to a seed user for the code screen to open; codeScreen does not check
     * that it did.
     */
    private Activity codeScreen(String mobile) throws Exception {
        Activity activity = forgotScreen();
        type(activity, R.id.forgotPasswordPhoneNumberInput, mobile);
        AppRunner.clickAndIdle(activity, R.id.sendPasswordRecoveryCodeButton, 1000);
        return activity;
    }

    /**
     * The code needs at least four characters, one typed into each box. No button is pressed: the
     * check request goes out once the boxes are filled, which the new-password test counts.
     */
    private static void typeCode(Activity activity, String code) throws InterruptedException {
        int[] boxes = {R.id.recoveryCodeFirstDigit, R.id.recoveryCodeSecondDigit, R.id.recoveryCodeThirdDigit, R.id.recoveryCodeFourthDigit};
        for (int i = 0; i < 4; i++) type(activity, boxes[i], code.substring(i, i + 1));
        AppRunner.idle(1000);
    }

    // ---- jobs

    @Test
    public void startSavesTheServersStoreAndASavedLoginGoesHome() throws Exception {
        // The saved store is bazaar before launch. The test expects the init request to carry it,
        // then the preference to hold the store the server answered, which is google in the seed.
        AppRunner.prefs().edit().putString("active_store", "bazaar").putString("token", "Bearer candidate-token").commit();
        Activity activity = runner.launch();
        AppRunner.idle(1200);
        // Exactly one init request: the start screen must not repeat it.
        assertEquals(1, runner.requests("GET app/init?").size());
        assertTrue(runner.requests("GET app/init?").get(0).contains("store=bazaar"));
        assertEquals("google", AppRunner.prefs().getString("active_store", null));
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(activity));
    }

    @Test
    public void introShowsFourPagesAndEnterOnTheLastLeadsToTheButtons() throws Exception {
        Activity activity = runner.launch();
        AppRunner.idle(1500);
        // The intro records that it was seen as soon as it opens, before any page is turned.
        assertEquals(1, AppRunner.prefs().getInt("view_intro", 0));
        String[] titles = {app.getString(R.string.intro_title_1), app.getString(R.string.intro_title_2),
                app.getString(R.string.intro_title_3), app.getString(R.string.intro_title_4)};
        for (int i = 0; i < 4; i++) {
            assertTrue(titles[i], AppRunner.visibleTexts(root(activity)).contains(titles[i]));
            // Pages 0 to 2 are advanced by one button label, and the last page by another.
            AppRunner.clickText(root(activity), i < 3 ? "\u0628\u0639\u062f\u06cc" : "\u0648\u0631\u0648\u062f");
            AppRunner.idle(800);
        }
        // The extra wait lets the switch from the intro to the start fragment finish.
        AppRunner.idle(1200);
        assertEquals("StartFragment", visibleFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void rulesLinkShowsTheRules() throws Exception {
        Activity activity = runner.launchAndSkipIntro();
        activity.findViewById(R.id.ruleLink).performClick();
        AppRunner.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message view must show the whole rules resource text, unchanged.
        assertEquals(app.getString(R.string.start_rule_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void signUpAsksTheUserTypeOnGoogleAndHidesCategoriesFromEmployers() throws Exception {
        Activity activity = runner.launchAndSkipIntro();
        activity.findViewById(R.id.signUpButton).performClick();
        AppRunner.idle(500);
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.findViewById(R.id.select_employer_user).performClick();
        AppRunner.idle(1000);
        assertEquals("RegisterFragment", visibleFragment(activity));
        // With the seed's store, an employer sees no category field, so the form is sent with
        // name, mobile, password and city only.
        assertEquals(View.GONE, activity.findViewById(R.id.categoryLayout).getVisibility());
        type(activity, R.id.registerNameInput, "\u0634\u0631\u06a9\u062a");
        type(activity, R.id.registerPhoneNumberInput, "09124444444");
        type(activity, R.id.registerPasswordInput, "123456");
        pick(activity, R.id.registerStateSpinner, "\u0645\u0634\u0647\u062f");
        AppRunner.clickAndIdle(activity, R.id.registerButton, 1000);
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(activity));
        // The employer flag is saved as 1 after signing up as employer.
        assertEquals(1, AppRunner.prefs().getInt("employer", 0));
    }

    @Test
    public void signUpGoesStraightToTheFormOnOtherStores() throws Exception {
        // This must come before launch: serveSeedWith restarts the server, and the init answer
        // that names the store decides whether the user-type step shows.
        runner.serveSeedWith("\"store\":\"google\"", "\"store\":\"bazaar\"");
        Activity activity = runner.launchAndSkipIntro();
        activity.findViewById(R.id.signUpButton).performClick();
        AppRunner.idle(1000);
        assertEquals("RegisterFragment", visibleFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categoryLayout).getVisibility());
    }

    @Test
    public void loginStoresTheSessionSendsTheFcmTokenAndOpensHome() throws Exception {
        Activity activity = loginScreen();
        type(activity, R.id.loginPhoneNumberInput, "09122222222");
        type(activity, R.id.loginPasswordInput, "123456");
        AppRunner.clickAndIdle(activity, R.id.loginButton, 1000);
        // Seed user 2 is the employer, hence user_id 2 and employer 1 below.
        assertEquals(seedUserName(2), savedSession().getName());
        assertEquals(2, AppRunner.prefs().getInt("user_id", 0));
        assertEquals(1, AppRunner.prefs().getInt("employer", 0));
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(activity));
        // One FCM token update per login: a second call would show up as a count of 2.
        assertEquals(1, runner.requests("PUT auth/update-fcm-token").size());
    }

    @Test
    public void registerFillsTheFormSignsUpAndOpensHome() throws Exception {
        Activity activity = registerScreen();
        type(activity, R.id.registerNameInput, "\u0633\u0627\u0631\u0627");
        type(activity, R.id.registerPhoneNumberInput, "09123333333");
        type(activity, R.id.registerPasswordInput, "secret1");
        // a bracket typed in the city search is plain text: no city holds it
        Dialog cities = touch(activity, R.id.registerStateSpinner);
        ((EditText) cities.findViewById(R.id.searchableListInput)).setText("(");
        // A count of zero shows the filter matched nothing for the bracket, without throwing.
        assertEquals(0, ((ListView) cities.findViewById(R.id.searchableListView)).getCount());
        // Three categories become three chips; closing the third chip leaves two, so only two ids
        // reach the server.
        pick(activity, R.id.registerStateSpinner, "\u0634\u06cc\u0631\u0627\u0632");
        pick(activity, R.id.registerCategoriesSpinner, "\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc");
        pick(activity, R.id.registerCategoriesSpinner, "\u0641\u0631\u0648\u0634");
        pick(activity, R.id.registerCategoriesSpinner, "\u0645\u06a9\u0627\u0646\u06cc\u06a9");
        FlexboxLayout chips = activity.findViewById(R.id.categoriesContainer);
        assertEquals(3, chips.getChildCount());
        chips.getChildAt(2).findViewById(R.id.preferenceCloseButton).performClick();
        assertEquals(2, chips.getChildCount());
        AppRunner.clickAndIdle(activity, R.id.registerButton, 1000);
        assertEquals(1, runner.requests("POST auth/register").size());
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(activity));
        // The server gives the new user id 3; a candidate is saved with employer 0. The -1 default
        // proves the key was actually written.
        assertEquals(3, AppRunner.prefs().getInt("user_id", 0));
        assertEquals(0, AppRunner.prefs().getInt("employer", -1));
        UserInfoModel user = savedSession();
        assertEquals("\u0633\u0627\u0631\u0627", user.getName());
        // City and category ids are read back from the server's profile, so they show what the
        // register request actually carried.
        assertEquals(5, user.getCity_id());
        assertEquals(List.of(21, 31), user.getGood_jobs());
    }

    @Test
    public void loginAndRegisterLinkToEachOther() throws Exception {
        Activity activity = loginScreen();
        AppRunner.clickAndIdle(activity, R.id.loginToRegisterSignupButton, 1000);
        // The link from login goes through the user-type step, as sign-up does, before the
        // register form.
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.findViewById(R.id.select_candidate_user).performClick();
        AppRunner.idle(1000);
        AppRunner.clickAndIdle(activity, R.id.registerToLoginButton, 1000);
        assertEquals("LoginFragment", visibleFragment(activity));
    }

    @Test
    public void forgotPasswordSendsTheCodeToAKnownMobile() throws Exception {
        Activity activity = forgotScreen();
        assertEquals("ForgotPasswordFragment", visibleFragment(activity));
        // An empty mobile is refused locally: an error shows and no forget-password request is
        // sent.
        AppRunner.clickAndIdle(activity, R.id.sendPasswordRecoveryCodeButton, 1000);
        assertNotNull(shown(activity, R.id.forgotPasswordPhoneNumberError));
        assertTrue(runner.requests("POST auth/forget-password").isEmpty());
        type(activity, R.id.forgotPasswordPhoneNumberInput, "09129999999");
        AppRunner.clickAndIdle(activity, R.id.sendPasswordRecoveryCodeButton, 1000);
        // An unknown mobile brings the server's user_not_found text into the same error view.
        assertEquals(msg("user_not_found"), shown(activity, R.id.forgotPasswordPhoneNumberError));
        type(activity, R.id.forgotPasswordPhoneNumberInput, "09121111111");
        AppRunner.clickAndIdle(activity, R.id.sendPasswordRecoveryCodeButton, 1000);
        assertEquals("PasswordRecoveryCodeFragment", visibleFragment(activity));
        // The server keeps the code it issued for the mobile, which later tests read back and type
        // in.
        assertNotNull(runner.server.recoveryCode("09121111111"));
    }

    @Test
    public void newPasswordIsSavedAndOpensHome() throws Exception {
        Activity activity = codeScreen("09121111111");
        typeCode(activity, runner.server.recoveryCode("09121111111"));
        // Typing the last box alone sends one check request; the screen then moves on without a
        // button click.
        assertEquals(1, runner.requests("POST auth/check-recovery-code").size());
        assertEquals("NewPasswordFragment", visibleFragment(activity));
        type(activity, R.id.newPasswordInput, "654321");
        type(activity, R.id.newPasswordConfirmInput, "654321");
        AppRunner.clickAndIdle(activity, R.id.submitNewPasswordButton, 1000);
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted(activity));
        assertEquals(seedUserName(1), savedSession().getName());
        assertEquals(1, runner.requests("PUT auth/update-password").size());
    }

    @Test
    public void backReturnsAsEachScreenSays() throws Exception {
        Activity intro = runner.launch();
        AppRunner.idle(1500);
        // Back on the intro leaves it in place instead of closing the screen.
        intro.onBackPressed();
        AppRunner.idle(500);
        assertEquals("IntroFragment", visibleFragment(intro));
        // registerScreen launches a second activity; the intro activity above is left aside.
        Activity activity = registerScreen();
        activity.onBackPressed();
        AppRunner.idle(500);
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.onBackPressed();
        AppRunner.idle(500);
        assertEquals("StartFragment", visibleFragment(activity));
        activity.onBackPressed();
        // From the start fragment, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    // ---- faults the jobs rest on

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        Activity activity = loginScreen();
        AppRunner.clickAndIdle(activity, R.id.loginButton, 1000);
        // Both required-field errors show at once, and the empty form sends no login request.
        assertNotNull(shown(activity, R.id.loginPhoneNumberError));
        assertNotNull(shown(activity, R.id.loginPasswordError));
        assertTrue(runner.requests("POST auth/login").isEmpty());
        type(activity, R.id.loginPhoneNumberInput, "09121111111");
        type(activity, R.id.loginPasswordInput, "wrong1");
        AppRunner.clickAndIdle(activity, R.id.loginButton, 1000);
        // The server's refusal is shown under the mobile field, while the password error stays
        // hidden.
        assertEquals(msg("login_failed"), shown(activity, R.id.loginPhoneNumberError));
        assertNull(shown(activity, R.id.loginPasswordError));
        assertNull(AppRunner.nextStarted(activity));
        // A refused login saves no token, so the empty default comes back.
        assertEquals("", AppRunner.prefs().getString("token", ""));
    }

    @Test
    public void loginWithoutAConnectionShowsTheInternetPopup() throws Exception {
        Activity activity = loginScreen();
        // The server stops after the login screen has loaded, so only the login request fails.
        runner.server.stop();
        type(activity, R.id.loginPhoneNumberInput, "09121111111");
        type(activity, R.id.loginPasswordInput, "123456");
        AppRunner.clickAndIdle(activity, R.id.loginButton, 1000);
        // The popup's texts in tree order are the message and then its button label.
        assertEquals(List.of(app.getString(R.string.error_internet_connection), app.getString(R.string.ok)),
                AppRunner.popupTexts());
    }

    @Test
    public void registerFormRefusesBadInputAndShowsTheServersMobileError() throws Exception {
        Activity activity = registerScreen();
        // A mobile without its leading 0 and a five-character password, with no name and no city,
        // should all be refused before any request.
        type(activity, R.id.registerPhoneNumberInput, "9121111111");
        type(activity, R.id.registerPasswordInput, "12345");
        AppRunner.clickAndIdle(activity, R.id.registerButton, 1000);
        assertNotNull(shown(activity, R.id.registerNameError));
        assertNotNull(shown(activity, R.id.registerPhoneNumberError));
        assertNotNull(shown(activity, R.id.registerPasswordError));
        assertNotNull(shown(activity, R.id.registerStateError));
        // Focus goes to the name field, the empty field at the top of the form.
        assertTrue(activity.findViewById(R.id.registerNameInput).hasFocus());
        assertTrue(runner.requests("POST auth/register").isEmpty());
        type(activity, R.id.registerNameInput, "\u0639\u0644\u06cc");
        type(activity, R.id.registerPhoneNumberInput, "09121111111");
        type(activity, R.id.registerPasswordInput, "123456");
        pick(activity, R.id.registerStateSpinner, "\u0645\u0634\u0647\u062f");
        AppRunner.clickAndIdle(activity, R.id.registerButton, 1000);
        // The mobile belongs to seed user 1, so the server refuses it as taken.
        assertEquals(msg("mobile_taken"), shown(activity, R.id.registerPhoneNumberError));
        assertNull(AppRunner.nextStarted(activity));
    }

    @Test
    public void registerRetriesTheFormDataWithOneInternetPopup() throws Exception {
        // The server is down before the form opens, so its GET auth/register for the form data
        // fails.
        runner.server.stop();
        Activity activity = registerScreen();
        AppRunner.idle(7000);
        assertEquals(List.of(app.getString(R.string.error_internet_connection), app.getString(R.string.ok)), AppRunner.popupTexts());
        PopupWindow first = AppRunner.latestPopup();
        // A new server on the old port keeps the app's saved address valid; runner.requests now
        // reads this server's log.
        runner.server = new ApiServer(URI.create(runner.server.baseUrl()).getPort());
        runner.server.start();
        AppRunner.idle(4000);
        assertTrue(runner.requests("GET auth/register").size() >= 1);
        // The same popup object means the retries showed no second popup.
        assertTrue(first == AppRunner.latestPopup());
        // The loading indicator is hidden once the retried form data has arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.registerStateSpinnerLoading).getVisibility());
    }

    @Test
    public void aWrongRecoveryCodeAndAShortPasswordAreRefused() throws Exception {
        Activity activity = codeScreen("09121111111");
        String code = runner.server.recoveryCode("09121111111");
        // Picks a code sure to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        typeCode(activity, code.equals("0000") ? "1111" : "0000");
        assertEquals(msg("code_wrong"), shown(activity, R.id.recoveryCodeError));
        type(activity, R.id.recoveryCodeFourthDigit, "");
        // With the fourth box empty, the send button gives a local error instead of sending a
        // check.
        AppRunner.clickAndIdle(activity, R.id.sendButton, 1000);
        assertEquals("\u0644\u0637\u0641\u0627 \u06a9\u062f \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f", shown(activity, R.id.recoveryCodeError));
        // The right code opens the new-password form.
        typeCode(activity, code);
        type(activity, R.id.newPasswordInput, "12345");
        type(activity, R.id.newPasswordConfirmInput, "12354");
        AppRunner.clickAndIdle(activity, R.id.submitNewPasswordButton, 1000);
        // A confirm field that differs is refused locally, without an update request.
        assertNotNull(shown(activity, R.id.newPasswordError));
        assertTrue(runner.requests("PUT auth/update-password").isEmpty());
        type(activity, R.id.newPasswordConfirmInput, "12345");
        AppRunner.clickAndIdle(activity, R.id.submitNewPasswordButton, 1000);
        // Matching but five-character passwords reach the server, which refuses them with
        // password_short; nothing is started.
        assertEquals(msg("password_short"), shown(activity, R.id.newPasswordError));
        assertNull(AppRunner.nextStarted(activity));
    }
}
