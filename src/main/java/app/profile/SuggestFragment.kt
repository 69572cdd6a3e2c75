/*
 * Shows a paged list of suggested jobs in a HomeActivity tab, with a skeleton placeholder and a
 * loading GIF while requests run. onCreateView sets up the list, the swipe-refresh handler, the
 * connection callbacks and an observer on the view model's suggestedJobs. When the fragment is
 * shown and firstLoad is still true, onHiddenChanged requests page 1 and attaches a scroll
 * listener. Requests go through the view model's repository, and loading state lives in public
 * fields; the fragment itself is passed to the refresh, scroll and response helpers.
 */
package app.profile

import app.viewmodel.FlaggedJobsViewModel
import com.bumptech.glide.Glide
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.activities.JobShowActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.HomeJobsAdapter
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.remote.SuggestedJobsCallback
import app.ui.callbacks.ScrollLoadListener
import app.ui.callbacks.ServerResponseObserver
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tasks.TaskDispatcher
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuggestFragment : Fragment(), HomeJobsAdapter.HomeItemClickListener {

    /**
     * Created on first access, which happens in onCreateView after activity is assigned. The
     * activity it receives is the lateinit property below, not Fragment.getActivity().
     */
    val adapter by lazy { HomeJobsAdapter(activity, null) }
    lateinit var rootView: View
    /**
     * This property shadows getActivity() and is set in onCreateView. The lazy adapter, messenger,
     * preferences and token all read it, so touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activity: HomeActivity
    private val viewModel by lazy { ViewModelProvider(this).get(FlaggedJobsViewModel::class.java) }

    @JvmField var skeleton: RecyclerViewSkeletonScreen? = null

    /**
     * While true, every time the fragment becomes visible it requests page 1 and adds another
     * ScrollLoadListener.
     */
    @JvmField var firstLoad = true
    @JvmField var requestPending = true
    @JvmField var endReached = false
    @JvmField var canLoadMore = true
    @JvmField var page = 1
    /**
     * Read once, on the first request. The !! throws if no "token" is stored, and later changes to
     * the stored value are not seen.
     */
    private val token by lazy { preferences.getString("token")!! }
    val messenger by lazy { PopupHelper(activity) }
    private val preferences by lazy { PrefsStore(activity) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView = inflater.inflate(R.layout.fragment_search_suggest, container, false)
        activity = getActivity() as HomeActivity

        rootView.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Scrolling is tracked on scrollView rather than on the list: the scroll listener watches
        // it, and a refresh resets its scrollY.
        rootView.recyclerView.isNestedScrollingEnabled = false

        adapter.setItemClickListener(this)
        rootView.recyclerView.adapter = adapter

        rootView.refreshLayout.setOnRefreshListener(TaskDispatcher(this))

        val colorPrimary = ContextCompat.getColor(activity, R.color.colorPrimary)
        val colorAccent = ContextCompat.getColor(activity, R.color.colorAccent)
        val colorThird = ContextCompat.getColor(activity, R.color.thirdColor)

        rootView.refreshLayout.setColorSchemeColors(colorPrimary, colorAccent, colorThird)

        // The skeleton shows as soon as the view exists, even though the first request is sent
        // only from onHiddenChanged.
        showLoadingIndicator()

        // Reconnecting does nothing until onHiddenChanged installs the reload callback.
        activity.onConnected = {  }
        activity.onDisconnected = { showInternetConnectionError() }

        viewModel.suggestedJobs.observe(viewLifecycleOwner, ServerResponseObserver(this))

        return rootView
    }

    override fun onItemClick(view: View, position: Int) {
        // The job id comes from the tag on the row's text view. A missing or non-Int tag makes
        // this cast throw.
        val id = view.findViewById<TextView>(R.id.homeRecyclerViewText).tag as Int
        startActivity(Intent(activity, JobShowActivity::class.java).putExtra("id", id))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The reload-on-connect callback is installed only while the fragment is visible.
        if (hidden) return
        activity.onConnected = {
            showLoadingIndicator()
            loadSuggestions(true)
        }

        if (firstLoad) {
            loadSuggestions(true)
            rootView.scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollLoadListener(this))
        }

        // Without saved jobs or skills there is nothing to suggest
        val goodJobs = preferences.getString("good_jobs", "")
        val skills = preferences.getString("user_skills", "")
        // isNullOrEmpty treats null and "" alike. If both prefs are "", the empty state is shown.
        // If either is non-empty, the list is shown. The page-1 request above has already been
        // sent either way.
        if (goodJobs.isNullOrEmpty() && skills.isNullOrEmpty()) {
            rootView.recyclerView.visibility = View.GONE
            rootView.noFoundContainer.visibility = View.VISIBLE
            return
        }
        rootView.recyclerView.visibility = View.VISIBLE
        rootView.noFoundContainer.visibility = View.GONE
    }

    /**
     * With refresh=false this neither clears the list nor increments page; it requests whatever
     * number page currently holds.
     */
    fun loadSuggestions(refresh: Boolean) {
        if (refresh) {
            page = 1
            adapter.jobs.clear()
            showLoadingIndicator()

            endReached = false
            rootView.scrollView.scrollY = 0
        }

        val repository = viewModel.repository
        // enqueue is asynchronous, so this method returns before any response arrives, and the
        // fragment does not handle the result here.
        repository.api.getSuggestedJobs(token, page, 3).enqueue(SuggestedJobsCallback(repository))
    }

    fun showInternetConnectionError() {
        // The 500 ms wait runs on the main dispatcher. requestPending is cleared at once, before
        // the dialog appears.
        activity.launch(Dispatchers.Main) {
            delay(500)
            // The safe calls on view skip the reset if the view was destroyed during the delay.
            this@SuggestFragment.view?.refreshLayout?.isRefreshing = false
            val error = getString(R.string.error_internet_connection)
            messenger.showErrorPopup(error)
        }
        requestPending = false
    }

    private fun showLoadingIndicator() {
        // Initialize skeleton
        if (skeleton == null) {
            val builder = Skeleton.bind(rootView.recyclerView)
            builder.adapter(adapter)
            builder.count(8)
            builder.color(R.color.widgetsLoading)
            builder.load(R.layout.home_recycler_row_loading)
            skeleton = builder.show()
        } else {
            skeleton!!.show()
        }

        // Load GIF into searchLoadingImage.
        Glide.with(activity)
            .asGif()
            .load(R.drawable.loading)
            .into(rootView.searchLoadingImage)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}

// The views of fragment_search_suggest that this fragment reads
private val View.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
/**
 * Each of these properties runs findViewById on every access; nothing is cached.
 */
private val View.refreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
private val View.scrollView get() = findViewById<NestedScrollView>(R.id.scrollView)
private val View.noFoundContainer get() = findViewById<View>(R.id.noFoundContainer)
private val View.searchLoadingImage get() = findViewById<ImageView>(R.id.searchLoadingImage)
