/*
 * Login screen hosted by AuthActivity: it inflates the login layout, sets the app bar title, hands
 * three clickable views to listener objects and attaches LoginObserver instances to the view
 * model's loginResult and loginError. The lazy fields read authActivity, so they work only after
 * onCreateView assigns it. onStart later adjusts the top margin from the toolbar height, and
 * onHiddenChanged restores the title.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.AccountViewModel
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginFragment : androidx.fragment.app.Fragment() {
    lateinit var rootView: View
    lateinit var authActivity: AuthActivity
    /**
     * Built from authActivity, so a first access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    val preferences by lazy { PrefsStore(authActivity) }
    private val loginTitle by lazy { authActivity.getString(R.string.login) }
    /**
     * Scoped to this fragment rather than the activity, so each fragment calling the same getter
     * gets its own AccountViewModel.
     */
    val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    val dialogs by lazy { PopupHelper(authActivity) }

    private var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_login, container, false)
        // Must be set before loginTitle is first read, since that lazy value uses authActivity;
        // the cast throws ClassCastException under any other host.
        authActivity = activity as AuthActivity
        authActivity.supportActionBar!!.show()
        authActivity.setAppbarTitle(loginTitle)

        rootView.findViewById<Button>(R.id.loginButton).setOnClickListener(
            LoginClickListener(this, 0)
        )

        rootView.findViewById<TextView>(R.id.loginToRegisterSignupButton).setOnClickListener(
            LoginClickListener(this, 1)
        )

        rootView.findViewById<TextView>(R.id.loginForgotPasswordButton).setOnClickListener(
            ActionClickListener(this, requireFragmentManager().findFragmentByTag("loginFragment")!!)
        )

        // drop any earlier registration of the observer before observing with the view lifecycle
        val loginObserver = LoginObserver(this, 0)
        viewModel.loginResult.removeObserver(loginObserver)
        viewModel.loginResult.observe(viewLifecycleOwner, loginObserver)

        val registerObserver = LoginObserver(this, 1)
        viewModel.loginError.removeObserver(registerObserver)
        viewModel.loginError.observe(viewLifecycleOwner, registerObserver)

        //set background
        val contentView = authActivity.window.decorView
        // Colours the whole activity window, not just this fragment's view, and nothing here
        // resets it.
        contentView.setBackgroundColor(ContextCompat.getColor(authActivity, R.color.white))

        return rootView
    }

    override fun onStart() {
        super.onStart()
        //For controlling top margin
        authActivity.launch(Dispatchers.Main) {
            // Before layout the toolbar height reads 0, so the height is taken only after a 10 ms
            // suspension on the main thread.
            delay(10)
            val height = authActivity.findViewById<Toolbar>(R.id.toolbar).height
            authActivity.setTopMargin(height)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) authActivity.setAppbarTitle(loginTitle)
    }
}
