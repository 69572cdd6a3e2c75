/*
 * Handles clicks for a profile form fragment, with the integer action chosen at construction
 * deciding which control the listener serves. Actions 0 to 3 set gender or marital status on the
 * fragment and pass the clicked button and its partner to updateSwitchButtons. Actions 4 and 5 add
 * or remove the avatar. Any other value submits the form. The avatar and submit paths share
 * activity state: removal sets currentStep and avatarPending, and submission reads both to decide
 * between an avatar upload and saveBasicInfo.
 */
package app.profile.contactinfo

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.remote.AvatarUploadCallback
import com.rendaren.estekhdam.R
import okhttp3.MediaType
import okhttp3.RequestBody
import validation.FieldValidator
import kotlin.math.roundToInt

/**
 * One instance is made per control, with action fixed for its lifetime, so the same class serves
 * the gender, marital, avatar and submit controls.
 */
class ProfileFormClickListener(val fragment: BasicInfoFragment, val action: Int) : View.OnClickListener {
	override fun onClick(v: View) {
		fragment.apply {
			if (action == 0) {
				// The male button stores gender 1 and passes the female button as its partner;
				// action 1 mirrors this with gender 0.
				gender = 1
				v as Button
				val otherButton: Button = rootView.findViewById(R.id.profileGenderFemaleButton)
				updateSwitchButtons(v, otherButton)

			} else if (action == 1) {
				gender = 0
				v as Button
				val otherButton: Button = rootView.findViewById(R.id.profileGenderMaleButton)
				updateSwitchButtons(v, otherButton)

			} else if (action == 2) {
				// Single maps to maritalStatus 0 and married to 1, each naming the opposite button
				// as its partner.
				maritalStatus = 0
				v as Button
				val otherButton: Button = rootView.findViewById(R.id.profileMarriedButton)
				updateSwitchButtons(v, otherButton)

			} else if (action == 3) {
				maritalStatus = 1
				v as Button
				val otherButton: Button = rootView.findViewById(R.id.profileSingleButton)
				updateSwitchButtons(v, otherButton)

			} else if (action == 4) {
				// The image picker opens only when storage read permission is already granted;
				// otherwise the dialog is shown with BasicInfoStoragePermission instead.
				if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) !=
					PackageManager.PERMISSION_GRANTED
				) {
					helper.showPermissionDialog(getString(R.string.upload_avatar_permission), BasicInfoStoragePermission(this))
				} else activity.openImagePicker()

			} else if (action == 5) {
				// Removal puts back the placeholder image, hides the clicked remove control and
				// restores the add button's green circle and plus icon.
				rootView.findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.ic_user)
				v.visibility = View.GONE
				rootView.findViewById<ImageButton>(R.id.addAvatar)
					.setBackgroundResource(R.drawable.button_circle_green)
				rootView.findViewById<ImageButton>(R.id.addAvatar)
					.setImageResource(R.drawable.ic_add)
				// With avatarPending set, the next valid submit takes the upload branch and sends
				// this step value.
				activity.currentStep = "1"
				activity.avatarPending = true

			} else {
				// Each failing check below assigns scrollY and moves focus, and later assignments
				// replace earlier ones. The last invalid field, in order full name,
				// specialization, birth date, therefore decides where the form ends up.
				val fullNameIn: EditText = rootView.findViewById(R.id.profileFullNameInput)
				val fullNameError: TextView = rootView.findViewById(R.id.fullNameError)
				val fullNameValidator = FieldValidator(fullNameIn, fullNameError)
				fullNameValidator.required(getString(R.string.full_name))
				fullNameValidator.maxLength(30, getString(R.string.full_name))
				val isFullNameValid = fullNameValidator.displayErrors()

				if (!isFullNameValid) {
					// scroll so the invalid field sits 50dp below the top
					rootView.findViewById<ScrollView>(R.id.scrollView).scrollY =
						rootView.findViewById<EditText>(R.id.profileFullNameInput).y.toInt() -
							(Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
					rootView.findViewById<EditText>(R.id.profileFullNameInput).requestFocus()
				}

				val specializationIn: EditText = rootView.findViewById(R.id.profileSpecializationInput)
				val specializationError: TextView = rootView.findViewById(R.id.specializationError)
				val specializationValidator = FieldValidator(specializationIn, specializationError)
				specializationValidator.required(getString(R.string.specialization_field_error))
				specializationValidator.maxLength(50, getString(R.string.specialization_field_error))
				val isSpecializationValid = specializationValidator.displayErrors()

				if (!isSpecializationValid) {
					rootView.findViewById<ScrollView>(R.id.scrollView).scrollY =
						rootView.findViewById<EditText>(R.id.profileSpecializationInput).y.toInt() -
							(Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
					rootView.findViewById<EditText>(R.id.profileSpecializationInput).requestFocus()
				}

				val birthYearIn: EditText = rootView.findViewById(R.id.profileBirthYearInput)
				val birthYearError: TextView = rootView.findViewById(R.id.birthDateError)
				val birthYearErrors = mutableListOf<String>()

				val birthDateError = getString(R.string.birth_date_field_error)

				// Both a null and an empty text count as missing. Any non-empty text passes,
				// because no format or range is checked here.
				if (birthYearIn.text == null || birthYearIn.text!!.isEmpty())
					birthYearErrors.add("لطفا $birthDateError را وارد نمایید")

				var isBirthYearValid = true
				if (birthYearErrors.size == 0) {
					birthYearError.text = ""
					birthYearError.visibility = View.GONE
					isBirthYearValid = true
				} else {
					birthYearError.text = birthYearErrors[0]
					birthYearError.visibility = View.VISIBLE
					isBirthYearValid = false
				}

				val birthMonthIn: Spinner = rootView.findViewById(R.id.profileBirthMonthSpinner)
				// The year, month and day checks all write to the same birthDateError view: a
				// failing check overwrites what the one before it set, a passing one keeps it.
				val birthMonthError: TextView = rootView.findViewById(R.id.birthDateError)
				val birthMonthErrors = mutableListOf<String>()

				if (rootView.findViewById<Spinner>(R.id.profileBirthMonthSpinner).selectedItemPosition == 0)
					birthMonthErrors.add(birthDateError)

				var isBirthMonthValid = true
				if (birthMonthErrors.size == 0) {
					// The message is cleared only when the year passed, so a valid month cannot
					// erase the year's error that is still on the shared view.
					if (isBirthYearValid) birthMonthError.text = ""
					if (isBirthYearValid) birthMonthError.visibility = View.GONE
					isBirthMonthValid = true
				} else {
					birthMonthError.text = birthMonthErrors[0]
					birthMonthError.visibility = View.VISIBLE
					isBirthMonthValid = false
				}

				val birthDayIn: Spinner = rootView!!.findViewById(R.id.profileBirthDaySpinner)
				val birthDayError: TextView = rootView.findViewById(R.id.birthDateError)
				val birthDayErrors = mutableListOf<String>()

				if (rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner).selectedItemPosition == 0)
					birthDayErrors.add(birthDateError)

				var isBirthDayValid = true
				if (birthDayErrors.size == 0) {
					// A valid day clears the shared view only if year and month both passed, so an
					// earlier failure's message stays visible.
					if (isBirthYearValid && isBirthMonthValid) birthDayError.text = ""
					if (isBirthYearValid && isBirthMonthValid) birthDayError.visibility = View.GONE
					isBirthDayValid = true
				} else {
					birthDayError.text = birthDayErrors[0]
					birthDayError.visibility = View.VISIBLE
					isBirthDayValid = false
				}
				if (!isBirthYearValid or !isBirthMonthValid or !isBirthDayValid) {
					// Any birth date failure scrolls to the day spinner, even when only the year
					// or month failed.
					rootView.findViewById<ScrollView>(R.id.scrollView).scrollY =
						rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner).y.toInt() -
							(Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
					if (rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner) is EditText)
						rootView.findViewById<EditText>(R.id.profileBirthDaySpinner).requestFocus()
					else
						rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner).clearFocus()
				}
				// The non-short-circuit `and` makes all five flags count. Every check above has
				// already run and displayed its own error either way.
				if (isFullNameValid and isSpecializationValid and isBirthYearValid
					and isBirthMonthValid and isBirthDayValid
				) {
					// Submission goes ahead only while online (activity.isConnected).
					if (!activity.isConnected)
						activity.showNoConnectionMessage()
					else {
						if (activity.avatarPending) {
							MediaType.parse("text/plain").let {
								// The current step is sent as a text/plain part next to
								// activity.avatarPart. AvatarUploadCallback, built with the same
								// repository, handles the response.
								val type = RequestBody.create(it, activity.currentStep.toString())
								val repository = activity.viewModel.repository
								repository.api.updateAvatar(
									token,
									activity.avatarPart,
									type
								).enqueue(AvatarUploadCallback(repository))
							}
						} else saveBasicInfo()
						// The loading indicator is shown after either the upload is enqueued or
						// saveBasicInfo is called, but never when the device is offline.
						helper.showLoading()
					}
				}
			}
		}
	}
}
