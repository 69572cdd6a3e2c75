/*
 * Merges one server page of applications into the activity's list after a 200 ms pause, then
 * updates the activity's paging state. An empty page marks the end and shows the snackbar only
 * while the first page is awaited. A pending refresh clears the items first, so the page replaces
 * the list instead of extending it.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AppliedActivity
import com.rendaren.estekhdam.model.AppliedModel
import com.rendaren.estekhdam.model.ServerResponseModel
import kotlinx.coroutines.delay

/**
 * Applied Activities lifecycle coroutine continuations.
 */

/** Continues the observers callback once a page of applications has arrived. */
internal suspend fun AppliedActivity.observeApplied(
    model: ServerResponseModel<AppliedModel>,
) {
    delay(200L)
    if (model.data.applies.data.isEmpty()) {
        reachedEnd = true
        findViewById<ImageView>(R.id.loadingImage).visibility = View.GONE
        if (awaitingFirstPage) {
            showSnackbar("تا کنون هیچ رزومه ای ارسال نکردید")
        }
    }
    // This runs after the empty check, so an empty refresh result sets reachedEnd and then resets
    // it to false.
    if (isRefreshing) {
        adapter.items.clear()
        isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        reachedEnd = false
    }
    adapter.items.addAll(model.data.applies.data)
    adapter.notifyDataSetChanged()
    isLoadingPage = false
    awaitingFirstPage = false
    // For example, a server currentPage of 3 makes the next request page 4.
    pageNumber = model.data.applies.currentPage + 1
    // A full page of 10 means more pages may follow
    mayLoadMore = model.data.applies.data.size == 10
    // With fewer than 10 items the loader is removed from layout. A full page keeps its space.
    findViewById<ImageView>(R.id.loadingImage).visibility =
        if (model.data.applies.data.size >= 10) View.INVISIBLE else View.GONE
    loader.hide()
}
