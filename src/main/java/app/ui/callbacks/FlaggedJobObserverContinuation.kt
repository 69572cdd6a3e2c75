package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.FlaggedJobActivity
import com.rendaren.estekhdam.model.JobsModel
import com.rendaren.estekhdam.model.ServerResponseModel
import kotlinx.coroutines.delay

/**
 * Flagged Job Activities lifecycle coroutine continuations.
 */

/** Continues the observers callback once a page of flagged jobs has arrived. */
internal suspend fun FlaggedJobActivity.observeFlaggedJobs(
    model: ServerResponseModel<JobsModel>,
) {
    delay(200L)
    // An empty page blocks further load-more requests, and the refresh branch below resets that
    // flag.
    if (model.data.jobs.data.isEmpty()) {
        reachedEnd = true
        findViewById<ImageView>(R.id.loadingImage).visibility = View.GONE
        if (awaitingFirstPage) {
            showSnackbar("هیچ آگهی نشان نشده است")
        }
    }
    // A set isRefreshing clears the existing jobs before appending and stops the refresh spinner.
    if (isRefreshing) {
        jobsAdapter.jobs.clear()
        isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        reachedEnd = false
    }
    jobsAdapter.appendJobs(model.data.jobs.data)
    isLoadingPage = false
    awaitingFirstPage = false
    // For example, currentPage 2 makes the next request ask for page 3.
    pageNumber = model.data.jobs.currentPage + 1
    // A full page of 10 means more pages may follow
    mayLoadMore = model.data.jobs.data.size == 10
    // After a full page of 10 the spinner keeps its space, and after a shorter page it is removed.
    findViewById<ImageView>(R.id.loadingImage).visibility =
        if (model.data.jobs.data.size >= 10) View.INVISIBLE else View.GONE
    skeleton.hide()
}
