/*
 * Offers the choice between candidate and employer before registration. Each choice's layout gets
 * a UserTypeClickListener with code 0 or 1, and replaceWithFragment opens RegisterFragment with
 * the given type in its arguments.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.jobs.ui.PrefsStore
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity

class UserTypeFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var activity: AuthActivity
    private val preferences by lazy { PrefsStore(activity) }
    private val title by lazy { activity.getString(R.string.user_type_title) }


    /**
     * The type is stored unchanged under is_employer, so 1 gives is_employer = 1. The new fragment
     * replaces the authFragment container with a fade and the tag registerFragment, and no back
     * stack entry is added.
     */
    fun replaceWithFragment(type: Int) {
        val fragmentManager = requireFragmentManager()

        val receiverFragmentBundle = Bundle().also {
            it.putInt("is_employer", type)
        }
        val registerFragment = RegisterFragment().also {
            it.arguments = receiverFragmentBundle
        }
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.authFragment, registerFragment, "registerFragment")
                .commit()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_user_type, container, false)
        activity = getActivity() as AuthActivity

        // The !! throws if the activity has no action bar.
        activity.supportActionBar!!.hide()

        rootView.findViewById<LinearLayout>(R.id.select_candidate_user)
                .setOnClickListener(UserTypeClickListener(this, 0))


        rootView.findViewById<LinearLayout>(R.id.select_employer_user)
                .setOnClickListener(UserTypeClickListener(this, 1))

        return rootView
    }
}
