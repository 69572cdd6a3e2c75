package app.ui.callbacks

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HomeFragmentInit(private val activity: HomeActivity){
    suspend fun invoke(scope: CoroutineScope) {
        // Waits before touching the fragment manager; the hides below depend on all five tagged
        // fragments already being added.
        delay(500)

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        val myAdsFragment = activity.supportFragmentManager.findFragmentByTag("myAdsFragment")
        // Each lookup uses !!, so a missing tag throws NullPointerException and nothing is
        // hidden, because commit is never reached.
        fragmentTransaction.hide(myAdsFragment!!)
        val suggestFragment = activity.supportFragmentManager.findFragmentByTag("suggestFragment")
        fragmentTransaction.hide(suggestFragment!!)
        val profileFragment = activity.supportFragmentManager.findFragmentByTag("profileFragment")
        fragmentTransaction.hide(profileFragment!!)
        val alertFragment = activity.supportFragmentManager.findFragmentByTag("alertFragment")
        fragmentTransaction.hide(alertFragment!!)
        val accountFragment = activity.supportFragmentManager.findFragmentByTag("accountFragment")
        fragmentTransaction.hide(accountFragment!!)
        // Commit only schedules the hides. The next delay lets them run before a tab is
        // selected.
        fragmentTransaction.commit()

        delay(500)

        // A null or unlisted value selects no tab. Setting selectedItemId fires the navigation
        // view's item-selected listener, as a user tap would.
        when(activity.fragmentExtra.value) {
            "profileFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_resume
            }
            "myAdsFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_my_ads
            }
            "accountFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_account
            }
            "suggestFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_suggest
            }
            "alertFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_alert
            }
            "searchFragment" -> {
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_search
            }
        }
    }
}
