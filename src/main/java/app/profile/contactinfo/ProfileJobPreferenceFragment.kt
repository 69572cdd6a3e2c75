/*
 * Drives the job-preference step of resume editing inside EditResumeActivity. onCreateView
 * inflates the form and hands the save button, the category and skill spinners, and six
 * contract-type checkboxes to listener classes. It also subscribes to four LiveData of the
 * activity's view model. Each listener and observer receives this fragment plus an index (0–5 for
 * the checkboxes, 0–3 for the observers, 0 or 1 for chip removal) that separates its cases. The
 * selection lists and maps are @JvmField fields, so Java code reaches them directly, and addChip
 * renders a chosen name as a removable chip.
 */
package app.profile.contactinfo

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.ui.callbacks.ViewClickListener
import com.google.android.flexbox.FlexboxLayout
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.others.AddCategorySpinner
import com.rendaren.estekhdam.others.AddSkillSpinner
import kotlin.math.roundToInt

class ProfileJobPreferenceFragment : Fragment() {

    lateinit var rootView: View
    lateinit var activity: EditResumeActivity
    /**
     * Lazy on activity, which is lateinit. Reading it before onCreateView assigns activity throws
     * UninitializedPropertyAccessException, and the first view model read is cached.
     */
    val viewModel by lazy { activity.viewModel }
    val salaryKeys = ArrayList<String>()
    val employStatusKeys = ArrayList<String>()
    @JvmField val selectedPreferredJobs = ArrayList<String>()
    @JvmField val selectedSkills = ArrayList<String>()
    /**
     * LinkedHashMap keeps names in insertion order, mapping each name to an Int. A repeated name
     * overwrites its value without changing its position.
     */
    @JvmField val preferredJobIds = LinkedHashMap<String , Int>()
    @JvmField val skillIds = LinkedHashMap<String ,Int> ()
    val popups by lazy { PopupHelper(activity)  }
    val preferences by lazy { PrefsStore(activity) }
    /**
     * The !! throws on first access if getString returns null for "token".
     */
    val token by lazy { preferences.getString("token")!!  }
    @JvmField var selectedContracts =ArrayList<Int>()

    val itemInflater by lazy { activity.layoutInflater }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_edit_profile_job_preference, container, false)
        // Must run before the observe calls below, because viewModel's lazy initializer reads
        // activity. The cast throws ClassCastException if another activity hosts this fragment.
        activity = getActivity() as EditResumeActivity

        rootView.findViewById<LinearLayout>(R.id.profileSaveAndContinueButton).setOnClickListener(
            ViewClickListener(this))
        rootView.findViewById<AddCategorySpinner>(R.id.profileJobPreferenceSpinner).onItemSelectedListener = JobSpinnerListener(this)
        rootView.findViewById<AddSkillSpinner>(R.id.profileSkillsSpinner).onItemSelectedListener = SkillSpinnerListener(this)
        rootView.findViewById<CheckBox>(R.id.cooperation_type_full_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 0))
        rootView.findViewById<CheckBox>(R.id.cooperation_type_part_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 1))
        rootView.findViewById<CheckBox>(R.id.cooperation_type_internship_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 2))
        rootView.findViewById<CheckBox>(R.id.cooperation_type_project_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 3))
        rootView.findViewById<CheckBox>(R.id.cooperation_type_remote_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 4))
        rootView.findViewById<CheckBox>(R.id.cooperation_type_team_check).setOnCheckedChangeListener(
            ContractCheckListener(this, 5))
        // viewLifecycleOwner ties each observer to the view, so it is removed when the view is
        // destroyed. A recreated view registers fresh observers.
        viewModel.userEdit.observe(viewLifecycleOwner, EditProfileObserver(this ,0))
        viewModel.skills.observe(viewLifecycleOwner, EditProfileObserver(this ,1))
        viewModel.addedSkill.observe(viewLifecycleOwner, EditProfileObserver(this ,2))
        viewModel.jobPreferenceUpdate.observe(viewLifecycleOwner, EditProfileObserver(this ,3))
        return rootView
    }

    // Adds a removable chip to the preferred jobs container, or to the skills container for any other type.
    @SuppressLint("InflateParams")
    fun addChip(name: String, type: String) {
        // densityDpi / 160 is the dp-to-pixel factor: at 480 dpi it is 3, so the side margin is 15
        // px and the bottom margin 24 px. The system resources are used, not the activity's.
        val sideMargin = (5 * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()
        val bottomMargin = (8 * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()
        // This local rootView shadows the field; this.rootView below means the fragment's root
        // view.
        val rootView = itemInflater.inflate(R.layout.preference_job_item, null)
        // The name is stored as the chip root's tag, so the chip can be found by name.
        rootView.findViewById<LinearLayout>(R.id.root).tag = name
        rootView.findViewById<TextView>(R.id.preferenceJobItemText).text = name
        rootView.findViewById<TextView>(R.id.preferenceJobItemText).setTextColor(
            ContextCompat.getColor(activity, R.color.textDark)
        )
        // Only the exact string "preferredJob" selects the jobs container and remove index 0.
        // Every other type goes to skills with index 1.
        if (type == "preferredJob") {
            this.rootView.findViewById<FlexboxLayout>(R.id.preferredJobsContainer)
                .visibility = View.VISIBLE
            this.rootView.findViewById<FlexboxLayout>(R.id.preferredJobsContainer)
                .addView(rootView)
            rootView.findViewById<ImageView>(R.id.preferenceCloseButton).setOnClickListener(
                ChipRemoveClickListener(this, name, rootView, 0)
            )
        } else {
            this.rootView.findViewById<FlexboxLayout>(R.id.skillsContainer)
                .visibility = View.VISIBLE
            this.rootView.findViewById<FlexboxLayout>(R.id.skillsContainer)
                .addView(rootView)
            rootView.findViewById<ImageView>(R.id.preferenceCloseButton).setOnClickListener(
                ChipRemoveClickListener(this, name, rootView, 1)
            )
        }
        // Must follow addView: the chip was inflated without a parent, so layoutParams is non-null
        // only after the container assigns defaults.
        rootView.layoutParams.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
        // The params are copied into FlexboxLayout.LayoutParams so margins can be set, then
        // reassigned; requestLayout applies the change.
        val layoutParams = FlexboxLayout.LayoutParams(rootView.layoutParams)
        layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin)
        rootView.layoutParams = layoutParams
        rootView.requestLayout()
    }

}
