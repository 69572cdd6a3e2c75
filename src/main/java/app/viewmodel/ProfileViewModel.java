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
    public final LiveData<Boolean> resumeSaved = repository.resumeSaved;

    /** Resume editor: profile/edit, which every tab observes. */
    public final LiveData<ServerResponseModel<UserEditProfileModel>> userEdit = repository.userEdit;

    /** Basic info: the avatar upload, then the basic-info update. */
    public final LiveData<ServerResponseModel<String>> avatarUpload = repository.avatarText;
    public final LiveData<ServerResponseModel<String>> basicInfoUpdate = repository.basicInfoText;

    /** Contact info: the contact-info update and the resume upload. */
    public final LiveData<ServerResponseModel<ContactInfoUpdateResponseModel>> contactUpdate = repository.contactUpdate;
    public final LiveData<ServerResponseModel<String>> resumeUpload = repository.resumeUploadText;

    /** Job preferences: list/skills, a stored new skill and the job-preference update. */
    public final LiveData<ServerResponseModel<List<SkillModel>>> skills = repository.skills;
    public final LiveData<ServerResponseModel<SkillModel>> addedSkill = repository.skill;
    public final LiveData<ServerResponseModel<String>> jobPreferenceUpdate = repository.jobPreferenceText;

    /** Resume: the resume-info update. */
    public final LiveData<ServerResponseModel<String>> resumeInfoUpdate = repository.resumeInfoText;

    /** Alert settings tab: profile/settings and its update. */
    public final LiveData<ServerResponseModel<ProfileSettingsModel>> alertSettings = repository.profileSettings;
    public final LiveData<ServerResponseModel<String>> alertSettingsUpdate = repository.alertSettingsText;

    /** Account tab: profile/account/settings and the account update. */
    public final LiveData<ServerResponseModel<AccountSettingsModel>> accountSettings = repository.accountSettings;
    public final LiveData<ServerResponseModel<String>> accountUpdate = repository.accountText;

    public void loadProfile(String token) {
        repository.api.getUserInfo(token).enqueue(new UserInfoCallback(repository));
    }

    public void loadAlertSettings(String token) {
        repository.api.getProfileSettings(token).enqueue(new ProfileSettingsCallback(repository));
    }

    public void loadAccountSettings(String token) {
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
