package app.profile.contactinfo

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.adapter.CategoryDropDownAdapter
import app.adapter.HeaderDisabledAdapter
import app.adapter.SkillSpinnerAdapter
import app.tasks.TaskDispatcher
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.CategoryModel
import com.rendaren.estekhdam.model.ServerResponseModel
import com.rendaren.estekhdam.model.SkillModel
import com.rendaren.estekhdam.model.UserEditProfileModel
import com.rendaren.estekhdam.others.AddCategorySpinner
import com.rendaren.estekhdam.others.AddSkillSpinner
import kotlinx.coroutines.launch

/**
 * caseIndex picks the handling: 0 loads the full profile, 1 the skill list, 2 a newly added skill,
 * and any other value a save result. A status other than 1 is ignored.
 */
class EditProfileObserver(private val jobPreferenceFragment: ProfileJobPreferenceFragment, private val caseIndex: Int): Observer<ServerResponseModel<*>> {
    override fun onChanged(result: ServerResponseModel<*>) {

    when (caseIndex){
        0-> if (result.status == 1) {
            val dataValue = result.data as UserEditProfileModel
            // This is a cast, so selectedContracts and the model share one list. A null or non-ArrayList
            // value throws.
            jobPreferenceFragment.selectedContracts = dataValue.profile.contracts as ArrayList<Int>
            for(contract in dataValue.profile.contracts!!){
                    // Only ids with a matching tagged checkbox get ticked. Unknown ids stay in
                    // selectedContracts.
                    if (jobPreferenceFragment.rootView.findViewWithTag<View>("contract_$contract") != null){
                        jobPreferenceFragment.rootView.findViewWithTag<CheckBox>("contract_$contract").isChecked = true
                    }
                }
                val list = ArrayList<CategoryModel>();
                val categories = ArrayList<CategoryModel>();

                //add hint to category spinner
                categories.add(
                    CategoryModel(
                        0,
                        "شغل مورد نظر را اضافه کنید",
                        0
                    )
                )

                //split categories into parents and children
                for (category in dataValue.categories) {
                    list.addAll(category.value) //<-- category = parent (or children)
                }
                // Builds the order hint, then each parent followed by its children. Example: A(id
                // 3, parent 0), B(id 5, parent 0), C(parent 3) gives hint, A-parent, C, B-parent.
                // A child whose parent is absent is dropped.
                for (parent in list) {
                    if (parent.parentId == 0) { //<-- parent (not children)
                        // Changes the model's own name, so the "-parent" suffix is part of the map
                        // key.
                        parent.name = parent.name + "-parent"
                        categories.add(parent)
                        for (child in list) { //<-- add children belonging to each parent to the list
                            if (child.parentId == parent.id) categories.add(child)
                        }
                    }
                }
                //store category and IDs in map
                for (category in categories) jobPreferenceFragment.preferredJobIds[category.name] =
                    category.id
                //bind categories to dropdown spinner
                val jobPreferenceSpinnerView = jobPreferenceFragment.rootView
                    .findViewById<AddCategorySpinner>(R.id.profileJobPreferenceSpinner)
                val categorySpinnerAdapter = CategoryDropDownAdapter(
                    jobPreferenceFragment.activity,
                    R.layout.spinner_item,
                    categories,
                    jobPreferenceFragment.preferredJobIds.keys.toList()
                )
                jobPreferenceSpinnerView.setTitle("شغل مورد نظر را اضافه کنید")
                jobPreferenceSpinnerView.setPositiveButton("")
                // The header is the hint at index 0.
                jobPreferenceSpinnerView.setHasHeaderItem(true)
                jobPreferenceSpinnerView.setAdapter(categorySpinnerAdapter)

                val skills = dataValue.profile.skills
                // Extracted the skill names without duplicates and map them to their IDs.
                val skillsList =
                    skills.associateBy({ it.name }, { it.id.toString() })

                // Ids are kept as strings. The newly added skill in case 2 uses the same form.
                jobPreferenceFragment.selectedSkills.addAll(skillsList.values.toList())
                for (skill in skillsList) {
                    jobPreferenceFragment.addChip(skill.key, "skill")
                }

                // Set the Form Expected Salary Spinner

                // Store the salary option keys
                val salaryKeys = dataValue.salary.keys.toList()
                // Keys keep the same order as the labels, so spinner position minus one maps back
                // to a key.
                jobPreferenceFragment.salaryKeys.addAll(salaryKeys)
                Log.e("test1",dataValue.profile.salary.toString())
                val expectedSalaryList = mutableListOf<String>()
                expectedSalaryList.add(jobPreferenceFragment.getString(R.string.choose_option_dash)) // Add default option at the beginning
                expectedSalaryList.addAll(dataValue.salary.values.toList())
                val expectedSalaryAdapter = HeaderDisabledAdapter(
                    jobPreferenceFragment.activity,
                    R.layout.spinner_item,
                    expectedSalaryList
                )
                jobPreferenceFragment.rootView.findViewById<Spinner>(R.id.profileSuggestedSalarySpinner).adapter =
                    expectedSalaryAdapter
                val selectedIndex =
                    if (dataValue.profile.salary == null) {
                        0 // Default option
                    } else {
                        // indexOf gives -1 for an unknown value, and +1 turns that into 0, the
                        // default. Example: keys ["1","2","3"] with salary 2 selects position 2.
                        val index = dataValue.salary.keys.toList()
                            .indexOf(dataValue.profile.salary.toString())
                        index + 1 // Add 1 to account for the default option
                    }
                jobPreferenceFragment.rootView.findViewById<Spinner>(R.id.profileSuggestedSalarySpinner)
                    .setSelection(selectedIndex)
                // Set the employment status options
                val employStatusKeys = dataValue.employStatus.keys
                // Keys in spinner order, offset by the default entry.
                jobPreferenceFragment.employStatusKeys.addAll(employStatusKeys)
                // Add default option to the spinner list
                val employStatus = mutableListOf<String>()
                employStatus.add(jobPreferenceFragment.getString(R.string.choose_option_dash))
                employStatus.addAll(dataValue.employStatus.values.toList())

                val jobStatusAdapter = ArrayAdapter(
                    jobPreferenceFragment.activity,
                    R.layout.spinner_item,
                    employStatus
                )
                jobPreferenceFragment.rootView.findViewById<Spinner>(R.id.profileJobStatusSpinner).adapter =
                    jobStatusAdapter

                // Same -1 to 0 fallback as salary. A null status becomes "null" and selects the
                // default.
                jobPreferenceFragment.rootView.findViewById<Spinner>(R.id.profileJobStatusSpinner).setSelection(
                    dataValue.employStatus.keys.toList()
                        .indexOf(dataValue.profile.employmentStatus.toString()) + 1
                )
                jobPreferenceFragment.rootView.findViewById<EditText>(R.id.profileAboutMeInput)
                    .setText(
                        HtmlCompat.fromHtml(
                            dataValue.profile.about,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    )

                // add preferred jobs
                jobPreferenceFragment.selectedPreferredJobs.addAll(
                    dataValue.profile.goodJobs
                )
                for (jobID in dataValue.profile.goodJobs) {
                    // Reverse lookup from id to name through parallel key and value lists. An id
                    // absent from the map (its category not listed) gets no chip but stays selected.
                    if (jobPreferenceFragment.preferredJobIds.containsValue(jobID.toInt())) jobPreferenceFragment.addChip(
                        jobPreferenceFragment.preferredJobIds.keys.toList()[jobPreferenceFragment.preferredJobIds.values.toList()
                            .indexOf(jobID.toInt())], "preferredJob"
                    )

                }
                // skills
                jobPreferenceFragment.activity.launch {
                    SkillsLoadJob(jobPreferenceFragment, null).invokeSuspend(Unit)
                }
        }
        1-> if (result.status == 1) { //ingest skill data into the skills dropdown
            val skillsList = ArrayList<SkillModel>()

            //set hint to skill spinner
            skillsList.add(
                SkillModel(
                    -1,
                    jobPreferenceFragment.getString(R.string.add_skill)
                )
            )

            skillsList.addAll(result.data as Collection<SkillModel>)

            //store skill and IDs in a map
            for (skill in skillsList) jobPreferenceFragment.skillIds[skill.name] = skill.id

            //bind skills to per skill spinner
            val skillsSpinner = jobPreferenceFragment.rootView
                .findViewById<AddSkillSpinner>(R.id.profileSkillsSpinner)
            val skillsAdapter = SkillSpinnerAdapter(
                jobPreferenceFragment.activity,
                R.layout.spinner_item,
                skillsList,
                jobPreferenceFragment.skillIds.keys.toList()
            )
            skillsSpinner.setTitle(jobPreferenceFragment.getString(R.string.add_skill))
            skillsSpinner.setPositiveButton("")
            skillsSpinner.hasHeaderItem = true
            skillsSpinner.dialog.skipFirstItem = true
            skillsSpinner.setAdapter(skillsAdapter)
            skillsSpinner.dialog.addSkillListener = TaskDispatcher(jobPreferenceFragment)
        }
        2->if (result.status == 1) { //add new skill to profile
            val newSkill = result.data as SkillModel
            jobPreferenceFragment.selectedSkills.add(newSkill.id.toString()) //add skill id to list of skills to be submitted
            jobPreferenceFragment.addChip(newSkill.name, "skill")

            jobPreferenceFragment.popups.dismiss()
            //get updated skills and associated IDs
            jobPreferenceFragment.activity.launch {
                SkillsRefreshJob(jobPreferenceFragment, null).invokeSuspend(Unit)
            }
        }
        else-> if (jobPreferenceFragment.viewLifecycleOwner.lifecycle.currentState === Lifecycle.State.RESUMED) { //ui updates on profile change success
            // Both status 1 and the message "success" are required; any other reply shows its message.
            if (result.status == 1 && result.message == "success") { //server returned success
                jobPreferenceFragment.activity.goToNextTab()
                jobPreferenceFragment.popups.dismiss()
                jobPreferenceFragment.activity.setProfileChangedResult()
            } else jobPreferenceFragment.popups.showErrorPopup(result.message)
            }
        }
    }
}
