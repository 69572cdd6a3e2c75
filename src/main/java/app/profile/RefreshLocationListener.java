/*
 * Serves both as the success callback of a location request and as the pull-to-refresh listener of
 * SearchFragment. A reported location is stored in lastLocation, and the search then runs with
 * true. Pull-to-refresh runs the same search only when the activity reports a connection.
 */
package app.profile;

import android.location.Location;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshLocationListener implements OnSuccessListener<Location>, SwipeRefreshLayout.OnRefreshListener {
    public final SearchFragment fragment;

    /**
     * The int argument is not stored or used.
     */
    public RefreshLocationListener(SearchFragment searchFragment, int i) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onSuccess(Location location) {
        SearchFragment searchFragment = this.fragment;
        // A null location keeps the previous lastLocation, but the search still runs.
        if (location != null) {
            searchFragment.lastLocation = location;
        }
        searchFragment.searchJobs(true);
    }

    @Override
    public final void onRefresh() {
        SearchFragment searchFragment = this.fragment;
        // Pull-to-refresh reloads only when isConnected is set. Otherwise it shows the
        // connection error and issues no request.
        HomeActivity homeActivity = searchFragment.activity;
        if (homeActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        } else if (homeActivity.isConnected) {
            searchFragment.searchJobs(true);
        } else {
            searchFragment.showInternetConnectionError();
        }
    }
}
