/*
 * Shows a four-page intro slider on the auth screen, with the action bar hidden. It records in
 * preferences that the intro has been seen as soon as the view is built, even before the user
 * reaches the end. Skipping is passed to IntroSkipListener with this fragment.
 */
package app.account

import ali.khaleghi.rtlintroslider.RTLIntroSlider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.intro.IntroSkipListener
import app.jobs.ui.PrefsStore
import app.jobs.ui.lazy
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AuthActivity

class IntroFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var activity: AuthActivity


    private val prefs by lazy {PrefsStore(activity)}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_intro, container, false)

        activity = getActivity() as AuthActivity
        // The !! throws if the host activity has no support action bar.
        activity.supportActionBar!!.hide()

        // The flag is written on every view creation, before the user has paged through or skipped
        // the intro.
        prefs.putInt("view_intro", 1)

        val introSlider = rootView.findViewById<RTLIntroSlider>(R.id.introSlider)

        introSlider.addPage(
            getString(R.string.intro_title_1),
            getString(R.string.intro_description_1),
            ContextCompat.getColor(activity,R.color.intro_text_1),
            ContextCompat.getColor(activity,R.color.intro_bg_1),
            -1
        )

        introSlider.addPage(
            getString(R.string.intro_title_2),
            getString(R.string.intro_description_2),
            ContextCompat.getColor(activity,R.color.intro_text_2),
            ContextCompat.getColor(activity,R.color.intro_bg_2),
            -1
        )

        introSlider.addPage(
            getString(R.string.intro_title_3),
            getString(R.string.intro_description_3),
            ContextCompat.getColor(activity,R.color.intro_text_3),
            ContextCompat.getColor(activity,R.color.intro_bg_3),
            -1
        )

        // The fourth page reuses the first page's text and background colours, and there are no
        // intro_*_4 colours.
        introSlider.addPage(
            getString(R.string.intro_title_4),
            getString(R.string.intro_description_4),
            ContextCompat.getColor(activity,R.color.intro_text_1),
            ContextCompat.getColor(activity,R.color.intro_bg_1),
            -1
        )

        // Only a skip listener is added, so leaving the intro depends on IntroSkipListener.
        introSlider.addOnSkipClickListener(IntroSkipListener(this))


        return rootView
    }
}
