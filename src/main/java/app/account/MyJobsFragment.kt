/*
 * Shows the user's own job listings in a paged list, fetching each page from FlaggedJobsViewModel
 * with the stored token. A skeleton placeholder is shown while a page loads. onCreateView must run
 * before anything else, because it sets rootView and activity, which every lazy field and method
 * relies on. Results come back through the observed viewModel.myJobs LiveData. The refresh, scroll
 * and click listeners are each handed this fragment. Each time the fragment is shown or resumed it
 * replaces the activity's connection callbacks and restarts loading from the first page.
 */
package app.account

import app.adapter.MyJobsAdapter
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import app.preferences.SettingsHelper
import app.tasks.TaskDispatcher
import app.ui.callbacks.ScrollLoadListener
import app.ui.callbacks.ServerResponseObserver
import app.ui.callbacks.ViewClickListener
import app.viewmodel.FlaggedJobsViewModel
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the adapter's click listener so that taps on rows arrive at onItemClick.
 */
class MyJobsFragment: Fragment(), MyJobsAdapter.HomeItemClickListener {
    companion object {
        const val ZERO = 0
    }

    lateinit var rootView: View
    internal lateinit var activity: HomeActivity
    @JvmField var skeleton: RecyclerViewSkeletonScreen? = null
    @JvmField var endReached: Boolean = false
    /**
     * These lazy fields read activity, so touching them before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private val prefs: PrefsStore by lazy { 
        PrefsStore(activity)
    }
    private val viewModel: FlaggedJobsViewModel by lazy { 
        ViewModelProvider(this)[FlaggedJobsViewModel::class.java]
    }
    val adapter: MyJobsAdapter by lazy { 
        MyJobsAdapter(activity)
    }
    /**
     * Read once and then cached; the !! throws NullPointerException if no "token" string is
     * stored.
     */
    private val token by lazy {
        prefs.getString("token")!!
    }
    private val messageHelper: PopupHelper by lazy { 
        PopupHelper(activity)
    }
    /**
     * Page number passed to loadMyJobs; loadJobs(true) resets it to 1.
     */
    @JvmField var page = 1
    @JvmField var firstLoad = true
    @JvmField var requestPending = true
    @JvmField var canLoadMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_my_ads, container, false)
        activity = getActivity() as HomeActivity

        //Set view elements
        activity.findViewById<Button>(R.id.appbarCreateButton).setOnClickListener(ViewClickListener(this))
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // The outer NestedScrollView does the scrolling instead, and its scroll changes go to
        // ScrollLoadListener.
        rootView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        adapter.setItemClickListener(this)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(TaskDispatcher(this))
        rootView.findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(ScrollLoadListener(this))

        val primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary)
        val accentColor = ContextCompat.getColor(activity, R.color.colorAccent)
        val thirdColor = ContextCompat.getColor(activity, R.color.thirdColor)
        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(primaryColor, accentColor, thirdColor)

        // The placeholder is visible before any request has returned.
        showLoading()

        // Left empty here; onHiddenChanged swaps in a reload once the fragment is shown.
        activity.onConnected = { }

        activity.onDisconnected = {
            showInternetConnectionError()
        }

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.myJobs.observe(viewLifecycleOwner, ServerResponseObserver(this))

        return rootView
    }

    /**
     * With fromStart false, it requests whatever page currently holds and leaves the list and
     * scroll position untouched.
     */
    fun loadJobs(fromStart: Boolean){
        if(fromStart){
            //Default values for new provider and new search
            page = 1
            adapter.jobs.clear()
            showLoading()
            endReached = false
            // Jumps back to the top so the reset list starts in view.
            rootView.findViewById<NestedScrollView>(R.id.scrollView).scrollY = ZERO
        }
        viewModel.loadMyJobs(token, page)
    }

    override fun onItemClick(view: View, position: Int) {
        // The cast needs the adapter to have set an Int tag on the title view. For example, tag 42
        // gives the URL ending in /job/42/applicants.
        val jobId = view.findViewById<TextView>(R.id.myJobsTitleText).tag as Int
        val jobPage = "https://jobboard.example/employer/job/" + jobId + "/applicants"
        SettingsHelper.openAutoLoginUrl(jobPage, activity)
    }

    //When jobs fragment shows up, we should update the jobs list.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // Once set, any reconnect reloads from page 1 with the placeholder shown.
            activity.onConnected = {
                showLoading()
                loadJobs(true)
            }
            // The first load runs only while firstLoad is set (no page has arrived yet).
            if(firstLoad){
                loadJobs(true)
            }
        }
    }

    /**
     * Every resume restarts from page 1, clearing the list that was loaded so far.
     */
    override fun onResume() {
        super.onResume()
        loadJobs(true)
    }

    fun showLoading(){
        // The skeleton is built once and reused afterwards.
        if(skeleton == null){
            skeleton = Skeleton.bind(rootView.findViewById(R.id.recyclerView))
                .adapter(adapter)
                .count(8)
                .color(R.color.widgetsLoading)
                .load(R.layout.home_recycler_row_loading)
                .show()
        }else{
            skeleton!!.show()
        }

        // Also plays the loading GIF in searchLoadingImage.
        Glide.with(activity).asGif().load(R.drawable.loading).into(
            rootView.findViewById<ImageView>(R.id.searchLoadingImage)
        )
    }

    fun showInternetConnectionError() {
        // Waits 500 ms on the main dispatcher before it stops the refresh spinner and shows the
        // error popup.
        activity.launch(Dispatchers.Main) {
            delay(500)
            (view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = false
            messageHelper.showErrorPopup(getString(R.string.error_internet_connection))
        }

        // Runs at once, before the delayed block above.
        requestPending = false
    }
}
