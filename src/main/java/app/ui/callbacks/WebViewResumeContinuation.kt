package app.ui.callbacks

import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.WebViewShowActivity
import kotlinx.coroutines.delay

/**
 * WebView Activities lifecycle coroutine continuations.
 */

/** Launched from onResume: shows the connection error after a short delay. */
internal suspend fun WebViewShowActivity.resumeWebView() {
    // The connection error dialog appears 300 ms after resume, without blocking the main thread.
    delay(300L)
    dialogHelper.value.showErrorPopup(
        getString(R.string.error_internet_connection)
    )
}
