/*
 * Shows one job's details, with the job id read from the intent extra "id". onCreate registers
 * three JobShowObserver instances, indexed 0 to 2, on the view model's jobDetails, favoriteState
 * and applyResult streams, and ApplyClickListener instances on the toolbar and action buttons. The
 * public fields jobTitle, shortUrl, phoneNumber, latitude and longitude are read by onMapReady,
 * shareJob and the call-permission path, and those throw or misplace the marker if the fields are
 * not set first. The activity is a coroutine scope on the main thread whose job ends in onDestroy,
 * and it watches the app bar offset to switch between expanded and collapsed headers.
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
import android.content.pm.PackageManager;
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

import app.viewmodel.FlaggedJobsViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.LazyKt;
import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;

import app.network.NetworkMonitor;

import app.tasks.TaskDispatcher;

import app.ui.callbacks.ApplyClickListener;
import app.ui.callbacks.JobShowObserver;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import state.StateRestorer;

public final class JobShowActivity extends AppCompatActivity implements CoroutineScope, AppBarLayout.OnOffsetChangedListener, OnMapReadyCallback {
    public boolean isConnected;
    public boolean isFavorite;
    public GoogleMap map;
    public String jobTitle;
    public String shortUrl;
    private final Lazy<FlaggedJobsViewModel> viewModel = LazyKt.lazy(new ViewModelInit());
    private final Lazy<String> authToken = LazyKt.lazy(new TokenReader());
    private final Lazy<PopupHelper> dialogHelper = LazyKt.lazy(new DialogHelperInit());
    private final Lazy<Integer> jobId = LazyKt.lazy(new JobIdReader());
    public View contactInfoPopUp;
    public String phoneNumber;
    /**
     * Both coordinates start at -1.0, and onMapReady uses whatever values are present without
     * checking, so if it runs before they are set the marker is placed at (-1.0, -1.0).
     */
    public double latitude = -1.0d;
    public double longitude = -1.0d;
    /**
     * Pixel size of the jobs_image_radius dimension, resolved once on the first getImageRadius
     * call.
     */
    private final Lazy<Integer> imageRadius = LazyKt.lazy(new ImageRadiusReader());
    public String resumeUrl = "";
    public boolean isFirstLoad = true;
    private final Lazy<PrefsStore> preferenceStore = LazyKt.lazy(new PreferenceStoreInit());

    final class ViewModelInit extends Lambda<FlaggedJobsViewModel> implements Function0<FlaggedJobsViewModel> {
        @Override
        public FlaggedJobsViewModel invoke() {
            return new ViewModelProvider(JobShowActivity.this).get(FlaggedJobsViewModel.class);
        }

        public ViewModelInit() {
            super(0);
        }
    }

    final class ImageRadiusReader extends Lambda<Integer> implements Function0<Integer> {
        @Override
        public Integer invoke() {
            return JobShowActivity.this.getResources().getDimensionPixelSize(R.dimen.jobs_image_radius);
        }

        public ImageRadiusReader() {
            super(0);
        }
    }

    final class PreferenceStoreInit extends Lambda<PrefsStore> implements Function0<PrefsStore> {
        @Override
        public PrefsStore invoke() {
            return new PrefsStore(JobShowActivity.this);
        }

        public PreferenceStoreInit() {
            super(0);
        }
    }

    final class TokenReader extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            // If getString yields null the check below throws, so getAuthToken must only be called
            // once a token has been stored under "token".
            String token = PrefsStore.getString(JobShowActivity.this.preferenceStore.getValue(), "token", null, 2);
            Intrinsics.checkNotNull(token);
            return token;
        }

        public TokenReader() {
            super(0);
        }
    }

    final class DialogHelperInit extends Lambda<PopupHelper> implements Function0<PopupHelper> {
        @Override
        public PopupHelper invoke() {
            return new PopupHelper(JobShowActivity.this);
        }

        public DialogHelperInit() {
            super(0);
        }
    }

    final class JobIdReader extends Lambda<Integer> implements Function0<Integer> {
        @Override
        public Integer invoke() {
            // A missing "id" extra yields -1, which getJobId passes on unchanged.
            return JobShowActivity.this.getIntent().getIntExtra("id", -1);
        }

        public JobIdReader() {
            super(0);
        }
    }

    // The one job of this scope's tasks; onDestroy cancels it.
    private final CompletableJob job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        // Tasks launched in this scope run on the main thread under the activity's job, so they
        // may touch views.
        return Dispatchers.getMain().plus(job);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar titleBar = getSupportActionBar();
        Intrinsics.checkNotNull(titleBar);
        titleBar.setDisplayShowTitleEnabled(false);
        if (bundle != null) {
            // Restoration runs only when the activity is rebuilt from a saved bundle.
            StateRestorer.restore(this);
        }
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(new ApplyClickListener(this, 0));
        ((ImageView) findViewById(R.id.appbarShareButton)).setOnClickListener(new ApplyClickListener(this, 2));
        ((LinearLayout) findViewById(R.id.btnSendToOther)).setOnClickListener(new ApplyClickListener(this, 3));
        ((TextView) findViewById(R.id.btnReportJob)).setOnClickListener(new ApplyClickListener(this, 4));
        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(this);
        // The index passed to each JobShowObserver selects its handling, and because LiveData
        // delivers the current value to a new observer, observers added after recreation receive
        // the latest details at once.
        getViewModel().jobDetails.observe(this, new JobShowObserver(this, 0));
        getViewModel().favoriteState.observe(this, new JobShowObserver(this, 1));
        getViewModel().applyResult.observe(this, new JobShowObserver(this, 2));
        ((ImageView) findViewById(R.id.appbarFavoriteButton)).setOnClickListener(new ApplyClickListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers a fresh TaskDispatcher for this activity with the singleton
        // monitor, and onStop removes it.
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
        // Cancelling the job cancels every coroutine launched in this scope, because
        // getCoroutineContext attaches this job to each of them.
        job.cancel((CancellationException) null);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 36 is the phone call permission request
        if (requestCode == 36) {
            // An empty grantResults array, which Android passes when the request was interrupted,
            // is treated as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PopupHelper dialogHelper = getDialogHelper();
                // The snackbar is anchored to popUprootLayout inside contactInfoPopUp, so if the
                // popup was never assigned, this path throws an uninitialized-property error and
                // no message is shown.
                View view = this.contactInfoPopUp;
                if (view != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.popUprootLayout);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "contactInfoPopUp.popUprootLayout");
                    dialogHelper.showSnackbar(this, relativeLayout, "برای برقراری تماس , اجازه دسترسی به تماس تلفنی گوشی نیاز می باشد.", 0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contactInfoPopUp");
                throw null;
            }
            // Once the permission is granted, ACTION_CALL places the call at once to phoneNumber,
            // with the URI built by putting "tel:" in front of the number.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(Intrinsics.stringPlus("tel:", this.phoneNumber))));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On KEYCODE_BACK the activity finishes, and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Intrinsics.checkNotNullParameter(googleMap, "googleMap");
        // The map is stored before use, and since googleMap was checked as non-null, the two null
        // branches below cannot be taken and only a null jobTitle throws.
        this.map = googleMap;
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        GoogleMap markerMap = this.map;
        if (markerMap != null) {
            String title = this.jobTitle;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jobTitle");
                throw null;
            }
            markerMap.addMarker(new MarkerOptions().position(latLng).title(title).icon(BitmapDescriptorFactory.fromResource(R.drawable.company_location)));
            GoogleMap cameraMap = this.map;
            if (cameraMap != null) {
                // Zoom level 16 centers the camera closely on the marker just added.
                cameraMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMap");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMap");
            throw null;
        }
    }

    public final FlaggedJobsViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    public final String getAuthToken() {
        return this.authToken.getValue();
    }

    public final PopupHelper getDialogHelper() {
        return this.dialogHelper.getValue();
    }

    /**
     * Unboxes the lazily read id, where -1 means the intent carried no id.
     */
    public final int getJobId() {
        return this.jobId.getValue();
    }

    public final int getImageRadius() {
        return this.imageRadius.getValue();
    }

    /**
     * A state of 0 shows the empty heart and any other value shows the filled one, so for example
     * state 1 gives ic_heart_fill.
     */
    public final void setFavoriteIcon(int state) {
        ((ImageView) findViewById(R.id.appbarFavoriteButton)).setImageResource(state == 0 ? R.drawable.ic_heart : R.drawable.ic_heart_fill);
    }

    /**
     * Sends a plain-text ACTION_SEND with jobTitle as subject and shortUrl as body, started
     * directly rather than through a chooser. If either field is unset it throws before anything
     * is sent.
     */
    public final void shareJob() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String title = this.jobTitle;
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            String link = this.shortUrl;
            if (link != null) {
                intent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("shortUrl");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("jobTitle");
        throw null;
    }

    /**
     * verticalOffset is 0 when the bar is expanded and goes down to minus getTotalScrollRange when
     * fully collapsed. For example, with a range of 300, an offset of -300 shows the collapsed
     * image and title on a drawn background, while -150 hides them and makes the toolbar
     * transparent.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Show the collapsed header only when the app bar is fully collapsed
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            ((ImageView) findViewById(R.id.adDetailsAppbarCollapsedImage)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.appbarTitle)).setVisibility(View.VISIBLE);
            ((Toolbar) findViewById(R.id.toolbar)).setBackground(ContextCompat.getDrawable(this, R.drawable.action_bar_background));
            // Returning here keeps the expanded-state settings below from undoing the collapsed
            // ones.
            return;
        }
        ((ImageView) findViewById(R.id.adDetailsAppbarCollapsedImage)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.appbarTitle)).setVisibility(View.INVISIBLE);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }
}
