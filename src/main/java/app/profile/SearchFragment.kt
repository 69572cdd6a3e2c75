package app.profile

import adapters.CooperationTypeAdapter
import adapters.JobsAdapter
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.FilterCategoriesCallback
import repository.SearchJobsCallback
import repository.StatesCallback
import utils.MessageHelper
import utils.PreferencesHelper
import viewmodels.SearchViewModel
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.roundToInt

class SearchFragment : Fragment(), JobsAdapter.OnItemClickListener {

    private lateinit var v: View

    private lateinit var activity: HomeActivity
    private lateinit var sortPopup: PopupWindow
    private lateinit var skeleton: RecyclerViewSkeletonScreen

    private var isFirstLoad: Boolean = true

    private lateinit var filterPopUpView: View

    private val stateNames = ArrayList<String>()

    private var pageNumber: Int = 1
    /**
     * This starts true so the scroll listener cannot request page 2 before the first results
     * arrive.
     */
    private var isLoading: Boolean = true
    private var isLoadingMore: Boolean = false
    private var sortOption = "latest"
    private var searchText = ""
    private var locationId = DEFAULT_POSITION
    private var categoryId = DEFAULT_POSITION
    private var lastLocation: Location? = null
    private var hasLocationPermission: Boolean = false
    private var locationProvider: FusedLocationProviderClient? = null
    private var isFilterChanged: Boolean = false

    /**
     * These lazy values read the activity field, which is assigned only in onCreateView. They must
     * not be touched before that.
     */
    private val activityInflater by lazy { activity.layoutInflater }
    private val preferences by lazy { PreferencesHelper(activity) }
    private val searchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }
    private val jobsAdapter by lazy { JobsAdapter(activity, null) }

    /**
     * This throws if no "token" preference is stored. The first access is the refresh call in
     * onCreateView.
     */
    private val token by lazy { preferences.getString("token")!! }
    private val messageHelper by lazy { MessageHelper(activity) }
    private val cooperationTypes by lazy { resources.getStringArray(R.array.cooperation_types) }
    private val cooperationAdapter by lazy { CooperationTypeAdapter(activity, cooperationTypes) }

    private val selectedCooperationIndexes = ArrayList<Int>()
    private val selectedCooperationTypes = ArrayList<String>()

    private val pendingIds = ArrayList<Int>()
    private val categoryIdsByName = LinkedHashMap<String, Int>()
    private val filtersContainer by lazy { v.findViewById<FlexboxLayout>(R.id.filtersContainer) }
    private val filterViews = ArrayList<View>()

    private var sortOptionId = 0

    companion object {
        /**
         * Zero is both the no-selection spinner position and the no-filter id.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * The row's text view carries the job id as an Int tag, which is passed as the "id" extra.
     */
    override fun onItemClick(view: View, position: Int) {
        val id = view.findViewById<TextView>(R.id.homeRecyclerViewText).tag as Int
        val intent = Intent(activity, JobShowActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    private fun setupAppbarTitle() {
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

    private fun updateFilterVisibility() {
        if (v.findViewById<FlexboxLayout>(R.id.filtersContainer).childCount == 0) {
            v.findViewById<LinearLayout>(R.id.searchFiltersContainer).visibility = View.GONE
        } else {
            v.findViewById<LinearLayout>(R.id.searchFiltersContainer).visibility = View.VISIBLE
        }
    }

    @SuppressLint("InflateParams")
    fun updateFilterChips() {
        // This converts dp to px from the system display density. At 480 dpi the factor is 3.0, so
        // the margins become 15 px and 24 px.
        val DENSITY = Resources.getSystem().displayMetrics.densityDpi / 160f
        val topMargin = (5 * DENSITY).roundToInt()
        val bottomMargin = (8 * DENSITY).roundToInt()

        // Each chip kind carries a tag: "text", "location", "category" or "contract". Applying
        // filters again replaces the existing chip for that tag instead of adding another.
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

            view.findViewById<ImageView>(R.id.filterCloseButton)
                .setOnClickListener { removeSearchTextFilter(view, true) }

            view.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
            val param = FlexboxLayout.LayoutParams(view.layoutParams)
            param.setMargins(topMargin, 0, topMargin, bottomMargin)

            view.layoutParams = param
            view.requestLayout()
        } else {
            filtersContainer.removeView(filtersContainer.findViewWithTag("text"))
        }

        // Position 0 is the no-selection entry, the same position the remove handlers reset the
        // spinners to.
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
     * The badge shows the number of chips, and each selected cooperation type counts as one.
     */
    private fun updateFilterCount() {
        val filtersSize: Int = v.findViewById<FlexboxLayout>(R.id.filtersContainer).childCount
        if (filtersSize == 0)
            v.findViewById<TextView>(R.id.filterCount).visibility = View.GONE
        else {
            v.findViewById<TextView>(R.id.filterCount).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.filterCount).text =
                filtersSize.toString()
        }
    }

    /**
     * With removeEverywhere false only the chip and its state are cleared, and no search runs.
     * searchText is reset before searchJobs because the request reads it.
     */
    fun removeSearchTextFilter(viewToRemove: View, removeEverywhere: Boolean) {
        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).setText("")
        searchText = ""

        filtersContainer.removeView(viewToRemove)
        if (removeEverywhere) {
            searchJobs()
            updateFilterVisibility()
            updateFilterCount()
        }
    }

    fun removeLocationFilter(viewToRemove: View, removeEverywhere: Boolean) {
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

    fun removeCategoryFilter(viewToRemove: View, removeEverywhere: Boolean) {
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

    fun removeCooperationFilter(viewToRemove: View?, removeEverywhere: Boolean, name: String?) {
        // A null name clears every cooperation selection, including the adapter's checked state.
        // Otherwise only that one type is dropped.
        if (name == null) {
            selectedCooperationIndexes.clear()
            selectedCooperationTypes.clear()
            cooperationAdapter.checkedPositions.clear()
            cooperationAdapter.items_text.clear()

            filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).text =
                getString(R.string.choose_option_dash)
        } else {
            // The two cooperation lists are parallel: entry i of selectedCooperationTypes names
            // entry i of selectedCooperationIndexes, so the index is removed by the name's
            // position before the name itself. The name must be present, or indexOf gives -1 and
            // removeAt throws.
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
     * The refresh indicator is stopped after 500 ms, but isLoading is cleared at once so scrolling
     * can request again.
     */
    fun showInternetConnectionError() {
        activity.launch(Dispatchers.Main) {
            delay(500)
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            messageHelper.showMessage(
                getString(R.string.error_internet_connection)
            )
        }

        isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        v = inflater.inflate(R.layout.fragment_search, container, false)
        activity = getActivity() as HomeActivity
        setupAppbarTitle()

        val sortView = activityInflater.inflate(R.layout.pop_up_sort, null)
        sortView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Zero means no sort has been chosen yet, so it defaults to the latest radio, which
        // matches the initial sortOption of "latest".
        if (sortOptionId == DEFAULT_POSITION) sortOptionId =
            sortView.findViewById<RadioButton>(R.id.latestRadio).id

        sortPopup =
            PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        sortPopup.animationStyle = R.style.FadeAnimation
        activity.findViewById<ImageView>(R.id.appbarSortButton)
            .setOnClickListener {
                sortPopup.showAtLocation(v, Gravity.CENTER, 0, 0)
            }

        sortView.findViewById<Button>(R.id.sortApplyButton)
            .setOnClickListener {
                searchJobs()
            }

        sortView.findViewById<ImageView>(R.id.closeSortButton)
            .setOnClickListener {
                sortPopup.dismiss()
            }

        filterPopUpView = activityInflater.inflate(R.layout.pop_up_filter, null)

        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
            .setOnFocusChangeListener { _, hasFocus -> if (hasFocus) sortPopup.dismiss() }
        filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
            .setOnClickListener { it.requestFocus() }

        val dialog = Dialog(activity, R.style.AppTheme_NoActionBar)
        dialog.setCancelable(true)

        val window: Window? = dialog.window
        dialog.setContentView(filterPopUpView)

        dialog.window!!.setWindowAnimations(R.style.SlideFromBottomAnimation)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val locationSpinner =
            filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner)
        // Filter mode is set on both the spinner and its search dialog.
        locationSpinner.setPositiveButton("")
        locationSpinner.setTitle("انتخاب استان")
        locationSpinner.isFilterMode = true
        locationSpinner.searchDialog.isFilterMode = true

        filterPopUpView.findViewById<TextView>(R.id.removeAllFilters)
            .setOnClickListener { removeCooperationFilter(filterPopUpView, true, null) }

        v.findViewById<FloatingActionButton>(R.id.floatFilterButton)
            .setOnClickListener { dialog.show() }

        filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton)
            .setOnClickListener { removeCooperationFilter(filterPopUpView, true, null) }

        // Shared by the back key and the back button of the filter dialog
        val closeFilterDialog = { dialog.dismiss() }
        // Only ACTION_UP is handled, so one back press closes the dialog once and not on both down
        // and up. Returning true consumes the key.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                closeFilterDialog()
                true
            } else false
        }

        filterPopUpView.findViewById<ImageView>(R.id.backButton)
            .setOnClickListener { closeFilterDialog() }

        filterPopUpView.findViewById<LinearLayout>(R.id.filterButton)
            .setOnClickListener {
                // searchText must be read before the chips are rebuilt, because the text chip
                // shows searchText and the request sends it. Visibility and count come last
                // because they count the container's children.
                searchText = filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).text.toString()
                updateFilterChips()
                searchJobs()
                updateFilterVisibility()
                updateFilterCount()
                dialog.dismiss()
            }

        v.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The outer NestedScrollView does the scrolling, so paging is driven by its scroll
        // position and not by the RecyclerView's.
        v.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        jobsAdapter.onItemClickListener = this
        v.findViewById<RecyclerView>(R.id.recyclerView).adapter = jobsAdapter

        // Loads the next page when the list is scrolled to its end
        v.findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener {
            val scrollView = v.findViewById<NestedScrollView>(R.id.scrollView)
            // A diff of zero or less means the bottom of the list is on screen. For example, a
            // bottom of 2000 with a height of 800 and scrollY of 1200 gives 0.
            val diff =
                v.findViewById<RecyclerView>(R.id.recyclerView).bottom - (scrollView.height + scrollView.scrollY)

            // isLoading is set before the page number moves, so further scroll events cannot ask
            // for the same page again. The list and error observers clear it when the response
            // arrives.
            if (diff <= 0 && !isLoading && !isLoadingMore) {
                isLoading = true
                pageNumber++
                searchJobs(false)
            }
        }

        v.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { requestLocationPermission() }

        v.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            ContextCompat.getColor(activity, R.color.colorPrimary),
            ContextCompat.getColor(activity, R.color.colorAccent),
            ContextCompat.getColor(activity, R.color.thirdColor)
        )

        // Eight placeholder rows are shown until the first list or error response hides them.
        skeleton = Skeleton.bind(v.findViewById<RecyclerView>(R.id.recyclerView))
            .adapter(jobsAdapter)
            .count(8)
            .color(R.color.widgetsLoading)
            .load(R.layout.home_recycler_row_loading)
            .show()

        Glide.with(activity)
            .asGif()
            .load(R.drawable.loading)
            .into(v.findViewById<ImageView>(R.id.searchLoadingImage))

        searchViewModel.refresh(token)

        searchJobs(true)
        loadFilterData()

        searchViewModel.list.observe(viewLifecycleOwner) {
            // Results are appended, so pages build up one after another. A new search clears the
            // list first in searchJobs.
            jobsAdapter.jobs_list.addAll(it)
            jobsAdapter.notifyDataSetChanged()

            isLoading = false
            skeleton.hide()
        }

        searchViewModel.error.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                false

            isLoading = false
            skeleton.hide()
        }

        searchViewModel.messageFetch.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                false

            isLoading = false
            skeleton.hide()
        }

        searchViewModel.fetchError.observe(viewLifecycleOwner) {
            isLoading = false
            skeleton.hide()
        }

        // This only clears isLoading and leaves the skeleton as it is.
        searchViewModel.RespondMeassage.observe(viewLifecycleOwner) {
            isLoading = false
        }

        locationProvider = LocationServices.getFusedLocationProviderClient(activity)
        // This replaces any internet error callback already set on the activity.
        activity.internetErrorCallback = { showInternetConnectionError() }

        return v
    }

    /**
     * Names are joined with " - ", so ["A", "B", "C"] becomes "A - B - C" and an empty list gives
     * "".
     */
    private fun joinSelectedNames(names: ArrayList<String>): String {
        var selectedCooperationNames = ""

        names.forEachIndexed { index, name ->
            var newName = name
            if (index != names.size - 1) newName += " - "
            selectedCooperationNames += newName
        }

        return selectedCooperationNames
    }

    private fun fetchLocation() {
        if (hasLocationPermission) {
            // The location arrives asynchronously and may be null. Searches sent before it arrives
            // use the fallback coordinates.
            locationProvider!!.lastLocation.addOnSuccessListener { location ->
                lastLocation = location
            }
        } else {
            requestLocationPermission()
        }
    }

    /**
     * With coarse location already granted, the location is fetched. Otherwise a confirmation is
     * shown first and the system request uses code 124.
     */
    private fun requestLocationPermission() {
        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                hasLocationPermission = true
                fetchLocation()
            }


            else -> {
                messageHelper.showConfirmMessage(getString(R.string.location_permission))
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
     * A new search starts again at page 1, with an empty list, the skeleton shown and the scroll
     * reset to the top. Passing false only fetches the next pageNumber.
     */
    private fun searchJobs(isNewSearch: Boolean = true) {
        if (isNewSearch) {
            pageNumber = 1
            jobsAdapter.jobs_list.clear()
            skeleton.show()
            isLoadingMore = false

            v.findViewById<NestedScrollView>(R.id.scrollView)
                .scrollY = 0
        }

        val searchSort = sortOption

        // The category id is found by matching the spinner's displayed name against
        // categoryIdsByName. It stays 0 when nothing matches.
        var selectedCategoryId = 0
        for ((name, id) in categoryIdsByName)
            if (name == filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner)
                    .selectedItem.toString()
            ) selectedCategoryId = id

        // Sending null means no cooperation filter, since selecting none and selecting every type
        // both mean any type.
        val cooperationTypeIds: ArrayList<Int>? =
            if (selectedCooperationIndexes.size == 0 || selectedCooperationIndexes.size == cooperationTypes.size) null else selectedCooperationIndexes

        // Fallback coordinates when no location is known
        val lat = if (lastLocation?.latitude == null) 35.749 else lastLocation!!.latitude
        val long = if (lastLocation?.longitude == null) 51.418 else lastLocation!!.longitude

        val jobsRepository = searchViewModel.repository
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

    private fun loadFilterData() {
        if (stateNames.isEmpty()) {
            val jobsRepository = searchViewModel.repository
            jobsRepository.api.getStates().enqueue(StatesCallback(jobsRepository))
        }
        if (stateNames.isEmpty()) {
            val jobsRepository = searchViewModel.repository
            jobsRepository.api.getFilterCategories(token).enqueue(FilterCategoriesCallback(jobsRepository))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The registered callback reloads the list, the results and the filter data together.
        activity.showCallback {
            searchViewModel.refresh(token)
            searchJobs()
            loadFilterData()
        }
    }

    override fun onStart() {
        super.onStart()

        // The slider appears 1500 ms after start, and auto-cycling begins 6000 ms after that.
        // onStop stops the cycling.
        activity.launch {
            v.findViewById<SliderLayout>(R.id.slider).stopAutoCycle()
            delay(1500)
            v.findViewById<SliderLayout>(R.id.slider).visibility = View.VISIBLE
            delay(6000)
            v.findViewById<SliderLayout>(R.id.slider).startAutoCycle()
        }
    }

    override fun onStop() {
        super.onStop()
        v.findViewById<SliderLayout>(R.id.slider).stopAutoCycle()
    }
}
