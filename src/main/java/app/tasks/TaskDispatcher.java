/*
 * Bundles many small callbacks into one class: each constructor stores one target object and fixes
 * a kind number, and every interface method switches on that kind to decide what to do with the
 * target. One branch sends a gzip-compressed JSON POST and maps the HTTP outcome to a response
 * object. Other branches run SQL statements, group cursor rows into a map, and send stored events.
 * The rest react to pull-to-refresh, connectivity changes and a skill dialog by calling into the
 * target fragment or activity. Checked exceptions from any branch of process leave through rethrow
 * unchanged.
 */
package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.scheduling.EventScheduler;

import app.data.EventWriter;
import app.data.EventStore;
import app.data.ResultSource;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.activities.JobShowActivity;
import com.rendaren.estekhdam.activities.WebViewShowActivity;
import com.rendaren.estekhdam.others.SkillDialog;

import app.codec.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import app.encoding.EncoderConfig;
import app.encoding.JsonEncoder;
import app.encoding.JsonWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ui.callbacks.EditResumeRefreshContinuationKt;
import app.ui.callbacks.EditResumeSetupContinuationKt;
import app.ui.callbacks.JobShowResumeContinuationKt;
import app.ui.callbacks.WebViewResumeContinuationKt;

import app.account.IntroFragment;
import app.account.MyJobsFragment;

import app.transport.ParsedResponse;
import app.transport.JsonParser;
import app.transport.RequestBody;

import app.profile.SuggestFragment;

import app.remote.JobDetailCallback;
import app.remote.JobRepository;

import app.profile.contactinfo.ProfileJobPreferenceFragment;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.FlaggedJobsViewModel;

import listener.ConnectionListener;
import event.ConnectionEvent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.profile.contactinfo.AddSkillJob;

import app.logging.Logger;

import app.model.EventContext;

import app.sync.SyncGuard;

public final class TaskDispatcher implements SyncGuard.Section, EventStore.CursorFunction, EventStore.DatabaseFunction, ConnectionListener, SwipeRefreshLayout.OnRefreshListener, SkillDialog.SelectionListener {
    /**
     * Fixed by whichever constructor was used, for example 0 for a TransportBackend and 12 for a
     * MyJobsFragment. Default branches take every kind not listed before them, so each method must
     * only be called on an instance whose kind matches the target type that branch casts to.
     */
    public final int kind;
    /**
     * Holds the constructor argument as an Object; each branch casts it back to the type its kind
     * was built from.
     */
    public final Object target;

    @Override
    public Object process(Object input) {
        try {
            switch (kind) {
                case 0:
                    TransportBackend.Request request = (TransportBackend.Request) input;
                    TransportBackend transportBackend = (TransportBackend) this.target;
                    Objects.requireNonNull(transportBackend);
                    Logger.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Allows 30000 ms, which is 30 seconds, to connect; the read limit comes from
                    // the backend instead.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(transportBackend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; the caller receives the status and the
                    // Location URL and decides what to do.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key; a null key
                    // sends no such header.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The request body is written as gzip-compressed JSON.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = transportBackend.encoder;
                        RequestBody requestBody = request.body;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        JsonEncoder jsonEncoder = (JsonEncoder) encoder;
                        EncoderConfig config = jsonEncoder.config;
                        // Builds the writer from the encoder's config, so the object encoders,
                        // value encoders, fallback and null handling all follow that config.
                        JsonWriter jsonWriter = new JsonWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                        jsonWriter.add(requestBody, false);
                        jsonWriter.finish();
                        // Flushing pushes the BufferedWriter's pending characters into the gzip
                        // stream before the resources close; without it the tail of the JSON could
                        // be lost from the compressed body.
                        jsonWriter.writer.flush();
                    }
                    catch (ConnectException | UnknownHostException exception) {
                        Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
                        return new TransportBackend.Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
                    }
                    catch (EncodingException | IOException exception) {
                        Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
                        return new TransportBackend.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                    }
                    // Runs outside the try above, so an IOException here is not turned into a
                    // status code; it reaches the outer catch and is rethrown.
                    int responseCode = connection.getResponseCode();
                    Logger.info("CctTransportBackend", "Status Code: " + responseCode);
                    Logger.info("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logger.info("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // 302, 301 and 307 are treated as redirects; a missing Location header gives
                    // new URL a null argument.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new TransportBackend.Response(responseCode, new URL(location), 0L);
                    } else if (responseCode == HttpURLConnection.HTTP_OK) {
                        // The body is unzipped only when the server names gzip as its
                        // Content-Encoding; any other value reads the stream as plain text.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            ParsedResponse parsedResponse = (ParsedResponse) JsonParser.parse(new BufferedReader(new InputStreamReader(responseStream)));
                            // Only a 200 response yields a nonzero wait time, taken from the
                            // parsed body's waitMillis.
                            return new TransportBackend.Response(responseCode, null, parsedResponse.waitMillis);
                        }
                    } else {
                        // Every other status, such as 404 or 500, is returned as is with no
                        // redirect URL and a wait of 0.
                        return new TransportBackend.Response(responseCode, null, 0L);
                    }
                case 5:
                    SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) input;
                    // Executes the SQL string this instance was built with; it must be a single
                    // statement that compileStatement accepts.
                    sqLiteDatabase.compileStatement((String) this.target).execute();
                    // The delete runs after the given statement, so it sees the attempt counts as
                    // that statement left them; any row at 16 or more attempts is removed.
                    sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                default:
                    // Reached by the kind built from a Map; the map is filled in place and the
                    // method returns null.
                    Cursor cursor = (Cursor) input;
                    // Groups the rows' key/value pairs by the id in the first column.
                    while (cursor.moveToNext()) {
                        long contextId = cursor.getLong(0);
                        // The long id is boxed to a Long key, so lookups match only Long keys.
                        // Example: rows (5,a,1), (5,b,2), (7,a,3) give 5 mapped to entries a=1 and
                        // b=2, and 7 mapped to a=3.
                        Set set = (Set) ((Map) this.target).get(contextId);
                        if (set == null) {
                            set = new HashSet();
                            ((Map) this.target).put(contextId, set);
                        }
                        // Columns 1 and 2 become one MetadataEntry per row.
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 12:
                MyJobsFragment myJobsFragment = (MyJobsFragment) this.target;
                // Confirms the captured fragment is non-null before use.
                Intrinsics.checkNotNullParameter(myJobsFragment, "this$0");
                HomeActivity homeActivity = myJobsFragment.activity;
                if (homeActivity != null) {
                    // Jobs are reloaded only while the activity's isConnected is set.
                    // Otherwise the connection error is shown.
                    if (homeActivity.isConnected) {
                        myJobsFragment.loadJobs(true);
                        return;
                    } else {
                        myJobsFragment.showInternetConnectionError();
                        return;
                    }
                } else {
                    // This call always throws, so the following throw null is never reached and
                    // only satisfies the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            // Handles the SuggestFragment kind with the same connected check, loading suggestions
            // instead of jobs.
            default:
                SuggestFragment suggestFragment = (SuggestFragment) this.target;
                Intrinsics.checkNotNullParameter(suggestFragment, "this$0");
                HomeActivity suggestHomeActivity = suggestFragment.activity;
                if (suggestHomeActivity != null) {
                    if (suggestHomeActivity.isConnected) {
                        suggestFragment.loadSuggestions(true);
                        return;
                    } else {
                        suggestFragment.showInternetConnectionError();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
        }
    }

    @Override
    public void onConnectionEvent(ConnectionEvent connectionEvent) {
        switch (kind) {
            // For a ContactActivity the event is only null-checked against the target and
            // otherwise ignored.
            case 7:
                ContactActivity contactActivity = (ContactActivity) this.target;
                Intrinsics.checkNotNullParameter(contactActivity, "this$0");
                return;
            case 8:
                EditResumeActivity editResumeActivity = (EditResumeActivity) this.target;
                Intrinsics.checkNotNullParameter(editResumeActivity, "this$0");
                // Only status 1 counts as connected; any other value is treated as a lost
                // connection.
                if (connectionEvent.status == 1) {
                    editResumeActivity.isConnected = true;
                    // With status 1, setup is launched only while the profile has not loaded yet.
                    // After that, only the flag is recorded.
                    if (editResumeActivity.awaitingProfile) {
                        BuildersKt.launch(editResumeActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EditResumeSetupContinuationKt.setupEditResume(editResumeActivity, continuation));
                        return;
                    }
                    return;
                } else {
                    // Unlike the job screen below, a lost connection launches the refresh
                    // coroutine every time, not just before the first load.
                    editResumeActivity.isConnected = false;
                    BuildersKt.launch(editResumeActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EditResumeRefreshContinuationKt.refreshEditResume(editResumeActivity, continuation));
                    return;
                }
            case 9:
                JobShowActivity jobShowActivity = (JobShowActivity) this.target;
                Intrinsics.checkNotNullParameter(jobShowActivity, "this$0");
                if (connectionEvent.status == 1) {
                    jobShowActivity.isConnected = true;
                    // Both outcomes act only on the first load. Later events for this activity
                    // just update isConnected.
                    if (jobShowActivity.isFirstLoad) {
                        FlaggedJobsViewModel viewModel = jobShowActivity.getViewModel();
                        String token = jobShowActivity.getAuthToken();
                        int jobId = jobShowActivity.getJobId();
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(token, "token");
                        JobRepository jobRepository = viewModel.repository;
                        Objects.requireNonNull(jobRepository);
                        // The request is queued asynchronously; the result reaches the repository
                        // through JobDetailCallback after this method has returned.
                        jobRepository.api.getJob(token, jobId).enqueue(new JobDetailCallback(jobRepository));
                        return;
                    }
                    return;
                } else {
                    jobShowActivity.isConnected = false;
                    if (jobShowActivity.isFirstLoad) {
                        // Shows the offline handling only if the job has never loaded, so already
                        // displayed content is left alone.
                        BuildersKt.launch(jobShowActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> JobShowResumeContinuationKt.resumeJobShow(jobShowActivity, continuation));
                        return;
                    }
                    return;
                }
            // Handles the WebViewShowActivity kind.
            default:
                WebViewShowActivity webViewShowActivity = (WebViewShowActivity) this.target;
                Intrinsics.checkNotNullParameter(webViewShowActivity, "this$0");
                if (connectionEvent.status == 1) {
                    // The token is written into the activity's own header map, so it stays there
                    // for later loads; checkNotNull throws if auth is required but no token is
                    // set.
                    if (webViewShowActivity.authRequired.getValue()) {
                        Map<String, String> map = webViewShowActivity.extraHeaders;
                        String value = webViewShowActivity.authToken.getValue();
                        Intrinsics.checkNotNull(value);
                        map.put("Authorization", value);
                    }
                    ((WebView) webViewShowActivity.findViewById(R.id.webView)).loadUrl(String.valueOf(webViewShowActivity.url.getValue()), webViewShowActivity.extraHeaders);
                    return;
                }
                // Any status other than 1 hands control to the resume coroutine instead of
                // loading.
                BuildersKt.launch(webViewShowActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> WebViewResumeContinuationKt.resumeWebView(webViewShowActivity, continuation));
                return;
        }
    }

    @Override
    public void onDialogItemSelected(Object item, int position) {
        // Kind 14: the picked or typed skill is posted to the profile on the activity's scope.
        ProfileJobPreferenceFragment jobPreferenceFragment = (ProfileJobPreferenceFragment) this.target;
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be an EditResumeActivity.
        EditResumeActivity activity = (EditResumeActivity) jobPreferenceFragment.requireActivity();
        // Position is not used; the item is turned into text with String.valueOf and passed to the
        // job along with the fragment.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddSkillJob(jobPreferenceFragment, String.valueOf(item), null));
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 1:
                // Returns whatever the source computes; no other work happens for this kind.
                return ((ResultSource) this.target).compute();
            default:
                EventScheduler eventScheduler = (EventScheduler) this.target;
                // Reached by the EventScheduler kind: each stored event is loaded and handed to
                // the sender with 1, in the order loadAll returns them, and the method returns
                // null.
                for (EventContext eventContext : eventScheduler.events.loadAll()) {
                    eventScheduler.sender.send(eventContext, 1);
                }
                return null;
        }
    }

    /**
     * Each constructor differs only in parameter type and the kind it records; the number must
     * match the case labels in the switches above.
     */
    public TaskDispatcher(SQLiteDatabase target) {
        kind = 4;
        this.target = target;
    }

    public TaskDispatcher(EventScheduler target) {
        kind = 2;
        this.target = target;
    }

    public TaskDispatcher(ResultSource target) {
        kind = 1;
        this.target = target;
    }

    public TaskDispatcher(EventWriter target) {
        kind = 3;
        this.target = target;
    }

    public TaskDispatcher(ContactActivity target) {
        kind = 7;
        this.target = target;
    }

    public TaskDispatcher(EditResumeActivity target) {
        kind = 8;
        this.target = target;
    }

    public TaskDispatcher(JobShowActivity target) {
        kind = 9;
        this.target = target;
    }

    public TaskDispatcher(WebViewShowActivity target) {
        kind = 10;
        this.target = target;
    }

    public TaskDispatcher(String target) {
        kind = 5;
        this.target = target;
    }

    public TaskDispatcher(Map target) {
        kind = 6;
        this.target = target;
    }

    public TaskDispatcher(IntroFragment target) {
        kind = 11;
        this.target = target;
    }

    public TaskDispatcher(MyJobsFragment target) {
        kind = 12;
        this.target = target;
    }

    public TaskDispatcher(TransportBackend target) {
        kind = 0;
        this.target = target;
    }

    public TaskDispatcher(SuggestFragment target) {
        kind = 13;
        this.target = target;
    }

    public TaskDispatcher(ProfileJobPreferenceFragment target) {
        kind = 14;
        this.target = target;
    }

    // Throws any exception, checked or not, from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally, so callers write throw rethrow(...) to let the compiler see the
        // path end.
        throw (T) thrown;
    }
}
