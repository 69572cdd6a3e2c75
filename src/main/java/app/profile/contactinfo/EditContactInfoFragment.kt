/*
 * Runs the contact-info step of resume editing. On submit it either uploads the resume PDF the
 * activity holds or sends the typed contact fields with the activity's coordinates and cityId,
 * both through the view model's repository. onCreateView wires the buttons and observers and sets
 * rootView and activity, so nothing here may run before it.
 */
package app.profile.contactinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.remote.ContactInfoCallback
import app.remote.ResumeUploadCallback
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.model.UpdateContactInfoModel
import kotlinx.coroutines.launch

class EditContactInfoFragment : Fragment() {
    lateinit var rootView: View
    lateinit var activity: EditResumeActivity
    private val popupHelper by lazy { PopupHelper(activity) }
    private val preferenceStore by lazy { PrefsStore(activity) }
    /**
     * Read once, on first use; the !! throws if no "token" string is stored.
     */
    private val token by lazy { preferenceStore.getString("token")!! }
    /**
     * Starts null and is not set in this class.
     */
    @JvmField var cityId:Int? = null
    companion object{
        const val defaultMode = 0
    }
    fun submitProfile(){
       // A chosen resume takes priority: while resumePart is set, only the file is uploaded and
       // the contact fields are not sent.
       if(activity.resumePart !=null){
           val repository = activity.viewModel.repository
           repository.api.uploadProfileResume(token, activity.resumePart!!).enqueue(ResumeUploadCallback(repository))
       }else{
           val phoneNumber = rootView.findViewById<EditText>(R.id.profilePhoneNumberInput).text.toString()
           val whatsAppNumber = rootView.findViewById<EditText>(R.id.profileWhatsappNumberInput).text.toString()
           val email = rootView.findViewById<EditText>(R.id.profileEmailInput).text.toString()
           activity.also {
               // cityId must be set before submitting, or this throws.
               val contactInfo = UpdateContactInfoModel(phoneNumber, whatsAppNumber, email, it.longitude, it.latitude, cityId!!)
               val repository = it.viewModel.repository
               repository.api.updateProfileContactInfo(token, contactInfo).enqueue(ContactInfoCallback(repository))
           }
       }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_edit_profile_contact_info, container, false)
        // The lazy popupHelper and preferenceStore read this field, so they must not be touched
        // before this line; the cast fails under any other host activity.
        activity = super.getActivity() as EditResumeActivity

        // All three buttons share one listener class, told apart only by the integer passed.
        rootView.findViewById<LinearLayout>(R.id.profileSaveAndContinueButton).setOnClickListener(ProfileClickListener(this, 2))
        rootView.findViewById<LinearLayout>(R.id.profileUploadResumeFileButton).setOnClickListener(ProfileClickListener(this, 0))
        rootView.findViewById<Button>(R.id.profileLocateOnMapButton).setOnClickListener(ProfileClickListener(this, 1))
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; modes 0, 1 and 2
        // tell the three result streams apart.
        activity.viewModel.userEdit.observe(viewLifecycleOwner, ProfileResponseObserver(this, defaultMode))
        activity.viewModel.contactUpdate.observe(viewLifecycleOwner, ProfileResponseObserver(this, 1))
        activity.viewModel.resumeUpload.observe(viewLifecycleOwner, ProfileResponseObserver(this, 2))
        // Replaces any earlier callback on the activity, and scrolls so the new notice is on
        // screen.
        activity.choosePdfOnResult = {
            rootView.findViewById<TextView>(R.id.resumeSelectedAlert).text = getString(R.string.resume_selected)
            rootView.findViewById<TextView>(R.id.resumeSelectedAlert).visibility = View.VISIBLE
            activity.launch { scrollToBottom(rootView) }
            showChangeResumeLabel()
        }
        // Inline HTML marks the optional part as small grey text; HtmlCompat parses it below.
        val resumeUploadHint = "فایل رزومه pdf <small><span style=\"color:grey\">(در صورتیکه از قبل دارید اختیاری)</span></small>"
        rootView.findViewById<TextView>(R.id.profileUploadResumeLabel).text = HtmlCompat.fromHtml(resumeUploadHint, HtmlCompat.FROM_HTML_MODE_COMPACT)
        return rootView
    }
    fun showChangeResumeLabel(){
        rootView.findViewById<TextView>(R.id.profileUploadResumeFileButtonText).text = getString(R.string.change_resume)
    }
    fun getPopups(): PopupHelper {
        return popupHelper
    }
}
