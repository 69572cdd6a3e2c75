/*
 * Shows the user's profile inside HomeActivity and manages a cached resume PDF. onCreateView
 * inflates the layout, binds the host activity, observes two LiveData sources on the view model,
 * and installs an onResumeDownload action on the activity that swaps the resume button for a
 * loading GIF and enqueues the download through the view model's repository. The profile is
 * reloaded with the stored token from onHiddenChanged, onResume and the activity's onConnected
 * callback, depending on refreshOnShow. A result with code 55 that reports a changed profile
 * deletes resume.pdf.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.jobs.ui.PrefsStore
import app.repository.ResumeDownloadCallback
import app.viewmodel.ProfileViewModel
import com.bumptech.glide.Glide
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

class ProfileFragment : Fragment() {

    lateinit var rootView: View
    /**
     * Assigned in onCreateView. preferences, accentColor and resumeFile read it lazily, so they
     * must not be used before the view is created.
     */
    internal lateinit var activity: HomeActivity
    /**
     * When true, showing the fragment and reconnecting reload the profile. When false, onResume
     * reloads it instead.
     */
    var refreshOnShow = true

    val preferences by lazy { PrefsStore(activity) }
    private val viewModel by lazy { ViewModelProvider(this)[ProfileViewModel::class.java] }
    /**
     * This is evaluated once, on first use, and the !! throws if no token is stored.
     */
    private val authToken by lazy { preferences.getString("token")!! }
    val accentColor by lazy { ContextCompat.getColor(activity, R.color.thirdColorDark) }
    /**
     * The fixed file name in the app's external files directory is the one onActivityResult
     * deletes.
     */
    val resumeFile by lazy { File(activity.getExternalFilesDir(null)?.absolutePath + "/resume.pdf") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        activity = super.getActivity() as HomeActivity

        rootView.findViewById<LinearLayout>(R.id.editProfileButton).setOnClickListener(ResumeClickListener(this, 1))

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // The index argument tells the two registrations apart.
        viewModel.profileState.observe(viewLifecycleOwner, ProfileObserver(this,0))
        viewModel.resumeSaved.observe(viewLifecycleOwner, ProfileObserver(this, 1))

        // Action the activity runs to start downloading the resume PDF
        activity.onResumeDownload = {
            Glide.with(activity).asGif().load(R.drawable.loading).into(rootView.findViewById<ImageView>(R.id.loadingImage))

            rootView.findViewById<Button>(R.id.resumeButton).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.downloadProgressBarContainer).visibility =
                View.VISIBLE

            val token = authToken
            val repository = viewModel.repository
            repository.api.downloadResume(token).enqueue(ResumeDownloadCallback(activity, repository))
        }

        rootView.findViewById<Button>(R.id.resumeButton).text =
            getString(R.string.download_resume_pdf)
        rootView.findViewById<Button>(R.id.resumeButton).setOnClickListener(
            ResumeClickListener(this, 0)
        )

        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            // The !! throws if an OK result arrives without an intent.
            val changed = data!!.getBooleanExtra("isProfileChanged", false)
            if (changed) {
                // Deletion runs in a coroutine on the host activity's scope, and awaiting the
                // async job keeps the launch open until the file is removed.
                activity.launch {
                    val removePdf = activity.async {
                        if (resumeFile.exists()) resumeFile.delete()
                    }
                    removePdf.await()
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The onConnected callback repeats this same conditional load, so a returning connection reloads
            // the profile under the same flag.
            if (refreshOnShow) viewModel.loadProfile(authToken)
            // This is reassigned on every show, so the activity holds only the latest reconnect
            // handler.
            activity.onConnected = {
                if (refreshOnShow) viewModel.loadProfile(authToken)
            }
            rootView.findViewById<TextView>(R.id.profileUrl).requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // The condition is the opposite of the one in onHiddenChanged, so this path reloads only
        // when refreshOnShow is false.
        if (!refreshOnShow)
            viewModel.loadProfile(authToken)
    }
}
