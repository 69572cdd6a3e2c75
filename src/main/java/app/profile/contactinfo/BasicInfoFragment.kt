package app.profile.contactinfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import app.remote.ProfileBasicInfoCallback
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.EditResumeActivity
import com.rendaren.estekhdam.model.UpdateBasicInfoModel
import kotlinx.android.synthetic.main.fragment_edit_profile_basic_info.view.*

class BasicInfoFragment : Fragment() {

    // Assigned in onCreateView before any listener or observer is attached, so every use below it
    // can rely on it being set.
    lateinit var activity: EditResumeActivity
    lateinit var rootView: View
    var gender : Int = 1
    var maritalStatus : Int = 0
    lateinit var soldieryList : Map<String,String>
    lateinit var monthList : Map<String,String>
    lateinit var dayList : Map<String,String>
    // These three are lazy because activity is only set in onCreateView; reading them earlier
    // throws UninitializedPropertyAccessException.
    val helper by lazy { PopupHelper(this.activity) }
    val prefs by lazy { PrefsStore(this.activity) }
    // Throws on first use if no "token" is stored.
    val token by lazy { prefs.getString("token")!! }
    val extraValues = mutableMapOf<String, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_edit_profile_basic_info, container, false)
        // Must run before the listeners and observers below, which reach the activity through this
        // fragment.
        activity = getActivity() as EditResumeActivity
        rootView.profileSaveAndContinueButton.setOnClickListener(ProfileFormClickListener(this, 6))
        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and never touch a stale rootView.
        activity.getViewModel().educationFieldsWatcher.observe(viewLifecycleOwner, ResumeObserver(this, 0))
        activity.getViewModel().militaryServices.observe(viewLifecycleOwner, ResumeObserver(this, 1))
        activity.getViewModel().birthDateExtra.observe(viewLifecycleOwner, ResumeObserver(this, 2))
        // The integer tells ProfileFormClickListener which button fired, so each button needs its
        // own code.
        rootView.profileGenderMaleButton.setOnClickListener(ProfileFormClickListener(this,0))
        rootView.profileGenderFemaleButton.setOnClickListener(ProfileFormClickListener(this,1))
        rootView.profileSingleButton.setOnClickListener(ProfileFormClickListener(this,2))
        rootView.profileMarriedButton.setOnClickListener(ProfileFormClickListener(this,3))
        rootView.addAvatar.setOnClickListener(ProfileFormClickListener(this,4))
        rootView.removeAvatar.setOnClickListener(ProfileFormClickListener(this,5))
        return rootView
    }

    fun saveBasicInfo(){
        Log.e("test1",rootView.profileEducationFieldSpinner.selectedItemId.toInt().toString())

        val fullName = rootView.profileFullNameInput.text.toString()
        val birthYear = if(rootView.profileBirthYearInput.text.toString() == "") null else rootView.profileBirthYearInput.text.toString().toInt()
        val gender = gender
        val maritalStatus = maritalStatus
        // Position 0 of each spinner is the empty placeholder entry
        val educationFieldId = if (rootView.profileEducationFieldSpinner.selectedItemId.toInt() == 0 || rootView.profileEducationFieldSpinner.selectedItemId.toInt() == -1) null else rootView.profileEducationFieldSpinner.selectedItemId.toInt()
        // Position 0 is the placeholder, so position 3 gives index 2.
        val educationLicenceId = if (rootView.profileLastEducationLicenceSpinner.selectedItemPosition == 0) null else rootView.profileLastEducationLicenceSpinner.selectedItemPosition - 1
        // Relies on the map's keys iterating in the same order as the spinner entries after the
        // placeholder; position 1 picks the first key.
        val militaryId = if (rootView.profileMilitaryServiceSpinner.selectedItemPosition == 0) null else soldieryList.keys.toList()[rootView.profileMilitaryServiceSpinner.selectedItemPosition - 1].toInt()
        val birthMonth = if (rootView.profileBirthMonthSpinner.selectedItemPosition == 0) null else monthList.keys.toList()[rootView.profileBirthMonthSpinner.selectedItemPosition - 1].toInt()
        val birthDay = if (rootView.profileBirthDaySpinner.selectedItemPosition == 0) null else dayList.keys.toList()[rootView.profileBirthDaySpinner.selectedItemPosition - 1].toInt()
        val resumeIndex = if (rootView.profileResumeSpinner.selectedItemPosition == 0) null else rootView.profileResumeSpinner.selectedItemPosition - 1
        val specialization = rootView.profileSpecializationInput.text.toString()

        // Arguments are positional, so this order must match the constructor; birthMonth and
        // birthDay come last.
        val updateProfile = UpdateBasicInfoModel(fullName, birthYear, gender, maritalStatus, educationFieldId, educationLicenceId, militaryId, resumeIndex, specialization, birthMonth, birthDay)


        val viewModel = activity.getViewModel()
        val repository = viewModel.repository
        // Asynchronous: this returns at once and ProfileBasicInfoCallback handles the response.
        repository.api.updateProfileBasicInfo(token, updateProfile).enqueue(ProfileBasicInfoCallback(repository))
    }

    fun updateSwitchButtons(activeButton: Button, disabledButton: Button) {
        val activeTextColor: Int = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
        val disabledTextColor: Int = ContextCompat.getColor(activity, R.color.textDark)
        // A tag equal to the "right" string picks the right-hand drawable; any other tag,
        // including null, gets the left one.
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
