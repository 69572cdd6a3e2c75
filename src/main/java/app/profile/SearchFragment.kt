/*
 * Shows a paged job search list with sorting, a filter dialog, filter chips, a slider and
 * pull-to-refresh inside a HomeActivity. onCreateView builds the sort popup and the full-screen
 * filter dialog, wires listener objects that call back into this fragment, binds the adapter under
 * a loading skeleton, starts the first search and the filter-data loads, and observes the view
 * model's LiveData. searchJobs reads shared query state (sortOption, searchText, locationId, the
 * category spinner, the cooperation selections, lastLocation, pageNumber) and enqueues a request
 * whose callback is given the view model's repository. The chip methods keep filtersContainer in
 * step with the dialog's inputs, and each remove method clears one input and, when asked, reruns
 * the search. rootView, activity, filterPopUpView and skeleton are lateinit, so most methods need
 * onCreateView to have run first.
 */
package app.profile

import app.adapter.FilterRecyclerAdapter
import app.adapter.HomeJobsAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.daimajia.slider.library.SliderLayout
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.activities.JobShowActivity
import com.rendaren.estekhdam.others.AddCategorySpinner
import com.rendaren.estekhdam.others.SearchableSpinner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.remote.FilterCategoriesCallback
import app.remote.SearchJobsCallback
import app.remote.StatesCallback
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.viewmodel.SearchViewModel
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * Implements the adapter's click listener so row taps, wired in onCreateView, arrive at
 * onItemClick.
 */
class SearchFragment : Fragment(), HomeJobsAdapter.HomeItemClickListener {

    /**
     * Set in onCreateView; the lazy filtersContainer reads it, so touching chips before that
     * throws.
     */
    lateinit var rootView: View

    /**
     * Cast from getActivity() in onCreateView; the lazy inflater, prefs, popup helper and both
     * adapters are built from it, so none of them may be read earlier.
     */
    internal lateinit var activity: HomeActivity
    lateinit var sortPopup: PopupWindow
    /**
     * Bound over the list in onCreateView; searchJobs shows it again for every new search.
     */
    lateinit var skeleton: RecyclerViewSkeletonScreen

    /**
     * Content of the filter dialog, kept after the dialog closes, so its input and spinners stay
     * the source that updateFilterChips and searchJobs read.
     */
    lateinit var filterPopUpView: View

    @JvmField val stateNames = ArrayList<String>()

    /**
     * A new search resets this to 1; searchJobs otherwise sends it unchanged, so loading a further
     * page needs it raised before calling searchJobs(false).
     */
    @JvmField var pageNumber: Int = 1
    /**
     * Starts true, so the first load counts as in flight; showInternetConnectionError clears it.
     */
    @JvmField var requestPending: Boolean = true
    /**
     * Cleared on every new search in searchJobs.
     */
    @JvmField var endReached: Boolean = false
    /**
     * Sent as the sort key and read by setupAppbarTitle: "relevant" and "nearest" get their own
     * titles, any other value the default one.
     */
    @JvmField var sortOption = "latest"
    var searchText = ""
    /**
     * DEFAULT_POSITION (0) means no province filter; removeLocationFilter resets it to that and
     * searchJobs sends it as given.
     */
    var locationId = DEFAULT_POSITION
    var categoryId = DEFAULT_POSITION
    /**
     * Null until a location arrives; searchJobs then falls back to fixed coordinates.
     */
    @JvmField var lastLocation: Location? = null
    /**
     * Becomes true only inside requestLocationPermission, when the permission is found granted;
     * while false, fetchLocation asks for it instead of reading a location.
     */
    private var hasLocationPermission: Boolean = false
    /**
     * Created near the end of onCreateView; fetchLocation dereferences it with !!, so it must not
     * run before that.
     */
    private var locationProvider: FusedLocationProviderClient? = null
    @JvmField var sliderFilled: Boolean = false
    // The last page held 10 rows, so another may follow.
    @JvmField var canLoadMore: Boolean = true

    private val activityInflater by lazy { activity.layoutInflater }
    val preferences by lazy { PrefsStore(activity) }
    private val searchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }
    val jobsAdapter by lazy { HomeJobsAdapter(activity, null) }

    /**
     * Read once from prefs on first use; the !! throws if no "token" entry is stored.
     */
    private val token by lazy { preferences.getString("token")!! }
    private val messageHelper by lazy { PopupHelper(activity) }
    /**
     * The full option list; selecting none or all of these sends no cooperation filter at all.
     */
    val cooperationTypes by lazy { resources.getStringArray(R.array.cooperation_types) }
    val cooperationAdapter by lazy { FilterRecyclerAdapter(activity, cooperationTypes) }

    /**
     * Parallel to selectedCooperationTypes: removeCooperationFilter uses a name's position in that
     * list to remove the index at the same position, so both must keep the same order and length.
     */
    val selectedCooperationIndexes = ArrayList<Int>()
    val selectedCooperationTypes = ArrayList<String>()

    @JvmField val filterStatesIdList = ArrayList<Int>()
    /**
     * Maps each category label to its id; searchJobs scans it for the spinner's current label, and
     * loadFilterData fetches categories while it is empty.
     */
    @JvmField val categoryIdsByName = LinkedHashMap<String, Int>()
    private val filtersContainer by lazy { rootView.findViewById<FlexboxLayout>(R.id.filtersContainer) }
    /**
     * Every chip inflated by updateFilterChips is appended here.
     */
    @JvmField val filterViews = ArrayList<View>()

    /**
     * 0 means no sort choice yet; onCreateView then sets it to the id of the latest radio button,
     * and it survives view recreation as a field.
     */
    @JvmField var sortOptionId = 0
    /**
     * Handle of the slider timing coroutine started in onStart, so onStop can cancel it.
     */
    private var sliderJob: Job? = null

    companion object {
        /**
         * Spinner position 0 stands for no choice, and the same 0 is used as the empty location
         * and category id.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * The job id is stored as an Int tag on the row's text view; the cast throws if that tag is
     * missing or not an Int. The id is passed to JobShowActivity as the "id" extra.
     */
    override fun onItemClick(view: View, position: Int) {
        val id = view.findViewById<TextView>(R.id.homeRecyclerViewText).tag as Int
        val intent = Intent(activity, JobShowActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * Looks the title up inside the activity's search appbar, so activity must already be set; it
     * is called once from onCreateView.
     */
    fun setupAppbarTitle() {
        when (sortOption) {
            "relevant" -> activity.findViewById<View>(R.id.searchFragmentAppbar)
                .findViewById<TextView>(R.id.appbarSearchTitlePage)
                .text = "مرتبط ترین آگهی به شما"

            "nearest" -> activity.findViewById<View>(R.id.searchFragmentAppbar)
                .findViewById<TextView>(R.id.appbarSearchTitlePage)
                .text = "نزدیکترین آگهی ها به شما"

            else -> activity.findViewById<View>(R.id.searchFragmentAppbar)
                .findViewById<TextView>(R.id.appbarSearchTitlePage)
                .text = "جستجو آگهی"
        }
    }

    /**
     * Hides the whole chip row when no chip is left and shows it otherwise.
     */
    fun updateFilterVisibility() {
        if (rootView.findViewById<FlexboxLayout>(R.id.filtersContainer).childCount == 0) {
            rootView.findViewById<LinearLayout>(R.id.searchFiltersContainer).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.searchFiltersContainer).visibility = View.VISIBLE
        }
    }

    @SuppressLint("InflateParams")
    fun updateFilterChips() {
        // Converts dp to pixels from the system display metrics: at 480 dpi the factor is 480 /
        // 160 = 3.0, giving topMargin 15 px and bottomMargin 24 px.
        val DENSITY = Resources.getSystem().displayMetrics.densityDpi / 160f
        val topMargin = (5 * DENSITY).roundToInt()
        val bottomMargin = (8 * DENSITY).roundToInt()

        // The text chip is shown while the dialog input is non-blank, but its label comes from
        // searchText, so searchText has to be updated before this runs; an older chip with the
        // same tag is removed first so only one text chip exists.
        if (filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).text.toString().trim().isNotEmpty()) {
            if (filtersContainer.findViewWithTag<View>("text") != null) filtersContainer.removeView(
                filtersContainer.findViewWithTag("text")
            )
            val view = activityInflater.inflate(R.layout.search_fragment_filters, null)
            val root = view.findViewById<LinearLayout>(R.id.root)
            root.tag = "text"

            view.findViewById<TextView>(R.id.filterText).text =
                searchText
            filtersContainer.addView(view)
            filterViews.add(view)

            // The close button clears the text filter and reruns the search.
            view.findViewById<ImageView>(R.id.filterCloseButton)
                .setOnClickListener { removeSearchTextFilter(view, true) }

            // The chip was inflated without a parent, so its layout params come from addView; they
            // are copied into Flexbox params to set margins: left and right get topMargin, bottom
            // gets bottomMargin, top 0.
            view.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
            val param = FlexboxLayout.LayoutParams(view.layoutParams)
            param.setMargins(topMargin, 0, topMargin, bottomMargin)

            view.layoutParams = param
            view.requestLayout()
        } else {
            filtersContainer.removeView(filtersContainer.findViewWithTag("text"))
        }

        // A location chip is made only when the spinner is past position 0 and has a selected
        // item; its label is that item's toString.
        if (filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner).selectedItemPosition != 0 && filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner).selectedItem != null) {
            if (filtersContainer.findViewWithTag<View>("location") != null) filtersContainer.removeView(
                filtersContainer.findViewWithTag("location")
            )
            val view = activityInflater.inflate(R.layout.search_fragment_filters, null)
            val root = view.findViewById<LinearLayout>(R.id.root)
            root.tag = "location"

            view.findViewById<TextView>(R.id.filterText).text =
                filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner).selectedItem.toString()
            filtersContainer.addView(view)
            filterViews.add(view)

            // Closing this chip resets the location spinner and reruns the search.
            view.findViewById<ImageView>(R.id.filterCloseButton)
                .setOnClickListener { removeLocationFilter(view, true) }

            view.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
            val param = FlexboxLayout.LayoutParams(view.layoutParams)
            param.setMargins(topMargin, 0, topMargin, bottomMargin)

            view.layoutParams = param
            view.requestLayout()
        } else {
            filtersContainer.removeView(filtersContainer.findViewWithTag("location"))
        }

        // Same rule as the location chip, applied to the category spinner.
        if (filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner).selectedItemPosition != 0 && filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner).selectedItem != null) {
            if (filtersContainer.findViewWithTag<View>("category") != null) filtersContainer.removeView(
                filtersContainer.findViewWithTag("category")
            )
            val view = activityInflater.inflate(R.layout.search_fragment_filters, null)
            val root = view.findViewById<LinearLayout>(R.id.root)
            root.tag = "category"

            view.findViewById<TextView>(R.id.filterText).text =
                filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner).selectedItem.toString()
            filtersContainer.addView(view)
            filterViews.add(view)

            // Closing this chip resets the category spinner and reruns the search.
            view.findViewById<ImageView>(R.id.filterCloseButton)
                .setOnClickListener { removeCategoryFilter(view, true) }

            view.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
            val param = FlexboxLayout.LayoutParams(view.layoutParams)
            param.setMargins(topMargin, 0, topMargin, bottomMargin)

            view.layoutParams = param
            view.requestLayout()
        } else {
            filtersContainer.removeView(filtersContainer.findViewWithTag("category"))
        }

        if (selectedCooperationIndexes.size != 0 || selectedCooperationIndexes.size != cooperationTypes.size) {
            if (filtersContainer.findViewWithTag<View>("contract") != null) for (i in 1..filtersContainer.childCount) filtersContainer.removeView(
                filtersContainer.findViewWithTag("contract")
            )

            // One chip per selected cooperation name, all sharing the "contract" tag; each close
            // button passes its own name so only that selection is dropped.
            for (name in selectedCooperationTypes) {
                val view = activityInflater.inflate(R.layout.search_fragment_filters, null)
                val root = view.findViewById<LinearLayout>(R.id.root)
                root.tag = "contract"

                view.findViewById<TextView>(R.id.filterText).text = name
                filtersContainer.addView(view)
                filterViews.add(view)

                view.findViewById<ImageView>(R.id.filterCloseButton)
                    .setOnClickListener { removeCooperationFilter(view, true, name) }

                view.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
                val param = FlexboxLayout.LayoutParams(view.layoutParams)
                param.setMargins(topMargin, 0, topMargin, bottomMargin)

                view.layoutParams = param
                view.requestLayout()
            }
        }
    }

    /**
     * The badge shows the number of chips in filtersContainer, e.g. a text chip plus two contract
     * chips shows "3"; with none it is hidden.
     */
    fun updateFilterCount() {
        val filtersSize: Int = rootView.findViewById<FlexboxLayout>(R.id.filtersContainer).childCount
        if (filtersSize == 0)
            rootView.findViewById<TextView>(R.id.filterCount).visibility = View.GONE
        else {
            rootView.findViewById<TextView>(R.id.filterCount).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.filterCount).text =
                filtersSize.toString()
        }
    }

    /**
     * With removeEverywhere false only the input, searchText and the chip are cleared; with true a
     * new search also runs. State is cleared before searchJobs so the query no longer carries the
     * text.
     */
    fun removeSearchTextFilter(viewToRemove: View?, removeEverywhere: Boolean) {
        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).setText("")
        searchText = ""

        filtersContainer.removeView(viewToRemove)
        if (removeEverywhere) {
            searchJobs()
            updateFilterVisibility()
            updateFilterCount()
        }
    }

    /**
     * Resetting the spinner to 0 also keeps updateFilterChips from recreating this chip later;
     * locationId goes back to the no-filter value sent by searchJobs.
     */
    fun removeLocationFilter(viewToRemove: View?, removeEverywhere: Boolean) {
        filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner)
            .setSelection(0)
        locationId = DEFAULT_POSITION

        filtersContainer.removeView(viewToRemove)
        if (removeEverywhere) {
            searchJobs()
            updateFilterVisibility()
            updateFilterCount()
        }
    }

    /**
     * searchJobs takes the category from the spinner's selected label, not from categoryId, so
     * setSelection(0) is what changes the category sent.
     */
    fun removeCategoryFilter(viewToRemove: View?, removeEverywhere: Boolean) {
        filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner)
            .setSelection(0)
        categoryId = DEFAULT_POSITION

        filtersContainer.removeView(viewToRemove)
        if (removeEverywhere) {
            searchJobs()
            updateFilterVisibility()
            updateFilterCount()
        }
    }

    /**
     * A null name clears every selection, the adapter's checked state and the button text. A given
     * name must be in selectedCooperationTypes, or removeAt(-1) throws; its index is removed
     * before the name because indexOf no longer finds it afterwards. Example: types [A, B, C] with
     * indexes [0, 2, 3], removing B gives [A, C], [0, 3] and button text "A - C".
     */
    fun removeCooperationFilter(viewToRemove: View?, removeEverywhere: Boolean, name: String?) {
        if (name == null) {
            selectedCooperationIndexes.clear()
            selectedCooperationTypes.clear()
            cooperationAdapter.checkedNumbers.clear()
            cooperationAdapter.allLabels.clear()

            filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).text =
                getString(R.string.choose_option_dash)
        } else {
            selectedCooperationIndexes.removeAt(selectedCooperationTypes.indexOf(name))
            selectedCooperationTypes.remove(name)

            filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).text =
                joinSelectedNames(selectedCooperationTypes)
        }

        filtersContainer.removeView(viewToRemove)
        if (removeEverywhere) {
            searchJobs()
            updateFilterVisibility()
            updateFilterCount()
        }
    }

    /**
     * The refresh indicator is stopped after 500 ms, but requestPending is cleared at once so scrolling
     * can request again.
     */
    fun showInternetConnectionError() {
        // Runs on the main thread in the activity's scope; view!! throws if the fragment's view is
        // gone when the 500 ms delay ends.
        activity.launch(Dispatchers.Main) {
            delay(500)
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            messageHelper.showErrorPopup(
                getString(R.string.error_internet_connection)
            )
        }

        requestPending = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_search, container, false)
        // Must be set before setupAppbarTitle and before any lazy property below is read.
        activity = getActivity() as HomeActivity
        setupAppbarTitle()

        // The sort popup is inflated without a parent and forced to left-to-right layout.
        val sortView = activityInflater.inflate(R.layout.pop_up_sort, null)
        sortView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        if (sortOptionId == DEFAULT_POSITION) sortOptionId =
            sortView.findViewById<RadioButton>(R.id.latestRadio).id

        // A focusable full-screen popup, so touches and back go to it while it is open.
        sortPopup =
            PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        sortPopup.animationStyle = R.style.FadeAnimation
        // The sort button lives in the activity's appbar, so each new view of this fragment
        // replaces its listener.
        activity.findViewById<ImageView>(R.id.appbarSortButton)
            .setOnClickListener(SortOptionClickListener(sortView, this, 0))

        sortView.findViewById<Button>(R.id.sortApplyButton)
            .setOnClickListener(SortOptionClickListener(sortView, this, 1))

        sortView.findViewById<ImageView>(R.id.closeSortButton)
            .setOnClickListener(FilterClickListener(this, 2))

        filterPopUpView = activityInflater.inflate(R.layout.pop_up_filter, null)

        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
            .setOnFocusChangeListener(SearchFocusListener(this))
        // A tap on the input runs scrollSearchInputAfterDelay in a coroutine on the activity's
        // scope.
        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
            .setOnClickListener { activity.launch { scrollSearchInputAfterDelay(this@SearchFragment) } }

        // A cancelable themed dialog holds the filter view; window and dialog.window refer to the
        // same window, sized to fill the screen.
        val dialog = Dialog(activity, R.style.AppTheme_NoActionBar)
        dialog.setCancelable(true)

        val window: Window? = dialog.window
        dialog.setContentView(filterPopUpView)

        dialog.window!!.setWindowAnimations(R.style.SlideFromBottomAnimation)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val locationSpinner =
            filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner)
        // The province spinner gets an empty positive button label, its title, and filter mode on
        // both itself and its search dialog.
        locationSpinner.setPositiveButton("")
        locationSpinner.setTitle("انتخاب استان")
        locationSpinner.isFilterMode = true
        locationSpinner.searchDialog.isFilterMode = true

        filterPopUpView.findViewById<TextView>(R.id.removeAllFilters)
            .setOnClickListener(FilterClickListener(this, 0))

        rootView.findViewById<FloatingActionButton>(R.id.floatFilterButton)
            .setOnClickListener(FilterDialogClickListener(this, dialog, 0))

        filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton)
            .setOnClickListener(FilterClickListener(this, 1))

        // Shared by the back key and the back button of the filter dialog
        val closeFilterDialog = ClearFilterAndHideKeyboard(this, dialog)
        dialog.setOnKeyListener(BackKeyListener(closeFilterDialog))

        filterPopUpView.findViewById<ImageView>(R.id.backButton)
            .setOnClickListener(CallbackClickListener(closeFilterDialog, 0))

        filterPopUpView.findViewById<LinearLayout>(R.id.filterButton)
            .setOnClickListener(FilterDialogClickListener(this, dialog, 1))

        // Nested scrolling is off because the list sits inside the NestedScrollView, whose scroll
        // listener drives paging.
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        jobsAdapter.itemClickListener = this
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = jobsAdapter

        // Loads the next page when the list is scrolled to its end
        rootView.findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(SearchScrollListener(rootView, this))

        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(RefreshLocationListener(this, 0))

        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            ContextCompat.getColor(activity, R.color.colorPrimary),
            ContextCompat.getColor(activity, R.color.colorAccent),
            ContextCompat.getColor(activity, R.color.thirdColor)
        )

        // Shows eight placeholder rows with the loading row layout over jobsAdapter right away, so
        // the list looks busy before the first response.
        skeleton = Skeleton.bind(rootView.findViewById<RecyclerView>(R.id.recyclerView))
            .adapter(jobsAdapter)
            .count(8)
            .color(R.color.widgetsLoading)
            .load(R.layout.home_recycler_row_loading)
            .show()

        Glide.with(activity)
            .asGif()
            .load(R.drawable.loading)
            .into(rootView.findViewById<ImageView>(R.id.searchLoadingImage))

        // Asks the view model to refresh with the token; its results reach the observers
        // registered below.
        searchViewModel.refresh(token)

        // searchJobs(true) calls skeleton.show() and reads filterPopUpView, so it can only run
        // after both are set up above.
        searchJobs(true)
        loadFilterData()

        // Observers are tied to viewLifecycleOwner, so they stop with this view; each LiveData
        // gets the shared observer class with its own code.
        searchViewModel.list.observe(viewLifecycleOwner, FragmentDataObserver(this, 2))
        searchViewModel.sliders.observe(viewLifecycleOwner, FragmentDataObserver(this, 0))
        searchViewModel.slidersError.observe(viewLifecycleOwner, FragmentDataObserver(this, 1))
        searchViewModel.categories.observe(viewLifecycleOwner, FragmentDataObserver(this, 3))
        searchViewModel.states.observe(viewLifecycleOwner, FragmentDataObserver(this, 4))

        // Created after the first search, so that search uses the fallback coordinates unless
        // lastLocation was already set.
        locationProvider = LocationServices.getFusedLocationProviderClient(activity)
        // On disconnect the activity calls back into this fragment to stop refreshing and show the
        // error.
        activity.onDisconnected = { showInternetConnectionError() }

        return rootView
    }

    /**
     * Joins names with " - " between them and none after the last: ["A", "B", "C"] gives "A - B -
     * C"; an empty list gives "".
     */
    fun joinSelectedNames(names: ArrayList<String>): String {
        var selectedCooperationNames = ""

        names.forEachIndexed { index, name ->
            var newName = name
            if (index != names.size - 1) newName += " - "
            selectedCooperationNames += newName
        }

        return selectedCooperationNames
    }

    /**
     * With permission, a successful last-location read goes to RefreshLocationListener; without
     * it, a permission request starts, which calls back here once the permission is found granted.
     */
    private fun fetchLocation() {
        if (hasLocationPermission) {
            locationProvider!!.lastLocation.addOnSuccessListener(RefreshLocationListener(this, 0))
        } else {
            requestLocationPermission()
        }
    }

    /**
     * When granted, the flag is set before fetchLocation, so the two calls do not loop. Otherwise
     * a dialog asks first, and its button starts the system request with code 124 and dismisses
     * the dialog; this method does not set the flag after that prompt.
     */
    fun requestLocationPermission() {
        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                hasLocationPermission = true
                fetchLocation()
            }


            else -> {
                messageHelper.showPermissionDialog(getString(R.string.location_permission))
                {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 124
                    )
                    messageHelper.dismiss()
                }
            }
        }
    }

    /**
     * A new search resets paging, clears the adapter's jobs, shows the skeleton, clears endReached
     * and scrolls to the top; with false the current page is requested again as pageNumber stands.
     */
    fun searchJobs(isNewSearch: Boolean = true) {
        if (isNewSearch) {
            pageNumber = 1
            jobsAdapter.jobs.clear()
            skeleton.show()
            endReached = false

            rootView.findViewById<NestedScrollView>(R.id.scrollView)
                .scrollY = 0
        }

        val searchSort = sortOption

        // Stays 0 unless a map label equals the spinner's selected label, e.g. when position 0
        // shows a label absent from the map.
        var selectedCategoryId = 0
        for ((name, id) in categoryIdsByName)
            if (name == filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner)
                    .selectedItem.toString()
            ) selectedCategoryId = id

        // With 4 cooperation types, selecting none or all 4 sends null (no filter); selecting
        // indexes [0, 2] sends that list.
        val cooperationTypeIds: ArrayList<Int>? =
            if (selectedCooperationIndexes.size == 0 || selectedCooperationIndexes.size == cooperationTypes.size) null else selectedCooperationIndexes

        // Fallback coordinates when no location is known
        val lat = if (lastLocation?.latitude == null) 35.749 else lastLocation!!.latitude
        val long = if (lastLocation?.longitude == null) 51.418 else lastLocation!!.longitude

        val jobsRepository = searchViewModel.repository
        // The response goes to SearchJobsCallback with the view model's repository, not to this
        // fragment.
        jobsRepository.api.searchJobs(
            token,
            pageNumber,
            searchSort,
            searchText,
            locationId,
            selectedCategoryId,
            cooperationTypeIds,
            lat,
            long
        ).enqueue(SearchJobsCallback(jobsRepository))
    }

    /**
     * Each request is skipped when its collection already has entries, so repeated calls such as
     * after a reconnect do not fetch loaded data again.
     */
    private fun loadFilterData() {
        if (stateNames.isEmpty()) {
            val jobsRepository = searchViewModel.repository
            jobsRepository.api.getStates().enqueue(StatesCallback(jobsRepository))
        }
        if (categoryIdsByName.isEmpty()) {
            val jobsRepository = searchViewModel.repository
            jobsRepository.api.getFilterCategories(token).enqueue(FilterCategoriesCallback(jobsRepository))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resuming also claims the reconnect hook, not only showing the tab again.
        onHiddenChanged(isHidden)
    }

    /** Shown (again, after another tab): the reload on reconnect is this tab's. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden the hook is left as it is.
        if (hidden) return

        // On reconnect: refresh the view model, run a new search from page 1, and load any missing
        // filter data.
        activity.onConnected = {
            searchViewModel.refresh(token)
            searchJobs()
            loadFilterData()
        }
    }

    override fun onStart() {
        super.onStart()

        // The slider appears 1500 ms after start, and auto-cycling begins 6000 ms after that.
        // onStop cancels this and stops the cycling.
        sliderJob = activity.launch {
            // Stops cycling first so nothing cycles during the delays.
            rootView.findViewById<SliderLayout>(R.id.slider).stopAutoCycle()
            delay(1500)
            rootView.findViewById<SliderLayout>(R.id.slider).visibility = View.VISIBLE
            delay(6000)
            rootView.findViewById<SliderLayout>(R.id.slider).startAutoCycle()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling before the delays end keeps startAutoCycle from running after stop.
        sliderJob?.cancel()
        rootView.findViewById<SliderLayout>(R.id.slider).stopAutoCycle()
    }
}
