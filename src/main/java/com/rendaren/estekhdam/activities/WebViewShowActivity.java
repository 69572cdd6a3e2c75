/*
 * Shows a web page in a WebView with JavaScript on, clearing its cache and history when the screen
 * is created; the address comes lazily from the intent extra "url". PageClient sets the toolbar
 * title from the page and hides the loading image once content is about to be drawn. It also sends
 * links to some social sites to an outside app instead of loading them. The activity is a
 * coroutine scope on the main thread whose job is cancelled in onDestroy, and it is registered
 * with NetworkMonitor from onResume to onStop.
 */
package com.rendaren.estekhdam.activities;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rendaren.estekhdam.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;
import kotlin.LazyKt;

import app.ui.callbacks.ViewClickListener;

import app.network.NetworkMonitor;

import app.tasks.TaskDispatcher;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import state.StateRestorer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebViewShowActivity extends AppCompatActivity implements CoroutineScope {
    public final Lazy<PrefsStore> preferenceStore = LazyKt.lazy(new PreferenceStoreInit());
    public final Lazy<String> authToken = LazyKt.lazy(new TokenReader());
    public final Lazy<PopupHelper> dialogHelper = LazyKt.lazy(new DialogHelperInit());
    public final Lazy<String> url = LazyKt.lazy(new UrlReader());
    /**
     * The "auth" extra defaults to false when the intent does not carry it.
     */
    public final Lazy<Boolean> authRequired = LazyKt.lazy(new AuthFlagReader());
    public final Map<String, String> extraHeaders = new LinkedHashMap<>();

    final class AuthFlagReader extends Lambda<Boolean> implements Function0<Boolean> {
        @Override
        public Boolean invoke() {
            return Boolean.valueOf(WebViewShowActivity.this.getIntent().getBooleanExtra("auth", false));
        }

        public AuthFlagReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends Lambda<PopupHelper> implements Function0<PopupHelper> {
        @Override
        public PopupHelper invoke() {
            return new PopupHelper(WebViewShowActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends Lambda<PrefsStore> implements Function0<PrefsStore> {
        @Override
        public PrefsStore invoke() {
            return new PrefsStore(WebViewShowActivity.this);
        }

        public PreferenceStoreInit() {
            super(0);
        }
    }

    final class TokenReader extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            // No null check is made here, so getValue gives null when no token has been stored.
            return PrefsStore.getString(preferenceStore.getValue(), "token", null, 2);
        }

        public TokenReader() {
            super(0);
        }
    }

    final class UrlReader extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            // Gives null if the intent has no "url" extra.
            return WebViewShowActivity.this.getIntent().getStringExtra("url");
        }

        public UrlReader() {
            super(0);
        }
    }

    // The one job of this screen's coroutines; onDestroy cancels it.
    private final CompletableJob job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        // Coroutines of this scope run on the main thread and end when the job is cancelled in
        // onDestroy.
        return Dispatchers.getMain().plus(job);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar titleBar = getSupportActionBar();
        Intrinsics.checkNotNull(titleBar);
        titleBar.setDisplayShowTitleEnabled(false);
        if (bundle != null) {
            // Restoration runs only when the activity is rebuilt from a saved bundle.
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(new ViewClickListener(this));
        ((WebView) findViewById(R.id.webView)).setWebViewClient(new PageClient());
        ((WebView) findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(R.id.webView)).clearCache(true);
        ((WebView) findViewById(R.id.webView)).clearHistory();
        // onPageCommitVisible is only called from API 23 on, so below that the loading image is
        // hidden at once and onCreate returns, because nothing would hide it later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((ImageView) findViewById(R.id.loadingImage)).setVisibility(View.GONE);
            return;
        }
        // Glide animates the webview_loading GIF in loadingImage until PageClient hides it.
        Glide.with(this).asGif().load(R.drawable.webview_loading).into((ImageView) findViewById(R.id.loadingImage));
    }

    public final class PageClient extends WebViewClient {
        /**
         * Runs when the new page's content is about to be drawn; a null webView sets a null title.
         */
        @Override
        public void onPageCommitVisible(WebView webView, String pageUrl) {
            ((TextView) WebViewShowActivity.this.findViewById(R.id.appbarTitle)).setText(webView == null ? null : webView.getTitle());
            ((ImageView) WebViewShowActivity.this.findViewById(R.id.loadingImage)).setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String link) {
            Intrinsics.checkNotNullParameter(link, "url");
            // Social network links are handed to an outside app
            if (!link.contains("t.me") && !link.contains("instagram.com") && !link.contains("facebook.com") && !link.contains("linkedin.com")) {
                // The test is a substring match anywhere in the URL, so even a query parameter
                // containing "t.me" sends the link out. Returning false lets the WebView load the
                // page itself.
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            WebViewShowActivity.this.startActivity(intent);
            // Returning true stops the WebView from loading the link it just handed off.
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers a fresh TaskDispatcher with the singleton monitor, and onStop
        // removes this activity again.
        NetworkMonitor.getInstance().register(this, new TaskDispatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        job.cancel((CancellationException) null);
    }
}
