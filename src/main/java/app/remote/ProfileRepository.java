package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.s_2;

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

/**
 * Holds the profile service and one holder per profile response. Fields are final, so callbacks
 * that keep this repository always write to the same holders.
 */
public final class ProfileRepository {
    public final IProfile profileApi;

    public final s_2<ServerResponseModel<UserInfoModel>> userInfo = new s_2<>();
    public final s_2<Integer> profileCompletion = new s_2<>();

    public final s_2<Boolean> isSaved = new s_2<>();
    public final s_2<ServerResponseModel<UserEditProfileModel>> userEdit = new s_2<>();
    public final s_2<ServerResponseModel<String>> settingsText = new s_2<>();
    public final s_2<ServerResponseModel<ContactInfoUpdateResponseModel>> contactUpdate = new s_2<>();

    public final s_2<ServerResponseModel<String>> uploadText = new s_2<>();
    /**
     * photoText is fed by ProfileFirstTextCallback and resumeText by ProfileSecondTextCallback.
     * The neighbouring String holders share their type, so writing to the wrong one still
     * compiles.
     */
    public final s_2<ServerResponseModel<String>> photoText = new s_2<>();
    public final s_2<ServerResponseModel<String>> resumeText = new s_2<>();
    public final s_2<ServerResponseModel<String>> avatarText = new s_2<>();


    public final s_2<ServerResponseModel<ProfileSettingsModel>> profileSettings = new s_2<>();
    public final s_2<ServerResponseModel<AccountSettingsModel>> accountSettings = new s_2<>();
    public final s_2<ServerResponseModel<String>> passwordText = new s_2<>();
    public final s_2<ServerResponseModel<String>> emailText = new s_2<>();
    public final s_2<ServerResponseModel<String>> phoneText = new s_2<>();
    public final s_2<ServerResponseModel<String>> addressText = new s_2<>();


    public final s_2<ServerResponseModel<List<SkillModel>>> skills = new s_2<>();
    /**
     * skills holds a whole list, while skill holds the single SkillModel that SkillCallback
     * delivers.
     */
    public final s_2<ServerResponseModel<SkillModel>> skill = new s_2<>();

    public final s_2<String> profileError = new s_2<>();
    public final s_2<String> saveError = new s_2<>();

    /**
     * The security exceptions from building the service are passed on, so profileApi is never left
     * null.
     */
    public ProfileRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        profileApi = ServiceFactory.INSTANCE.create(IProfile.class);
    }
}
