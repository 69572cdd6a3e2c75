package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AppliedActivity;

import app.jobs.ui.PopupHelper;
import event.ConnectionEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import listener.ConnectionListener;

/**
 * Serves AppliedActivity as both the pull-to-refresh listener and the connectivity listener.
 */
public final class AppliedRefreshListener implements ConnectionListener, SwipeRefreshLayout.OnRefreshListener {
  public final AppliedActivity activity;

  @Override
  public void onRefresh() {
    AppliedActivity appliedActivity = this.activity;
    Intrinsics.checkNotNullParameter(appliedActivity, "this$0");
    // isOnline follows the last connectivity event. While it is false, a refresh stops the
    // spinner and shows the connection error.
    if (appliedActivity.isOnline) {
      // The page number resets to 1 and isRefreshing is set before the load starts.
      appliedActivity.pageNumber = 1;
      appliedActivity.isRefreshing = true;
      appliedActivity.addMoreJobs();
      return;
    }
    ((SwipeRefreshLayout) appliedActivity.findViewById(R.id.refreshLayout)).setRefreshing(false);
    PopupHelper popupHelper = appliedActivity.popupHelper.getValue();
    String string = appliedActivity.getString(R.string.error_internet_connection);
    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_internet_connection)");
    popupHelper.showErrorPopup(string);
  }

  /**
   * The int argument is ignored.
   */
  public AppliedRefreshListener(AppliedActivity appliedActivity, int i) {
    this.activity = appliedActivity;
  }

  @Override
  public void onConnectionEvent(ConnectionEvent connectionEvent) {
    AppliedActivity appliedActivity = this.activity;
    Intrinsics.checkNotNullParameter(appliedActivity, "this$0");
    // Status 1 sets isOnline. The current page is reloaded only when awaitingFirstPage is true.
    if (connectionEvent.status == 1) {
      appliedActivity.isOnline = true;
      if (appliedActivity.awaitingFirstPage) {
        appliedActivity.getViewModel().loadAppliedJobs(appliedActivity.token.getValue(), appliedActivity.pageNumber);
        return;
      }
      return;
    }
    // Any other status clears isOnline and hands over to a coroutine on the activity.
    appliedActivity.isOnline = false;
    BuildersKt.launch(appliedActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AppliedResumeContinuationKt.resumeApplied(appliedActivity, continuation));
  }
}
