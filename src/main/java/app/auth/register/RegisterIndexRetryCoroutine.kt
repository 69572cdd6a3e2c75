/*
 * Waits three seconds, then re-sends the register-index request if the auth activity still flags
 * the fragment as active, and shows the connection warning only once.
 */
package app.auth.register

import com.rendaren.estekhdam.R
import data.RegisterIndexCallback
import kotlinx.coroutines.delay

class RegisterIndexRetryCoroutine(
    private val owner: RegisterFragment
) {

    suspend fun run() {
        delay(3000)

        if (owner.authActivity.isFragmentActive) {
            // Request data
            val repository = owner.viewModel.repository
            repository.api.registerIndex().enqueue(RegisterIndexCallback(repository))

            if (!owner.internetWarningShown) {
                // Show popup warning
                owner.messageHelper.showErrorPopup(owner.getString(R.string.error_internet_connection))

                // Recorded so later retries send the request again without showing the popup a
                // second time.
                owner.internetWarningShown = true
            }
        }
    }

}
