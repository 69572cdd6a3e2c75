/*
 * After a 200 ms pause, dismisses the loading popup and applies a register response. Status 1
 * saves the employer flag, the user id and the token prefixed with `"Bearer "`, then opens the
 * home activity. Any other status shows the first mobile error message under the phone field and
 * scrolls to that field.
 */
package app.auth.register

import android.view.View
import android.widget.TextView
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.ServerResponseModel
import com.rendaren.estekhdam.model.UserTokenModel
import kotlinx.coroutines.delay
import app.preferences.SettingsHelper

class RegisterResponseCoroutine(
    private val owner: RegisterFragment,
    private val response: ServerResponseModel<UserTokenModel>
) {

    suspend fun run() {
        delay(200)

        // Hide loading
        owner.messageHelper.dismiss()

        if (response.status == 1) {
            // Save user type
            SettingsHelper.setEmployer(owner.authActivity, response.data.isEmployer)

            // Save user id
            owner.preferences.putInt("user_id", response.data.id)

            // Save user token
            owner.preferences.putString("token", "Bearer " + response.data.token)

            // Start Home activity
            owner.authActivity.openHomeActivity()
        } else {
            owner.rootView.findViewById<TextView>(R.id.registerPhoneNumberError).apply {
                // This reads the first entry of `data.mobile`, so a failed response with no mobile
                // message would throw here.
                text = response.data.mobile[0]
            }

            // This also sets scrollToError to false on the fragment.
            owner.scrollToField(owner.rootView.findViewById(R.id.registerPhoneNumberInput))
            owner.rootView.findViewById<TextView>(R.id.registerPhoneNumberError).apply {
                visibility = View.VISIBLE
            }
        }
    }

}
