/*
 * Shows the flagged-jobs list inside a NestedScrollView. onCreate wires the views, shows a
 * skeleton and observes viewModel.flaggedJobs through ServerResponseObserver, while
 * FlaggedJobRefreshListener, ScrollLoadListener and the network monitor trigger requests. The
 * public flags and pageNumber are the state those listeners and the observer share with
 * addMoreJobs, which requests whatever pageNumber holds. Coroutines run on the main thread under
 * one Job tied to the activity's life.
 */
package com.rendaren.estekhdam.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import app.adapter.HomeJobsAdapter
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.network.NetworkMonitor
import app.ui.callbacks.FlaggedJobRefreshListener
import app.ui.callbacks.ScrollLoadListener
import app.ui.callbacks.ServerResponseObserver
import app.ui.callbacks.ViewClickListener
import app.viewmodel.FlaggedJobsViewModel
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.android.material.snackbar.Snackbar
import com.rendaren.estekhdam.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.StateRestorer

/**
 * The user's flagged jobs (GET jobs/flagged), paged by 10 like AppliedActivity. A row opens the
 * job; a job unflagged there is dropped from the list on return.
 */
class FlaggedJobActivity : AppCompatActivity(), CoroutineScope, HomeJobsAdapter.HomeItemClickListener {

    val jobsAdapter: HomeJobsAdapter by lazy { HomeJobsAdapter(this, null) }

    private val preferences: PrefsStore by lazy { PrefsStore(this) }

    /**
     * The token is read once on first use and then cached. The !! throws if no token is stored, so
     * the screen relies on a logged-in user.
     */
    @JvmField val token: Lazy<String> = lazy { preferences.getString("token")!! }
    @JvmField val popupHelper: Lazy<PopupHelper> = lazy { PopupHelper(this) }

    val viewModel: FlaggedJobsViewModel by lazy {
        ViewModelProvider(this).get(FlaggedJobsViewModel::class.java)
    }

    lateinit var skeleton: RecyclerViewSkeletonScreen

    // isOnline: online; isRefreshing: a pull to refresh is running; awaitingFirstPage: no page
    // has arrived yet
    @JvmField var isOnline: Boolean = false
    @JvmField var isRefreshing: Boolean = false
    @JvmField var awaitingFirstPage: Boolean = true
    @JvmField var reachedEnd: Boolean = false
    @JvmField var isLoadingPage: Boolean = true
    @JvmField var mayLoadMore: Boolean = true
    /**
     * Starts at 1, the first page sent to jobs/flagged. addMoreJobs sends whatever value it holds
     * when its delay ends.
     */
    @JvmField var pageNumber: Int = 1

    // The one job of this screen's coroutines; onDestroy cancels it.
    private val job = Job()

    /**
     * Combining Main with job means every launch runs on the UI thread and is cancelled together
     * with job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flagged_ad)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        if (savedInstanceState != null) {
            StateRestorer.restore(this)
        }

        findViewById<ImageView>(R.id.backButton).setOnClickListener(ViewClickListener(this))
        findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(ScrollLoadListener(this))

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        jobsAdapter.setItemClickListener(this)
        // With nested scrolling off, the list lays out fully inside the NestedScrollView and the
        // outer view does the scrolling, which is why paging listens on scrollView rather than on
        // the list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = jobsAdapter

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.thirdColor)
        )
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(FlaggedJobRefreshListener(this, 1))
        // Eight placeholder rows stand in for the list until the skeleton is hidden.
        skeleton = Skeleton.bind(recyclerView)
            .adapter(jobsAdapter)
            .count(8)
            .color(R.color.widgetsLoading)
            .load(R.layout.home_recycler_row_loading)
            .show()

        viewModel.flaggedJobs.observe(this, ServerResponseObserver(this))
    }

    override fun onResume() {
        super.onResume()
        NetworkMonitor.getInstance().register(this, FlaggedJobRefreshListener(this, 0))
    }

    override fun onStop() {
        super.onStop()
        NetworkMonitor.getInstance().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an addMoreJobs that is still in its delay, so no request is sent for a destroyed
        // activity.
        job.cancel()
    }

    fun addMoreJobs() {
        launch(Dispatchers.Main) {
            // If job is cancelled, the coroutine ends here, before the request is made.
            delay(100)
            viewModel.loadFlaggedJobs(token.value, pageNumber)
        }
    }

    fun showSnackbar(message: String) {
        // LENGTH_INDEFINITE keeps the bar shown until it is dismissed or replaced.
        val snackbar = Snackbar.make(findViewById<NestedScrollView>(R.id.scrollView), message, Snackbar.LENGTH_INDEFINITE)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        snackbar.show()
    }

    override fun onItemClick(view: View, position: Int) {
        // The adapter must have set the job id as an Int tag on this text view; a missing or
        // non-Int tag throws.
        val id = view.findViewById<TextView>(R.id.homeRecyclerViewText).tag as Int
        startActivityForResult(Intent(this, JobShowActivity::class.java).putExtra("id", id), REQUEST_JOB)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // JobShowActivity answers with the job's new flag status; status 0 means unflagged
        if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK && data != null
            && data.getIntExtra("status", 1) == 0
        ) {
            val id = data.getIntExtra("id", -1)
            // removeAll reports whether anything was removed, so the list is redrawn only on a
            // change. With ids [5, 9, 12] and id 9, the list becomes [5, 12] and is redrawn. The
            // -1 used for a missing extra matches nothing unless a job has that id.
            if (jobsAdapter.jobs.removeAll { it.id == id }) jobsAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Tags the JobShowActivity launch so that onActivityResult ignores other results.
         */
        private const val REQUEST_JOB = 123
    }
}
