/*
 * Handles a recovery-code server reply for PasswordRecoveryCodeFragment. After a 100 ms pause it
 * dismisses the popup, then on status 1 swaps in NewPasswordFragment, otherwise it shows the
 * server message.
 */
package app.auth.register

import android.view.View
import android.widget.TextView
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.RecoveryCodeModel
import com.rendaren.estekhdam.model.ServerResponseModel
import kotlinx.coroutines.delay

suspend fun PasswordRecoveryCodeFragment.recoveryCodeResponse(response: ServerResponseModel<RecoveryCodeModel>) {
    delay(100)
    dialogs.dismiss()
    // Any status other than 1, including 0, takes the error branch.
    if (response.status == 1) {

        val new = NewPasswordFragment(response.data.username , response.data.recoveryCode)

        fragmentManager!!.run {
            val tag = "passwordRecoveryCodeTag"
            // The code screen must be added under this tag, or the !! throws.
            val current = findFragmentByTag(tag)!!
            beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_enter,
                    R.anim.slide_leave,
                    R.anim.slide_enter_rtl,
                    R.anim.slide_leave_rtl
                )
                // Recorded under the same tag, so popping the back stack undoes both the remove
                // and the add, using the last two animations.
                addToBackStack(tag)
                remove(current)
                add(R.id.authFragment, new)
                commit()
            }
        }
    } else {
        rootView.findViewById<TextView>(R.id.recoveryCodeError).text = response.message
        rootView.findViewById<TextView>(R.id.recoveryCodeError).visibility = View.VISIBLE
    }
}
