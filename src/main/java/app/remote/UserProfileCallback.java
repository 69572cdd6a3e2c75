/*
 * Retrofit callback for the profile/edit request. It keeps no state of its own and writes its
 * outcome into holders on the ProfileRepository it is given, which ProfileViewModel exposes to the
 * resume-editor tabs.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes profile/edit to profileRepository.userEdit when ResponseChecker.check passes; a
 * failure's message goes to profileError.
 */
public final class UserProfileCallback implements Callback<ServerResponseModel<UserEditProfileModel>> {

    public final ProfileRepository profileRepository;

    public UserProfileCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<UserEditProfileModel>> call, Response<ServerResponseModel<UserEditProfileModel>> response) {
        // When the check fails nothing is written, so observers keep their previous value.
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.userEdit.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<UserEditProfileModel>> call, Throwable t) {
        // getMessage may return null, so profileError observers can receive null.
        profileRepository.profileError.setValue(t.getMessage());
    }
}
