/*
 * Runs a resume-editing screen with five sections: work experience, education, foreign languages,
 * passed courses and work samples. Each section is a container whose last child stays last, and
 * new rows are inserted before it. onCreateView wires the add and save buttons to
 * ResumeEntryClickListener with numeric action codes and subscribes two ProfileLoadObserver
 * instances to the host activity's view model. showPopUp builds a full-screen entry form and fills
 * whichever spinners that form holds, while addResumeItem renders one model as an HTML row and
 * records it in the matching map. Every lazy field reads activity, so none may be touched before
 * onCreateView assigns it.
 */
package app.profile.contactinfo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.model.CourseModel
import com.rendaren.estekhdam.model.EducationModel
import com.rendaren.estekhdam.model.ExperienceModel
import com.rendaren.estekhdam.model.LanguageModel
import com.rendaren.estekhdam.model.SampleModel
import com.rendaren.estekhdam.others.SearchableSpinner

/**
 * The host must be an EditResumeActivity, because onCreateView casts getActivity() to that type
 * with no fallback.
 */
class EditProfileJobResumeFragment : Fragment() {
//──────────────────────────────────────────── Fields————————————————————————————————————————————————
    lateinit var rootView: View
    /**
     * Assigned in onCreateView; the lazy properties below all dereference it, so reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activity: EditResumeActivity
    /**
     * Replaced on every showPopUp call; the activity's own popupWindow field mirrors it while it
     * is showing.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * The form currently shown; showPopUp probes it for view ids to tell which kind of form it is.
     */
    lateinit var popUpView: View

    val popups by lazy { PopupHelper(activity) }
    val prefs by lazy { PrefsStore(activity) }
    /**
     * The non-null assertion throws NullPointerException on first access if the preferences hold
     * nothing under "token".
     */
    val token by lazy { prefs.getString("token")!! }
    /**
     * Taken from the activity rather than from the onCreateView parameter, so showPopUp and
     * addResumeItem can inflate at any later time.
     */
    val inflater by lazy { activity.layoutInflater }
    /**
     * Loaded once and reused for the scroll view of every popup.
     */
    val slideInAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.slide_enter_bottom)
    }

    /**
     * Each map is keyed by the container's child count at the moment a row was added, as a string.
     * Adding under a key already present replaces the earlier model.
     */
    @JvmField val courses = mutableMapOf<String, CourseModel>()
    @JvmField val languages = mutableMapOf<String, LanguageModel>()
    @JvmField val educations = mutableMapOf<String, EducationModel>()
    @JvmField val experiences = mutableMapOf<String, ExperienceModel>()
    @JvmField val samples = mutableMapOf<String, SampleModel>()

    /**
     * Spinner data for the popups; nothing here fills these lists, and showPopUp binds them to
     * adapters as they are when the form opens, so an empty list gives an empty spinner.
     */
    @JvmField val languageDegrees = mutableListOf<String>()
    @JvmField val fieldNames = mutableListOf<String>()
    @JvmField val levelNames = mutableListOf<String>()
    @JvmField val sampleYears = mutableListOf<Int>()

    /**
     * Reset to "0" each time the education form opens.
     */
    @JvmField var selectedEducationField = "0"

    /**
     * Used by updateSwitchButtons: primaryColor marks the active button and textColor the inactive
     * ones.
     */
    val primaryColor by lazy {
        ContextCompat.getColor(activity, R.color.colorPrimaryDark)
    }

    val textColor by lazy {
        ContextCompat.getColor(activity, R.color.textDark)
    }

    /**
     * Captured from the in-job button's label when the experience form opens; lateinit, so reading
     * it before such a form has been shown throws.
     */
    lateinit var inJobText: String

  //──────────────────────────────────────────────Pop Up————————————————————————————————————————————————
    fun showPopUp(layoutId: Int) {

        // Inflated with no parent, so the layout root's own layout_* attributes are ignored and
        // the popup's MATCH_PARENT size applies instead.
        popUpView = inflater.inflate(layoutId, null)

        // The final true makes the window focusable, which lets EditText fields in the form take
        // focus and keyboard input.
        popupWindow = PopupWindow(
            popUpView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            true,
        )

        popupWindow.animationStyle = R.style.FadeAnimation

        // The window style fades the popup while the scroll view inside slides up from the bottom.
        // Every form layout needs R.id.scrollView, or the null lookup makes this call throw.
        popUpView.findViewById<ScrollView>(R.id.scrollView).startAnimation(slideInAnimation)

        // Transparent, so the form layout supplies all the visible background.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        popupWindow.isOutsideTouchable = true

        popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0)

        // The dismiss listener clears the mirror, so after dismissal the activity holds no closed
        // window.
        activity.popupWindow = popupWindow
        popupWindow.setOnDismissListener { activity.popupWindow = null }

        // Code 6 goes to taps on the form's root layout and 11 to its save button; both views must
        // exist in every form layout.
        popUpView.findViewById<ConstraintLayout>(R.id.popUprootLayout).setOnClickListener(ResumeEntryClickListener(this, 6))

        popUpView.findViewById<Button>(R.id.profilePopUpSaveButton).setOnClickListener(ResumeEntryClickListener(this, 11))

        // The form type is found by probing for a view id unique to it, in the order language,
        // education, experience, sample. The first match sets up its views and returns, so a
        // layout holding ids from two groups is set up only for the first.
        if (popUpView.findViewById<Spinner>(R.id.profileLanguageSkillLevelSpinner) != null) {
            popUpView.findViewById<Spinner>(R.id.profileLanguageSkillLevelSpinner)
                .adapter =
                ArrayAdapter(
                    activity,
                    R.layout.spinner_item,
                    languageDegrees
                )
            return
        }

        // Education form: a searchable field picker plus a level spinner and a
        // still-studying/graduated switch pair.
        if (popUpView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner) != null) {

            val adapter = ArrayAdapter(
                activity,
                R.layout.spinner_item,
                fieldNames
            )

            // Dropdown rows use the same item layout as the closed spinner.
            adapter.setDropDownViewResource(R.layout.spinner_item)

            popUpView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner).adapter = adapter
            // Blank title and blank positive-button text for the searchable picker.
            popUpView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner).setTitle("")
            popUpView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner).setPositiveButton("")

            // Cleared so a field picked in an earlier education form does not carry over into this
            // one.
            selectedEducationField = "0"

            popUpView.findViewById<Spinner>(R.id.profileEducationLevelSpinner)
                .adapter =
                ArrayAdapter(
                    activity,
                    R.layout.spinner_item,
                    levelNames
                )

            // Codes 7 and 8 go to the still-studying and graduated buttons, a pair that
            // updateSwitchButtons can restyle.
            popUpView.findViewById<Button>(R.id.profileStillStudyingButton).setOnClickListener(ResumeEntryClickListener(this, 7))

            popUpView.findViewById<Button>(R.id.profileGraduatedButton).setOnClickListener(ResumeEntryClickListener(this, 8))

            return
        }

        if (popUpView.findViewById<EditText>(R.id.profileCompanyInput) != null) {

            // Read before the in-job and out-of-job listeners are attached, so it holds the label
            // the layout defines.
            inJobText = popUpView.findViewById<Button>(R.id.profileInJobButton).text.toString()

            // Code 9 goes to the out-of-job button and 10 to the in-job button.
            popUpView.findViewById<Button>(R.id.profileOutOfJobButton).setOnClickListener(ResumeEntryClickListener(this, 9))

            popUpView.findViewById<Button>(R.id.profileInJobButton).setOnClickListener(ResumeEntryClickListener(this, 10))

            return
        }

        // Last probe, so no return is needed; a layout matching none of the four ids gets only the
        // dismiss and save listeners.
        if (popUpView.findViewById<Spinner>(R.id.profileSampleDateSpinner) != null) {
            popUpView.findViewById<Spinner>(R.id.profileSampleDateSpinner).adapter =
                ArrayAdapter(
                    activity,
                    R.layout.spinner_item,
                    sampleYears
                )
        }
    }

//──────────────────────────────────────────── Lifecycle Functions————————————————————————————————————————————————
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(
            R.layout.fragment_edit_profile_job_resume,
            container,
            false
        )

        // Must come before any lazy field is read; any other host activity makes this cast throw
        // ClassCastException.
        activity = getActivity() as EditResumeActivity

        // Codes 1 to 5 go to the five add buttons, in the same section order as the ids
        // addResumeItem accepts.
        rootView.findViewById<LinearLayout>(R.id.profileAddJobResumeButton).setOnClickListener(ResumeEntryClickListener(this, 1))

        rootView.findViewById<LinearLayout>(R.id.profileAddEducationalRecordsButton).setOnClickListener(ResumeEntryClickListener(this, 2))

        rootView.findViewById<LinearLayout>(R.id.profileAddForeignLanguageButton).setOnClickListener(ResumeEntryClickListener(this, 3))

        rootView.findViewById<LinearLayout>(R.id.profileAddPassedCoursesRecordsButton).setOnClickListener(ResumeEntryClickListener(this, 4))

        rootView.findViewById<LinearLayout>(R.id.profileAddWorkSampleRecordsButton).setOnClickListener(ResumeEntryClickListener(this, 5))

        // Code 0 goes to the save button of the whole screen.
        rootView.findViewById<LinearLayout>(R.id.profileSaveButton).setOnClickListener(ResumeEntryClickListener(this, 0))

        // Tied to viewLifecycleOwner, so the observers stop when this view is destroyed and are
        // not stacked up when it is recreated. Mode 0 handles userEdit and mode 1 handles
        // resumeInfoUpdate.
        activity.viewModel.userEdit.observe(viewLifecycleOwner, ProfileLoadObserver(this, 0))

        activity.viewModel.resumeInfoUpdate.observe(viewLifecycleOwner, ProfileLoadObserver(this, 1))

        return rootView
    }

    /**
     * Restyles a group so one button looks selected. Each button's tag picks the right-edge or
     * left-edge drawable; any tag other than "right", including none, gets the left drawable.
     */
    fun updateSwitchButtons(
    activeButton: Button,
    vararg otherButtons: Button,
    ) {
    // Apply selected state
    activeButton.setTextColor(primaryColor)
    activeButton.setBackgroundResource(if (activeButton.tag == "right") R.drawable.switch_button_background_right_active else R.drawable.switch_button_background_left_active)

    // Apply unselected state to others
    otherButtons.forEach { btn ->
    btn.setTextColor(textColor)
    btn.setBackgroundResource(if (btn.tag == "right") R.drawable.switch_button_background_right else R.drawable.switch_button_background_left)
    }
    }

//──────────────────────────────────────────── Functions————————————————————————————————————————————————

    fun addResumeItem(id: String, details: Any?) {
        // The row is inflated with no parent, so listItem.rootView below is listItem itself, and
        // the padding is read from the row's own root.
        val listItem: View = inflater.inflate(R.layout.job_resume_item, null)

        // Ids "1" to "5" choose the container, model type, map and category code ZERO to FOUR. Any
        // other id does nothing, and the inflated row is dropped.
        when (id) {
            "1" -> {
                // childCount includes the trailing child. Worked example: with only that child,
                // itemCount is 1, so the row gets no border, goes in at index 0 and is stored
                // under key "1". The next row sees 2, gets the grey bottom border, goes in at
                // index 1 and is stored under "2".
                val itemCount = rootView.findViewById<LinearLayout>(R.id.profileJobResumeContainer).childCount
                if (itemCount > 1) { // container already holds items
                    // keep the item's padding after the background drawable is applied
                    val paddingLeft = listItem.rootView.paddingLeft
                    val paddingRight = listItem.rootView.paddingRight
                    val paddingTop = listItem.rootView.paddingTop
                    val paddingBottom = listItem.rootView.paddingBottom
                    ResumeStyler.applyBackgroundColor(
                        activity,
                        R.drawable.border_down_grey,
                        listItem.rootView,
                        listItem
                    ).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }

                // Hands the row, its count, the category code ZERO and its image view to
                // ClickListenerBinder, which attaches this row's remove handler.
                ClickListenerBinder.attachRemoveListener(
                    this,
                    listItem,
                    itemCount,
                    ZERO,
                    listItem.findViewById<ImageView>(R.id.itemImage),
                )

                // The cast throws if details is null or of another model type.
                val details = details as ExperienceModel
                // The to-year clause is left out when toYear is null or empty, so the bold line
                // then ends after the from-year.
                val str =
                    "${details.degree}<br/>" +
                        "<strong>${details.name} -  " +
                        "از سال ${details.fromYear} " +
                        "${if (!details.toYear.isNullOrEmpty()) "تا سال ${details.toYear}" else ""}" +
                        "</strong> "

                // Compact mode renders <br/> as a line break and <strong> as bold.
                listItem.findViewById<TextView>(R.id.itemText).text =
                    HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)
                rootView.findViewById<LinearLayout>(R.id.profileJobResumeContainer)
                    .addView(listItem, itemCount - 1) // Insert before the container's last child

                // Stored under the count taken before insertion, matching the key given in the
                // worked example above.
                experiences[itemCount.toString()] = details
            }
            "2" -> {
                // Same steps as the experience branch, applied to education rows with category
                // ONE.
                val itemCount = rootView.findViewById<LinearLayout>(R.id.profileEducationalRecordsContainer).childCount
                if (itemCount > 1) { // container already holds items
                    // keep the item's padding after the background drawable is applied
                    val paddingLeft = listItem.rootView.paddingLeft
                    val paddingRight = listItem.rootView.paddingRight
                    val paddingTop = listItem.rootView.paddingTop
                    val paddingBottom = listItem.rootView.paddingBottom
                    ResumeStyler.applyBackgroundColor(
                        activity,
                        R.drawable.border_down_grey,
                        listItem.rootView,
                        listItem
                    ).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }

                ClickListenerBinder.attachRemoveListener(
                    this,
                    listItem,
                    itemCount,
                    ONE,
                    listItem.findViewById<ImageView>(R.id.itemImage),
                )

                val details = details as EducationModel
                // Shows the name, then a bold line of status, degree, tendency in parentheses and
                // majorId as stored.
                val str =
                    details.name +
                        "<br/><strong>${details.status} ${details.degree}" +
                        " (${details.tendency}) " +
                        details.majorId +
                        "</strong>"
                listItem.findViewById<TextView>(R.id.itemText).text =
                    HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)

                rootView.findViewById<LinearLayout>(R.id.profileEducationalRecordsContainer)
                    .addView(listItem, itemCount - 1) // Insert before the container's last child
                educations[itemCount.toString()] = details
            }
            "3" -> {
                // Same steps again for language rows, with category TWO.
                val itemCount = rootView.findViewById<LinearLayout>(R.id.profileForeignLanguageContainer).childCount
                if (itemCount > 1) { // container already holds items
                    // keep the item's padding after the background drawable is applied
                    val paddingLeft = listItem.rootView.paddingLeft
                    val paddingRight = listItem.rootView.paddingRight
                    val paddingTop = listItem.rootView.paddingTop
                    val paddingBottom = listItem.rootView.paddingBottom
                    ResumeStyler.applyBackgroundColor(
                        activity,
                        R.drawable.border_down_grey,
                        listItem.rootView,
                        listItem
                    ).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }

                ClickListenerBinder.attachRemoveListener(
                    this,
                    listItem,
                    itemCount,
                    TWO,
                    listItem.findViewById<ImageView>(R.id.itemImage),
                )

                val details = details as LanguageModel
                // A single bold line of name and degree.
                val str =
                    "<strong>" +
                        "${details.name} - ${details.degree}</strong>"

                listItem.findViewById<TextView>(R.id.itemText).text =
                    HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)

                rootView.findViewById<LinearLayout>(R.id.profileForeignLanguageContainer)
                    .addView(listItem, itemCount - 1) // Insert before the container's last child
                languages[itemCount.toString()] = details
            }
            "4" -> {
                // Same steps for course rows, with category THREE.
                val itemCount = rootView.findViewById<LinearLayout>(R.id.profilePassedCoursesContainer).childCount
                if (itemCount > 1) { // container already holds items
                    // keep the item's padding after the background drawable is applied
                    val paddingLeft = listItem.rootView.paddingLeft
                    val paddingRight = listItem.rootView.paddingRight
                    val paddingTop = listItem.rootView.paddingTop
                    val paddingBottom = listItem.rootView.paddingBottom
                    ResumeStyler.applyBackgroundColor(
                        activity,
                        R.drawable.border_down_grey,
                        listItem.rootView,
                        listItem
                    ).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }

                ClickListenerBinder.attachRemoveListener(
                    this,
                    listItem,
                    itemCount,
                    THREE,
                    listItem.findViewById<ImageView>(R.id.itemImage),
                )

                val details = details as CourseModel
                // Shows the owner, then a bold line of name and duration followed by the hours
                // label.
                val str =
                    "${details.owner}<br/> <strong>${details.name} - ${details.duration} ساعت </strong>"

                listItem.findViewById<TextView>(R.id.itemText).text =
                    HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)

                rootView.findViewById<LinearLayout>(R.id.profilePassedCoursesContainer)
                    .addView(listItem, itemCount - 1) // Insert before the container's last child
                courses[itemCount.toString()] = details
            }
            "5" -> {
                // Same steps for work-sample rows, with category FOUR.
                val itemCount = rootView.findViewById<LinearLayout>(R.id.profileWorkSampleContainer).childCount
                if (itemCount > 1) { // container already holds items
                    // keep the item's padding after the background drawable is applied
                    val paddingLeft = listItem.rootView.paddingLeft
                    val paddingRight = listItem.rootView.paddingRight
                    val paddingTop = listItem.rootView.paddingTop
                    val paddingBottom = listItem.rootView.paddingBottom
                    ResumeStyler.applyBackgroundColor(
                        activity,
                        R.drawable.border_down_grey,
                        listItem.rootView,
                        listItem
                    ).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }

                ClickListenerBinder.attachRemoveListener(
                    this,
                    listItem,
                    itemCount,
                    FOUR,
                    listItem.findViewById<ImageView>(R.id.itemImage),
                )

                val details = details as SampleModel
                // Shows the title, then a bold line of side and year.
                val str =
                    "${details.title}<br/> <strong>${details.side} - ${details.year}</strong>"

                listItem.findViewById<TextView>(R.id.itemText).text =
                    HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)

                rootView.findViewById<LinearLayout>(R.id.profileWorkSampleContainer)
                    .addView(listItem, itemCount - 1) // Insert before the container's last child
                samples[itemCount.toString()] = details
            }
        }
    }

//──────────────────────────────────────────── Companion————————————————————————————————————————————————

    companion object {

        /**
         * Category codes passed to attachRemoveListener, one per section, from experience (ZERO)
         * to work samples (FOUR); only ZERO is visible outside this class.
         */
        const val ZERO = 0
        private const val ONE = 1
        private const val TWO = 2
        private const val THREE = 3
        private const val FOUR = 4
    }
}
