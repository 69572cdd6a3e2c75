/*
 * Handles the two buttons of LoginFragment, reaching its root view, activity, dialogs and view
 * model through owner. The login path checks that the phone number and password are not empty and
 * shows or clears an inline error under each field. Only when both pass does it hide the keyboard,
 * show loading and queue the login request with a LoginCallback. The other path replaces the auth
 * container with the next registration screen.
 */
package app.auth.register

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.remote.LoginCallback
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.UserLoginModel

/**
 * An action of 0 validates the fields and sends the login. Any other value opens registration.
 */
class LoginClickListener(private val owner: LoginFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> owner.apply {

                val root = rootView
                val phoneNumberView = root.findViewById<EditText>(R.id.loginPhoneNumberInput)
                val phoneNumberErrorView = root.findViewById<TextView>(R.id.loginPhoneNumberError)
                val phoneNumberErrorList = arrayListOf<String>()
                val phoneNumAttr = authActivity.getString(R.string.phone_number)

                // Only emptiness is checked, so a value of spaces such as "  " passes and is sent
                // as typed.
                if (phoneNumberView.text.isNullOrEmpty())
                    phoneNumberErrorList.add("لطفا $phoneNumAttr را وارد نمایید")

                // The list holds at most one message here, so its first entry is the whole error,
                // and an empty list hides the error view.
                val isPhoneNumberViewValid = if(phoneNumberErrorList.size == 0){
                    phoneNumberErrorView.text = ""
                    phoneNumberErrorView.visibility = View.GONE
                    true
                } else{
                    phoneNumberErrorView.text = phoneNumberErrorList[0]
                    phoneNumberErrorView.visibility = View.VISIBLE
                    false
                }
                // The password is checked even when the phone number failed, so one click can show
                // both errors.
                val passwordView = root.findViewById<EditText>(R.id.loginPasswordInput)
                val passwordErrorView = root.findViewById<TextView>(R.id.loginPasswordError)
                val passwordErrorList = arrayListOf<String>()
                val passwordAttr = authActivity.getString(R.string.password)

                if (passwordView.text.isNullOrEmpty())
                    passwordErrorList.add("لطفا $passwordAttr را وارد نمایید")

                val isPasswordViewValid = if(passwordErrorList.size == 0){
                    passwordErrorView.text = ""
                    passwordErrorView.visibility = View.GONE
                    true
                } else{
                    passwordErrorView.text = passwordErrorList[0]
                    passwordErrorView.visibility = View.VISIBLE
                    false
                }

                if(isPhoneNumberViewValid && isPasswordViewValid){
                    // hide the soft keyboard before sending the login request
                    val currentFocus = authActivity.currentFocus
                    if (currentFocus != null) {
                        val inputMethodManager = authActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }

                    // The loading dialog is shown before the request is queued, and nothing in
                    // this method dismisses it.
                    dialogs.showLoading()

                    // Both fields are read again here, so the values sent are the ones that just
                    // passed validation.
                    val phoneNumberInput = root.findViewById<EditText>(R.id.loginPhoneNumberInput).text.toString()
                    val passwordInput = root.findViewById<EditText>(R.id.loginPasswordInput).text.toString()

                    val loginData = UserLoginModel(phoneNumberInput, passwordInput)

                    val repository = viewModel.repository
                    repository.api.login(loginData).enqueue(LoginCallback(repository))
                }
            }
            else -> owner.apply {
                // requireFragmentManager throws if the fragment is not attached. A storeName of
                // "google" goes through UserTypeFragment first. Any other value opens
                // RegisterFragment directly, without the is_employer argument that
                // UserTypeFragment supplies.
                val fragmentManager = requireFragmentManager()
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_enter_rtl, R.anim.slide_leave_rtl, R.anim.slide_enter, R.anim.slide_leave)
                        .replace(
                                R.id.authFragment,
                                if (authActivity.storeName == "google") UserTypeFragment() else RegisterFragment(),
                                null
                        ).commit()
            }
        }
    }
}
