/*
 * Picks the first auth screen from saved preferences. With a stored token it launches
 * GoToHomeCoroutine, and with view_intro still at its default it launches ShowIntroCoroutine.
 * Otherwise it fades in the login button, the sign up button and the rule link. Both coroutines
 * are launched on the activity, which therefore has to be a coroutine scope, and each receives
 * this fragment. Click listeners are attached in every case, each view with its own
 * AuthClickListener code.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.jobs.ui.PrefsStore
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity
import kotlinx.coroutines.launch

class StartFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var rootView: View
    internal lateinit var activity: AuthActivity
    private val preferences by lazy { PrefsStore(activity) }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_start, container, false)
        activity = getActivity() as AuthActivity
        activity.supportActionBar!!.hide()


        // A missing view_intro key yields DEFAULT_VALUE, so a first launch counts as not having
        // seen the intro.
        var viewIntro = preferences.getInt("view_intro", DEFAULT_VALUE)

        var token = preferences.getString("token")

        // A saved token leads to Home, a view_intro still at 0 to the intro. The buttons are
        // revealed only when there is no token and view_intro is non-zero.
        if(!token.isNullOrEmpty()){
            activity.launch { GoToHomeCoroutine(this@StartFragment)() }
        }
        else {
            if (viewIntro == DEFAULT_VALUE) {
                activity.launch { ShowIntroCoroutine(this@StartFragment)() }
            } else {
                // One AlphaAnimation fades from transparent to opaque over 800 ms and is shared by
                // all three views. Its 800 ms startOffset is set after the login button's
                // animation has started and before the other two start.
                val buttonsFadeAnimation = AlphaAnimation(0f, 1f)
                buttonsFadeAnimation.duration = 800

                rootView.findViewById<Button>(R.id.loginButton).also {
                    it.visibility = View.VISIBLE
                    it.startAnimation(buttonsFadeAnimation)
                }
                buttonsFadeAnimation.startOffset = 800
                rootView.findViewById<Button>(R.id.signUpButton).also {
                    it.visibility = View.VISIBLE
                    it.startAnimation(buttonsFadeAnimation)
                }
                rootView.findViewById<TextView>(R.id.ruleLink).also {
                    it.visibility = View.VISIBLE
                    it.startAnimation(buttonsFadeAnimation)
                }
            }
        }

        rootView.findViewById<Button>(R.id.loginButton).setOnClickListener(AuthClickListener(this, 0))
        rootView.findViewById<Button>(R.id.signUpButton).setOnClickListener(AuthClickListener(this, 1))
        rootView.findViewById<TextView>(R.id.ruleLink).setOnClickListener(AuthClickListener(this, 2))

        return rootView
    }
}
