package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.connectivity.ConnectionState;
import app.connectivity.event.ConnectionEvent;
import app.jobs.ui.PopupHelper;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;

/**
 * Acts both as connectivity listener and as refresh callback. isRefreshing, set on each connection
 * change, decides what a refresh does. The int constructor argument is unused.
 */
public final class FlaggedJobRefreshListener implements ConnectionState, SwipeRefreshLayout.h_2 {
    public final FlaggedJobActivity activity;

    public FlaggedJobRefreshListener(FlaggedJobActivity flaggedJobActivity, int i) {
        this.activity = flaggedJobActivity;
    }

    @Override
    public final void b() {
        int i = FlaggedJobActivity.DEFAULT_PAGE_INDEX;
        u7.d_2.e(this.activity, "this$0");
        // When online, a refresh restarts paging at page 1. Otherwise the spinner stops and a
        // connection error dialog is shown.
        if (this.activity.isRefreshing) {
            this.activity.pageNumber = 1;
            this.activity.isScrolling = true;
            this.activity.addMoreJobs();
            return;
        }
        ((SwipeRefreshLayout) this.activity.findViewById(R.id.refreshLayout)).setRefreshing(false);
        PopupHelper popupHelper = (PopupHelper) this.activity.sessionStorage.getValue();
        String string = this.activity.getString(R.string.error_internet_connection);
        u7.d_2.d(string, "getString(R.string.error_internet_connection)");
        PopupHelper.showErrorDialog2$default(popupHelper, string, null, null, 6);
    }

    @Override
    public final void onConnectionChanged(ConnectionEvent connectionEvent) {
        int i = FlaggedJobActivity.DEFAULT_PAGE_INDEX;
        u7.d_2.e(this.activity, "this$0");
        // Only state 1 counts as online. Jobs for the current page are reloaded only while
        // showEmptyMessage is set.
        if (connectionEvent.state == 1) {
            this.activity.isRefreshing = true;
            if (this.activity.showEmptyMessage) {
                this.activity.getViewModel().loadFlaggedJobs((String) this.activity.token.getValue(), this.activity.pageNumber);
                return;
            }
            return;
        }
        // Any other state counts as offline.
        this.activity.isRefreshing = false;
        n7.a_2.c(this.activity, null, 0, new FlaggedJobResumeContinuation(this.activity, null), 3, null);
    }
}
