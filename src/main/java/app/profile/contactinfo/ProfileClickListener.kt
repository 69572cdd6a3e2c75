/*
 * Handles clicks on the contact-info screen, choosing the action from the integer code fixed at
 * construction. Code 0 opens a PDF picker once storage permission is granted, code 1 opens the map
 * location picker seeded with the activity's current coordinates, and any other code validates the
 * phone, WhatsApp and e-mail fields. The validation branch checks all three in a fixed order,
 * shows each field's error text, and scrolls to and focuses each invalid field. It submits only
 * when every check passes and the activity reports a connection. The pickers are started from the
 * activity, so their results come back through its onActivityResult with request codes 7 and 77.
 */
package app.profile.contactinfo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity
import java.util.regex.Pattern
import kotlin.math.roundToInt
import validation.FieldValidator

/**
 * type selects the branch in onClick: 0 for the PDF picker, 1 for the map picker, and any other
 * value for validation and submission.
 */
class ProfileClickListener(private val fragment: EditContactInfoFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                // Without the permission, this tap only shows the explanation dialog;
                // ContactInfoStoragePermission receives the fragment for whatever follows.
                if (ContextCompat.checkSelfPermission(fragment.activity!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.getPopups().showPermissionDialog(
                        fragment.getString(R.string.upload_pdf_permission),
                        ContactInfoStoragePermission(fragment))
                } else {
                    // CATEGORY_OPENABLE limits the picker to content that can be opened as a
                    // stream, and the MIME type limits it to PDFs.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "application/pdf"
                    fragment.activity!!.startActivityForResult(
                        intent,
                        7)
                }
            }

            1 -> {
                val intent = Intent(fragment.activity, SelectLocationOnMapActivity::class.java)
                // Both coordinates must be present; if either is null, the picker opens with no
                // starting position.
                if (fragment.activity!!.longitude != null && fragment.activity!!.latitude != null) {
                    intent.putExtra("lng", fragment.activity!!.longitude!!)
                    intent.putExtra("lat", fragment.activity!!.latitude!!)
                }
                fragment.activity!!.startActivityForResult(intent, 77)
            }

            else -> {
                // The validator pairs the input with its error TextView; displayErrors shows the
                // collected messages and returns whether the field passed.
                val phoneNumberValidator = FieldValidator(
                    fragment.rootView.findViewById<EditText>(R.id.profilePhoneNumberInput),
                    fragment.rootView.findViewById<TextView>(R.id.phoneNumberError)
                )
                phoneNumberValidator.required(fragment.getString(R.string.phone_number))
                phoneNumberValidator.validateMobile(fragment.getString(R.string.phone_number))
                var isPhoneNumberValid = phoneNumberValidator.displayErrors()
                if (!isPhoneNumberValid) {
                    val scrollView =
                        fragment.rootView.findViewById<ScrollView>(R.id.scrollView)
                    // y is the input's offset inside its parent. At densityDpi 480 the margin is
                    // 480 / 160 * 50 = 150 px, so a field at y = 900 scrolls the view to 750.
                    val y: Int = fragment.rootView.findViewById<EditText>(R.id.profilePhoneNumberInput).y.toInt()
                    // Keep 50dp of space above the invalid field
                    scrollView.scrollY = y - (Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
                    fragment.rootView.findViewById<EditText>(R.id.profilePhoneNumberInput).requestFocus()
                }
                val whatsappNumberInput = fragment.rootView.findViewById<EditText>(R.id.profileWhatsappNumberInput)
                val whatsappNumberError = fragment.rootView.findViewById<TextView>(R.id.whatsappNumberError)
                // When several fields fail, each later check's scroll and focus replace the
                // earlier one, so the last invalid field in this order ends up in view.
                val whatsappErrors = ArrayList<String>()
                val whatsappLabel = fragment.getString(R.string.whatsapp_number_label)
                // Needs one or more leading zeros, then 9, then exactly nine digits; "09123456789"
                // matches, while an empty field fails, so this field cannot be left blank.
                val mobilePattern = Pattern.compile("^[0]+[9]\\d{9}$")
                if (!mobilePattern.matcher(whatsappNumberInput.text).matches()) {
                    whatsappErrors.add(whatsappLabel + " \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc \u0628\u0627\u0634\u062f")
                }
                var isWhatsUpNumberValid: Boolean
                // At most one message is ever added, so only the first entry is shown.
                if (whatsappErrors.size == 0) {
                    whatsappNumberError.text = ""
                    whatsappNumberError.visibility = View.GONE
                    isWhatsUpNumberValid = true
                } else {
                    whatsappNumberError.text = whatsappErrors[0]
                    whatsappNumberError.visibility = View.VISIBLE
                    isWhatsUpNumberValid = false
                }
                if (!isWhatsUpNumberValid) {
                    val scrollView =
                        fragment.rootView.findViewById<ScrollView>(R.id.scrollView)
                    val y: Int = fragment.rootView.findViewById<EditText>(R.id.profileWhatsappNumberInput).y.toInt()
                    scrollView.scrollY = y - (Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
                    fragment.rootView.findViewById<EditText>(R.id.profileWhatsappNumberInput).requestFocus()
                }
                val emailInput = fragment.rootView.findViewById<EditText>(R.id.profileEmailInput)
                val emailError = fragment.rootView.findViewById<TextView>(R.id.emailError)
                val emailErrors = ArrayList<String>()
                val emailLabel = fragment.getString(R.string.email_label)
                val emailPattern = Pattern.compile("^[a-zA-Z0-9_\\-\\.]+@[a-z-A-Z0-9]+\\.[a-z-A-Z0-9]+")
                // An empty e-mail is allowed; only a filled-in one must match
                if (!emailPattern.matcher(emailInput.text).matches()) {
                    if (emailInput.text.length > 0) {
                        emailErrors.add(emailLabel + " \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc \u0628\u0627\u0634\u062f")
                    }
                }
                var isEmailValid: Boolean
                if (emailErrors.size == 0) {
                    emailError.text = ""
                    emailError.visibility = View.GONE
                    isEmailValid = true
                } else {
                    emailError.text = emailErrors[0]
                    emailError.visibility = View.VISIBLE
                    isEmailValid = false
                }
                if (!isEmailValid) {
                    val scrollView =
                        fragment.rootView.findViewById<ScrollView>(R.id.scrollView)
                    val y: Int = fragment.rootView.findViewById<EditText>(R.id.profileEmailInput).y.toInt()
                    scrollView.scrollY = y - (Resources.getSystem().displayMetrics.densityDpi / 160f * 50f).roundToInt()
                    fragment.rootView.findViewById<EditText>(R.id.profileEmailInput).requestFocus()
                }
                // Submits only when all three fields pass; without a connection,
                // showNoConnectionMessage runs and nothing is submitted.
                if (isPhoneNumberValid && isWhatsUpNumberValid && isEmailValid) {
                    if (!fragment.activity!!.isConnected){
                        fragment.activity!!.showNoConnectionMessage()
                    }else{
                        // The loading popup is shown after submitProfile is called.
                        fragment.submitProfile()
                        fragment.getPopups().showLoading()
                    }
                }
            }
        }
    }
}
