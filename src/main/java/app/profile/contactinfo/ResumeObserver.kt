/*
 * Turns observed server responses into updates of a basic-info profile form, and the constructor's
 * kind picks one of three behaviours. Kind 0 takes a successful profile response and clears the
 * activity's awaiting flag. It then loads the avatar, copies the option maps onto the fragment,
 * and fills the text fields, switch buttons and spinners, then detaches the activity's userEdit
 * observers and removes the loading skeleton. Kind 1 calls the fragment's saveBasicInfo on a
 * successful response. Any other kind treats a "success" response as the end of this step. Kinds
 * other than 0 act only while the fragment's view lifecycle is at least RESUMED.
 */
package app.profile.contactinfo

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.adapter.CategoryDropDownAdapter
import app.adapter.HeaderDisabledAdapter
import com.bumptech.glide.Glide
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.ServerResponseModel
import com.rendaren.estekhdam.model.UserEditProfileModel
import com.rendaren.estekhdam.others.SearchableSpinner
import java.util.regex.Pattern

/** Handles the server responses observed by [BasicInfoFragment]; [kind] selects the handler. */
class ResumeObserver(val fragment: BasicInfoFragment, val kind: Int) :
    Observer<Any> {

    /**
     * Every branch casts t to ServerResponseModel, so a value of any other type throws
     * ClassCastException. A status other than 1 leaves the screen unchanged.
     */
    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                t as ServerResponseModel<*>
                if (t.status == 1) {
                    (t.data as UserEditProfileModel).apply {
                        fragment.activity.apply {
                            // This flag is cleared before any view work, so it is already false
                            // even if filling the form below throws.
                            awaitingProfile = false
                        }

                        profile.run {
                            Log.i("my_profile_is", profile.toString())
                            val name: String? = this.name
                            avatar.apply {
                                // A null or empty URL, or one that contains "no-image" anywhere
                                // (find, not a full match), shows the bundled user icon and skips
                                // Glide.
                                if (isNullOrEmpty() || Pattern.compile("no-image").matcher(this)
                                        .find()
                                ) {
                                    fragment.rootView.findViewById<ImageView>(R.id.avatar)
                                        .setImageResource(R.drawable.ic_user)
                                } else {
                                    // Glide shows the user icon while it loads and crops the image
                                    // to a circle before putting it in the avatar view.
                                    Glide.with(fragment.activity)
                                        .load(profile.avatar)
                                        .placeholder(R.drawable.ic_user)
                                        .apply(
                                            com.bumptech.glide.request.RequestOptions.circleCropTransform()
                                        ).into(fragment.rootView.findViewById<ImageView>(R.id.avatar))
                                }
                            }
                            avatar.apply {
                                avatar.apply {
                                    // This is the same test as above, inverted. The buttons are
                                    // only ever set visible here, so buttons that are already
                                    // visible stay visible even when there is no real image.
                                    if (!isNullOrEmpty() && !Pattern.compile("no-image")
                                            .matcher(this).find()
                                    ) {
                                        avatar.apply {
                                            fragment.activity.setAvatarButtonsVisible(true)
                                        }
                                    }
                                }
                            }
                        }
                        fragment.apply {
                            // These are stored on the fragment, but the spinners below are built
                            // from the model's own copies of the same maps.
                            soldieryList = (t.data as UserEditProfileModel).soldieryList
                            monthList = (t.data as UserEditProfileModel).monthList
                            dayList = (t.data as UserEditProfileModel).dayList
                        }
                        fragment.rootView.findViewById<EditText>(R.id.profileFullNameInput)
                            .setText(profile.name)
                        fragment.rootView.findViewById<EditText>(R.id.profileBirthYearInput)
                            .setText(profile.birthYear?.toString() ?: "")

                        //month spinner
                        val months = ArrayList<String>()
                        // The header string takes index 0, so each month value sits one place
                        // after its key's position in monthList.
                        months.add(fragment.getString(R.string.choose_option_month_dash))
                        months.apply { addAll(monthList.values) }
                        fragment.rootView.findViewById<Spinner>(R.id.profileBirthMonthSpinner)
                            .adapter = HeaderDisabledAdapter(
                            fragment.activity,
                            R.layout.spinner_item, months
                        )
                        // The lookup uses the key's position, not the value. For birthMonth 3 with
                        // keys "1","2","3", the index is 2 and the selection is 3. A missing or
                        // null month gives -1, so the selection is 0, the header.
                        val monthIndex = monthList.keys
                            .indexOf(profile.birthMonth.toString())
                        fragment.rootView.findViewById<Spinner>(R.id.profileBirthMonthSpinner)
                            .setSelection(monthIndex + 1)

                        //day spinner
                        val days = ArrayList<String>()
                        days.add(fragment.getString(R.string.choose_option_day_dash))
                        days.apply { addAll(dayList.values) }
                        fragment.rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner)
                            .adapter = HeaderDisabledAdapter(
                            fragment.activity,
                            R.layout.spinner_item, days
                        )
                        // This uses the same key-position scheme as the month, so a day absent
                        // from dayList selects the header at 0.
                        val dayIndex = dayList.keys
                            .indexOf(profile.birthDay.toString())
                        fragment.rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner)
                            .setSelection(dayIndex + 1)
                        //overwrite gender with value provided from server
                        val gender: String? = profile.gender
                        // The server's gender text is compared with localized strings. Male maps
                        // to 1 and female to 0; anything else, null included, maps to 2 and leaves
                        // both buttons as they were.
                        fragment.gender = if (gender == fragment.getString(R.string.male)) {
                            // The button that matches the value is passed first and the opposite
                            // button second.
                            fragment.updateSwitchButtons(
                                fragment.rootView.findViewById(
                                    R.id.profileGenderMaleButton
                                ),
                                fragment.rootView.findViewById(R.id.profileGenderFemaleButton)
                            )
                            1
                        } else if (gender == fragment.getString(R.string.female)) {
                            fragment.updateSwitchButtons(
                                fragment.rootView.findViewById(R.id.profileGenderFemaleButton),
                                fragment.rootView.findViewById(R.id.profileGenderMaleButton)
                            )
                            0
                        } else {
                            2 //to get a case that is not male and neither female
                        }

                        //apply marital status value provided from server
                        if (profile.isMarried == fragment.getString(R.string.single)) {
                            // A value that matches neither string leaves maritalStatus and both
                            // buttons untouched.
                            fragment.maritalStatus = 0
                            fragment.updateSwitchButtons(
                                fragment.rootView.findViewById(R.id.profileSingleButton),
                                fragment.rootView.findViewById(R.id.profileMarriedButton)
                            )
                        } else if (profile.isMarried == fragment.getString(R.string.married)) {
                            fragment.maritalStatus = 1
                            fragment.updateSwitchButtons(
                                fragment.rootView.findViewById(R.id.profileMarriedButton),
                                fragment.rootView.findViewById(R.id.profileSingleButton)
                            )
                        }
                        // A null specialization keeps whatever text the field already holds.
                        profile.specialization?.let {
                            fragment.rootView.findViewById<EditText>(R.id.profileSpecializationInput)
                                .setText(it)
                        }

                        //map majors
                        fragment.extraValues.put(fragment.getString(R.string.choose_option_dash), "0")
                        (t.data as UserEditProfileModel).majors.forEach {
                            // Names are map keys, so a repeated major name keeps only the last id.
                            // The header entry was put first with id "0".
                            fragment.extraValues[it.name] = it.id
                        }

                        // Names and ids reach the adapter as two lists taken from the same map, so
                        // position i in one matches position i in the other.
                        val adapter = CategoryDropDownAdapter(
                            fragment.activity,
                            R.layout.spinner_item,
                            fragment.extraValues.keys.toMutableList(),
                            fragment.extraValues.values.toList()
                        )
                        fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                            .setTitle("\u0627\u0646\u062a\u062e\u0627\u0628 \u0631\u0634\u062a\u0647 \u062a\u062d\u0635\u06cc\u0644\u06cc")
                        // The title, button text and filter mode on both the spinner and its
                        // search dialog are set before the adapter is attached.
                        fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                            .setPositiveButton("")
                        fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                            .isFilterMode = true
                        fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                            .searchDialog.isFilterMode = true
                        fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                            .adapter =
                            adapter
                        // The selection is the position of the major's id in the same values list
                        // the adapter received, so it matches the name shown. A null major keeps
                        // the default selection.
                        profile.major?.let {
                            fragment.rootView.findViewById<SearchableSpinner>(R.id.profileEducationFieldSpinner)
                                .setSelection(
                                    fragment.extraValues.values.toList().indexOf(it.id)
                                )
                        }

                        //update spinners now
                        //last education spinner
                        val educationOptions = arrayListOf<String>()
                        // The header takes index 0 here too, followed by the model's educations
                        // list.
                        educationOptions.add(fragment.getString(R.string.choose_option_dash))
                        educationOptions.addAll(educations)
                        val final: ArrayAdapter<Any> = HeaderDisabledAdapter(
                            fragment.activity, R.layout.spinner_item,
                            educationOptions
                        )
                        fragment.rootView.findViewById<Spinner>(R.id.profileLastEducationLicenceSpinner)
                            .adapter = final
                        // Unlike month and day, this looks up the degree text itself among the
                        // adapter's items.
                        fragment.rootView.findViewById<Spinner>(R.id.profileLastEducationLicenceSpinner)
                            .setSelection(final.getPosition(profile.degree))

                        //military service spinner
                        val militaryOptions: ArrayList<String> = arrayListOf()
                        militaryOptions.add(fragment.getString(R.string.choose_option_dash))
                        // Only the map's values are offered, and the saved soldiery text is
                        // matched against them by getPosition.
                        militaryOptions.addAll(soldieryList.values)
                        val finalMilitary: ArrayAdapter<Any> = HeaderDisabledAdapter(
                            fragment.activity, R.layout.spinner_item,
                            militaryOptions
                        )
                        fragment.rootView.findViewById<Spinner>(R.id.profileMilitaryServiceSpinner)
                            .adapter = finalMilitary
                        fragment.rootView.findViewById<Spinner>(R.id.profileMilitaryServiceSpinner)
                            .setSelection(finalMilitary.getPosition(profile.soldiery))
                        Log.i("soldiery_is : ", profile.soldiery + " AND " + militaryOptions)
                        //work experience spinner
                        val workExperienceOptions = arrayListOf<String>()
                        workExperienceOptions.add(fragment.getString(R.string.choose_option_dash))
                        // The experiences list comes straight from the model, after the header.
                        workExperienceOptions.addAll((t.data as UserEditProfileModel).experiences)
                        val resumeFinal: ArrayAdapter<Any> = HeaderDisabledAdapter(
                            fragment.activity, R.layout.spinner_item,
                            workExperienceOptions
                        )
                        fragment.rootView.findViewById<Spinner>(R.id.profileResumeSpinner)
                            .adapter = resumeFinal
                        fragment.rootView.findViewById<Spinner>(R.id.profileResumeSpinner)
                            .setSelection(resumeFinal.getPosition(profile.workExperience))
                        // This runs once the form is filled, so later emissions of userEdit
                        // no longer reach the activity's observers and do not overwrite what the
                        // user typed.
                        fragment.activity.viewModel.userEdit.removeObservers(
                            fragment.activity
                        )
                        // The skeleton is taken out of its ConstraintLayout parent only after
                        // every field above is filled, so the form becomes visible already
                        // populated.
                        fragment.activity.apply {
                            val skeleton = findViewById<View>(R.id.loadingSkeleton)
                            val contentContainer = skeleton.parent as ConstraintLayout
                            contentContainer.removeView(skeleton)
                        }
                    }
                }
            }
            1 -> {
                t as ServerResponseModel<*>
                // A response that arrives while the view is below RESUMED is dropped, not kept for
                // later.
                if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    if (t.status == 1) {
                        // Only a status of 1 triggers the save; other statuses do nothing.
                        fragment.saveBasicInfo()
                    }
                }
            }
            else -> {
                t as ServerResponseModel<*>
                if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Both status 1 and the exact message "success" are needed; either one alone
                    // does nothing.
                    if (t.status == 1 && t.message == "success") {
                        // The activity moves to the next tab, then the helper is dismissed, the
                        // profile change is reported to the activity's result, and avatarPending
                        // is cleared.
                        fragment.activity.goToNextTab()
                        fragment.helper.dismiss()
                        fragment.activity.setProfileChangedResult()
                        fragment.activity.avatarPending = false
                    }
                }
            }
        }
    }
}
