package com.rendaren.estekhdam.activities;

import async.CoroutineDelays;
import async.DispatcherSet;
import async.TaskScope;
import async.ThreadDispatcher;

import dispatch.IoDispatcher;

import execution.ExecutionContext;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rendaren.estekhdam.R;

import functions.Initializer;

import runtime.BaseLambda;
import runtime.Checks;

import lazy.LazyValue;

import text.StringExtensionsKt;

import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;
import app.jobs.ui.CoroutineUtilsKt;

import app.ui.callbacks.ViewClickListener;

import app.network.NetworkMonitor;

import app.tasks.TaskDispatcher;

import com.bumptech.glide.Glide;

import compat.TitleBar;
import compat.ToolbarActivity;

import state.StateRestorer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows a web page in a WebView. The page address comes from the "url" intent extra.
 */
public final class WebViewShowActivity extends ToolbarActivity implements TaskScope {
    public static final int defaultCode = 0;
    public final LazyValue preferenceStore = CoroutineUtilsKt.lazy(new PreferenceStoreInit());
    public final LazyValue authToken = CoroutineUtilsKt.lazy(new TokenReader());
    public final LazyValue dialogHelper = CoroutineUtilsKt.lazy(new DialogHelperInit());
    public final LazyValue url = CoroutineUtilsKt.lazy(new UrlReader());
    /**
     * The "auth" extra defaults to false when absent.
     */
    public final LazyValue authRequired = CoroutineUtilsKt.lazy(new AuthFlagReader());
    public final Map<String, String> extraHeaders = new LinkedHashMap<>();

    final class AuthFlagReader extends BaseLambda implements Initializer {
        @Override
        public Boolean create() {
            return Boolean.valueOf(WebViewShowActivity.this.getIntent().getBooleanExtra("auth", false));
        }

        public AuthFlagReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends BaseLambda implements Initializer {
        @Override
        public PopupHelper create() {
            return new PopupHelper(WebViewShowActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends BaseLambda implements Initializer {
        @Override
        public PrefsStore create() {
            return new PrefsStore(WebViewShowActivity.this);
        }

        public PreferenceStoreInit() {
            super(0);
        }
    }

    final class TokenReader extends BaseLambda implements Initializer {
        @Override
        public String create() {
            // The token may be null here, since nothing checks it on this screen.
            return PrefsStore.getString((PrefsStore) preferenceStore.getValue(), "token", null, 2);
        }

        public TokenReader() {
            super(0);
        }
    }

    final class UrlReader extends BaseLambda implements Initializer {
        @Override
        public String create() {
            // This is null when the intent carries no "url" extra.
            return WebViewShowActivity.this.getIntent().getStringExtra("url");
        }

        public UrlReader() {
            super(0);
        }
    }

    @Override
    public ExecutionContext getScopeContext() {
        ThreadDispatcher dispatcher = DispatcherSet.main;
        return IoDispatcher.instance.plus(CoroutineDelays.Job(null, 1));
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        TitleBar titleBar = getTitleBar();
        Checks.checkNotNull(titleBar);
        titleBar.setShowTitle(false);
        if (bundle != null) {
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(new ViewClickListener(this));
        ((WebView) findViewById(R.id.webView)).setWebViewClient(new WebViewClientR());
        ((WebView) findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(R.id.webView)).clearCache(true);
        ((WebView) findViewById(R.id.webView)).clearHistory();
        // onPageCommitVisible, which hides the loading image, only exists from API 23. On older
        // versions the image is hidden at once and the animation is skipped.
        if (Build.VERSION.SDK_INT < 23) {
            ((ImageView) findViewById(R.id.loadingImage)).setVisibility(8);
            return;
        }
        // The loading animation stays until the first page commits.
        Glide.with(this).k().C(R.drawable.webview_loading).into((ImageView) findViewById(R.id.loadingImage));
    }

    public final class WebViewClientR extends WebViewClient {
        @Override
        public void onPageCommitVisible(WebView webView, String pageUrl) {
            ((TextView) WebViewShowActivity.this.findViewById(R.id.appbarTitle)).setText(webView == null ? null : webView.getTitle());
            ((ImageView) WebViewShowActivity.this.findViewById(R.id.loadingImage)).setVisibility(8);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String link) {
            // Social links are matched by substring anywhere in the URL, so any address containing
            // one of these hosts leaves the WebView.
            Checks.checkParameter(link, "url");
            // Social network links are handed to an outside app
            if (!StringExtensionsKt.contains(link, "t.me", false, 2) && !StringExtensionsKt.contains(link, "instagram.com", false, 2) && !StringExtensionsKt.contains(link, "facebook.com", false, 2) && !StringExtensionsKt.contains(link, "linkedin.com", false, 2)) {
                // Returning false lets the WebView load the page itself.
                return false;
            }
            // ACTION_VIEW hands the link to an outside app. Returning true stops the WebView from
            // loading it.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            WebViewShowActivity.this.startActivity(intent);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkMonitor.getInstance().register(this, new TaskDispatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance().unregister(this);
    }
}
