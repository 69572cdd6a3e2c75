package app.ui.callbacks

import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.FlaggedJobActivity
import kotlinx.coroutines.delay

/**
 * Flagged Job Activities lifecycle coroutine continuations.
 */

/** Launched from onResume: shows the connection error after a short delay. */
internal suspend fun FlaggedJobActivity.resumeFlaggedJob() {
    // The connection error dialog appears 300 ms after resume, without blocking the main thread.
    delay(300L)
    popupHelper.value.showErrorPopup(
        getString(R.string.error_internet_connection)
    )
}
