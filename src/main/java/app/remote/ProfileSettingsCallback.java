/*
 * Fetch callback for profile settings. ResponseChecker throws for a null call or response and
 * returns false for any status outside 2xx, leaving profileSettings unchanged. The
 * account-settings, skills and user-info callbacks also write profileError, so a message there
 * does not say which fetch failed.
 */
package app.remote;

import com.rendaren.estekhdam.model.ProfileSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes profile/settings to profileRepository.profileSettings when ResponseChecker.check
 * passes; a failure's message goes to profileError.
 */
public final class ProfileSettingsCallback implements Callback<ServerResponseModel<ProfileSettingsModel>> {

    public final ProfileRepository profileRepository;

    public ProfileSettingsCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<ProfileSettingsModel>> call, Response<ServerResponseModel<ProfileSettingsModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            // Stores the wrapper; a null body is stored as null.
            profileRepository.profileSettings.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<ProfileSettingsModel>> call, Throwable t) {
        profileRepository.profileError.setValue(t.getMessage());
    }
}
