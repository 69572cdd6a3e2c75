/*
 * Handles pull-to-refresh and connectivity changes for FlaggedJobActivity by reading and writing
 * the activity's shared fields. onConnectionEvent keeps isOnline current and may start a load, and
 * onRefresh reads isOnline to choose between reloading from page 1 and showing a connection error.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listener.ConnectionListener;
import event.ConnectionEvent;
import app.jobs.ui.PopupHelper;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Acts both as connectivity listener and as refresh callback. isOnline, set on each connection
 * change, decides what a refresh does. The int constructor argument is unused.
 */
public final class FlaggedJobRefreshListener implements ConnectionListener, SwipeRefreshLayout.OnRefreshListener {
    public final FlaggedJobActivity activity;

    public FlaggedJobRefreshListener(FlaggedJobActivity flaggedJobActivity, int i) {
        this.activity = flaggedJobActivity;
    }

    @Override
    public final void onRefresh() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        if (this.activity.isOnline) {
            // Both fields are set before addMoreJobs is called, so any use of them during that
            // call already sees page 1 and the refresh flag.
            this.activity.pageNumber = 1;
            this.activity.isRefreshing = true;
            this.activity.addMoreJobs();
            return;
        }
        ((SwipeRefreshLayout) this.activity.findViewById(R.id.refreshLayout)).setRefreshing(false);
        // Offline nothing is loaded: the spinner started by the swipe is turned off and a popup
        // with the connection error string is shown instead.
        PopupHelper popupHelper = this.activity.popupHelper.getValue();
        String string = this.activity.getString(R.string.error_internet_connection);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_internet_connection)");
        popupHelper.showErrorPopup(string);
    }

    @Override
    public final void onConnectionEvent(ConnectionEvent connectionEvent) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Only state 1 counts as online. Jobs for the current page are reloaded only while
        // awaitingFirstPage is set.
        if (connectionEvent.status == 1) {
            this.activity.isOnline = true;
            if (this.activity.awaitingFirstPage) {
                this.activity.getViewModel().loadFlaggedJobs(this.activity.token.getValue(), this.activity.pageNumber);
                return;
            }
            return;
        }
        // Any status other than 1 marks the activity offline and launches resumeFlaggedJob in the
        // activity's own coroutine scope; EmptyCoroutineContext adds nothing to that scope's
        // context and CoroutineStart.DEFAULT schedules it at once.
        this.activity.isOnline = false;
        BuildersKt.launch(this.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FlaggedJobResumeContinuationKt.resumeFlaggedJob(this.activity, continuation));
    }
}
