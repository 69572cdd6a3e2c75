/*
 * Password-recovery screen for setting a new password, keeping the username and recovery code it
 * was constructed with. It connects the submit button to a ViewClickListener and routes
 * newPasswordResult and newPasswordError to NewPasswordObserver with indexes 0 and 1. The lazy
 * helpers read authActivity, so they are usable only after onCreateView has run.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.AccountViewModel
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.ui.callbacks.ViewClickListener
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity

class NewPasswordFragment(val username: String, val recoveryCode: String) : Fragment() {

    lateinit var rootView: View
    lateinit var authActivity: AuthActivity
    val preferences by lazy { PrefsStore(authActivity) }
    /**
     * Fragment-scoped, so this is a different instance from the view model of
     * PasswordRecoveryCodeFragment.
     */
    val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    val dialogs by lazy { PopupHelper(authActivity) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_new_password, container, false)
        authActivity = activity as AuthActivity

        rootView.findViewById<Button>(R.id.submitNewPasswordButton).setOnClickListener(
            ViewClickListener(this)
        )

        //observers
        viewModel.newPasswordResult.observe(viewLifecycleOwner, NewPasswordObserver(this, 0))
        viewModel.newPasswordError.observe(viewLifecycleOwner, NewPasswordObserver(this, 1))

        return rootView
    }
}
