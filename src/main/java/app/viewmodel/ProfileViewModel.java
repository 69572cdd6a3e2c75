package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.rendaren.estekhdam.model.AccountSettingsModel;
import com.rendaren.estekhdam.model.ContactInfoUpdateResponseModel;
import com.rendaren.estekhdam.model.ProfileSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;
import com.rendaren.estekhdam.model.UserInfoModel;

import java.security.GeneralSecurityException;
import java.util.List;

import app.remote.AccountSettingsCallback;
import app.remote.ProfileRepository;
import app.remote.ProfileSettingsCallback;
import app.remote.UserInfoCallback;

/**
 * Profile tab, resume editor, alert and account tabs. Each holder is the repository's own, under
 * the name its screen observes; the callbacks that the screens enqueue write them.
 */
public final class ProfileViewModel extends ViewModel {
    public final ProfileRepository repository = newRepository();

    /** ProfileFragment: profile/details and the resume download (true once resume.pdf is saved). */
    public final LiveData<ServerResponseModel<UserInfoModel>> profileState = repository.userInfo;
    public final LiveData<Boolean> saveState = repository.isSaved;

    /** Resume editor: profile/edit, under the name each tab observes. */
    public final LiveData<ServerResponseModel<UserEditProfileModel>> profileData = repository.userEdit;
    public final LiveData<ServerResponseModel<UserEditProfileModel>> resumeData = repository.userEdit;
    public final LiveData<ServerResponseModel<UserEditProfileModel>> educationFieldsWatcher = repository.userEdit;
    public final LiveData<ServerResponseModel<UserEditProfileModel>> profileLoadState = repository.userEdit;
    public final LiveData<ServerResponseModel<UserEditProfileModel>> editUserProfile = repository.userEdit;

    /** Basic info: the avatar upload, then the basic-info update. */
    public final LiveData<ServerResponseModel<String>> militaryServices = repository.avatarText;
    public final LiveData<ServerResponseModel<String>> birthDateExtra = repository.uploadText;

    /** Contact info: the contact-info update and the resume upload. */
    public final LiveData<ServerResponseModel<ContactInfoUpdateResponseModel>> contactData = repository.contactUpdate;
    public final LiveData<ServerResponseModel<String>> saveData = repository.resumeText;

    /** Job preferences: list/skills, a stored new skill and the job-preference update. */
    public final LiveData<ServerResponseModel<List<SkillModel>>> categoriesData = repository.skills;
    public final LiveData<ServerResponseModel<SkillModel>> skillsData = repository.skill;
    public final LiveData<ServerResponseModel<String>> saveResultData = repository.addressText;

    /** Resume: the resume-info update. */
    public final LiveData<ServerResponseModel<String>> jobResumeState = repository.photoText;

    /** Alert settings tab: profile/settings and its update. */
    public final LiveData<ServerResponseModel<ProfileSettingsModel>> alertSettings = repository.profileSettings;
    public final LiveData<ServerResponseModel<String>> saveStatus = repository.settingsText;

    /** Account tab: profile/account/settings and the account update. */
    public final LiveData<ServerResponseModel<AccountSettingsModel>> accountStatus = repository.accountSettings;
    public final LiveData<ServerResponseModel<String>> verifyStatus = repository.passwordText;

    public void loadProfile(String token) {
        repository.api.getUserInfo(token).enqueue(new UserInfoCallback(repository));
    }

    public void loadAlertSettings(String token) {
        repository.api.getProfleSettings(token).enqueue(new ProfileSettingsCallback(repository));
    }

    public void refreshAccountStatus(String token) {
        repository.api.getAccountSettings(token).enqueue(new AccountSettingsCallback(repository));
    }

    private static ProfileRepository newRepository() {
        try {
            return new ProfileRepository();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
