package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import a7.ServiceFactory;
import app.network.NetworkMonitor;
import jobboard.ApiServer;

/** Issue 4: the auth screens, from the launcher, as a user runs them against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private static final String SKIP = "\u0631\u062f \u06a9\u0631\u062f\u0646";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppRunner runner;
    private ApiServer server;

    @Before
    public void start() throws Exception {
        runner = new AppRunner();
        server = runner.server;
    }

    @After
    public void stop() {
        server.stop();
        NetworkMonitor.instance = null;
    }

    // ---- helpers

    /** Serves a copy of the seed data with one text replaced. */
    private void serveSeedWith(String from, String to) throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Path.of("stubs/jobboard/seed.json")).replace(from, to));
        server.stop();
        server = new ApiServer(0, seed);
        server.start();
        System.setProperty("estekhdam.api.url", server.baseUrl());
    }

    /** A message of the server's data, as it words a refusal. */
    private static String msg(String key) throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("stubs/jobboard/seed.json"))).getAsJsonObject()
                .getAsJsonObject("messages").get(key).getAsString();
    }

    private static String seedUserName(int id) throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("stubs/jobboard/seed.json"))).getAsJsonObject()
                .getAsJsonArray("users").get(id - 1).getAsJsonObject().get("name").getAsString();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    }

    /** The launcher, the intro skipped: the start screen with its buttons. */
    private Activity startScreen() throws Exception {
        Activity activity = runner.launch();
        AppRunner.idle(1500);
        AppRunner.clickText(root(activity), SKIP);
        AppRunner.idle(1800);
        return activity;
    }

    private Activity loginScreen() throws Exception {
        Activity activity = startScreen();
        activity.findViewById(R.id.loginButton).performClick();
        AppRunner.idle(500);
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text a view shows, or null when it is not shown. */
    private static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppRunner.idle(1000);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> popupTexts() {
        PopupWindow popup = popup();
        return popup != null && popup.isShowing() ? AppRunner.visibleTexts(popup.getContentView()) : List.of();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(prefix)) found.add(r);
        }
        return found;
    }

    /** The profile that the saved token opens at the server: the session the app stored. */
    private UserInfoModel savedSession() throws Exception {
        return ServiceFactory.INSTANCE.create(IProfile.class).getUserInfo(prefs().getString("token", "")).execute().body().getData();
    }

    private String visibleFragment(Activity activity) {
        for (androidx.fragment.app.Fragment f : ((AuthActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getClass().getSimpleName();
        }
        return null;
    }

    /** Touches a spinner as a finger does, then taps the row of the list dialog that shows text. */
    private static void pick(Activity activity, int spinner, String text) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(spinner).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText search = dialog.findViewById(R.id.searchableListInput);
        if (search.isShown()) search.setText(text);
        AppRunner.idle(300);
        ListView list = dialog.findViewById(R.id.searchableListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRunner.visibleTexts(row).contains(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                AppRunner.idle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + AppRunner.visibleTexts(list));
    }

    private Activity registerScreen() throws Exception {
        Activity activity = startScreen();
        activity.findViewById(R.id.signUpButton).performClick();
        AppRunner.idle(500);
        activity.findViewById(R.id.select_candidate_user).performClick();
        AppRunner.idle(1000);
        return activity;
    }

    private Activity forgotScreen() throws Exception {
        Activity activity = loginScreen();
        click(activity, R.id.loginForgotPasswordButton);
        return activity;
    }

    private Activity codeScreen(String mobile) throws Exception {
        Activity activity = forgotScreen();
        type(activity, R.id.forgotPasswordPhoneNumberInput, mobile);
        click(activity, R.id.sendPasswordRecoveryCodeButton);
        return activity;
    }

    private static void typeCode(Activity activity, String code) throws InterruptedException {
        int[] boxes = {R.id.recoveryCodeFirstDigit, R.id.recoveryCodeSecondDigit, R.id.recoveryCodeThirdDigit, R.id.recoveryCodeFourthDigit};
        for (int i = 0; i < 4; i++) type(activity, boxes[i], code.substring(i, i + 1));
        AppRunner.idle(1000);
    }

    // ---- jobs

    @Test
    public void startSavesTheServersStoreAndASavedLoginGoesHome() throws Exception {
        prefs().edit().putString("active_store", "bazaar").putString("token", "Bearer candidate-token").commit();
        Activity activity = runner.launch();
        AppRunner.idle(1200);
        assertEquals(1, requests("GET app/init?").size());
        assertTrue(requests("GET app/init?").get(0).contains("store=bazaar"));
        assertEquals("google", prefs().getString("active_store", null));
        assertEquals(HomeActivity.class.getName(), started(activity));
    }

    @Test
    public void introShowsFourPagesAndEnterOnTheLastLeadsToTheButtons() throws Exception {
        Activity activity = runner.launch();
        AppRunner.idle(1500);
        assertEquals(1, prefs().getInt("view_intro", 0));
        String[] titles = {app.getString(R.string.intro_title_1), app.getString(R.string.intro_title_2),
                app.getString(R.string.intro_title_3), app.getString(R.string.intro_title_4)};
        for (int i = 0; i < 4; i++) {
            assertTrue(titles[i], AppRunner.visibleTexts(root(activity)).contains(titles[i]));
            AppRunner.clickText(root(activity), i < 3 ? "\u0628\u0639\u062f\u06cc" : "\u0648\u0631\u0648\u062f");
            AppRunner.idle(800);
        }
        AppRunner.idle(1200);
        assertEquals("StartFragment", visibleFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void rulesLinkShowsTheRules() throws Exception {
        Activity activity = startScreen();
        activity.findViewById(R.id.ruleLink).performClick();
        AppRunner.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.start_rule_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void signUpAsksTheUserTypeOnGoogleAndHidesCategoriesFromEmployers() throws Exception {
        Activity activity = startScreen();
        activity.findViewById(R.id.signUpButton).performClick();
        AppRunner.idle(500);
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.findViewById(R.id.select_employer_user).performClick();
        AppRunner.idle(1000);
        assertEquals("RegisterFragment", visibleFragment(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.categoryLayout).getVisibility());
        type(activity, R.id.registerNameInput, "\u0634\u0631\u06a9\u062a");
        type(activity, R.id.registerPhoneNumberInput, "09124444444");
        type(activity, R.id.registerPasswordInput, "123456");
        pick(activity, R.id.registerStateSpinner, "\u0645\u0634\u0647\u062f");
        click(activity, R.id.registerButton);
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals(1, prefs().getInt("employer", 0));
    }

    @Test
    public void signUpGoesStraightToTheFormOnOtherStores() throws Exception {
        serveSeedWith("\"store\":\"google\"", "\"store\":\"bazaar\"");
        Activity activity = startScreen();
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
        click(activity, R.id.loginButton);
        assertEquals(seedUserName(2), savedSession().getName());
        assertEquals(2, prefs().getInt("user_id", 0));
        assertEquals(1, prefs().getInt("employer", 0));
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals(1, requests("PUT auth/update-fcm-token").size());
    }

    @Test
    public void registerFillsTheFormSignsUpAndOpensHome() throws Exception {
        Activity activity = registerScreen();
        type(activity, R.id.registerNameInput, "\u0633\u0627\u0631\u0627");
        type(activity, R.id.registerPhoneNumberInput, "09123333333");
        type(activity, R.id.registerPasswordInput, "secret1");
        pick(activity, R.id.registerStateSpinner, "\u0634\u06cc\u0631\u0627\u0632");
        pick(activity, R.id.registerCategoriesSpinner, "\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc");
        pick(activity, R.id.registerCategoriesSpinner, "\u0641\u0631\u0648\u0634");
        pick(activity, R.id.registerCategoriesSpinner, "\u0645\u06a9\u0627\u0646\u06cc\u06a9");
        FlexboxLayout chips = activity.findViewById(R.id.categoriesContainer);
        assertEquals(3, chips.getChildCount());
        chips.getChildAt(2).findViewById(R.id.preferenceCloseButton).performClick();
        assertEquals(2, chips.getChildCount());
        click(activity, R.id.registerButton);
        assertEquals(1, requests("POST auth/register").size());
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals(3, prefs().getInt("user_id", 0));
        assertEquals(0, prefs().getInt("employer", -1));
        UserInfoModel user = savedSession();
        assertEquals("\u0633\u0627\u0631\u0627", user.getName());
        assertEquals(5, user.getCity_id());
        assertEquals(List.of(21, 31), user.getGood_jobs());
    }

    @Test
    public void loginAndRegisterLinkToEachOther() throws Exception {
        Activity activity = loginScreen();
        click(activity, R.id.loginToRegisterSignupButton);
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.findViewById(R.id.select_candidate_user).performClick();
        AppRunner.idle(1000);
        click(activity, R.id.registerToLoginButton);
        assertEquals("LoginFragment", visibleFragment(activity));
    }

    @Test
    public void forgotPasswordSendsTheCodeToAKnownMobile() throws Exception {
        Activity activity = forgotScreen();
        assertEquals("ForgotPasswordFragment", visibleFragment(activity));
        click(activity, R.id.sendPasswordRecoveryCodeButton);
        assertNotNull(shown(activity, R.id.forgotPasswordPhoneNumberError));
        assertTrue(requests("POST auth/forget-password").isEmpty());
        type(activity, R.id.forgotPasswordPhoneNumberInput, "09129999999");
        click(activity, R.id.sendPasswordRecoveryCodeButton);
        assertEquals(msg("user_not_found"), shown(activity, R.id.forgotPasswordPhoneNumberError));
        type(activity, R.id.forgotPasswordPhoneNumberInput, "09121111111");
        click(activity, R.id.sendPasswordRecoveryCodeButton);
        assertEquals("PasswordRecoveryCodeFragment", visibleFragment(activity));
        assertNotNull(server.recoveryCode("09121111111"));
    }

    @Test
    public void recoveryCodeSubmitsWhenFullAndOpensNewPassword() throws Exception {
        Activity activity = codeScreen("09121111111");
        typeCode(activity, server.recoveryCode("09121111111"));
        assertEquals(1, requests("POST auth/check-recovery-code").size());
        assertEquals("NewPasswordFragment", visibleFragment(activity));
    }

    @Test
    public void newPasswordIsSavedAndOpensHome() throws Exception {
        Activity activity = codeScreen("09121111111");
        typeCode(activity, server.recoveryCode("09121111111"));
        type(activity, R.id.newPasswordInput, "654321");
        type(activity, R.id.newPasswordConfirmInput, "654321");
        click(activity, R.id.submitNewPasswordButton);
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals(seedUserName(1), savedSession().getName());
        assertEquals(1, requests("PUT auth/update-password").size());
    }

    @Test
    public void backReturnsAsEachScreenSays() throws Exception {
        Activity intro = runner.launch();
        AppRunner.idle(1500);
        intro.onBackPressed();
        AppRunner.idle(500);
        assertEquals("IntroFragment", visibleFragment(intro));
        Activity activity = registerScreen();
        activity.onBackPressed();
        AppRunner.idle(500);
        assertEquals("UserTypeFragment", visibleFragment(activity));
        activity.onBackPressed();
        AppRunner.idle(500);
        assertEquals("StartFragment", visibleFragment(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // ---- faults the jobs rest on

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        Activity activity = loginScreen();
        click(activity, R.id.loginButton);
        assertNotNull(shown(activity, R.id.loginPhoneNumberError));
        assertNotNull(shown(activity, R.id.loginPasswordError));
        assertTrue(requests("POST auth/login").isEmpty());
        type(activity, R.id.loginPhoneNumberInput, "09121111111");
        type(activity, R.id.loginPasswordInput, "wrong1");
        click(activity, R.id.loginButton);
        assertEquals(msg("login_failed"), shown(activity, R.id.loginPhoneNumberError));
        assertNull(shown(activity, R.id.loginPasswordError));
        assertNull(started(activity));
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void loginWithoutAConnectionShowsTheInternetPopup() throws Exception {
        Activity activity = loginScreen();
        server.stop();
        type(activity, R.id.loginPhoneNumberInput, "09121111111");
        type(activity, R.id.loginPasswordInput, "123456");
        click(activity, R.id.loginButton);
        assertEquals(List.of(app.getString(R.string.error_internet_connection), app.getString(R.string.ok)),
                popupTexts());
    }

    @Test
    public void registerFormRefusesBadInputAndShowsTheServersMobileError() throws Exception {
        Activity activity = registerScreen();
        type(activity, R.id.registerPhoneNumberInput, "9121111111");
        type(activity, R.id.registerPasswordInput, "12345");
        click(activity, R.id.registerButton);
        assertNotNull(shown(activity, R.id.registerNameError));
        assertNotNull(shown(activity, R.id.registerPhoneNumberError));
        assertNotNull(shown(activity, R.id.registerPasswordError));
        assertNotNull(shown(activity, R.id.registerStateError));
        assertTrue(activity.findViewById(R.id.registerNameInput).hasFocus());
        assertTrue(requests("POST auth/register").isEmpty());
        type(activity, R.id.registerNameInput, "\u0639\u0644\u06cc");
        type(activity, R.id.registerPhoneNumberInput, "09121111111");
        type(activity, R.id.registerPasswordInput, "123456");
        pick(activity, R.id.registerStateSpinner, "\u0645\u0634\u0647\u062f");
        click(activity, R.id.registerButton);
        assertEquals(msg("mobile_taken"), shown(activity, R.id.registerPhoneNumberError));
        assertNull(started(activity));
    }

    @Test
    public void registerRetriesTheFormDataWithOneInternetPopup() throws Exception {
        server.stop();
        Activity activity = registerScreen();
        AppRunner.idle(7000);
        assertEquals(List.of(app.getString(R.string.error_internet_connection), app.getString(R.string.ok)), popupTexts());
        PopupWindow first = popup();
        server = new ApiServer(URI.create(server.baseUrl()).getPort());
        server.start();
        AppRunner.idle(4000);
        assertTrue(requests("GET auth/register").size() >= 1);
        assertTrue(first == popup());
        assertEquals(View.GONE, activity.findViewById(R.id.registerStateSpinnerLoading).getVisibility());
    }

    @Test
    public void aWrongRecoveryCodeAndAShortPasswordAreRefused() throws Exception {
        Activity activity = codeScreen("09121111111");
        String code = server.recoveryCode("09121111111");
        typeCode(activity, code.equals("0000") ? "1111" : "0000");
        assertEquals(msg("code_wrong"), shown(activity, R.id.recoveryCodeError));
        type(activity, R.id.recoveryCodeFourthDigit, "");
        click(activity, R.id.sendButton);
        assertEquals("\u0644\u0637\u0641\u0627 \u06a9\u062f \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f", shown(activity, R.id.recoveryCodeError));
        typeCode(activity, code);
        type(activity, R.id.newPasswordInput, "12345");
        type(activity, R.id.newPasswordConfirmInput, "12354");
        click(activity, R.id.submitNewPasswordButton);
        assertNotNull(shown(activity, R.id.newPasswordError));
        assertTrue(requests("PUT auth/update-password").isEmpty());
        type(activity, R.id.newPasswordConfirmInput, "12345");
        click(activity, R.id.submitNewPasswordButton);
        assertEquals(msg("password_short"), shown(activity, R.id.newPasswordError));
        assertNull(started(activity));
    }
}
