/*
 * Robolectric tests for the job detail screen, opened the way a job row opens it, plus the contact
 * screen and the in-app web page screen. start builds a fresh AppRunner and logs in the seed
 * candidate; tests that need an employer or a new account log in again before opening a job. The
 * job screen loads from the runner's server. Tests then press the heart, share, report,
 * send-resume, contact and map controls and check the result intent, started intents, popups and
 * view state.
 */
package com.rendaren.estekhdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;
import com.rendaren.estekhdam.activities.WebViewShowActivity;
import com.rendaren.estekhdam.api.IAuth;
import com.rendaren.estekhdam.model.UserRegisterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import a7.ServiceFactory;

@RunWith(RobolectricTestRunner.class)
public class JobShowTest {
    private AppRunner runner;
    /**
     * Application context used to build intents and read string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        runner = new AppRunner();
        // Every test starts as the seed candidate (false); tests that need another user override
        // this login.
        AppRunner.logInSeedUser(false);
    }

    @After
    public void stop() {
        runner.stop();
    }

    /** Opens a job as a job row does: JobShowActivity with the job's id in the "id" extra. */
    private JobShowActivity openJob(int id) throws InterruptedException {
        // Every call builds a new screen, so two calls with the same id give two independent
        // activities.
        return AppRunner.openScreen(JobShowActivity.class, new Intent(app, JobShowActivity.class).putExtra("id", id));
    }

    @Test
    public void jobRowOpensTheJobWithItsDetailsAndTheCandidateButtons() throws Exception {
        // Expected strings are the seed job's fields as the server returns them.
        JobShowActivity activity = openJob(1);
        assertEquals("\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0646\u0648\u06cc\u0633 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f", AppRunner.text(activity, R.id.adTitle));
        assertEquals("\u0634\u0631\u06a9\u062a \u0641\u0646\u0627\u0648\u0631\u0627\u0646 \u0646\u0645\u0648\u0646\u0647", AppRunner.text(activity, R.id.adCompanyName));
        assertTrue(AppRunner.text(activity, R.id.adDescription).contains("Kotlin"));
        assertEquals("\u062a\u0647\u0631\u0627\u0646 / \u062a\u0647\u0631\u0627\u0646", AppRunner.text(activity, R.id.adCity));
        assertTrue(AppRunner.text(activity, R.id.skillsText).contains("Android"));
        // The details scroll and both candidate buttons become visible only after the job has
        // loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adDetailsMainScroll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contactButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendResumeButton).getVisibility());
    }

    @Test
    public void jobWithoutACityOpensWithItsDetails() throws Exception {
        // Sets the served city_id to 0; the job must still open and show its title.
        runner.serveSeedWith("\"city_id\":8,", "\"city_id\":0,");
        JobShowActivity activity = openJob(11);
        assertEquals("\u062a\u06a9\u0646\u0633\u06cc\u0646 \u0628\u0631\u0642 \u0635\u0646\u0639\u062a\u06cc", AppRunner.text(activity, R.id.adTitle));
    }

    @Test
    public void employersSeeNeitherContactNorSendResume() throws Exception {
        // Replaces the candidate login from start; for an employer, both candidate buttons stay
        // GONE.
        AppRunner.logInSeedUser(true);
        JobShowActivity activity = openJob(3);
        assertEquals("\u06a9\u0627\u0631\u0634\u0646\u0627\u0633 \u0641\u0631\u0648\u0634 \u062d\u0636\u0648\u0631\u06cc", AppRunner.text(activity, R.id.adTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.contactButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sendResumeButton).getVisibility());
    }

    @Test
    public void offlineFirstLoadShowsTheConnectionErrorOnBothScreens() throws Exception {
        AppRunner.startOffline();
        JobShowActivity job = openJob(1);
        // Kept so the web screen can be shown to raise its own popup rather than reuse this one.
        PopupWindow first = AppRunner.latestPopup();
        assertTrue(AppRunner.popupTexts().contains(app.getString(R.string.error_internet_connection)));
        // Without loaded data the contact button stays hidden.
        assertEquals(View.GONE, job.findViewById(R.id.contactButton).getVisibility());

        Intent intent = new Intent(app, WebViewShowActivity.class).putExtra("url", "https://jobboard.example/rules");
        WebViewShowActivity web = Robolectric.buildActivity(WebViewShowActivity.class, intent).setup().get();
        AppRunner.idle(600);
        assertTrue(AppRunner.latestPopup() != first && AppRunner.popupTexts().contains(app.getString(R.string.error_internet_connection)));
        // Offline, the web view is never given a URL.
        assertNull(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void heartFlagsTheJobAndReportsItToTheCaller() throws Exception {
        JobShowActivity activity = openJob(1);
        ImageView heart = activity.findViewById(R.id.appbarFavoriteButton);
        // The drawable is identified by the resource it was created from.
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        AppRunner.idle(1000);
        assertEquals(R.drawable.ic_heart_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(AppRunner.visibleTexts(activity.findViewById(R.id.rootLayout)).contains(app.getString(R.string.added_to_favorites)));
        // The result intent carries status 1 and the job id 1, which tells the caller to mark this
        // job.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("status", -1));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("id", -1));

        // A second tap unflags: the icon reverts and the result status becomes 0.
        heart.performClick();
        AppRunner.idle(1000);
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("status", -1));
    }

    @Test
    public void shareSendsTitleAndShortUrlAndReportOpensTheReportPage() throws Exception {
        JobShowActivity activity = openJob(1);
        activity.findViewById(R.id.appbarShareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.jobTitle, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the short job URL, /j/ followed by the id.
        assertEquals("https://jobboard.example/j/1", share.getStringExtra(Intent.EXTRA_TEXT));
        // The second share button also starts a send intent.
        activity.findViewById(R.id.btnSendToOther).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.btnReportJob).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        // Reporting opens the same short URL with ?report=1 added.
        assertEquals("https://jobboard.example/j/1?report=1", report.getDataString());
    }

    @Test
    public void sendResumeShowsSuccessAndLocksTheButton() throws Exception {
        JobShowActivity activity = openJob(1);
        activity.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        assertTrue(AppRunner.popupTexts().contains(app.getString(R.string.resume_sent_successfully)));
        // After success the button label changes and its click listener is removed, so the resume
        // cannot be sent again.
        assertEquals(app.getString(R.string.resume_sent_already), AppRunner.text(activity, R.id.sendResumeButtonText));
        assertFalse(activity.findViewById(R.id.sendResumeButton).hasOnClickListeners());
    }

    @Test
    public void sendResumeWithAnIncompleteResumeLeadsToTheResumeEditor() throws Exception {
        // Registers a new account directly through the API; its resume is unfilled, so sending is
        // rejected.
        String token = ServiceFactory.INSTANCE.create(IAuth.class)
                .register(new UserRegisterModel("\u0633\u0627\u0631\u0627", "09123456789", "123456", 1, (byte) 0, new ArrayList<>()))
                .execute().body().getData().getToken();
        AppRunner.logIn("Bearer " + token, 3, 0);
        JobShowActivity activity = openJob(1);
        activity.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        assertTrue(AppRunner.popupTexts().contains(app.getString(R.string.resume_is_not_completed_error)));
        // Pressing the complete-resume button dismisses the popup and opens the resume editor.
        AppRunner.clickText(AppRunner.latestPopup().getContentView(), app.getString(R.string.complete_resume));
        assertFalse(AppRunner.latestPopup().isShowing());
        assertEquals(EditResumeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendResumeRefusedShowsTheServersMessage() throws Exception {
        // Two screens on one job: the first send succeeds and the second is refused because a
        // resume was already sent.
        JobShowActivity first = openJob(1);
        JobShowActivity second = openJob(1);
        first.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        second.findViewById(R.id.sendResumeButton).performClick();
        AppRunner.idle(1000);
        // The error popup shows the server's own message text.
        assertEquals("\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0622\u06af\u0647\u06cc \u0631\u0632\u0648\u0645\u0647 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f", AppRunner.popupText(R.id.error));
    }

    @Test
    public void sendResumeFailureClosesTheLoadingPopup() throws Exception {
        JobShowActivity activity = openJob(1);
        // The server is stopped after the job has loaded, so only the send request fails.
        runner.server.stop();
        activity.findViewById(R.id.sendResumeButton).performClick();
        // The loading popup appears at once on click and must be gone within 1500 ms of the
        // failure.
        PopupWindow loading = AppRunner.latestPopup();
        assertTrue(loading.isShowing());
        AppRunner.idle(1500);
        assertFalse(loading.isShowing());
    }

    @Test
    public void contactShowsTheChannelsAndCountsTheView() throws Exception {
        // Job 3 offers a chat channel but no email.
        JobShowActivity activity = openJob(3);
        activity.findViewById(R.id.contactButton).performClick();
        AppRunner.idle(1000);
        View contact = AppRunner.latestPopup().getContentView();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.whatsappCard).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.emailCard).getVisibility());
        // Opening the contact details is counted: the repository's contact status becomes 1.
        assertEquals(1, activity.getViewModel().repository.contactStatus.getValue().getStatus());
        contact.findViewById(R.id.whatsappCard).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chat link is wrapped in a chooser, and the view intent inside EXTRA_INTENT holds the
        // URL.
        String url = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(url, url.startsWith("https://wa.me/09123334455?text="));
        String text = Uri.parse(url).getQueryParameter("text");
        // The message text must include the job title and end with the candidate's CV link.
        assertTrue(url, text.contains(activity.jobTitle) && text.endsWith("https://jobboard.example/cv/ali-rezaei"));

        JobShowActivity phoneJob = openJob(2);
        phoneJob.findViewById(R.id.contactButton).performClick();
        AppRunner.latestPopup().getContentView().findViewById(R.id.phoneCard).performClick();
        Intent dial = shadowOf(phoneJob).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02122334455", dial.getDataString());
        // The dialed number is also kept in the activity's phoneNumber field.
        assertEquals("02122334455", phoneJob.phoneNumber);
    }

    @Test
    public void mapCardOpensAndMarksTheJobsPlace() throws Exception {
        JobShowActivity activity = openJob(1);
        View card = activity.findViewById(R.id.adDetailsMapCardLayout);
        // The map card starts collapsed at zero height.
        assertEquals(0, card.getHeight());
        activity.findViewById(R.id.adDetailsMapCardHeader).performClick();
        AppRunner.idle(1000);
        // Expanding sets a positive layout height and the header text changes to hide.
        assertTrue(card.getLayoutParams().height > 0);
        assertEquals(app.getString(R.string.hide_map), AppRunner.text(activity, R.id.adDetailsMapCardHeaderText));
        assertNotNull(activity.map);
        // The camera is centered on the job's coordinates, within 1e-6, at zoom 16.
        assertEquals(35.7219, activity.map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(51.3347, activity.map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(16f, activity.map.getCameraPosition().zoom, 0f);

        activity.findViewById(R.id.adDetailsMapCardHeader).performClick();
        AppRunner.idle(1000);
        // A second header tap collapses the card to height 0 and restores the show label.
        assertEquals(0, card.getLayoutParams().height);
        assertEquals(app.getString(R.string.show_map), AppRunner.text(activity, R.id.adDetailsMapCardHeaderText));
    }

    @Test
    public void contactScreenOpensTheSupportChannels() throws Exception {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, new Intent(app, ContactActivity.class)).setup().get();
        activity.findViewById(R.id.sendWhatsappButton).performClick();
        // The expected chat text is prefilled for the seed user and ends with a newline.
        assertEquals("https://wa.me/980000000000?text=\u06a9\u0627\u0631\u0628\u0631\u06cc:1\n", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.sendTelegramButton).performClick();
        assertEquals("https://t.me/example_support", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.sendInstagramButton).performClick();
        assertEquals("https://www.instagram.com/example_support", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageLoadsWithTheAuthorizationAndShowsItsTitle() throws Exception {
        // The auth extra asks the screen to send the logged-in user's token.
        Intent intent = new Intent(app, WebViewShowActivity.class).putExtra("url", "https://jobboard.example/employer/panel").putExtra("auth", true);
        WebViewShowActivity activity = Robolectric.buildActivity(WebViewShowActivity.class, intent).setup().get();
        AppRunner.idle(300);
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://jobboard.example/employer/panel", shadow.getLastLoadedUrl());
        // The header carries the seed candidate's token with the Bearer prefix.
        assertEquals("Bearer candidate-token", shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        // The loading image stays visible until the page commits.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingImage).getVisibility());
        // Robolectric does not render pages, so the client callback is invoked by hand to finish
        // the load.
        shadow.getWebViewClient().onPageCommitVisible(webView, "https://jobboard.example/employer/panel");
        assertEquals(webView.getTitle(), AppRunner.text(activity, R.id.appbarTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingImage).getVisibility());

        // External links return true and open through an intent; links on the job site return
        // false and load inside the web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://t.me/example_support"));
        assertEquals("https://t.me/example_support", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://jobboard.example/jobs"));
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
