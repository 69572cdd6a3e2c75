/*
 * Builds the basic-information page of the resume editor and sends its values to the server.
 * onCreateView inflates the layout, takes the host EditResumeActivity, attaches
 * ProfileFormClickListener instances to the buttons and ResumeObserver instances to three LiveData
 * streams of the activity's viewModel. saveBasicInfo reads every input and spinner, turns
 * placeholder selections into null, packs the result into an UpdateBasicInfoModel and enqueues the
 * update call. onCreateView must run before any lazy member is touched, and soldieryList,
 * monthList and dayList must be assigned before saveBasicInfo, because those lateinit reads throw
 * otherwise.
 */
package app.profile.contactinfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.remote.ProfileBasicInfoCallback
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.model.UpdateBasicInfoModel
import android.widget.EditText

class BasicInfoFragment : Fragment() {

    /**
     * Assigned in onCreateView by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    lateinit var activity: EditResumeActivity
    lateinit var rootView: View
    /**
     * Both values are sent as they stand by saveBasicInfo; until something changes them, gender
     * goes out as 1 and maritalStatus as 0.
     */
    var gender : Int = 1
    var maritalStatus : Int = 0
    /**
     * Spinner position p (p > 0) maps to the key at index p - 1 in each map's iteration order, and
     * that key is parsed with toInt.
     */
    lateinit var soldieryList : Map<String,String>
    lateinit var monthList : Map<String,String>
    lateinit var dayList : Map<String,String>
    val helper by lazy { PopupHelper(this.activity) }
    val prefs by lazy { PrefsStore(this.activity) }
    /**
     * Read once, on first access; the !! throws NullPointerException if no "token" entry is
     * stored.
     */
    val token by lazy { prefs.getString("token")!! }
    val extraValues = mutableMapOf<String, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_edit_profile_basic_info, container, false)
        activity = getActivity() as EditResumeActivity
        // Each listener gets this fragment plus an integer code that tells the listener which
        // control it serves.
        rootView.findViewById<View>(R.id.profileSaveAndContinueButton).setOnClickListener(ProfileFormClickListener(this, 6))
        // The observers are bound to viewLifecycleOwner, so they stop receiving updates once this
        // view is destroyed.
        activity.viewModel.userEdit.observe(viewLifecycleOwner, ResumeObserver(this, 0))
        activity.viewModel.avatarUpload.observe(viewLifecycleOwner, ResumeObserver(this, 1))
        activity.viewModel.basicInfoUpdate.observe(viewLifecycleOwner, ResumeObserver(this, 2))
        rootView.findViewById<View>(R.id.profileGenderMaleButton).setOnClickListener(ProfileFormClickListener(this,0))
        rootView.findViewById<View>(R.id.profileGenderFemaleButton).setOnClickListener(ProfileFormClickListener(this,1))
        rootView.findViewById<View>(R.id.profileSingleButton).setOnClickListener(ProfileFormClickListener(this,2))
        rootView.findViewById<View>(R.id.profileMarriedButton).setOnClickListener(ProfileFormClickListener(this,3))
        rootView.findViewById<View>(R.id.addAvatar).setOnClickListener(ProfileFormClickListener(this,4))
        rootView.findViewById<View>(R.id.removeAvatar).setOnClickListener(ProfileFormClickListener(this,5))
        return rootView
    }

    fun saveBasicInfo(){
        Log.e("test1",rootView.findViewById<Spinner>(R.id.profileEducationFieldSpinner).selectedItemId.toInt().toString())

        val fullName = rootView.findViewById<EditText>(R.id.profileFullNameInput).text.toString()
        // An empty field gives null; any non-numeric text makes toInt throw NumberFormatException.
        val birthYear = if(rootView.findViewById<EditText>(R.id.profileBirthYearInput).text.toString() == "") null else rootView.findViewById<EditText>(R.id.profileBirthYearInput).text.toString().toInt()
        val gender = gender
        val maritalStatus = maritalStatus
        // Position 0 of each spinner is the empty placeholder entry
        val educationFieldId = if (rootView.findViewById<Spinner>(R.id.profileEducationFieldSpinner).selectedItemId.toInt() == 0 || rootView.findViewById<Spinner>(R.id.profileEducationFieldSpinner).selectedItemId.toInt() == -1) null else rootView.findViewById<Spinner>(R.id.profileEducationFieldSpinner).selectedItemId.toInt()
        // Unlike the education field, which uses selectedItemId, this sends position minus one, so
        // position 3 is sent as 2.
        val educationLicenceId = if (rootView.findViewById<Spinner>(R.id.profileLastEducationLicenceSpinner).selectedItemPosition == 0) null else rootView.findViewById<Spinner>(R.id.profileLastEducationLicenceSpinner).selectedItemPosition - 1
        // Position 2, for example, reads the second key of soldieryList; a non-numeric key throws
        // on toInt.
        val militaryId = if (rootView.findViewById<Spinner>(R.id.profileMilitaryServiceSpinner).selectedItemPosition == 0) null else soldieryList.keys.toList()[rootView.findViewById<Spinner>(R.id.profileMilitaryServiceSpinner).selectedItemPosition - 1].toInt()
        val birthMonth = if (rootView.findViewById<Spinner>(R.id.profileBirthMonthSpinner).selectedItemPosition == 0) null else monthList.keys.toList()[rootView.findViewById<Spinner>(R.id.profileBirthMonthSpinner).selectedItemPosition - 1].toInt()
        val birthDay = if (rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner).selectedItemPosition == 0) null else dayList.keys.toList()[rootView.findViewById<Spinner>(R.id.profileBirthDaySpinner).selectedItemPosition - 1].toInt()
        // The resume choice is sent as a zero-based index, not as an id.
        val resumeIndex = if (rootView.findViewById<Spinner>(R.id.profileResumeSpinner).selectedItemPosition == 0) null else rootView.findViewById<Spinner>(R.id.profileResumeSpinner).selectedItemPosition - 1
        val specialization = rootView.findViewById<EditText>(R.id.profileSpecializationInput).text.toString()

        // Arguments are positional, with birthMonth and birthDay last, so this order must follow
        // the model's constructor.
        val updateProfile = UpdateBasicInfoModel(fullName, birthYear, gender, maritalStatus, educationFieldId, educationLicenceId, militaryId, resumeIndex, specialization, birthMonth, birthDay)


        val viewModel = activity.viewModel
        val repository = viewModel.repository
        // enqueue returns at once; the response is handled asynchronously by
        // ProfileBasicInfoCallback, which receives the repository.
        repository.api.updateProfileBasicInfo(token, updateProfile).enqueue(ProfileBasicInfoCallback(repository))
    }

    /**
     * A button whose tag equals the R.string.right text gets the right-hand drawable and any other
     * tag gets the left-hand one, so a pair renders as one joined switch; the active side also
     * gets the primary dark text colour.
     */
    fun updateSwitchButtons(activeButton: Button, disabledButton: Button) {
        val activeTextColor: Int = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
        val disabledTextColor: Int = ContextCompat.getColor(activity, R.color.textDark)
        if (activeButton.tag == getString(R.string.right)) {
            activeButton.setBackgroundResource(R.drawable.switch_button_background_right_active)
        } else {
            activeButton.setBackgroundResource(R.drawable.switch_button_background_left_active)
        }
        activeButton.setTextColor(activeTextColor)
        if (disabledButton.tag == getString(R.string.right)) {
            disabledButton.setBackgroundResource(R.drawable.switch_button_background_right)
        } else {
            disabledButton.setBackgroundResource(R.drawable.switch_button_background_left)
        }
        disabledButton.setTextColor(disabledTextColor)
    }
}
