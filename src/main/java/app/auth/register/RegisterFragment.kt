package app.auth.register

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity
import data.RegisterIndexCallback
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewmodel.AccountViewModel
import kotlin.math.roundToInt

/**
 * A simple [Fragment] subclass.
 */
class RegisterFragment : Fragment() {

    lateinit var rootView: View
    lateinit var authActivity: AuthActivity
    @JvmField var cityId: Int? = null
    var scrollToError = true
    /**
     * Lets the connection warning appear only once per fragment instance.
     */
    var internetWarningShown = false

    companion object {
        /**
         * Base for the int codes in this package. Click actions are 0 (submit) and 1 (login).
         * Observer codes run 0 to 3. employerFlag is 0 for a non-employer and 1 for an employer.
         */
        const val defaultValue = 0
    }

    var employerFlag = defaultValue
    @JvmField val categoryIds = ArrayList<String>()

    val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    @JvmField val categoryIdsByName = mutableMapOf<String, Int>()
    val messageHelper: PopupHelper by lazy { PopupHelper(authActivity) }
    val preferences: PrefsStore by lazy { PrefsStore(authActivity) }
    val title: String by lazy { authActivity.getString(R.string.sign_up) }

    fun scrollToField(view: View) {
        // Later calls in the same validation pass see false and skip scrolling.
        scrollToError = false

        // Pixels per dp from the system display, e.g. 480 dpi gives 3.0, so the field lands 150 px
        // (50 dp) below the top.
        val dpHeight = Resources.getSystem().displayMetrics.densityDpi / 160f
        rootView.findViewById<ScrollView>(R.id.scrollView).scrollY =
            view.y.toInt() - (dpHeight * 50f).roundToInt()

        // Only text fields take focus; for other views focus is cleared so the keyboard is not
        // left on a text field.
        if (view is EditText)
            view.requestFocus()
        else
            view.clearFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_register, container, false)

        // Get activity
        authActivity = activity as AuthActivity
        val activity = authActivity

        // Throws if the activity has no support action bar.
        activity.supportActionBar!!.show()

        // Set title
        activity.setAppbarTitle(title)

        // Request register form data
        val repository = viewModel.repository
        // Requested on every view creation; RegisterIndexRetryCoroutine repeats this request while the
        // fragment is active.
        repository.api.registerIndex().enqueue(RegisterIndexCallback(repository))

        // Checks if user is employer or not
        arguments?.let {
            // If data is passed, set employer flag according to it
            employerFlag = it.getInt("is_employer")
        }

        // Load loading indicator gif
        Glide.with(activity).asGif().load(R.drawable.input_loading)
            .into(rootView.findViewById<ImageView>(R.id.registerStateSpinnerLoading))
        // The category spinner is hidden for employers (below), so its loading gif is only loaded
        // otherwise.
        if (employerFlag == defaultValue) {
            Glide.with(activity).asGif().load(R.drawable.input_loading)
                .into(rootView.findViewById<ImageView>(R.id.registerCategorySpinnerLoading))
        }

        // Validate inputs and submit form
        rootView.findViewById<Button>(R.id.registerButton)
            .setOnClickListener(RegisterClickListener(this, defaultValue))

        // Back to Login button
        rootView.findViewById<TextView>(R.id.registerToLoginButton)
            .setOnClickListener(RegisterClickListener(this, defaultValue + 1))

        // Observe the register result
        viewModel.registerResult.observe(
            viewLifecycleOwner,
            RegisterDataObserver(this, defaultValue)
        )

        // Observe the register error
        viewModel.registerError.observe(
            viewLifecycleOwner,
            RegisterDataObserver(this, defaultValue + 1)
        )

        // Observe the register form's lists
        viewModel.registerIndex.observe(
            viewLifecycleOwner,
            RegisterDataObserver(this, defaultValue + 2)
        )

        // Observe errors
        viewModel.registerIndexError.observe(
            viewLifecycleOwner,
            RegisterDataObserver(this, defaultValue + 3)
        )

        // If user is employer, then hide categories field
        if (employerFlag == defaultValue + 1) {
            rootView.findViewById<ConstraintLayout>(R.id.categoryLayout).visibility = View.GONE
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // RegisterIndexRetryCoroutine only retries and warns while this flag is true.
        authActivity.isFragmentActive = true
    }

    override fun onStart() {
        super.onStart()

        val activity = authActivity

        // Modify top margin
        activity.launch(Dispatchers.Main) {
            // The toolbar height can still be 0 before layout, so it is read after a short pause.
            delay(10)
            authActivity.setTopMargin(authActivity.findViewById<Toolbar>(R.id.toolbar).height)
        }
    }

    override fun onStop() {
        super.onStop()

        // Stop checking for internet
        authActivity.isFragmentActive = false
    }
}
