package app.ui.callbacks

import com.rendaren.estekhdam.activities.EditResumeActivity
import kotlinx.coroutines.delay

/**
 * Edit Resume Activities lifecycle coroutine continuations.
 */

/** Launched from onResume: shows the no-connection message after a short delay. */
internal suspend fun EditResumeActivity.refreshEditResume() {
    // The message appears 300 ms after resume, without blocking the main thread.
    delay(300L)
    showNoConnectionMessage()
}
