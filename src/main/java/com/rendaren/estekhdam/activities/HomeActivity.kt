/*
 * Hosts the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar, and
 * six fragments stacked in one container that are switched by hiding and showing them rather than
 * by replacement. onCreate picks the drawer and bottom menus by employer or candidate role,
 * registers notification channels on API 26+, adds the fragments only on a fresh start (otherwise
 * handing off to StateRestoreHelper), and observes three view-model results through HomeObserver.
 * The activity is its own main-thread coroutine scope, whose children are cancelled in onDestroy.
 * Network monitoring is registered in onResume and removed in onStop, and an FCM token is
 * requested whenever none is stored.
 */
package com.rendaren.estekhdam.activities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.rendaren.estekhdam.R
import app.profile.ProfileFragment
import app.profile.SearchFragment
import app.profile.SuggestFragment
import app.account.AccountFragment
import app.account.AlertSettingsFragment
import app.account.MyJobsFragment
import app.viewmodel.AccountViewModel
import app.jobs.ui.NotificationHelper
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.network.NetworkMonitor
import app.preferences.SettingsHelper
import state.StateRestorer as StateRestoreHelper
import app.ui.callbacks.BottomNavListener
import app.ui.callbacks.HomeConnectionListener
import app.ui.callbacks.HomeDialogClickListener
import app.ui.callbacks.HomeFragmentInit
import app.ui.callbacks.HomeLifecycleObserver as HomeObserver
import app.ui.callbacks.NoOpDialogClickListener
import app.ui.callbacks.SocialLinkClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope and the drawer listener itself, so helpers that receive this activity
 * can launch coroutines on it and drawer clicks land in onNavigationItemSelected.
 */
class HomeActivity : AppCompatActivity(), CoroutineScope, NavigationView.OnNavigationItemSelectedListener {

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel its siblings or the scope;
     * onDestroy cancels only the children, never this job.
     */
    private val job = SupervisorJob()

    /**
     * A plain launch with no dispatcher runs on the main thread, which is why
     * showInternetConnectionError can touch the UI after its delay.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val preferences by lazy { PrefsStore(this) }
    @JvmField val userToken: Lazy<String?> = lazy { preferences.getString("token") }

    /**
     * Scoped to this activity, so the same AccountViewModel survives configuration changes; lazy
     * creation defers it until first use, after construction.
     */
    val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    @JvmField var fcmToken: String? = null
    /**
     * Holds a Lazy rather than the helper, so callers go through .value, as
     * onRequestPermissionsResult does.
     */
    @JvmField val alertHelper = lazy { PopupHelper(this) }

    /**
     * Captured once at construction and used by the fragment transactions in onCreate and
     * showFragment.
     */
    private var fragmentManager: FragmentManager = supportFragmentManager

    /**
     * The "fragment" extra of the launching intent, read on first access; null when the intent has
     * no such extra.
     */
    val fragmentExtra = lazy { intent.getStringExtra("fragment") }

    /**
     * Nothing in this class assigns it, so reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onConnected: () -> Unit
    @JvmField var onDisconnected: (() -> Unit)? = null
    var onResumeDownload: (() -> Unit)? = null

    /**
     * Resolved once; shareApp compares it with two store keys to choose the link.
     */
    val market by lazy {SettingsHelper.getActiveStore(this)}

    /**
     * Public flags that this class never writes; other classes read and set them through the
     * activity.
     */
    @JvmField var isConnected = false
    @JvmField var isVersionChecked = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_home)
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionbar = supportActionBar
        // The toolbar installed on the line above makes the action bar non-null here; the up arrow
        // stays off because the drawer toggle supplies the navigation icon.
        actionbar!!.setDisplayHomeAsUpEnabled((false))
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null label lets the recents screen use the default label, while the launcher icon
            // is passed by resource id, which this constructor accepts only from API 28.
            setTaskDescription(ActivityManager.TaskDescription(null, R.mipmap.ic_launcher))
        }

        // An ARGB colour with alpha 0x4C (76 of 255, about 30%), so the content behind an open
        // drawer is dimmed to translucent black.
        findViewById<DrawerLayout>(R.id.drawerLayout).setScrimColor(Color.parseColor("#4C000000"))

        val toggle = ActionBarDrawerToggle(this,
            findViewById(R.id.drawerLayout),
            findViewById(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(toggle)
        // Must follow addDrawerListener: it matches the hamburger icon to the drawer's current
        // open or closed state.
        toggle.syncState()


        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener(this)

        val menu = findViewById<NavigationView>(R.id.navView).menu
        // Employers see the three employer items and lose the resume and applied-jobs entries; for
        // candidates the menu stays as the XML defines it.
        if(SettingsHelper.isEmployer(this)){
        menu.findItem(R.id.createAd).isVisible = true
            menu.findItem(R.id.findCandidate).isVisible = true
            menu.findItem(R.id.employerPanel).isVisible = true
            menu.findItem(R.id.viewResume).isVisible = false
            menu.findItem(R.id.appliedAds).isVisible = false
        }


        //notification
        val notificationHelper = NotificationHelper(this)

        // For API 26+ you need to register a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel for suggested jobs
            val suggestChannel = NotificationChannel(
                "hks.push.suggest",
                "پیشنهاد ها",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not duplicate it and does not
            // override the user's settings for it, so repeating this on every onCreate is
            // harmless.
            suggestChannel.enableLights(true)
            suggestChannel.enableVibration(true)
            suggestChannel.lightColor = Color.GREEN
            suggestChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // The `!!` makes a null manager fail here rather than silently skipping channel
            // registration.
            notificationHelper.getManager()!!.createNotificationChannel(suggestChannel)

            // Channel for reminder notifications
            val warningChannel = NotificationChannel(
                "hks.push.warning",
                "یادآوری ها",
                NotificationManager.IMPORTANCE_HIGH
            )
            // IMPORTANCE_HIGH lets reminders appear as heads-up notifications, unlike the DEFAULT
            // channels.
            warningChannel.enableLights(true)
            warningChannel.enableVibration(true)
            warningChannel.lightColor = Color.RED
            // VISIBILITY_PUBLIC shows full reminder content on the lock screen, while PRIVATE
            // channels hide their content there.
            warningChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationHelper.getManager()!!.createNotificationChannel(warningChannel)

            // Marketing notifications
            val marketingChannel = NotificationChannel(
                "hks.push.marketing",
                "معرفی ها",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            marketingChannel.enableLights(true)
            // Marketing and special-job channels blink lights but do not vibrate.
            marketingChannel.enableVibration(false)
            marketingChannel.lightColor = Color.BLUE
            marketingChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationHelper.getManager()!!.createNotificationChannel(marketingChannel)

            // Special Job notifications
            val specialJobChannel = NotificationChannel(
                "hks.push.special_job",
                "بسته اطلاع رسانی",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            specialJobChannel.enableLights(true)
            specialJobChannel.enableVibration(false)
            specialJobChannel.lightColor = Color.GREEN
            specialJobChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationHelper.getManager()!!.createNotificationChannel(specialJobChannel)
        }

        //employer or candidate panel navigation
        if(SettingsHelper.isEmployer(this)){
            // The inflated menu decides which bottom items exist; BottomNavListener gets index 0
            // for the employer menu and 1 for the candidate menu.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).inflateMenu(R.menu.employer_navigation_menu)
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnItemSelectedListener(BottomNavListener(this,0))
        }else{
            findViewById<BottomNavigationView>(R.id.bottomNavigation).inflateMenu(R.menu.candidate_navigation_menu)
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnItemSelectedListener(BottomNavListener(
                this,1))
            // Only the candidate menu has the resume item; a stored percent of 75 gives the badge
            // "75%", and a missing value gives "0%".
            addBadge(this, R.id.bottom_navigation_resume,"${preferences.getInt("resume_percent", 0)}%")
        }

        //set tint to null
        findViewById<BottomNavigationView>(R.id.bottomNavigation).itemIconTintList = null



        // On a fresh start all six fragments go into the same container in a single commit and
        // overlap; after recreation the FragmentManager restores them itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().apply {
                add(R.id.fragment, SuggestFragment(), "suggestFragment")
                add(R.id.fragment, ProfileFragment(), "profileFragment")
                add(R.id.fragment, AlertSettingsFragment(), "alertFragment")
                add(R.id.fragment, AccountFragment(), "accountFragment")
                add(R.id.fragment, MyJobsFragment(), "myAdsFragment")
                add(R.id.fragment, SearchFragment(), "searchFragment")
                commit()
            }

            // Dispatchers.Main (not Main.immediate) posts this block, so HomeFragmentInit runs
            // after onCreate returns, and it receives the coroutine's scope.
            launch(Dispatchers.Main) {
                //init Fragments execution
                HomeFragmentInit(this@HomeActivity).invoke(this)
            }

        } else {
            // activity recreated from saved state
            StateRestoreHelper.restore(this)
        }



        val telegram = findViewById<ImageView>(R.id.telegramButton)
        val instagram = findViewById<ImageView>(R.id.instagramButton)
        val twitter = findViewById<ImageView>(R.id.twitterButton)
        setSocialClickListeners(telegram,instagram,twitter)

        // The index tells HomeObserver which LiveData it is handling: FCM-token reply 0, token resend 1,
        // version check 2.
        viewModel.fcmTokenResult.observe(this, HomeObserver(this,0))
        viewModel.fcmTokenResend.observe(this, HomeObserver(this,1))
        viewModel.appVersion.observe(this, HomeObserver(this,2))

    }

    /**
     * Inflates the badge layout and appends it to the item view; context is used only to get the
     * inflater.
     */
    fun addBadge(context:Context, menuItemId: Int, counterText: String?) {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Remove existing badge view if exists
        val bottomMenuView = bottomNavigationView.findViewById<View>(menuItemId) as BottomNavigationItemView
        // An item view with three children is treated as already badged, so repeated calls replace
        // the badge at index 2 instead of stacking another.
        if (bottomMenuView.childCount == 3) {
            bottomMenuView.removeViewAt(2) // Remove existing badge view if present
        }

        // Finds the same item view as above, now without any old badge.
        val bottomMenu = bottomNavigationView.findViewById<View>(menuItemId) as BottomNavigationItemView
        val badgeView = LayoutInflater.from(context).inflate(R.layout.badge_for_bottom_navigation, bottomNavigationView, false)
        badgeView.findViewById<TextView>(R.id.badge_text_view).text = counterText
        bottomMenu.addView(badgeView)
    }

    /**
     * Toggles the appbars for tag, then hides every fragment in tags and shows tag; e.g.
     * showFragment("searchFragment", "suggestFragment") shows the search appbar, hides five
     * others, hides the suggest fragment and shows search.
     */
    fun showFragment(tag: String, vararg tags: String) {
        // Each branch hides only the appbars it lists; the myAdsFragment branch leaves the
        // suggest, profile and alert appbars as they are. An unknown tag changes no appbar.
        when (tag) {
            "profileFragment" -> showOnlyView(
                findViewById(R.id.profileFragmentAppbar),
                findViewById(R.id.suggestFragmentAppbar),
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.accountFragmentAppbar),
                findViewById(R.id.alertFragmentAppbar)
            )
            "myAdsFragment" -> showOnlyView(
                findViewById(R.id.myAdsFragmentAppbar),
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.accountFragmentAppbar)
            )
            "accountFragment" -> showOnlyView(
                findViewById(R.id.accountFragmentAppbar),
                findViewById(R.id.myAdsFragmentAppbar),
                findViewById(R.id.suggestFragmentAppbar),
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.profileFragmentAppbar),
                findViewById(R.id.alertFragmentAppbar)
            )
            "suggestFragment" -> showOnlyView(
                findViewById(R.id.suggestFragmentAppbar),
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.accountFragmentAppbar),
                findViewById(R.id.profileFragmentAppbar),
                findViewById(R.id.alertFragmentAppbar)
            )
            "alertFragment" -> showOnlyView(
                findViewById(R.id.alertFragmentAppbar),
                findViewById(R.id.suggestFragmentAppbar),
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.accountFragmentAppbar),
                findViewById(R.id.profileFragmentAppbar)
            )
            "searchFragment" -> showOnlyView(
                findViewById(R.id.searchFragmentAppbar),
                findViewById(R.id.myAdsFragmentAppbar),
                findViewById(R.id.suggestFragmentAppbar),
                findViewById(R.id.accountFragmentAppbar),
                findViewById(R.id.profileFragmentAppbar),
                findViewById(R.id.alertFragmentAppbar)
            )
        }

        // The hides and the show share one transaction, so no frame shows two fragments at once; a
        // tag with no fragment makes the `!!` throw a NullPointerException.
        fragmentManager.beginTransaction()
            .apply {
                for (t in tags) hide(fragmentManager.findFragmentByTag(t)!!)
                show(fragmentManager.findFragmentByTag(tag)!!)
                commit()
            }
    }

    /**
     * Back works in three stages: close an open drawer, else return to the search tab, else ask
     * whether to exit.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
        } else if (findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId != R.id.bottom_navigation_search){
            // Setting selectedItemId fires the bottom listener as if the tab were tapped, so the
            // search fragment is shown too.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_navigation_search
        }else{
            // An empty custom title view stands in for the dialog title, so only the message is
            // shown.
            val titleView = TextView(this).apply {
                text = ""
            }
            val typeFace = ResourcesCompat.getFont(this, R.font.sans)
            AlertDialog.Builder(this).apply {
                setMessage(R.string.exit_message)
                setCustomTitle(titleView)
                // HomeDialogClickListener index 0 handles the exit button; cancelling goes to a
                // listener that does nothing.
                setPositiveButton("خروج", HomeDialogClickListener(this@HomeActivity,0))
                setNegativeButton("انصراف", NoOpDialogClickListener.INSTANCE)
                setNeutralButton("معرفی برنامه به دوستان",DialogInterface.OnClickListener { dialog, which ->
                    shareApp()
                })
            }.show().apply {
                // The message TextView exists only after show(), so the font and 16sp size are
                // applied to the shown dialog; the safe call skips styling if it is absent.
                window!!.findViewById<TextView>(android.R.id.message)?.run {
                    typeface = typeFace
                    textSize = 16f
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request codes 123 and 124 share one handling, and only the first grant result is
        // checked.
        when (requestCode) {
            123, 124 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    (supportFragmentManager.findFragmentByTag("searchFragment") as SearchFragment).apply {
                        endReached = true
                        requestLocationPermission()
                    }
                } else {
                    // A denial shows a snackbar anchored on the drawer layout with the
                    // location-permission message.
                    alertHelper.value.showSnackbar(this,
                        findViewById(R.id.drawerLayout),
                        getString(R.string.location_permission),
                        0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored FCM token on the IO dispatcher; the `!!` throws if the key has no
        // value, and only an empty string starts a fetch.
        launch(Dispatchers.IO) {
            var token = preferences.getString("fcmToken")!!
            // request the FCM token when none is stored
            if (token.isEmpty()) {
                // The task's completion listener (HomeConnectionListener index 1) is called on the
                // main thread by default.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(HomeConnectionListener(this@HomeActivity,1))
            }
        }

        // Paired with the unregister in onStop, so connection callbacks (listener index 0) arrive
        // only while the activity is in the foreground.
        NetworkMonitor.getInstance()
            .register(this,HomeConnectionListener(this,0))

    }
    override fun onStop() {
        super.onStop()
        NetworkMonitor.getInstance().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels running coroutines, such as a pending error popup, so they do not touch the
        // destroyed activity.
        coroutineContext.cancelChildren()
    }

    /**
     * Builds the share text from a default download link, replaced by a store page built from
     * packageName when market matches one of two store keys, then opens the system chooser;
     * failures such as no handling app are only printed.
     */
    fun shareApp(){
        try {
            var link = "https://jobboard.example/app.apk"
            when(market){
                "myket"->link = "https://myket.ir/app/${packageName}"
                "bazar"->link = "https://cafebazaar.ir/app/${packageName}"
            }
            val shareBody =
                "اگه به دنبال کار جدید هستی پیشنهاد میکنم حتما برنامه سامانه استخدامی نمونه رو نصب کن : \n$link"
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "معرفی برنامه به دوستان")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first view becomes VISIBLE and every other view GONE, so hidden appbars also give up
     * their layout space.
     */
    fun showOnlyView(v: View,vararg views: View) {
        v.visibility = View.VISIBLE
        views.forEach { it.visibility = View.GONE }
    }

    /**
     * Waits 300 ms on the main thread before showing the popup; if the activity is destroyed
     * first, onDestroy cancels the coroutine and nothing is shown.
     */
    fun showInternetConnectionError(alert: PopupHelper) {
        launch {
            delay(300L)
            alert.showErrorPopup(getString(R.string.error_internet_connection))
        }
    }

    /**
     * Indices 0, 1 and 2 tell SocialLinkClickListener which network was tapped; twitter is
     * nullable, so a layout without that button is skipped.
     */
    fun setSocialClickListeners(telegram:ImageView,instagram:ImageView,twitter:ImageView?) {
        telegram.setOnClickListener(SocialLinkClickListener(this,0))
        instagram.setOnClickListener(SocialLinkClickListener(this,1))
        twitter?.setOnClickListener(SocialLinkClickListener(this,2))

    }

    /**
     * Ids not matched below only close the drawer; returning true marks the tapped item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ads -> {
                // Selecting the bottom tab runs its listener, so the drawer and the bottom bar
                // share one navigation path.
                findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                    R.id.bottom_navigation_search
            }
            R.id.adsOnMap -> {
                // Employer and map entries open web pages through SettingsHelper.openUrl instead
                // of screens in the app.
                SettingsHelper.openUrl("https://jobboard.example/jobs/map",this)
            }
            R.id.favoriteAds -> {
                startActivity(Intent(this, FlaggedJobActivity::class.java))
            }
            R.id.appliedAds -> {
                startActivity(Intent(this, AppliedActivity::class.java))
            }
            R.id.employerPanel -> {
                SettingsHelper.openUrl("https://jobboard.example/employer/dashboard",this)
            }
            R.id.createAd -> {
                SettingsHelper.openUrl("https://jobboard.example/employer/job/create",this)
            }
            R.id.findCandidate -> {
                SettingsHelper.openUrl("https://jobboard.example/employer/find/candidate",this)
            }
            R.id.viewResume -> {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                    R.id.bottom_navigation_resume
            }
            R.id.shareApp -> {
                shareApp()
            }
            R.id.contactUs -> {
                startActivity(Intent(this, ContactActivity::class.java))
            }
            R.id.rendarenWebsite -> {
                SettingsHelper.openUrl("https://jobboard.example/",this)
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows no option items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
