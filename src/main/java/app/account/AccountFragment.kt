/*
 * Builds the account screen and keeps it in step with the server. onCreateView inflates the layout
 * and sets homeActivity, which the lazy popups, preferences and token read, so they must not be
 * used before it runs. It also hides three cards for employers, gives each menu control a
 * HomeMenuClickListener with its own index, and observes two ProfileViewModel streams.
 * updateVisibility switches the verification and disable boxes, and updateAccountStatus saves a
 * new status and sends it. Each time the fragment is shown again, it reloads the settings.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.preferences.SettingsHelper
import app.remote.AccountUpdateCallback
import app.viewmodel.ProfileViewModel
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.model.AccountSettingsModel

class AccountFragment : Fragment(){

    /**
     * Assigned in onCreateView. updateVisibility finds its views through it, so calling that
     * method before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * Cast from activity in onCreateView. popups, preferences and token are all built from it when
     * first read.
     */
    lateinit var homeActivity: HomeActivity

    /**
     * The value is written under "account_status" before the request is enqueued, so the stored
     * status changes without waiting for the server's answer.
     */
    fun updateAccountStatus(value: Int){
        // The request goes ahead only when isConnected is true. Otherwise the connection
        // error is shown and nothing is stored or sent.
        if(!homeActivity.isConnected){
            homeActivity.showInternetConnectionError(popups)
            return
        }

        popups.showLoading()
        preferences.putInt("account_status", value)
        val request = AccountSettingsModel(value, 99)
        // Inside apply, this is the repository, so AccountUpdateCallback gets the repository and
        // not the fragment. The token is still the fragment's cached one.
        viewModel.repository.apply {
            this.api
                .updateAccountSettings(token, request)
                .enqueue(AccountUpdateCallback(this))
        }
    }

    val popups: PopupHelper by lazy { PopupHelper(homeActivity) }

    /**
     * When false, onHiddenChanged skips the immediate reload but still registers the onConnected
     * reload.
     */
    @JvmField var refreshFlag = true

    /**
     * Read once and cached. If no "token" is stored, the !! throws NullPointerException on first
     * access, and a token stored later is never seen.
     */
    private val token: String by lazy {
        this.preferences.getString("token")!!
    }

    val preferences: PrefsStore by lazy {
        PrefsStore(homeActivity)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so each fragment instance has its
     * own ProfileViewModel.
     */
    val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        rootView = inflater.inflate(R.layout.fragment_account, container, false)
        // Throws ClassCastException if the host activity is not a HomeActivity.
        homeActivity = activity as HomeActivity

        if(SettingsHelper.isEmployer(homeActivity)){
            rootView.findViewById<CardView>(R.id.accountDisableItem).visibility = View.GONE
            rootView.findViewById<CardView>(R.id.accountApplyItem).visibility = View.GONE
            rootView.findViewById<CardView>(R.id.accountFlaggedJobItem).visibility = View.GONE
        }

        // Listeners are attached to the hidden employer cards as well. Only the index from 0 to 8
        // tells the shared listener which control was tapped.
        rootView.findViewById<CardView>(R.id.accountApplyItem).setOnClickListener(HomeMenuClickListener(this, 0))
        rootView.findViewById<CardView>(R.id.accountFlaggedJobItem).setOnClickListener(HomeMenuClickListener(this, 1))
        rootView.findViewById<CardView>(R.id.accountShareItem).setOnClickListener(HomeMenuClickListener(this, 2))
        rootView.findViewById<CardView>(R.id.accountSiteItem).setOnClickListener(HomeMenuClickListener(this, 3))
        rootView.findViewById<CardView>(R.id.accountContactItem).setOnClickListener(HomeMenuClickListener(this, 4))
        rootView.findViewById<CardView>(R.id.accountDisableItem).setOnClickListener(HomeMenuClickListener(this, 5))
        rootView.findViewById<CardView>(R.id.accountExitItem).setOnClickListener(HomeMenuClickListener(this, 6))
        rootView.findViewById<Button>(R.id.activeAccountStatus).setOnClickListener(HomeMenuClickListener(this, 7))
        rootView.findViewById<Button>(R.id.activeAccountLink).setOnClickListener(HomeMenuClickListener(this, 8))

        val telegramButton: ImageView = rootView.findViewById(R.id.telegramButton)
        val instagramButton: ImageView = rootView.findViewById(R.id.instagramButton)
        homeActivity.setSocialClickListeners(telegramButton, instagramButton, null)

        // Index 0 handles the account settings and index 1 the account update in the shared observer.
        viewModel.accountSettings.observe(viewLifecycleOwner, AccountSettingsObserver(this, 0))
        viewModel.accountUpdate.observe(viewLifecycleOwner, AccountSettingsObserver(this, 1))

        // The title view is in the activity's app bar, not in rootView. Both branches look up the
        // same view and differ only in the text.
        val titleText: TextView
        val title: String
        if(SettingsHelper.isEmployer(homeActivity)){
            titleText = homeActivity.findViewById<View>(R.id.accountFragmentAppbar).findViewById(R.id.accountTitleText)
            title = "حساب کارفرمایی"
        }
        else{
            titleText = homeActivity.findViewById<View>(R.id.accountFragmentAppbar).findViewById(R.id.accountTitleText)
            title = "حساب کارجویی"
        }

        titleText.text = title

        return rootView
    }

    /**
     * A null verify leaves verifyAccountBox as it is, 0 shows it and any other value hides it. For
     * non-employers, account 0 then hides it again. For example, verify 0 with account 0 ends with
     * the box GONE and disableAccountBox VISIBLE. For employers, account is ignored.
     */
    fun updateVisibility(verify: Int?, account: Int){
        when(verify){
            null -> {}
            0 -> {
                rootView.findViewById<ConstraintLayout>(R.id.verifyAccountBox).visibility = View.VISIBLE
            }
            else -> {
                rootView.findViewById<ConstraintLayout>(R.id.verifyAccountBox).visibility = View.GONE
            }
        }

        if(!SettingsHelper.isEmployer(homeActivity)) {
            when (account) {
                0 -> {
                    rootView.findViewById<ConstraintLayout>(R.id.verifyAccountBox).visibility = View.GONE
                    rootView.findViewById<CardView>(R.id.accountDisableItem).visibility = View.GONE
                    rootView.findViewById<ConstraintLayout>(R.id.disableAccountBox).visibility = View.VISIBLE
                }
                else -> {
                    rootView.findViewById<ConstraintLayout>(R.id.disableAccountBox).visibility = View.GONE
                    rootView.findViewById<CardView>(R.id.accountDisableItem).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each show replaces homeActivity.onConnected with a lambda bound to this fragment. Any
     * handler set there before is dropped.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(!hidden){
            // Refreshes each time the fragment is shown. The onConnected callback registered next
            // refreshes again through the same token.
            if(refreshFlag) viewModel.loadAccountSettings(token)

            homeActivity.onConnected = {
                viewModel.loadAccountSettings(token)
            }
        }
    }
}
