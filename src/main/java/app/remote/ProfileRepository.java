/*
 * Holds the Retrofit service for IProfile plus LiveData holders for profile results and errors.
 * AddSkillCallback and ResumeInfoCallback receive this repository and set its skill and
 * resumeInfoText holders, which observers then read. Many holders wrap ServerResponseModel<String>
 * and differ only by name, so a writer must pick the one its observers watch. Every holder exists
 * from construction, so observers can attach before any request finishes.
 */
package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.MutableLiveData;

import com.rendaren.estekhdam.api.IProfile;
import com.rendaren.estekhdam.model.AccountSettingsModel;
import com.rendaren.estekhdam.model.ContactInfoUpdateResponseModel;
import com.rendaren.estekhdam.model.ProfileSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;
import com.rendaren.estekhdam.model.UserInfoModel;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class ProfileRepository {
    /**
     * Built once, in the constructor; this class itself never writes to any holder.
     */
    public final IProfile api;

    public final MutableLiveData<ServerResponseModel<UserInfoModel>> userInfo = new MutableLiveData<>();
    /**
     * profileCompletion and resumeSaved hold bare values rather than ServerResponseModel, so
     * observers get no server status or message with them.
     */
    public final MutableLiveData<Integer> profileCompletion = new MutableLiveData<>();

    public final MutableLiveData<Boolean> resumeSaved = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<UserEditProfileModel>> userEdit = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> alertSettingsText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<ContactInfoUpdateResponseModel>> contactUpdate = new MutableLiveData<>();

    public final MutableLiveData<ServerResponseModel<String>> basicInfoText = new MutableLiveData<>();
    /**
     * resumeInfoText is fed by ResumeInfoCallback and resumeUploadText by ResumeUploadCallback.
     * The neighbouring String holders share their type, so writing to the wrong one still
     * compiles.
     */
    public final MutableLiveData<ServerResponseModel<String>> resumeInfoText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> resumeUploadText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> avatarText = new MutableLiveData<>();


    public final MutableLiveData<ServerResponseModel<ProfileSettingsModel>> profileSettings = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<AccountSettingsModel>> accountSettings = new MutableLiveData<>();
    /**
     * accountText, emailText, phoneText and jobPreferenceText are separate String-typed holders; a
     * value set on one never reaches observers of another.
     */
    public final MutableLiveData<ServerResponseModel<String>> accountText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> emailText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> phoneText = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<String>> jobPreferenceText = new MutableLiveData<>();


    public final MutableLiveData<ServerResponseModel<List<SkillModel>>> skills = new MutableLiveData<>();
    /**
     * skills holds a whole list, while skill holds the single SkillModel that AddSkillCallback
     * delivers.
     */
    public final MutableLiveData<ServerResponseModel<SkillModel>> skill = new MutableLiveData<>();

    /**
     * profileError and saveError carry only a message string.
     */
    public final MutableLiveData<String> profileError = new MutableLiveData<>();
    public final MutableLiveData<String> saveError = new MutableLiveData<>();

    /**
     * The security exceptions from building the service are passed on, so api is never left
     * null.
     */
    public ProfileRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        api = ServiceFactory.INSTANCE.create(IProfile.class);
    }
}
