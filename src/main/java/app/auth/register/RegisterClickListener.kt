/*
 * Handles the register screen's two buttons. When `action` equals `RegisterFragment.defaultValue`,
 * it validates the name, mobile, password and state fields in that order, then submits. Any other
 * value swaps in the login fragment. `scrollToField` clears `owner.scrollToError`, so within one
 * click only the first failing field in that order is scrolled to. All four checks must pass
 * before the keyboard is hidden, the loading popup is shown and the register request is enqueued.
 */
package app.auth.register

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.UserRegisterModel
import com.rendaren.estekhdam.others.CitiesSpinner
import data.RegisterCallback
import validation.FieldValidator

/**
 * `owner` supplies the views, strings and shared form state such as `cityId`, `employerFlag` and
 * `categoryIds`, and `action` picks the branch. `RegisterFragment` creates one of these with
 * `defaultValue` for the register button and `defaultValue + 1` for the back-to-login button.
 */
class RegisterClickListener(
    val owner: RegisterFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            RegisterFragment.defaultValue -> {
                // Re-armed on every click so the first failing field of this pass can scroll;
                // `scrollToField` sets it back to `false`.
                owner.scrollToError = true

                /*
                 *
                 * Validate name entry
                 *
                 * */

                // Get name views
                val registerNameInput = owner.rootView.findViewById<EditText>(R.id.registerNameInput)
                val registerNameError = owner.rootView.findViewById<TextView>(R.id.registerNameError)

                // Instantiate field validator and add entry
                val nameValidator = FieldValidator(registerNameInput, registerNameError)
                nameValidator.required(owner.authActivity.getString(R.string.full_name))
                nameValidator.maxLength(30, owner.getString(R.string.full_name))
                // The value returned by `displayErrors` is taken as this field's pass or fail
                // result and feeds the final submit check.
                val nameInputValidated = nameValidator.displayErrors()

                if (!nameInputValidated) {
                    // The name check is first and the flag was just set to `true`, so it scrolls
                    // without testing `scrollToError`.
                    owner.scrollToField(registerNameInput)
                }

                /*
                 *
                 * Validate phone number entry
                 *
                 * */

                // Get phone number views
                val registerPhoneNumberInput =
                    owner.rootView.findViewById<EditText>(R.id.registerPhoneNumberInput)
                val registerPhoneNumberError =
                    owner.rootView.findViewById<TextView>(R.id.registerPhoneNumberError)

                // Instantiate field validator and add entry
                val mobileValidator =
                    FieldValidator(registerPhoneNumberInput, registerPhoneNumberError)
                mobileValidator.required(owner.authActivity.getString(R.string.phone_number))
                mobileValidator.maxLength(11, owner.getString(R.string.phone_number))
                mobileValidator.validateMobile(owner.getString(R.string.phone_number))
                // Both `required` and `validateMobile` were added to this validator, so a failure
                // in either one makes this `false`.
                val mobileInputValidated = mobileValidator.displayErrors()

                // scrollToError is false here if the name field already scrolled the form, which
                // keeps the view on that field.
                if (!mobileInputValidated && owner.scrollToError) {
                    owner.scrollToField(registerPhoneNumberInput)
                }

                /*
                 *
                 * Validate password entry
                 *
                 * */

                // Get password views
                val registerPasswordInput =
                    owner.rootView.findViewById<EditText>(R.id.registerPasswordInput)
                val registerPasswordError =
                    owner.rootView.findViewById<TextView>(R.id.registerPasswordError)

                // Instantiate field validator and add entry
                val passwordValidator =
                    FieldValidator(registerPasswordInput, registerPasswordError)
                passwordValidator.required(owner.authActivity.getString(R.string.password))
                passwordValidator.minLength(6, owner.getString(R.string.password))
                val passwordInputValidated = passwordValidator.displayErrors()

                // The password field scrolls only when neither name nor mobile already scrolled.
                // For example, with only password and state invalid, this scrolls and the state
                // check below does not.
                if (!passwordInputValidated && owner.scrollToError) {
                    owner.scrollToField(registerPasswordInput)
                }

                /*
                 *
                 * Validate state spinner
                 *
                 * */

                // Get state spinner views
                val registerStateSpinner =
                    owner.rootView.findViewById<CitiesSpinner>(R.id.registerStateSpinner)
                val registerStateError =
                    owner.rootView.findViewById<TextView>(R.id.registerStateError)

                // Collect state errors
                val stateErrors = mutableListOf<String>()

                // This error depends on cityId being set, not on any value read from the
                // spinner view.
                if (owner.cityId == null) stateErrors.add("لطفا یکی از گزینه ها را انتخاب کنید")

                // At most one message can be collected, so index 0 is the only one shown. An empty
                // list hides the error view.
                val stateInputValidated =
                    if (stateErrors.size == 0) {
                        // Clearing the text and using `GONE` removes an error left visible by an
                        // earlier click once a city has been chosen.
                        registerStateError.text = ""
                        registerStateError.visibility = View.GONE

                        true
                    } else {
                        registerStateError.text = stateErrors[0]
                        registerStateError.visibility = View.VISIBLE

                        false
                    }

                if (!stateInputValidated && owner.scrollToError) {
                    // The spinner is looked up again by id, which finds the same view as
                    // `registerStateSpinner` above.
                    owner.scrollToField(owner.rootView.findViewById<CitiesSpinner>(R.id.registerStateSpinner))
                }

                /*
                 *
                 * Submit form
                 *
                 * */

                if (
                    nameInputValidated &&
                    mobileInputValidated &&
                    passwordInputValidated &&
                    stateInputValidated
                ) {
                    // Hide keyboard
                    owner.authActivity.apply {
                        // `currentFocus` is `null` when no view has focus, and then the keyboard
                        // is not hidden. Inside this block, `windowToken` comes from the focused
                        // view.
                        currentFocus?.apply {
                            val hideInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            hideInputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }

                    // Show progress dialog
                    owner.messageHelper.showLoading()

                    // Collect entries
                    val fullName = owner.view!!.findViewById<EditText>(R.id.registerNameInput).text.toString()
                    // These reads go through `owner.view!!`, which is the view returned from
                    // `onCreateView`; `!!` throws if the fragment has no view at this point.
                    val mobile = owner.view!!.findViewById<EditText>(R.id.registerPhoneNumberInput).text.toString()
                    val password = owner.view!!.findViewById<EditText>(R.id.registerPasswordInput).text.toString()
                    // `employerFlag` stays `defaultValue` (0) unless the fragment's arguments
                    // supply `"is_employer"`; the fragment hides the category field when it is 1.
                    val isEmployer = owner.employerFlag.toByte()

                    // `cityId` is non-null here because `stateInputValidated` is `true` only when
                    // `cityId != null`.
                    val registerModel = UserRegisterModel(
                        fullName,
                        mobile,
                        password,
                        owner.cityId!!,
                        isEmployer,
                        owner.categoryIds
                    )

                    // Submit form
                    val repository = owner.viewModel.repository
                    // The response arrives asynchronously through `RegisterCallback`, and nothing
                    // in this method dismisses the loading popup shown above.
                    repository.api.register(registerModel).enqueue(RegisterCallback(repository))
                }
            }

            else -> {
                // Replaces this fragment inside `authFragment` with a new `LoginFragment` tagged
                // `"loginFragment"`. The four animations are enter, exit, pop-enter and pop-exit,
                // in that order, and no back-stack entry is added.
                owner.requireFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_enter,
                        R.anim.slide_leave,
                        R.anim.slide_enter_rtl,
                        R.anim.slide_leave_rtl
                    )
                    .replace(
                        R.id.authFragment,
                        LoginFragment(),
                        "loginFragment"
                    )
                    .commit()
            }
        }
    }

}
