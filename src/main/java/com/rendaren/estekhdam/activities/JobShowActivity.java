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
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.rendaren.estekhdam.R;

import viewmodels.FlaggedJobsViewModel;

import runtime.BaseLambda;
import runtime.Checks;

import lazy.LazyValue;

import functions.Initializer;

import app.jobs.ui.CoroutineUtilsKt;
import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;

import app.network.NetworkMonitor;

import app.tasks.TaskDispatcher;

import app.ui.callbacks.JobShowActionListener;
import app.ui.callbacks.JobShowObserver;

import resources.ResourceLookup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;

import compat.TitleBar;
import compat.ToolbarActivity;

import state.StateRestorer;

/**
 * Job details screen. It runs its own task scope, switches the header look as the app bar
 * collapses, and marks the job's location on a map.
 */
public final class JobShowActivity extends ToolbarActivity implements TaskScope, AppBarLayout.OnOffsetChangedListener, OnMapReadyCallback {
    public static final int defaultCode = 0;
    public boolean isContactVisible;
    public boolean isFavorite;
    public GoogleMap map;
    public String jobTitle;
    public String shortUrl;
    public final LazyValue viewModel = CoroutineUtilsKt.lazy(new ViewModelInit());
    public final LazyValue authToken = CoroutineUtilsKt.lazy(new TokenReader());
    public final LazyValue dialogHelper = CoroutineUtilsKt.lazy(new DialogHelperInit());
    /**
     * The job id comes from the "id" intent extra, or -1 when the extra is absent.
     */
    public final LazyValue jobId = CoroutineUtilsKt.lazy(new JobIdReader());
    public View contactInfoPopUp;
    public String phoneNumber;
    /**
     * Both coordinates start at -1.0. onMapReady places the marker at whatever values are held
     * when the map becomes ready.
     */
    public double latitude = -1.0d;
    public double longitude = -1.0d;
    public final LazyValue imageRadius = CoroutineUtilsKt.lazy(new ImageRadiusReader());
    public String emptyText = "";
    public boolean isFirstLoad = true;
    public final LazyValue preferenceStore = CoroutineUtilsKt.lazy(new PreferenceStoreInit());

    final class ViewModelInit extends BaseLambda implements Initializer {
        @Override
        public FlaggedJobsViewModel create() {
            return (FlaggedJobsViewModel) new ViewModelProvider(JobShowActivity.this).get(FlaggedJobsViewModel.class);
        }

        public ViewModelInit() {
            super(0);
        }
    }

    final class ImageRadiusReader extends BaseLambda implements Initializer {
        @Override
        public Integer create() {
            return JobShowActivity.this.getResources().getDimensionPixelSize(R.dimen.jobs_image_radius);
        }

        public ImageRadiusReader() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends BaseLambda implements Initializer {
        @Override
        public PrefsStore create() {
            return new PrefsStore(JobShowActivity.this);
        }

        public PreferenceStoreInit() {
            super(0);
        }
    }

    final class TokenReader extends BaseLambda implements Initializer {
        @Override
        public String create() {
            // The lookup passes a null default, so checkNotNull makes first access to authToken
            // depend on a stored token.
            String token = PrefsStore.getString((PrefsStore) JobShowActivity.this.preferenceStore.getValue(), "token", null, 2);
            Checks.checkNotNull(token);
            return token;
        }

        public TokenReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends BaseLambda implements Initializer {
        @Override
        public PopupHelper create() {
            return new PopupHelper(JobShowActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class JobIdReader extends BaseLambda implements Initializer {
        @Override
        public Integer create() {
            return JobShowActivity.this.getIntent().getIntExtra("id", -1);
        }

        public JobIdReader() {
            super(0);
        }
    }

    @Override
    public ExecutionContext getScopeContext() {
        ThreadDispatcher dispatcher = DispatcherSet.main;
        // Tasks launched in this scope run on the IO dispatcher under a fresh job. Code that
        // touches views must switch back to the main thread.
        return IoDispatcher.instance.plus(CoroutineDelays.Job(null, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad_details);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        TitleBar titleBar = getTitleBar();
        Checks.checkNotNull(titleBar);
        titleBar.setShowTitle(false);
        if (bundle != null) {
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(new JobShowActionListener(this, 0));
        ((ImageView) findViewById(R.id.appbarShareButton)).setOnClickListener(new JobShowActionListener(this, 2));
        ((LinearLayout) findViewById(R.id.btnSendToOther)).setOnClickListener(new JobShowActionListener(this, 3));
        ((TextView) findViewById(R.id.btnReportJob)).setOnClickListener(new JobShowActionListener(this, 4));
        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(this);
        // JobShowObserver indexes: 0 is job details, 1 is favorite state and 2 is server
        // responses. The favorite button uses listener index 1, set just below.
        getViewModel().jobDetails.observe(this, new JobShowObserver(this, 0));
        getViewModel().favoriteState.observe(this, new JobShowObserver(this, 1));
        getViewModel().serverResponse.observe(this, new JobShowObserver(this, 2));
        ((ImageView) findViewById(R.id.appbarFavoriteButton)).setOnClickListener(new JobShowActionListener(this, 1));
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

    @Override
    @SuppressLint({"MissingPermission"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkParameter(permissions, "permissions");
        Checks.checkParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 36 is the phone call permission request
        if (requestCode == 36) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                PopupHelper dialogHelper = getDialogHelper();
                // The denial snackbar is shown inside the contact popup, so contactInfoPopUp must
                // already be inflated. Otherwise this throws.
                View view = this.contactInfoPopUp;
                if (view != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.popUprootLayout);
                    Checks.checkExpression(relativeLayout, "contactInfoPopUp.popUprootLayout");
                    dialogHelper.showSnackbar(this, relativeLayout, "برای برقراری تماس , اجازه دسترسی به تماس تلفنی گوشی نیاز می باشد.", 0);
                    return;
                }
                Checks.throwUninitialized("contactInfoPopUp");
                throw null;
            }
            // Reached only when the call permission is granted. It dials phoneNumber directly with
            // ACTION_CALL.
            startActivity(new Intent("android.intent.action.CALL", Uri.parse(Checks.concat("tel:", this.phoneNumber))));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. The activity finishes, and the event still goes on to super.
        if (keyCode == 4) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Checks.checkParameter(googleMap, "googleMap");
        this.map = googleMap;
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        GoogleMap markerMap = this.map;
        if (markerMap != null) {
            // jobTitle must be set before the map is ready, because the marker title needs it.
            String title = this.jobTitle;
            if (title == null) {
                Checks.throwUninitialized("jobTitle");
                throw null;
            }
            markerMap.addMarker(new MarkerOptions().position(latLng).title(title).icon(BitmapDescriptorFactory.fromResource(R.drawable.company_location)));
            GoogleMap cameraMap = this.map;
            if (cameraMap != null) {
                // Zoom level 16 centres the camera on the job's location.
                cameraMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            } else {
                Checks.throwUninitialized("mMap");
                throw null;
            }
        } else {
            Checks.throwUninitialized("mMap");
            throw null;
        }
    }

    public final FlaggedJobsViewModel getViewModel() {
        return (FlaggedJobsViewModel) this.viewModel.getValue();
    }

    public final String getAuthToken() {
        return (String) this.authToken.getValue();
    }

    public final PopupHelper getDialogHelper() {
        return (PopupHelper) this.dialogHelper.getValue();
    }

    public final int getJobId() {
        return ((Number) this.jobId.getValue()).intValue();
    }

    public final int getImageRadius() {
        return ((Number) this.imageRadius.getValue()).intValue();
    }

    /**
     * State 0 shows the outline heart. Any other value shows the filled heart.
     */
    public final void setFavoriteIcon(int state) {
        (state == 0 ? (ImageView) findViewById(R.id.appbarFavoriteButton) : (ImageView) findViewById(R.id.appbarFavoriteButton)).setImageResource(state == 0 ? R.drawable.ic_heart : R.drawable.ic_heart_fill);
    }

    /**
     * Shares the job as plain text, with the title as subject and shortUrl as body. Both must be
     * set before this is called, or it throws.
     */
    public final void shareJob() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        String title = this.jobTitle;
        if (title != null) {
            intent.putExtra("android.intent.extra.SUBJECT", title);
            String link = this.shortUrl;
            if (link != null) {
                intent.putExtra("android.intent.extra.TEXT", link);
                startActivity(intent);
                return;
            }
            Checks.throwUninitialized("shortUrl");
            throw null;
        }
        Checks.throwUninitialized("jobTitle");
        throw null;
    }

    /**
     * In every position except fully collapsed, the header image and title are set INVISIBLE (4),
     * which keeps their layout space, and the toolbar turns transparent.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Show the collapsed header only when the app bar is fully collapsed
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            ((ImageView) findViewById(R.id.adDetailsAppbarCollapsedImage)).setVisibility(0);
            ((TextView) findViewById(R.id.appbarTitle)).setVisibility(0);
            ((Toolbar) findViewById(R.id.toolbar)).setBackground(ResourceLookup.getDrawable(this, R.drawable.action_bar_background));
            return;
        }
        ((ImageView) findViewById(R.id.adDetailsAppbarCollapsedImage)).setVisibility(4);
        ((TextView) findViewById(R.id.appbarTitle)).setVisibility(4);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(ResourceLookup.getColor(this, R.color.transparent));
    }
}
