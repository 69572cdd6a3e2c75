/*
 * Shows the password recovery screen inside AuthActivity. It inflates the layout, sets the app bar
 * title, attaches a ViewClickListener to the send button, and watches the view model's
 * recoveryResult and recoveryError LiveData with ForgotPasswordObserver. The lazy title and helper
 * read the activity field, so they may only be touched after onCreateView has assigned it.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.jobs.ui.PopupHelper
import app.ui.callbacks.ViewClickListener
import app.viewmodel.AccountViewModel
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity

class ForgotPasswordFragment : Fragment() {
    lateinit var rootView: View
    internal lateinit var activity: AuthActivity
    private val title by lazy { activity.getString(R.string.forgot_password) }
    /**
     * ViewModelProvider(this) scopes the AccountViewModel to this fragment, so it outlives
     * configuration changes but is not shared with other fragments of the activity.
     */
    val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    val helper by lazy { PopupHelper(activity) }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        activity = getActivity() as AuthActivity
        activity.setAppbarTitle(title)

        rootView.findViewById<Button>(R.id.sendPasswordRecoveryCodeButton).setOnClickListener(
            ViewClickListener(this)
        )

        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed. The
        // codes 0 and 1 tell apart the result and error observers.
        viewModel.recoveryResult.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 0))

        viewModel.recoveryError.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 1))

        return rootView
    }
}
