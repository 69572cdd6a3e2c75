/*
 * Shows a paged list of applied items in a RecyclerView inside a NestedScrollView, with a skeleton
 * placeholder, swipe-to-refresh and LiveData from FlaggedJobsViewModel. Paging and connectivity
 * state sits in public @JvmField fields, next to listener and observer objects that are each
 * handed this activity. addMoreJobs asks the view model for the page in pageNumber using the
 * stored token. All coroutines run on the main thread under one job that onDestroy cancels. The
 * network monitor is registered in onResume and unregistered in onStop.
 */
package com.rendaren.estekhdam.activities

import app.adapter.AppliedDetailsAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.callbacks.AppliedRefreshListener
import app.ui.callbacks.ScrollLoadListener
import app.ui.callbacks.ServerResponseObserver
import app.ui.callbacks.ViewClickListener
import com.google.android.material.snackbar.Snackbar
import com.rendaren.estekhdam.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import app.network.NetworkMonitor
import state.StateRestorer
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.viewmodel.FlaggedJobsViewModel

class AppliedActivity : AppCompatActivity(), CoroutineScope, AppliedDetailsAdapter.OnItemClickListener {

    /**
     * Created on first access; onCreate gives the same instance to the RecyclerView and the
     * skeleton, and onResume checks its items.
     */
    val adapter: AppliedDetailsAdapter by lazy { AppliedDetailsAdapter(this) }

    private val preferences: PrefsStore by lazy {
        PrefsStore(this)
    }

    /**
     * The snackbar is anchored to the scroll view and uses LENGTH_INDEFINITE, so it stays until it
     * is dismissed or replaced; it has a primary-colour background and centred accent-colour text.
     */
    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(findViewById<NestedScrollView>(R.id.scrollView), message, Snackbar.LENGTH_INDEFINITE)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        val textView: TextView = snackbarView.findViewById(R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        snackbar.show()
    }

    // The one job of this screen's coroutines; onDestroy cancels it.
    private val job = Job()

    /**
     * The getter builds a new context on each read, but always with the same job, so cancelling
     * that job ends every coroutine launched here, including those from addMoreJobs.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applied_ad)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The `!!` throws if no action bar exists; setSupportActionBar just above supplies one
        // from the toolbar.
        actionBar!!.setDisplayShowTitleEnabled(false)

        if (savedInstanceState != null) {
            // Runs only when the activity is recreated, and before the listeners and adapter are
            // set up.
            StateRestorer.restore(this)
        }



        findViewById<ImageView>(R.id.backButton).setOnClickListener(ViewClickListener(this))
        // Set scroll listener
        findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(ScrollLoadListener(this))

        // Setup Adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter.setClickListener(this)
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, so the
        // scroll listener on that view's tree observer sees the scrolling.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val accentColor = ContextCompat.getColor(this, R.color.colorAccent)
        val thirdColor = ContextCompat.getColor(this, R.color.thirdColor)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(primaryColor, accentColor,thirdColor)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(AppliedRefreshListener(this,1))
        // Shows 8 placeholder rows of my_applied_loading in place of the adapter until the loader
        // is hidden. The lateinit loader must be assigned here before anything reads it.
        loader = Skeleton.bind(findViewById(R.id.recyclerView))
            .adapter(adapter)
            .count(8)
            .color(R.color.widgetsLoading)
            .load(R.layout.my_applied_loading)
            .show()

        // Observe Live Data
        viewModel.appliedJobs.observe(this, ServerResponseObserver(this))
    }
    lateinit var loader: RecyclerViewSkeletonScreen

    override fun onResume() {
        super.onResume()
        NetworkMonitor.getInstance().register(this, AppliedRefreshListener(this,0))


        // Only fires when the list is null or empty and awaitingFirstPage has been set to false.
        // With its initial true value, nothing is shown.
        if (adapter.items.isNullOrEmpty() && !awaitingFirstPage) {
            showSnackbar("تا کنون هیچ رزومه ای ارسال نکردید")
        }
    }

    /**
     * Starting values: more may load, a page is loading, the first page is still awaited, page 1
     * is next, the end is not reached, no refresh is running and the device counts as offline.
     */
    @JvmField var mayLoadMore :Boolean = true
    @JvmField var isLoadingPage  :Boolean= true
    @JvmField var awaitingFirstPage :Boolean = true
    @JvmField var pageNumber :Int = 1 // what page should i load
    @JvmField var reachedEnd :Boolean = false
    @JvmField var isRefreshing :Boolean = false
    @JvmField var isOnline :Boolean = false

    /**
     * Read from preferences on the first `.value` and cached after that. The `!!` throws a
     * NullPointerException if no "token" is stored.
     */
    @JvmField val token: Lazy<String> = lazy {
        preferences.getString("token")!!
    }
    @JvmField val popupHelper: Lazy<PopupHelper> = lazy {
        PopupHelper(this)
    }
    val viewModel: FlaggedJobsViewModel by lazy {
        ViewModelProvider(this).get(FlaggedJobsViewModel::class.java)
    }


    fun addMoreJobs() {
        // pageNumber is read after the 100 ms delay, so a change made during the wait is used. If
        // the activity is destroyed during the delay, the job cancellation stops the request.
        launch(Dispatchers.Main) {
            delay(100)
            //Fetch more data
            viewModel.loadJobs(token.value,pageNumber)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // The clicked row's text view must carry an Int tag, or the cast throws. Only keys above
        // zero open JobShowActivity, passing the key as "id" with request code 123.
        val key = view.findViewById<TextView>(R.id.homeRecyclerViewText).tag as Int
        Log.e("test2",key.toString())
        if (key>0){
            val intent = Intent(this, JobShowActivity::class.java)
            intent.putExtra("id",key)
            startActivityForResult(intent,123)
        }
    }

    override fun onStop() {
        super.onStop()
        NetworkMonitor.getInstance().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared job, which stops any pending page request started by addMoreJobs.
        job.cancel()
    }

}
