/*
 * Waits 800 ms, then opens the home activity from the fragment.
 */
package app.auth.register

import kotlinx.coroutines.delay

class GoToHomeCoroutine(val fragment: StartFragment) {
    suspend operator fun invoke() {
        delay(800L)
        fragment.activity.openHomeActivity()
    }
}
