/*
 * After a 4 second pause, reads the installed version code and enqueues a server version check
 * through AppVersionCallback. isVersionChecked lets later calls skip it. The code uses
 * longVersionCode on Android P and later and the deprecated int versionCode before that.
 */
package app.ui.callbacks

import android.content.Context
import android.os.Build
import com.rendaren.estekhdam.activities.HomeActivity
import app.remote.AppVersionCallback
import kotlinx.coroutines.delay

/**
 * Home Activities lifecycle coroutine continuations.
 */

/** Launched from checkConnection: sends the installed version code to the server once. */
internal suspend fun HomeActivity.checkHomeVersion() {
    delay(4000L)
    if (!isVersionChecked) {
        val context: Context = this
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        }
        val repository = viewModel.repository
        repository.api.checkAppVersion(version).enqueue(AppVersionCallback(repository))
        // The flag is set right after enqueueing, not in the callback, so a failed request is not
        // sent again.
        isVersionChecked = true
    }
}
