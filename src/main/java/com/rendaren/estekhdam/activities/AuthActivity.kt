/*
 * Hosts the sign-up and sign-in fragments in the authFragment container and lets them drive the
 * toolbar title, the container margin and the move to HomeActivity. On creation it sends the app
 * version, the active store name and the stored user id to the server through appInit, and it
 * observes the view model's appInit result. Back presses are routed by checking which tagged
 * fragment is visible. The activity finishes itself whenever it stops.
 */
package com.rendaren.estekhdam.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.auth.register.StartFragment
import app.auth.register.UserTypeFragment
import app.ui.callbacks.ServerResponseObserver
import com.rendaren.estekhdam.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import remote.AppInitCallback
import app.preferences.SettingsHelper
import app.jobs.ui.PrefsStore
import app.viewmodel.AccountViewModel

class AuthActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Public read-only access to the lazily fetched supportFragmentManager, used by every
     * transaction here.
     */
    val fragmentStore: FragmentManager
        get() = fragmentManager
    private val fragmentManager by lazy { supportFragmentManager }

    private val preferences : PrefsStore by lazy {
        PrefsStore(this)
    }

    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    /**
     * Example: if the register fragment is visible and storeName is "google", it is replaced by
     * UserTypeFragment. If the store is anything else, the start fragment is shown instead. A
     * visible intro fragment makes back do nothing.
     */
    override fun onBackPressed() {
        val startFragment = fragmentStore.findFragmentByTag("startFragment")
        val introFragment = fragmentStore.findFragmentByTag("introFragment")
        val registerFragment = fragmentStore.findFragmentByTag("registerFragment")

        if (startFragment != null && startFragment.isVisible) {
            // Finish the activity if start fragment is opened
            finish()
        } else if (introFragment != null && introFragment.isVisible) {
            // Do nothing
            return
        }
        else if(registerFragment != null && registerFragment.isVisible && storeName == "google") {
            val transaction = fragmentStore.beginTransaction()
                transaction.replace(R.id.authFragment,UserTypeFragment(), "userTypeFragment")
                transaction.commit()
        }
        else {
            // Show the start fragment
            showStartFragment()
        }
    }

    var isFragmentActive: Boolean = false
    /**
     * Stays empty until onCreate assigns it, and the back handler compares it against "google".
     */
    @JvmField var storeName : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)


        storeName = SettingsHelper.getActiveStore(this)
        // Uses longVersionCode on API 28 and above and the int versionCode on older devices, and
        // sends either one as a string.
        val versionCode = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
            }
            else -> {
                packageManager.getPackageInfo(packageName, 0).versionCode.toString()
            }
        }
        val sharedPreferences = getSharedPreferences("mySharedPref", MODE_PRIVATE)
        sharedPreferences.edit()
        // Sends 0 when no user id has been stored.
        val userId = sharedPreferences.getInt("user_id", 0)
        val repository = viewModel.repository
        // The call runs asynchronously, and AppInitCallback, which gets the repository, handles
        // its response.
        repository.api.appInit(versionCode, storeName, userId).enqueue(AppInitCallback(repository))


        // Resets "view_intro" to 0 every time the activity is created.
        preferences.putInt("view_intro", 0)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragments, so adding another start fragment would stack a duplicate.
        if (savedInstanceState == null) {
            showStartFragment()
        }

        // Observe live data
        viewModel.appInit.observe(this, ServerResponseObserver(this))
    }



    fun showStartFragment() {
        val transaction = fragmentStore.beginTransaction()
        transaction.replace(R.id.authFragment, StartFragment(), "startFragment")
        transaction.commit()
        setTopMargin(0)
    }

    fun setAppbarTitle(title: String) {
        findViewById<TextView>(R.id.appbarTitle).text = title
    }

    /**
     * Requires the container's parent to be a CoordinatorLayout, or the cast throws. Setting the
     * params back applies the new margin.
     */
    fun setTopMargin(margin: Int) {
        val layoutParams =
            findViewById<FrameLayout>(R.id.authFragment).layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.topMargin = margin
        findViewById<FrameLayout>(R.id.authFragment).layoutParams = layoutParams
    }

    fun openHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_leave)
    }

    /**
     * Because of this, opening HomeActivity or leaving the app ends this activity, and coming back
     * starts it fresh.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    /**
     * Each read pairs Main with a new Job, so coroutines launched from here share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()
}
