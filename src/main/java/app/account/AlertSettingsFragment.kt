/*
 * Shows a user's alert preferences as two-button switches and lets them be saved, or hides them
 * behind a disabled-account box when the stored account status is not 1. onCreateView must run
 * first: it sets activity and rootView, which the preferences, token, popups and every other
 * method rely on. Each time the fragment is shown, onHiddenChanged picks the visible panel,
 * reloads the settings and installs a reload for reconnects, and results come back through two
 * observers on the view model. Each switch's state lives only in its buttons' tags, which
 * updateSwitchButtons writes and getSwitchSide reads back when saveAlertSettings builds the model.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.jobs.ui.lazy
import app.remote.AlertSettingsCallback
import app.viewmodel.ProfileViewModel
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.model.AlertSettingsModel
import java.util.regex.Pattern

class AlertSettingsFragment : Fragment() {
    lateinit var rootView: View
    internal lateinit var activity: HomeActivity
    /**
     * Checked each time the fragment is shown; while true, showing it triggers a settings load.
     */
    @JvmField var needsRefresh = true
    private val viewModel by lazy {
        ViewModelProvider(this)[ProfileViewModel::class.java]
    }

    private val preferences by lazy {PrefsStore(activity)}

    /**
     * The !! throws if no "token" string is stored, so every load or save needs a stored token.
     */
    private val token by lazy {preferences.getString("token")!!}
    val popups by lazy {PopupHelper(activity)}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_alert, container, false)

        activity = getActivity() as HomeActivity
        // Clears any onConnected callback left behind. onHiddenChanged installs a reload callback when
        // the fragment is shown.
        activity.onConnected = {}
        // Connection loss shows an error popup through popups, which needs activity to be set
        // already.
        activity.onDisconnected = { activity.showInternetConnectionError(popups) }

        rootView.findViewById<Button>(R.id.activeAccountStatus1).setOnClickListener(AlertSettingsClickListener(this, 0))


        rootView.findViewById<LinearLayout>(R.id.updateAlertButton).setOnClickListener(AlertSettingsClickListener(this, 1))


        rootView.findViewById<Button>(R.id.editPreferButton).setOnClickListener(AlertSettingsClickListener(this, 2))


        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onCreateView.
        viewModel.alertSettings.observe(viewLifecycleOwner, ProfileSettingsObserver(this, 0))

        viewModel.alertSettingsUpdate.observe(viewLifecycleOwner, ProfileSettingsObserver(this, 1))

        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)


        if (!hidden) {


            // A missing "account_status" counts as 1, so the settings stay visible unless a
            // different status has been stored.
            if (preferences.getInt("account_status", 1) == 1) {
                rootView.findViewById<ConstraintLayout>(R.id.disabledAccountBox).visibility = View.GONE
                rootView.findViewById<ScrollView>(R.id.scrollViewAlert).visibility = View.VISIBLE
            } else {
                rootView.findViewById<ConstraintLayout>(R.id.disabledAccountBox).visibility = View.VISIBLE
                rootView.findViewById<ScrollView>(R.id.scrollViewAlert).visibility = View.GONE
            }


            if (needsRefresh) {
                viewModel.loadAlertSettings(token)
            }


            // Replaces the callback cleared in onCreateView, so a reconnect while the fragment is
            // shown reloads the settings with the same token.
            activity.onConnected = {


                viewModel.loadAlertSettings(token)
            }
        }
    }


    /**
     * Any activeSide other than "right", including typos, activates the left button. The tags
     * written here are the only record of the state, and getSwitchSide reads them back.
     */
    fun updateSwitchButtons(leftButton: Button, rightButton: Button, activeSide: String) {
        when (activeSide) {
            "right" -> {
                rightButton.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.switch_button_background_right_active
                )
                leftButton.background =
                    ContextCompat.getDrawable(activity, R.drawable.switch_button_background_left)

                rightButton.tag = "right selected"
                leftButton.tag = "left unselected"
            }

            else -> {
                leftButton.background =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.switch_button_background_left_active
                    )
                rightButton.background =
                    ContextCompat.getDrawable(activity, R.drawable.switch_button_background_right)

                leftButton.tag = "left selected"
                rightButton.tag = "right unselected"
            }
        }


    }

    /**
     * Expects the layout's child 0 to be the left Button and child 1 the right Button; any other
     * child type throws a ClassCastException. Ends by drawing the initial state and writing the
     * tags.
     */
    fun setupSwitch(switchLayout: LinearLayout, activeSide: String) {
        val leftButton = switchLayout.getChildAt(0) as Button
        val rightButton = switchLayout.getChildAt(1) as Button

        rightButton.setOnClickListener(ButtonToggleListener(this, leftButton, rightButton, 0))


        leftButton.setOnClickListener(ButtonToggleListener(this, leftButton, rightButton, 1))

        updateSwitchButtons(leftButton, rightButton, activeSide)
    }

    // The right button's tag holds "unselected" while the left side is active
    private fun getSwitchSide(switchLayout: LinearLayout): String {
        val rightButton = switchLayout.getChildAt(1) as Button

        // Matches "unselected" anywhere in the tag. "right unselected" gives "left", and "right
        // selected" gives "right". A null tag becomes the string "null", which reads as "right".
        val pattern = Pattern.compile("unselected")
        val buttonName = rightButton.tag.toString()
        val matcher = pattern.matcher(buttonName)

        return if (matcher.find())
            "left"
        else
            "right"

    }

    /**
     * Maps true to "right", the same side that saveAlertSettings treats as enabled.
     */
    fun Boolean.sideName() = if (this) "right" else "left"


    fun saveAlertSettings() {

        val sendAdWeeklySwitch = rootView.findViewById<LinearLayout>(R.id.sendAdWeekly)
        // A switch counts as on when its right side is active. For example, a right tag of "right
        // selected" sends true.
        val sendAdWeekly = getSwitchSide(sendAdWeeklySwitch) == "right"


        val sendSpecialAdsWithSmsSwitch = rootView.findViewById<LinearLayout>(R.id.sendSpecialAdsWithSms)
        val sendSpecialAdsWithSms =
            getSwitchSide(sendSpecialAdsWithSmsSwitch) == "right"


        val sendAppNotificationSwitch = rootView.findViewById<LinearLayout>(R.id.sendAppNotification)
        val sendAppNotification = getSwitchSide(sendAppNotificationSwitch) == "right"


        val resumeVisibleSwitch = rootView.findViewById<LinearLayout>(R.id.resumeVisibilityForEmployers)
        val resumeVisible = getSwitchSide(resumeVisibleSwitch) == "right"


        // The four switches map one-to-one onto the model's fields, and resume visibility is sent
        // as autoResume.
        val settings = AlertSettingsModel(
            jobEmail = sendAdWeekly,
            jobSms = sendSpecialAdsWithSms,
            jobAppPush = sendAppNotification,
            autoResume = resumeVisible
        )

        val repository = viewModel.repository
        // The request is only enqueued, and AlertSettingsCallback handles the reply. This method
        // returns before any answer and does not refresh the view.
        repository.api.updateAlertSettings(token, settings)
            .enqueue(AlertSettingsCallback(repository))

    }
}
