/*
 * After a 100 ms pause, builds a four-tab pager of resume-editing fragments with matching titles.
 * It binds the pager to the tab layout, attaches a title listener, and opens the tab stored in
 * selectedTab. It then requests the user profile, whose reply goes to UserProfileCallback with the
 * view model's repository.
 */
package app.ui.callbacks

import com.google.android.material.tabs.TabLayout
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.customViews.StaticViewPager
import app.adapter.TabsPagerAdapter
import app.profile.contactinfo.BasicInfoFragment
import app.profile.contactinfo.EditContactInfoFragment
import app.profile.contactinfo.ProfileJobPreferenceFragment
import app.profile.contactinfo.EditProfileJobResumeFragment
import app.remote.UserProfileCallback
import kotlinx.coroutines.delay

/**
 * Edit Resume Activities lifecycle coroutine continuations.
 */

/** Launched from onResume: sets up the resume tabs and requests the user profile. */
internal suspend fun EditResumeActivity.setupEditResume() {
    delay(100L)
    // The fragment array and title array are matched by index, and the count 4 must equal both
    // lengths.
    val pagerAdapter = TabsPagerAdapter(
        this@setupEditResume,
        supportFragmentManager,
        4,
        arrayOf(
            BasicInfoFragment(),
            EditContactInfoFragment(),
            ProfileJobPreferenceFragment(),
            EditProfileJobResumeFragment(),
        ),
        arrayOf(
            getString(R.string.basic_info),
            getString(R.string.contact_info),
            getString(R.string.job_preferences),
            getString(R.string.your_resume),
        ),
    )
    findViewById<StaticViewPager>(R.id.viewPager).apply {
        adapter = pagerAdapter
        // A limit of 4 covers every page, so each fragment stays attached once created.
        offscreenPageLimit = 4
    }
    findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
        findViewById(R.id.viewPager)
    )
    // The listener is registered before the selectTab call below, so that initial selection is
    // delivered to it too.
    findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(
        TabTitleListener(this@setupEditResume)
    )
    // selectedTab is converted to an index, where 0 to 3 map to the fragments in the order above.
    findViewById<TabLayout>(R.id.tabLayout).selectTab(
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(selectedTab.toInt()),
        true
    )
    val repository = viewModel.repository
    // The request is enqueued asynchronously, so this function returns before the profile arrives.
    repository.api.getUserProfileInfo(token).enqueue(UserProfileCallback(repository))
}
