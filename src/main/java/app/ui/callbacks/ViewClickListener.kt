/*
 * Routes clicks from several unrelated screens through one listener: each public constructor binds
 * a target type to a fixed tag, and onClick switches on that tag and casts target back. Branches
 * close the current screen, map a slide's url keyword to a screen or an auto-login address,
 * dismiss a popup, or validate form fields with FieldValidator and then enqueue an API call whose
 * callback gets the repository. The form branches validate, show loading, build the model and
 * enqueue. The job-preference branch first checks the connection and enqueues before showing
 * loading.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView

import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.AppliedActivity
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.activities.FlaggedJobActivity
import com.rendaren.estekhdam.activities.HomeActivity
import com.rendaren.estekhdam.activities.JobShowActivity
import com.rendaren.estekhdam.activities.WebViewShowActivity
import com.rendaren.estekhdam.model.MobileModel
import com.rendaren.estekhdam.model.NewPasswordModel
import com.rendaren.estekhdam.model.RecoveryCodeModel
import com.rendaren.estekhdam.model.UpdateJobPreferenceInfoModel

import app.adapter.HomeSliderView
import app.account.MyJobsFragment
import app.auth.register.ForgotPasswordFragment
import app.auth.register.NewPasswordFragment
import app.auth.register.PasswordRecoveryCodeFragment
import app.auth.register.RecoveryCodeProvider
import app.profile.contactinfo.ProfileJobPreferenceFragment
import app.remote.CheckRecoveryCodeCallback
import app.remote.RecoveryCodeCallback
import app.remote.UpdatePasswordCallback
import app.remote.JobPreferenceCallback
import app.preferences.SettingsHelper.openAutoLoginUrl
import validation.FieldValidator

/**
 * A single [View.OnClickListener] shared by several screens; [tag] is chosen by the constructor
 * and selects the behaviour run for the [target] that was passed in.
 */
class ViewClickListener private constructor(
    val tag: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * The tag numbers follow no declaration order, and each must equal its branch in onClick.
     * Because the primary constructor is private, these overloads are the only way to pair a tag
     * with a target.
     */
    constructor(target: MyJobsFragment) : this(5, target)
    constructor(target: PasswordRecoveryCodeFragment) : this(8, target)
    constructor(target: NewPasswordFragment) : this(7, target)
    constructor(target: HomeSliderView) : this(4, target)
    constructor(target: PopupWindow) : this(10, target)
    constructor(target: FlaggedJobActivity) : this(2, target)
    constructor(target: EditResumeActivity) : this(1, target)
    constructor(target: ForgotPasswordFragment) : this(6, target)
    constructor(target: ProfileJobPreferenceFragment) : this(9, target)
    constructor(target: AppliedActivity) : this(0, target)
    constructor(target: WebViewShowActivity) : this(3, target)

    /**
     * Each branch casts target back to the type its constructor accepted, so tag and cast must
     * stay matched when a branch or overload is added.
     */
    override fun onClick(v: View) {
        when (tag) {
            // Tags 0 and 2 go through the back dispatcher, so an enabled back callback of that
            // activity handles the press instead of the default close. Tags 1 and 3 call finish
            // directly and bypass such callbacks.
            0 -> {
                val activity = target as AppliedActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val activity = target as EditResumeActivity
                activity.finish()
            }
            2 -> {
                val activity = target as FlaggedJobActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val activity = target as WebViewShowActivity
                activity.finish()
            }
            4 -> {
                val slider = target as HomeSliderView
                // A null or blank url does nothing. Matching against the fixed keywords is exact,
                // and any other url, including a full address, goes to openAutoLoginUrl. The
                // HomeActivity cases differ only in the fragment extra that names the screen to
                // show.
                if (!slider.slide.url.isNullOrBlank())
                    if (slider.slide.url == "setting") {
                        slider.context.startActivity(Intent(slider.context, HomeActivity::class.java).putExtra("fragment", "alertFragment"))
                    } else if (slider.slide.url == "job") {
                        // Only the job case reads slide.value: for value "42" it opens
                        // JobShowActivity with Int extra id 42. A null value throws at !!, and
                        // non-numeric text throws NumberFormatException.
                        slider.context.startActivity(Intent(slider.context, JobShowActivity::class.java).putExtra("id", Integer.valueOf(slider.slide.value!!)))
                    } else if (slider.slide.url == "jobs") {
                        slider.context.startActivity(Intent(slider.context, HomeActivity::class.java).putExtra("fragment", "searchFragment"))
                    } else if (slider.slide.url == "resume_show") {
                        slider.context.startActivity(Intent(slider.context, HomeActivity::class.java).putExtra("fragment", "profileFragment"))
                    } else if (slider.slide.url == "resume_edit") {
                        slider.context.startActivity(Intent(slider.context, EditResumeActivity::class.java))
                    } else if (slider.slide.url == "applies") {
                        slider.context.startActivity(Intent(slider.context, AppliedActivity::class.java))
                    } else if (slider.slide.url == "account") {
                        slider.context.startActivity(Intent(slider.context, HomeActivity::class.java).putExtra("fragment", "accountFragment"))
                    } else {
                        openAutoLoginUrl(slider.slide.url, slider.context)
                    }
            }
            5 -> {
                val fragment = target as MyJobsFragment
                // Opens the fixed employer job-creation address through the auto-login helper,
                // using the fragment's activity as context.
                openAutoLoginUrl("https://jobboard.example/employer/job/create", fragment.activity)
            }
            6 -> {
                val fragment = target as ForgotPasswordFragment
                val phoneNumberInput = fragment.rootView.findViewById<EditText>(R.id.forgotPasswordPhoneNumberInput)
                val phoneNumberTextView = fragment.rootView.findViewById<TextView>(R.id.forgotPasswordPhoneNumberError)
                // Rules are added first, and the request is sent only when displayErrors returns
                // true. The phone field is required and capped at 11 characters, so a 12-character
                // entry stops here.
                val validator = FieldValidator(phoneNumberInput, phoneNumberTextView)
                validator.required(fragment.activity.getString(R.string.phone_number))
                validator.maxLength(11, fragment.getString(R.string.phone_number))
                if (validator.displayErrors()) {
                    // Loading is shown before the asynchronous call is enqueued, and
                    // RecoveryCodeCallback is given the repository rather than the fragment.
                    fragment.helper.showLoading()
                    val model = MobileModel(fragment.rootView.findViewById<EditText>(R.id.forgotPasswordPhoneNumberInput).text.toString())
                    val repository = fragment.viewModel.repository
                    repository.api.getRecoveryCode(model).enqueue(RecoveryCodeCallback(repository))
                }
            }
            7 -> {
                val fragment = target as NewPasswordFragment
                val newPasswordInput = fragment.rootView.findViewById<EditText>(R.id.newPasswordInput)
                val newPasswordTextView = fragment.rootView.findViewById<TextView>(R.id.newPasswordError)
                // The mismatch check appends to this validator's errors before displayErrors, so a
                // mismatch shows under the new-password field, not the confirm field. With "abcd"
                // and "abce", both pass the 4-character minimum, yet canContinueForNewPassword is
                // false.
                val validator1 = FieldValidator(newPasswordInput, newPasswordTextView)
                validator1.required(fragment.getString(R.string.new_password))
                validator1.minLength(4, fragment.getString(R.string.password))
                val newPasswordConfirmInput = fragment.rootView.findViewById<EditText>(R.id.newPasswordConfirmInput)
                val passwordLabel = fragment.getString(R.string.password)
                if (validator1.input.text.toString() != newPasswordConfirmInput.text.toString()) {
                    validator1.errors.add("$passwordLabel با فیلد تکرار مطابقت ندارد")
                }
                val canContinueForNewPassword = validator1.displayErrors()

                val newPasswordConfirmInput1 = fragment.rootView.findViewById<EditText>(R.id.newPasswordConfirmInput)
                val newPasswordConfirmTextView = fragment.rootView.findViewById<TextView>(R.id.newPasswordConfirmError)
                // Both validators call displayErrors before the combined test below, so one click
                // shows errors for both fields instead of stopping at the first failing one.
                val validator2 = FieldValidator(newPasswordConfirmInput1, newPasswordConfirmTextView)
                validator2.required(fragment.getString(R.string.confirm_password))
                validator2.minLength(4, fragment.getString(R.string.password))
                val canContinueForConfirmPassword = validator2.displayErrors()

                if (canContinueForNewPassword && canContinueForConfirmPassword) {
                    fragment.dialogs.showLoading()
                    // The argument order is recovery code, username, new password, then
                    // confirmation, and both passwords are read from their inputs at click time.
                    val model = NewPasswordModel(fragment.recoveryCode,fragment.username,
                        fragment.rootView.findViewById<EditText>(R.id.newPasswordInput).text.toString(),
                        fragment.rootView.findViewById<EditText>(R.id.newPasswordConfirmInput).text.toString())
                    val repository = fragment.viewModel.repository
                    repository.api.updatePassword(model).enqueue(UpdatePasswordCallback(repository))
                }
            }
            8 -> {
                val fragment = target as PasswordRecoveryCodeFragment
                val recoveryCodeFirstInput = fragment.rootView.findViewById(R.id.recoveryCodeFirstDigit) as EditText
                val recoveryCodeFirstTextView = fragment.rootView.findViewById<TextView>(R.id.recoveryCodeError)
                // One validator is reused for all four digit fields by reassigning input, while
                // its error view stays recoveryCodeError. Each displayErrors result is stored
                // before the combined test, so every digit is checked on each click.
                val validator1 = FieldValidator(recoveryCodeFirstInput,recoveryCodeFirstTextView)
                validator1.required(fragment.getString(R.string.validation_recovery_code_required))
                val canContinueForFirstRecoveryCode = validator1.displayErrors()

                validator1.input = fragment.rootView.findViewById(R.id.recoveryCodeSecondDigit)
                validator1.required(fragment.getString(R.string.validation_recovery_code_required))
                val canContinueForSecondRecoveryCode = validator1.displayErrors()

                validator1.input = fragment.rootView.findViewById(R.id.recoveryCodeThirdDigit)
                validator1.required(fragment.getString(R.string.validation_recovery_code_required))
                val canContinueForThirdRecoveryCode = validator1.displayErrors()

                validator1.input = fragment.rootView.findViewById(R.id.recoveryCodeFourthDigit)
                validator1.required(fragment.getString(R.string.validation_recovery_code_required))
                val canContinueForFourthRecoveryCode = validator1.displayErrors()

                if (canContinueForFirstRecoveryCode && canContinueForSecondRecoveryCode && canContinueForThirdRecoveryCode && canContinueForFourthRecoveryCode) {
                    fragment.dialogs.showLoading()
                    // The provider's result is cast to String, which throws if it returns another
                    // type. That code and fragment.mobile form the check request.
                    val recoveryCode = RecoveryCodeProvider(fragment).invoke() as String
                    val model = RecoveryCodeModel(recoveryCode,fragment.mobile)
                    val repository = fragment.viewModel.repository
                    repository.api.checkRecoveryCode(model).enqueue(CheckRecoveryCodeCallback(repository))
                }
            }
            9 -> {
                val fragment = target as ProfileJobPreferenceFragment
                val activity = fragment.activity
                // Nothing is sent while offline (isConnected is the connection state).
                if (!activity.isConnected) {
                    activity.showNoConnectionMessage()
                } else {
                    // Spinner position 0 stands for no choice and sends null. Other positions
                    // shift down by one into salaryKeys, so position 3 reads salaryKeys[2]. The
                    // entry must parse as an Int.
                    val suggestedSalary =
                        if (fragment.rootView.findViewById<Spinner>(R.id.profileSuggestedSalarySpinner).selectedItemPosition == 0) null else fragment.salaryKeys[fragment.rootView.findViewById<Spinner>(R.id.profileSuggestedSalarySpinner).selectedItemPosition - 1].toInt()
                    // Job status follows the same rule: position 0 gives null, and position n
                    // reads employStatusKeys[n - 1].
                    val jobStatus =
                        if (fragment.rootView.findViewById<Spinner>(R.id.profileJobStatusSpinner).selectedItemPosition == 0) null else fragment.employStatusKeys[fragment.rootView.findViewById<Spinner>(R.id.profileJobStatusSpinner).selectedItemPosition - 1].toInt()
                    // The preferred jobs, skills and contracts lists are passed as the fragment
                    // holds them, while about is read from its input at click time.
                    val selectedPreferredJobs: ArrayList<String> = fragment.selectedPreferredJobs
                    val about: String =
                        fragment.rootView.findViewById<EditText>(R.id.profileAboutMeInput).text.toString()
                    val skills: ArrayList<String> = fragment.selectedSkills
                    val contracts: ArrayList<Int> = fragment.selectedContracts
                    val model = UpdateJobPreferenceInfoModel(
                        selectedPreferredJobs,
                        suggestedSalary,
                        jobStatus,
                        about,
                        skills,
                        contracts
                    )

                    // Unlike the recovery branches, this repository comes from the host activity's
                    // viewModel, and the fragment's token is sent along with the model.
                    val viewModel = activity.viewModel
                    val token = fragment.token
                    val repository = viewModel.repository
                    repository.api.updateProfileJobPreferenceInfo(token, model).enqueue(JobPreferenceCallback(repository))
                    fragment.popups.showLoading()
                }
            }
            else -> { // 10: only PopupWindow passes that overload; anything else is a call-site bug
                // Dismisses the popup this listener was constructed with.
                val popup = target as PopupWindow
                popup.dismiss()
            }
        }
    }
}
