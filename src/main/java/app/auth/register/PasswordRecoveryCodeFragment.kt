/*
 * Recovery-code entry screen for the given mobile number, built from four digit EditTexts, a send
 * button and two observers. Each digit field gets a DigitWatcher, the send button gets a
 * ViewClickListener, and RecoveryCodeObserver instances with indexes 0 and 1 watch
 * recoveryCodeResult and recoveryCodeError. The dialogs helper depends on hostActivity, which is
 * assigned in onCreateView.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.AccountViewModel
import app.jobs.ui.PopupHelper
import app.ui.callbacks.ViewClickListener
import com.rendaren.estekhdam.R

class PasswordRecoveryCodeFragment(val mobile: String) : Fragment() {

    lateinit var rootView: View
    lateinit var hostActivity: AppCompatActivity
    val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    val dialogs by lazy { PopupHelper(hostActivity) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_password_recovery_code, container, false)
        hostActivity = activity as AppCompatActivity

        //setting text changes watchers
        val digits = arrayOf(
            rootView.findViewById<EditText>(R.id.recoveryCodeFirstDigit),
            rootView.findViewById(R.id.recoveryCodeSecondDigit),
            rootView.findViewById(R.id.recoveryCodeThirdDigit),
            rootView.findViewById(R.id.recoveryCodeFourthDigit)
        )

        for (index in digits.indices) {
            // Each watcher receives its own position and the whole array, so index 0 is the first
            // digit and index 3 the fourth.
            digits[index].addTextChangedListener(DigitWatcher(index, digits, this))
        }

        rootView.findViewById<Button>(R.id.sendButton).setOnClickListener(ViewClickListener(this))

        //observers
        viewModel.recoveryCodeResult.observe(viewLifecycleOwner, RecoveryCodeObserver(this, 0))
        viewModel.recoveryCodeError.observe(viewLifecycleOwner, RecoveryCodeObserver(this, 1))

        // Same view as digits[0], so input starts at the first digit.
        rootView.findViewById<EditText>(R.id.recoveryCodeFirstDigit).requestFocus()

        return rootView
    }
}
